/*
 * Shows the signed-in member's hotel reservations and opens one in
 * ClubHotelMemberResDetailActivity_. onCreate reads the member and an optional reservation id, and
 * starts getReservations only when the member has an id. getReservations fetches off the main
 * thread and then calls setListAdapter on the UI thread. With a reservation id the first result is
 * opened and this screen finishes; without one the results fill the list and tapping a row opens
 * it. Loading is cancelled on stop and destroy, and started again on restart if nothing was
 * loaded.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelMemReservation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_hotel_member_reservations)
public class ClubHotelMemberReservationsActivity extends ClubesActivity {

    /**
     * When this extra is present, its value is passed to the request and setListAdapter opens the
     * first result directly instead of showing the list.
     */
    public static final String PARAM_ID_RESERVATION = "PARAM_ID_RESERVATION";
    @Bean
    ClubServiceClient service;

    @ViewById(R.id.parentLayout) RelativeLayout parentLayout;
    @ViewById(R.id.mServiceProgressView) View mServiceProgressView;

    ClubMember mMember;
    List<ClubHotelMemReservation> mReservations;
    String idReservation;

    @ViewById(R.id.listView)
    ListView listView;
    ClubListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
        idReservation = getIntent().getStringExtra(PARAM_ID_RESERVATION);
        // With no member or an empty member id nothing is fetched and the list stays empty.
        if (mMember == null || TextUtils.isEmpty(mMember.idMember))
            return;
        else {
            getReservations(idReservation);
        }
    }

    @AfterViews
    void init() {
        // Hands the bound views to inherited ClubesActivity fields.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // Starts from an empty, non-null list, so the click handler and the checks in onRestart
        // and setListAdapter never see null before a fetch has finished.
        mReservations = new ArrayList<ClubHotelMemReservation>();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mReservations, the same list that setListAdapter gives to the
                // adapter.
                if(mReservations.get(i) != null){
                    goToDetailReservation(mReservations.get(i));
                }
            }
        });
    }

    private void goToDetailReservation(ClubHotelMemReservation reservation){
        Intent intent = new Intent(ClubHotelMemberReservationsActivity.this, ClubHotelMemberResDetailActivity_.class);
        // Only the reservation id is sent to the detail screen, under the key "PARAM_RES_HOTEL".
        intent.putExtra("PARAM_RES_HOTEL", reservation.id);
        startActivity(intent);
    }

    @Background
    public void getReservations(String idReservation) {
        // A null or empty result shows not-found, hides progress and returns without
        // setListAdapter. An IO, timeout or server-data exception shows a message and still calls
        // setListAdapter, with mReservations left at its earlier value.
        showProgressDialog(true);
        try {
            mReservations = service.getHotelMemberReservations(ClubHotelMemberReservationsActivity.this, mMember.idMember, idReservation);
            if (mReservations == null || mReservations.size() == 0) {
                showDialogResponse( getString(R.string.server_not_found));
                showProgressDialog(false);
                return;
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse( getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex) {
            showDialogResponse( ex.getMessage());
        }
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        // Example: the extra holds a reservation id and the fetch returns one reservation, so its
        // detail opens and this screen finishes; if the list is empty nothing opens and the screen
        // stays.
        if (!TextUtils.isEmpty(idReservation)) {
            // the list stays empty when loading failed
            ClubHotelMemReservation r = (mReservations == null || mReservations.isEmpty()) ? null : mReservations.get(0);
            if(r != null){
                goToDetailReservation(r);
                // finish runs after the detail has been started, so going back from the detail
                // skips this screen.
                finish();
            }
        } else {
            // A new adapter is built over mReservations each time this runs.
            adapter = new ClubListAdapter(ClubHotelMemberReservationsActivity.this, mReservations, colorClub, R.layout.item_hotel_res_cell);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The id matches the background task's name, and true also interrupts a task that is
        // already running.
        BackgroundExecutor.cancelAll("getReservations", true);
    }


    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getReservations", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: a stop cancels a fetch in progress and the list stays empty; on restart this
        // check sees the empty list and a valid member, so it fetches again.
        if ((mReservations == null || mReservations.isEmpty()) && mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getReservations(idReservation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
