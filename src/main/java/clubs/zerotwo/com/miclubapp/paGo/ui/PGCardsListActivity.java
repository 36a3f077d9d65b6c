/*
 * Screen that hosts PGCardsListFragment in a container layout, starting it with a flow parameter
 * of 1.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;

import java.util.HashMap;

public class PGCardsListActivity extends ClubesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container_fragment);

        HashMap<String, Object> params = new HashMap<>();
        params.put("flow", 1);

        // replace puts in a new fragment each time onCreate runs, including when the screen is
        // recreated.
        getFragmentManager().beginTransaction().replace(R.id.container, PGCardsListFragment.newInstance(params)).commit();

        setupActionBar(true);
    }
}
