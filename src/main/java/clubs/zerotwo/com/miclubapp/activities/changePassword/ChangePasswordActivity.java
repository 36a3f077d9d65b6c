/*
 * Hosts the change-password fragment, passing it two flags from the intent extras that say which
 * password to change; both are false when absent.
 */
package clubs.zerotwo.com.miclubapp.activities.changePassword;

import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubChangePasswordFragment_;

public class ChangePasswordActivity extends ClubesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        boolean changeFirst = getIntent().getBooleanExtra("PARAM_CHANGE_FIRST_PWD", false);
        boolean changeSecond = getIntent().getBooleanExtra("PARAM_CHANGE_SECOND_PWD", false);

        // On recreation the fragment manager restores the existing fragment, so a new one is only
        // added on first creation.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.container,
                    ClubChangePasswordFragment_.newInstance(true, changeFirst, changeSecond)).commit();
        }

        setupClubInfo(true, null);
    }

}
