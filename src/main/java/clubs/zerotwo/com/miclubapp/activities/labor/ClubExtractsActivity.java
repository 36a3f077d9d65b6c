/*
 * Shows the billing list inside this labor submodule screen. onCreate sets a generic container
 * layout and places a ClubBillingsFragment_ built with empty extras into it. init() applies the
 * title configured under key "4" and sets up club info.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBillingsFragment_;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;

import java.util.HashMap;

public class ClubExtractsActivity extends ClubesActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_submodule);

        FragmentManager fragmentManager = getFragmentManager();
        HashMap<String, Object> extras = new HashMap<String, Object>();

        // update the main content by replacing fragments
        Fragment fragment = ClubBillingsFragment_.newInstance(extras);
        // replace removes any fragment already in the container. After the activity is recreated,
        // the new fragment takes its place instead of being stacked on top.
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit();

    }

    public void init(){

        String title =  LaborModuleContext.getInstance().getLaborConfiguration().getTitleModule("4");
        // An empty or null configured title leaves the activity's current title unchanged.
        if( !TextUtils.isEmpty(title) ){
            setTitle(title);
        }

        setupClubInfo(true, null);
    }
}
