/*
 * Hosts a web-view fragment built from the ClubBilling item in the launching intent, and opens any
 * tracking URL the fragment reports through the activity's showURL.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.os.Bundle;
import android.view.WindowManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubWebViewFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubWebViewFragment_;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;

public class ClubWebBillingActivity extends ClubesActivity implements ClubWebViewFragment.OnFragmentInteractionListener {

    /**
     * Intent extra key under which callers put the ClubBilling parcelable that onCreate reads.
     */
    public static String PARAM_BILLING = "PARAM_BILLING";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because the transaction below places the fragment into
        // R.id.container from this layout.
        setContentView(R.layout.activity_container_fragment);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        ClubBilling billing = getIntent().getParcelableExtra(PARAM_BILLING);

        // replace swaps out any fragment already in the container, so it holds only this one.
        getFragmentManager().beginTransaction().replace(R.id.container, ClubWebViewFragment_.newInstance(billing)).commit();

        setupActionBar(true);

    }

    @Override
    public void onOpenOnTrackURL(String url) {
        showURL(url);
    }
}
