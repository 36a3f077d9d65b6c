/*
 * Shows one exchange that was handed over in the launch intent. init passes the layout, logo and
 * progress views to the base class, then reads the exchange. setupInfo writes the summary and
 * number texts and fills the beneficiary list. The view fields and the init() call are supplied by
 * a subclass once the layout is bound.
 */
package clubs.zerotwo.com.miclubapp.activities.exchanges;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeStory;

import org.androidannotations.api.BackgroundExecutor;

public class ClubExchangeDetailActivity extends ClubesActivity {

    public static final String PARAM_EXCHANGE = "PARAM_EXCHANGE";
    RelativeLayout parentLayout;

    View mServiceProgressView;

    ImageView logoClub;

    TextView textResume;

    TextView textNumber;

    ListView listView;

    ClubListAdapter mAdapter;

    ClubExchangeStory mExchange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called only after the view fields are bound. When the intent has no exchange extra, the
     * screen keeps only the club header.
     */
    void init(){
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mExchange = getIntent().getParcelableExtra(PARAM_EXCHANGE);

        if( mExchange != null){
            setupInfo();
        }
    }

    private void setupInfo(){
        // Empty-string defaults keep String.format from printing "null" for a missing field.
        String clubName = "";
        String startDate = "";
        String endDate = "";
        String number = "";

        if( mExchange != null){
            clubName = !TextUtils.isEmpty(mExchange.clubName) ? mExchange.clubName : "";
            startDate = !TextUtils.isEmpty(mExchange.startDate) ? mExchange.startDate : "";
            endDate = !TextUtils.isEmpty(mExchange.endDate) ? mExchange.endDate : "";
            number = !TextUtils.isEmpty(mExchange.number) ? mExchange.number : "";
        }

        // Format arguments in order: club name, start date, end date.
        String exchangeResume = String.format(getString(R.string.exchanges_resume_text),clubName, startDate, endDate);
        textResume.setText(exchangeResume);

        String exchangeNumberText = String.format(getString(R.string.exchanges_number_text),number);
        textNumber.setText(exchangeNumberText);

        // An adapter is set only when there is at least one beneficiary; with none, the list stays
        // without an adapter.
        if( mExchange.mBeneficiaries != null && mExchange.mBeneficiaries.size() > 0) {
            mAdapter = new ClubListAdapter(this, mExchange.mBeneficiaries, colorClub, R.layout.item_member_exchange);
            listView.setAdapter( mAdapter );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any background task with id "getHours" when the screen goes away; onStop does
        // the same.
        BackgroundExecutor.cancelAll("getHours", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getHours", true);
    }
}
