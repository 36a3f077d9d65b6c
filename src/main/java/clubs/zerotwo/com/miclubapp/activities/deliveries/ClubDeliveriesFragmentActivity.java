/*
 * Shows the deliveries screen for one module. The module id comes from the launching intent, or 0
 * when absent, and is put under the key "module" in a map passed to the fragment factory. The new
 * fragment replaces whatever is in the container, and back presses go to that fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.app.FragmentManager;
import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubDeliveriesFragment_;

import java.util.HashMap;

public class ClubDeliveriesFragmentActivity extends ClubesActivity {

    public final static String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    private int module;

    ClubDeliveriesFragment_ fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        module = getIntent().getIntExtra(PARAM_ID_MODULE, 0);

        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("module", module);

        FragmentManager mFragmentManager = getFragmentManager();
        fragment = ClubDeliveriesFragment_.newInstance(mHashMap);
        mFragmentManager.beginTransaction().replace(R.id.container, fragment).commit();

        setupClubInfo(true, null);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PARAM_ID_MODULE, module);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the restored id only updates this field; the fragment made
        // in onCreate already received the intent's value.
        module = savedInstanceState.getInt(PARAM_ID_MODULE);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back closes the activity only if the fragment's
        // handler causes it.
        fragment.OnBackParentFragmentPressed();
    }
}
