/*
 * Opens the Fedegolf games fragment for the user code passed in the intent, handing it over under
 * the key codeUser.
 */
package clubs.zerotwo.com.miclubapp.activities.fedegolf;

import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubFedegolfGamesFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubFedegolfGamesFragment_;

import java.util.HashMap;

import org.androidannotations.annotations.EActivity;

/**
 * Listado de juegos del handicap de un jugador (el del socio o el del código recibido)
 */
@EActivity(R.layout.activity_fragment_submodule)
public class ClubFedegolfListHandicapActivity extends ClubesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupClubInfo(true, null);
        // Club info is set up on every creation, but the fragment is only added the first time,
        // since the fragment manager brings back the old one after recreation.
        if (savedInstanceState != null)
            return;

        HashMap<String, Object> args = new HashMap<>();
        // Stores null when the extra is absent.
        args.put("codeUser", getIntent().getStringExtra(ClubFedegolfGamesFragment.PARAM_USER_CODE_FEDEGOLF));
        getFragmentManager().beginTransaction()
                .replace(R.id.container, ClubFedegolfGamesFragment_.newInstance(args))
                .commit();
    }
}
