/*
 * Lists the hours of the selected element for one day and lets the member book a free hour, open a
 * taken one, or join a waiting list. init sets the date to the server date plus minDays and loads
 * the hours if an element is chosen. The arrow buttons move the date one day at a time within
 * maxDays days and reload. getHours clears the list, fetches on a background thread, and then
 * setListAdapter builds the adapter on the UI thread. A confirmed waiting-list entry returns
 * through onActivityResult and ends the flow.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubStatusColorListWLAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_club_reservation_hours_element)
public class ClubReservationElementHoursActivity extends ClubTurnRerservationActivity {
    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    TextViewSFUIDisplayThin tDate;
    @ViewById
    View mServiceProgressView;
    @ViewById
    ListView listView;
    @ViewById
    ImageView bLeft;
    @ViewById
    ImageView bRigth;


    /**
     * Shared service of the current reservation; the choices written here are read by later steps.
     */
    ClubReservation mService;
    List<ClubResHour> hours;
    ClubStatusColorListWLAdapter mAdapter;
    /**
     * Date text that is both shown and sent to the server; each arrow press derives the next value
     * from the current one.
     */
    String dateSelected;
    /**
     * Offset in days from the first bookable day, kept between 0 and maxDays-1; starts at 0.
     */
    int indexSelected;

    ClubMember member;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // member.idMember is sent with every hour request, so getHours needs this lookup to return
        // a member.
        member = mContext.getMemberInfo(null);
        mStrategy = mContext.getCurrentReservation();
        if(mStrategy != null) {
            mService = mStrategy.getService();
            if (mService != null && !TextUtils.isEmpty(mService.id)) {

                // With minDays 2, for example, the first day shown is two days after the server's
                // current date for mService.GMT.
                dateSelected = super.addDayToDate(super.getServerDateFormat(mService.GMT),
                        mService.minDays);

                tDate.setText(dateSelected);

                // The right arrow appears whenever maxDays is positive, but setDateTo still
                // rejects an index of maxDays or more.
                if (mService.maxDays > 0)
                    bRigth.setVisibility(View.VISIBLE);

                if (mService.elementSelected != null && !TextUtils.isEmpty(mService.elementSelected.id)) {
                    // Any earlier load is cancelled first, so two results cannot overwrite hours
                    // one after the other.
                    BackgroundExecutor.cancelAll("getHours", true);
                    getHours();
                }
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (hours != null && hours.get(position) != null) {
                        // A free hour copies the date, hour, guest and member counts and repeat
                        // data into the service, then moves on; a taken hour with a reservation id
                        // opens that booking.
                        if (hours.get(position).isListableAvailable()) {
                            mService.dateSelected = dateSelected;
                            mService.hourSelected = hours.get(position);
                            mService.guestNumber = hours.get(position).guestNumber;
                            mService.membersNumber = hours.get(position).membersNumber;
                            mService.idRepeatReservation = hours.get(position).idRepeatReservation;
                            mService.repeatReservation = hours.get(position).repeatReservation;

                            nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());

                        } else {
                            if (!TextUtils.isEmpty(hours.get(position).idReservation)) {
                                getReservations(hours.get(position).idReservation, hours.get(position).reservedShowText);
                            }
                        }
                    }
                }
            });
        }
    }

    @Click
    public void bLeft(){
        setDateTo(indexSelected-1, -1);
    }

    @Click
    public void bRigth() {
        setDateTo(indexSelected + 1, 1);
    }

    private void setDateTo(int index, int days){
        if(mService == null) return;
        // Example with maxDays 3: from index 0, the right arrow goes to 1 (both arrows visible),
        // then to 2 (right arrow hidden). A further right press would give 3 and return unchanged,
        // as would a left press at 0.
        if(index < 0 || index >= mService.maxDays)
            return;

        indexSelected = index;

        bLeft.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        bRigth.setVisibility(index == (mService.maxDays-1) ? View.GONE : View.VISIBLE);

        BackgroundExecutor.cancelAll("getHours", true);

        // days is always +1 or -1 here, so the date moves in step with indexSelected.
        dateSelected = super.addDayToDate(dateSelected, days);
        tDate.setText(dateSelected);

        getHours();
    }

    /**
     * The serial name makes loads run one after another, and the id lets cancelAll stop them.
     */
    @Background(id = "getHours", serial = "getHours")
    public void getHours() {
        if(TextUtils.isEmpty(dateSelected))
            return;

        showProgressDialog(true);
        // Cleared first, so a failed request shows an empty list rather than the previous day's
        // hours.
        hours = null;
        try {
            hours = service.getHoursElementService(this, mService.id, mService.elementSelected.id,
                    dateSelected, member.idMember);

            // An empty but non-null list is shown without any message.
            if (hours == null)
                showDialogResponse(getString(R.string.server_not_found));
        } catch (IOException |
                ClubServiceClient.TimeOutException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex) {
            showDialogResponse(ex.getMessage());
        }

        setListAdapter();
    }


    /**
     * REUSE runs the body directly when it is already called on the main thread, instead of
     * posting it.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void setListAdapter(){
        showProgressDialog(false);

        if(hours == null)
            listView.setAdapter(null);
        else {

            (mAdapter = new ClubStatusColorListWLAdapter(this, hours, colorClub,
                    getResources().getColor(R.color.gray_member),
                    getResources().getColor(R.color.white), getResources().getColor(R.color.gray_member_text),
                    getString(R.string.reservation_available), getString(R.string.reservation_reserved),
                    R.layout.item_hour_cell_wl, mService.isAllowWaitingList))
                    .setListenerDate(new ClubStatusColorListWLAdapter.ClubListWLSectionListener() {
                @Override
                public void onClickCell(int index) {
                    // The waiting-list action sends this day, the tapped hour as both start and
                    // end, and the service, element and member ids.
                    if (hours != null && hours.get(index) != null){

                        Intent intent = new Intent(ClubReservationElementHoursActivity.this, ConfirmWaitingListActivity_.class);

                        intent.putExtra("PARAM_TYPE_WL", "Reserva");
                        intent.putExtra("PARAM_END_DATE", dateSelected);
                        intent.putExtra("PARAM_INIT_HOUR", hours.get(index).hour);
                        intent.putExtra("PARAM_END_HOUR", hours.get(index).hour);
                        intent.putExtra("PARAM_ID_SERVICE", mService.id);
                        intent.putExtra("PARAM_ID_ELEMENT_SERVICE",  mService.elementSelected.getId());
                        intent.putExtra("PARAM_ID_MEMBER_EMPLOYEE",  mService.memberReservation.idMember);

                        // The same list object is put on every pass, so the intent ends up
                        // carrying all of the day's hours.
                        ArrayList<String> values = new ArrayList<>();

                        for (ClubResHour clubResHour : hours) {
                            values.add(clubResHour.hour);
                            intent.putExtra("PARAM_HOURS", values);
                        }

                        // The request code lets onActivityResult recognise the return from the
                        // confirmation screen.
                        startActivityForResult(intent, WAITING_LIST_PARAM);

                    }
                }
            });
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    /*****************************************************************************************************/
    //Ciclo de vida de la Clase
    private static final int WAITING_LIST_PARAM = 30000;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackgroundExecutor.cancelAll("getHours", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getHours", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads after returning only when no hours are held, for example after onStop cancelled
        // a load or a request failed.
        if (hours == null && mService != null && !TextUtils.isEmpty(mService.id)
                && mService.elementSelected != null && !TextUtils.isEmpty(mService.elementSelected.id)) {
            getHours();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful waiting-list confirmation finishes the flow; other result codes and
        // request codes are ignored.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case WAITING_LIST_PARAM:
                    nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
                    break;
            }
        }
    }
}
