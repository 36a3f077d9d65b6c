/*
 * Screen that lets the user pick how many guests to bring, from 1 up to the service's maximum.
 * init() points the inherited layout and progress fields at this screen's views, loads the current
 * reservation strategy and its service, shows the club info with the service's logo and, when the
 * maximum is positive, builds one list row per count. Tapping a row stores the chosen count on the
 * service and passes the guest-place-selected state name to nextStep.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class ClubReservationGuestPlaceCountActivity extends ClubTurnRerservationActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    ClubServiceClient service;
    ClubListAdapter mAdapter;
    ClubReservation mService;

    /**
     * Expects the view fields to be assigned already. When there is no current reservation
     * strategy it returns without touching the list or adding a click listener.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();
            // A missing service or an empty id gets club info with no logo and no list rows.
            if (mService != null && !TextUtils.isEmpty(mService.id)) {
                setupClubInfo(true, mService.logoReservation);
                if (mService.maxCountGuestPlace > 0) {
                    setListAdapter();
                }
            } else {
                setupClubInfo(true, null);

            }

            // The listener is set whenever a strategy exists, but rows, and so clicks, exist only
            // when the list was built.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    guestSelected(position);
                }
            });
        }
    }

    private void guestSelected(int position) {
        // Rows are zero-based while counts start at 1: tapping the third row (position 2) stores
        // 3.
        mService.maxCountGuestPlaceSelected = (position + 1);
        nextStep(ClubReservationState.GUEST_PLACE_SELECTED.toString());
    }

    public void setListAdapter() {
        showProgressDialog(false);

        List<ClubListable> list = new ArrayList<>();

        // One row per count, inclusive. A maximum of 3 gives rows labelled "1", "2" and "3", each
        // followed by the person string.
        for (int i = 1; i <= mService.maxCountGuestPlace; i++) {
            // Copy of the loop counter, because the anonymous row can capture only an effectively
            // final local.
            final int finalI = i;
            list.add(new ClubListable() {
                @Override
                public int getListCellType() {
                    return 0;
                }

                @Override
                public String getImage() {
                    return null;
                }

                @Override
                public String getText1() {
                    return null;
                }

                @Override
                public String getAvalaibleText() {
                    return null;
                }

                @Override
                public String getTag() {
                    return null;
                }

                @Override
                public String getReservedText() {
                    return null;
                }

                @Override
                public String getText2() {
                    // The label is rebuilt from resources on every call rather than stored.
                    return String.valueOf(finalI) + " " + getString(R.string.person);
                }

                @Override
                public String getText3() {
                    return null;
                }

                @Override
                public String getText4() {
                    return null;
                }

                @Override
                public String getTextButton2Text() {
                    return null;
                }

                @Override
                public boolean isButton2Available() {
                    return true;
                }

                @Override
                public boolean isListableAvailable() {
                    return false;
                }

                @Override
                public void setListableAvailable(boolean listableAvailable) {

                }

                @Override
                public void setText3(String text3) {

                }

                @Override
                public void setButton2Text(String text) {

                }

                @Override
                public void setListCellType(int listCellType) {

                }
            });
        }

        // Rows use the guest-place cell layout and colorClub, which this class uses without
        // declaring.
        mAdapter = new ClubListAdapter(this, list, colorClub, R.layout.item_guest_place_cell);

        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels background tasks with id "getDates" and interrupts any that are already running;
        // this is done on both stop and destroy.
        BackgroundExecutor.cancelAll("getDates", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getDates", true);
    }
}
