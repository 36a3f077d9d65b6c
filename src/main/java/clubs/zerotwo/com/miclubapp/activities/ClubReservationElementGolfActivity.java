/*
 * Shows the golf tee-time elements for the reservation already chosen in the shared reservation
 * flow, and lets the member pick a free one or open an existing booking. init reads the current
 * strategy's service and starts getElements only when its id, date and course are all set.
 * getElements fills elements on a background thread and then hands off to setListAdapter on the UI
 * thread. The click listener reads that same list and copies the chosen entry into the shared
 * service before advancing. onStop and onDestroy cancel the "getElements" task, and onRestart
 * reloads only if no list was kept.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubStatusColorListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolResHourTeeElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_club_reservation_hours_element)
public class ClubReservationElementGolfActivity extends ClubTurnRerservationActivity {
    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    TextViewSFUIDisplayThin tDate;
    @ViewById
    View mServiceProgressView;
    @ViewById
    ListView listView;

    /**
     * Golf service taken from the current reservation; the request parameters are read from it and
     * the user's choice is written back so later steps can see it.
     */
    ClubGolfReservation mService;
    /**
     * Null until a load succeeds; a failed request leaves the previous value in place, which is
     * what onRestart checks.
     */
    List<ClubGolResHourTeeElement> elements;
    ClubStatusColorListAdapter mAdapter;

    @AfterViews
    void init() {
        // The bound views are handed to the superclass fields before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mStrategy = mContext.getCurrentReservation();
        // The cast assumes the current reservation carries a golf service; any other service type
        // throws ClassCastException here.
        mService = (ClubGolfReservation) mStrategy.getService();
        // getElements dereferences courseSelected.idCourse, so with any of these values missing
        // the date stays blank and no request is sent.
        if(mService != null && !TextUtils.isEmpty(mService.id) && !TextUtils.isEmpty(mService.dateSelected) && mService.courseSelected != null){
            tDate.setText(mService.dateSelected);
            getElements();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(elements != null && mService != null && elements.get(position) != null) {
                    // A free slot goes to the next step; a taken slot with a reservation id opens
                    // that reservation, and a taken slot without one does nothing.
                    if (elements.get(position).isListableAvailable()) {
                        // A fresh hour object holds only the element's hour text, so the next step
                        // finds hourSelected set just as it would be after an hour-based choice.
                        ClubResHour hour = new ClubResHour();
                        hour.hour = elements.get(position).hour;
                        mService.hourSelected = hour;

                        ClubGolResHourTeeElement element = elements.get(position);
                        mService.elementSelected = element;
                        mService.guestNumber = element.guestNumber;
                        mService.membersNumber = element.membersNumber;

                        nextStep(ClubReservationState.ELEMENT_GOLF_ELEMENT_SELECTED.toString());

                    } else {
                        if(!TextUtils.isEmpty(elements.get(position).idReservation)) {
                            getReservations(elements.get(position).idReservation,elements.get(position).reservedShowText);
                        }
                    }
                }
            }
        });
    }

    @Background(id = "getElements")
    public void getElements() {
        showProgressDialog(true);
        try {
            // Blocking request by service id, date and course id, which is why this runs on a
            // background thread.
            elements = service.getElementsGolfService(this, mService.id, mService.dateSelected,
                    mService.courseSelected.idCourse);

            // An empty list is still kept, so an empty adapter is shown after the message.
            if (elements == null || elements.size() == 0)
                showDialogResponse(getString(R.string.server_not_found));
        } catch (IOException |
                ClubServiceClient.TimeOutException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex) {
            showDialogResponse(ex.getMessage());
        }

        // Reached after success and after each handled failure, so the progress view is dismissed
        // in every one of these cases.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter(){
        showProgressDialog(false);

        if(elements == null)
            listView.setAdapter(null);
        else {
            // Copied into a raw list because the adapter takes a general list of items rather than
            // the golf element type.
            List list = new ArrayList<>();

            for (ClubGolResHourTeeElement item : elements)
                list.add(item);

            mAdapter = new ClubStatusColorListAdapter(this, list, colorClub,
                    getResources().getColor(R.color.gray_member),
                    getResources().getColor(R.color.white), getResources().getColor(R.color.gray_member_text),
                    getString(R.string.reservation_available), getString(R.string.reservation_reserved),
                    R.layout.item_hour_tee_golf_cell);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    /*****************************************************************************************************/
    //Ciclo de vida de la Clase

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackgroundExecutor.cancelAll("getElements", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passing true also interrupts a load that is already running, not only a pending one.
        BackgroundExecutor.cancelAll("getElements", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when no list survived, for example when the load was cancelled in onStop
        // before it finished.
        if (elements == null && mService != null && !TextUtils.isEmpty(mService.id)
                && !TextUtils.isEmpty(mService.dateSelected) && mService.courseSelected != null) {
            getElements();
        }
    }

}
