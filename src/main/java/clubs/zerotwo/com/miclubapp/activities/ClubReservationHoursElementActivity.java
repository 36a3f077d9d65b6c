/*
 * Lists the elements that can be reserved for a chosen service, date and hour within a reservation
 * flow. init takes the current reservation strategy from mContext, shows the date, and when the
 * service has an id, a date and an hour it loads the elements in the background. getElements then
 * hands them to setListAdapter on the UI thread. Tapping an available element stores it on the
 * service and advances to ELEMENT_HOUR_SELECTED, while tapping a reserved one loads its
 * reservations. The adapter's waiting-list cell opens ConfirmWaitingListActivity_, and an OK
 * result from it finishes the reservation.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_club_reservation_hours_elements)
public class ClubReservationHoursElementActivity extends ClubTurnRerservationActivity{

    /**
     * Request code for the waiting-list screen, matched again in onActivityResult.
     */
    private static final int WAITING_LIST_PARAM = 30000;
    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.tDate)
    TextViewSFUIDisplayThin tDate;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.listView)
    ListView listView;

    /**
     * Assigned by getElements on a background thread and read on the UI thread. It stays null
     * until a load assigns it, and it keeps its old value when the service call throws.
     */
    List<ClubResElement> elements;
    ClubStatusColorListWLAdapter mAdapter;

    ClubReservation mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @AfterViews
    void init() {
        // Hands the bound views to the base class fields before setupClubInfo, which may rely on
        // them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mStrategy = mContext.getCurrentReservation();

        if (mStrategy != null) {
            mService = mStrategy.getService();
            // Loads only when id, date and hour are all present. Otherwise the list stays without
            // an adapter.
            if (mService != null && !TextUtils.isEmpty(mService.id) && !TextUtils.isEmpty(mService.dateSelected) && mService.hourSelected != null) {
                getElements();
            }

            if (mService != null) {
                // Falls back to getDateFormat() when the service has no selected date.
                if (!TextUtils.isEmpty(mService.dateSelected))
                    tDate.setText(mService.dateSelected);
                else
                    tDate.setText(getDateFormat());
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                    // The tapped position indexes the same list the adapter was built from, so the
                    // row and the element match.
                    if (elements != null && mService != null) {
                        if (elements.get(position) != null) {
                            if (elements.get(position).isListableAvailable()) {
                                ClubResElement elementSelected = elements.get(position);
                                mService.elementSelected = elementSelected;

                                nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());
                            } else {
                                // A reserved element with no idReservation does nothing on tap.
                                if (!TextUtils.isEmpty(elements.get(position).idReservation)) {
                                    getReservations(elements.get(position).idReservation, elements.get(position).reservedShowText);
                                }
                            }
                        }

                    }
                }
            });
        }
    }

    @Background
    public void getElements(){
        // Safe to call from this background method because the subclass reposts it to the UI
        // thread.
        showProgressDialog(true);
        try {
            elements = service.getElementsHourService(this, mService.id, mService.dateSelected, mService.hourSelected.hour);

            // A null or empty result only shows the not-found dialog. Execution still falls
            // through to setListAdapter.
            if (elements == null || elements.size()==0) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success or after either caught exception, so the progress indicator is
        // hidden in those cases.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter(){
        showProgressDialog(false);
        // A null list clears the adapter. An empty list still builds an adapter, which simply has
        // no rows.
        if (elements == null) {
            listView.setAdapter(null);
            return;
        }

        mAdapter = new ClubStatusColorListWLAdapter(this, elements, colorClub, getResources().getColor(R.color.gray_member), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_member_text), getString(R.string.reservation_available), getString(R.string.reservation_reserved), R.layout.item_hour_cell_wl, mService.isAllowWaitingList);
        mAdapter.setListenerDate(new ClubStatusColorListWLAdapter.ClubListWLSectionListener() {
            @Override
            public void onClickCell(int position) {
                if (elements != null && elements.get(position) != null) {
                    Intent intent = new Intent(ClubReservationHoursElementActivity.this, ConfirmWaitingListActivity_.class);
                    intent.putExtra("PARAM_TYPE_WL", "Reserva");
                    intent.putExtra("PARAM_END_DATE", mService.dateSelected);
                    // The single selected hour is sent as both the start and the end hour of the
                    // waiting-list request.
                    intent.putExtra("PARAM_INIT_HOUR", mService.hourSelected.hour);
                    intent.putExtra("PARAM_END_HOUR", mService.hourSelected.hour);
                    intent.putExtra("PARAM_ID_SERVICE", mService.id);
                    intent.putExtra("PARAM_ID_ELEMENT_SERVICE", elements.get(position).getId());
                    // Assumes memberReservation is set on the service by this point.
                    intent.putExtra("PARAM_ID_MEMBER_EMPLOYEE", mService.memberReservation.idMember);

                    startActivityForResult(intent, WAITING_LIST_PARAM);
                }
            }
        });
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels background tasks registered under the id "getElements", interrupting them if
        // they are running.
        BackgroundExecutor.cancelAll("getElements", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getElements", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on restart only if no list was loaded yet, under the same preconditions that
        // init checks.
        if (elements == null && mService != null && !TextUtils.isEmpty(mService.id)
                && !TextUtils.isEmpty(mService.dateSelected) && mService.hourSelected != null) {
            getElements();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case WAITING_LIST_PARAM:
                    nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
                    break;
            }
        }
    }

}
