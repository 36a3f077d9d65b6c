/*
 * Shows the hours for a date already stored on the current reservation service and moves the flow
 * on when an available hour is tapped. init reads the service from the current reservation
 * strategy, shows mService.dateSelected and calls getHours. getHours fetches on a background
 * thread and then calls setListAdapter on the UI thread. Tapping a listable hour copies that
 * hour's data onto mService and moves to the hour-selected state; tapping another hour that has a
 * reservation id calls getReservations. The adapter's waiting-list cell opens
 * ConfirmWaitingListActivity_, and an OK result from it finishes the reservation flow.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubStatusColorListWLAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_club_reservation_hour_without_element)
public class ClubReservationHourWithoutElementActivity extends ClubTurnRerservationActivity {

    /**
     * Request code for the waiting-list confirmation screen, matched in onActivityResult.
     */
    private static final int WAITING_LIST_PARAM = 30000;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.tDate)
    TextViewSFUIDisplayThin tDate;

    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    /**
     * hours stays null until a fetch succeeds; onRestart uses that to decide whether to fetch
     * again.
     */
    List<ClubResHour> hours;
    String dateSelected;
    int indexSelected;
    ClubStatusColorListWLAdapter mAdapter;
    ClubReservation mService;

    @AfterViews
    void init(){

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        // The club header is set up with no logo, before and regardless of whether a reservation
        // strategy exists.
        setupClubInfo(true, null);
        mStrategy = mContext.getCurrentReservation();
        if(mStrategy != null) {

            mService = mStrategy.getService();

            // Without a service id no fetch starts, but the item click listener below is still
            // attached.
            if (mService != null && !TextUtils.isEmpty(mService.id)) {

                dateSelected = mService.dateSelected;
                tDate.setText(dateSelected);
                getHours();
            }

            // Add Listener
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (hours != null && hours.get(position) != null){

                        // isListableAvailable decides between selecting this hour and showing the
                        // reservation that already holds it.
                        if(hours.get(position).isListableAvailable()) {

                            mService.dateSelected = dateSelected;
                            mService.hourSelected = hours.get(position);
                            // Guest and member counts and the repeat-reservation settings come
                            // from the chosen hour, not from the service.
                            mService.guestNumber = hours.get(position).guestNumber;
                            mService.membersNumber = hours.get(position).membersNumber;
                            mService.idRepeatReservation = hours.get(position).idRepeatReservation;
                            mService.repeatReservation = hours.get(position).repeatReservation;

                            nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());

                        } else {
                            // Occupied hours without a reservation id do nothing on tap.
                            if(!TextUtils.isEmpty(hours.get(position).idReservation))
                                getReservations(hours.get(position).idReservation, hours.get(position).reservedShowText);
                        }

                    }

                }
            });
        }
    }

    @Background
    public void getHours(){

        // With no date, nothing is fetched and the progress indicator is never shown.
        if(!TextUtils.isEmpty(dateSelected)) {
            showProgressDialog(true);

            try {

                // The selected turn type's id is sent when present; otherwise an empty string is
                // sent.
                if(mService.mTurnTypeSelected != null && !TextUtils.isEmpty(mService.mTurnTypeSelected.id))
                    hours = service.getHoursWithoutElementService(this, mService.id, dateSelected, mService.userSetMaxTurns, mService.mTurnTypeSelected.id);
                else
                    hours = service.getHoursWithoutElementService(this, mService.id, dateSelected, mService.userSetMaxTurns, "");

                // On an exception hours keeps its previous value, so an earlier list may be shown
                // again.
                if (hours == null)
                    showDialogResponse(getString(R.string.server_not_found));

            } catch (IOException | ClubServiceClient.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // setListAdapter runs after every attempt, success or failure, and is what hides the
            // progress indicator.
            setListAdapter();
        }
    }

    @UiThread
    public void setListAdapter(){
        showProgressDialog(false);

        if(hours == null) {
            listView.setAdapter(null);
        } else {
            // The adapter gets the club color, gray and white status colors, the available and
            // reserved labels, the row layout and whether waiting lists are allowed.
            mAdapter = new ClubStatusColorListWLAdapter(this, hours, this.colorClub,
                    getResources().getColor(R.color.gray_member), getResources().getColor(R.color.white),
                    getResources().getColor(R.color.gray_member_text), getString(R.string.reservation_available), getString(R.string.reservation_reserved), R.layout.item_hour_cell_wl, mService.isAllowWaitingList);

            // Add Listener
            mAdapter.setListenerDate(new ClubStatusColorListWLAdapter.ClubListWLSectionListener() {
                @Override
                public void onClickCell(int position) {
                    if (hours != null && hours.get(position) != null){
                        // The waiting-list request uses the tapped hour as both start and end
                        // hour, leaves the element id empty and sends every hour string under
                        // PARAM_HOURS.
                        Intent confirmIntent = new Intent(ClubReservationHourWithoutElementActivity.this, ConfirmWaitingListActivity_.class);
                        confirmIntent.putExtra("PARAM_TYPE_WL", "Reserva");
                        confirmIntent.putExtra("PARAM_END_DATE", mService.dateSelected);
                        confirmIntent.putExtra("PARAM_INIT_HOUR", hours.get(position).hour);
                        confirmIntent.putExtra("PARAM_END_HOUR", hours.get(position).hour);
                        confirmIntent.putExtra("PARAM_ID_SERVICE", mService.id);
                        confirmIntent.putExtra("PARAM_ID_ELEMENT_SERVICE", "");
                        confirmIntent.putExtra("PARAM_ID_MEMBER_EMPLOYEE", mService.memberReservation.idMember);
                        ArrayList<String> hoursData = new ArrayList<String>();
                        for (ClubResHour resHour: hours) {
                            hoursData.add(resHour.hour);
                            confirmIntent.putExtra("PARAM_HOURS", hoursData);
                        }
                        // The confirmation result returns under WAITING_LIST_PARAM.
                        startActivityForResult(confirmIntent, WAITING_LIST_PARAM);
                    }
                }
            });

            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackgroundExecutor.cancelAll("getHours", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels an in-flight fetch when the screen stops; if that leaves hours null, onRestart
        // fetches again.
        BackgroundExecutor.cancelAll("getHours", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches only when no list was ever loaded, for example after a failure or a fetch
        // cancelled in onStop.
        if (hours == null && mService != null && !TextUtils.isEmpty(mService.id)) {
            getHours();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {

            switch (requestCode) {
                case WAITING_LIST_PARAM:
                    // Only an OK result from the waiting-list screen advances the flow, straight
                    // to the finished state; other request codes are ignored here.
                    nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
            }
        }
    }
}
