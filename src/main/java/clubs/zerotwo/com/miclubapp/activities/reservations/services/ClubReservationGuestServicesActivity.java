/*
 * Collects add-on service choices for the reservation owner and every guest, then either moves a
 * new reservation to its next step or sends the edits of an existing reservation. The launch extra
 * decides the mode, which picks where the reservation comes from and whether the turn timer shows.
 * init starts getCharacteristics in the background, which loads the characteristics, builds the
 * adapter and fills guestList. Tapping a row stores that guest on mService and opens the selection
 * screen. Its result only redraws the list. The send button first checks that any required
 * services are filled, then either posts the edit or calls nextStep.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.services;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubReservationGuestServiceHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.GuestParam;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Relies on fields of the turn-reservation base class (mContext, service, mStrategy, colorClub,
 * parentClubLayout, mProgressView, mTurnTimerTextView) and on its turn and progress helpers.
 */
@EActivity(R.layout.activity_club_reservation_services)
public class ClubReservationGuestServicesActivity extends ClubTurnRerservationActivity {

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById()
    ViewGroup parentLayoutres;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.timerTextView)
    TextView timerTextView;

    @ViewById(R.id.recyclerGuestList)
    RecyclerView recyclerGuestList;

    /**
     * Key for both the launch extra and the saved-state entry that select edit mode; the same key
     * is passed on to the selection screen.
     */
    public static String PARAM_FROM_EDITION = "PARAM_FROM_EDITION";
    /**
     * Request code used to recognise the selection screen's result in onActivityResult.
     */
    private final static int SELECT_SERVICES = 777771;

    /**
     * True when editing an existing reservation (detail reservation), false in the step-by-step
     * creation flow (current reservation strategy).
     */
    private boolean bFromEdition = false;

     /**
      * The reservation whose owner and guests are shown; in the creation flow it is the strategy's
      * service.
      */
     ClubReservation mService;

    @AfterViews
    void init(){
        // The base class uses these two fields for its layout and progress handling, so they are
        // assigned before setupClubInfo runs.
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;
        this.setupClubInfo(true, null);

        // Must exist before getCharacteristics runs, because setupAdapter hands this same list
        // instance to the adapter and setAdapter refills it in place.
        guestList = new ArrayList<>();

        bFromEdition = this.getIntent().getBooleanExtra(PARAM_FROM_EDITION, false);
        if (bFromEdition) {
            this.mService = this.mContext.getCurrentDetailReservation();
            if (mService != null) {
                getCharacteristics();
            }
            parentLayoutres.setVisibility(View.GONE);
            // Clearing the timer view keeps the base class's turn countdown off screen while
            // editing.
            this.mTurnTimerTextView = null;
        } else {
            this.mStrategy = this.mContext.getCurrentReservation();
            if (mStrategy != null) {
                this.mService = mStrategy.getService();
                if (mService != null) {
                    // Clears any guest left selected from an earlier visit so the selection screen
                    // starts without a stale target.
                    mService.setCurrentGuestToEditServices(null);
                    getCharacteristics();
                }
            }
            parentLayoutres.setVisibility(View.VISIBLE);
            this.mTurnTimerTextView = timerTextView;
        }
    }

    /**
     * Set by getCharacteristics; stays null if the first request fails, and is then passed as null
     * to the initialisers in setAdapter.
     */
    List<ServiceCharacteristics> serviceCharacteristics;

    /**
     * Runs on a background thread. The request uses the service id, the selected element id (empty
     * string when none), the selected date and the owner's member id.
     */
    @Background
     public void getCharacteristics() {
        showProgressDialog(true);
        try {
            // Each of the three failure types shows a dialog but does not stop the method, so the
            // adapter is still built with whatever serviceCharacteristics holds.
            serviceCharacteristics = service.getCharacteristicsServiceReservation(mService.id,
                    mService.elementSelected == null ? "" : mService.elementSelected.id, mService.dateSelected, mService.memberReservation.idMember);
        }catch (IOException e){
            this.showDialogResponse(getString(R.string.conection_error));
        }catch (ClubServiceClient.ServerDataException s){
            this.showDialogResponse(s.getMessage());
        }catch (ClubServiceClient.TimeOutException e){
            this.showDialogResponse(getString(R.string.conection_error));
        }

        showProgressDialog(false);

        // Always reached, so the list appears even after a failed request.
        this.setupAdapter();
    }

    /**
     * Rows shown by the adapter: the owner first, then extern guests, then member guests; its
     * contents are replaced on every setAdapter call.
     */
    ArrayList<ClubReservationMember> guestList;

    @UiThread
    public void setAdapter(){
        // Does nothing until setupAdapter has created the adapter; the list is cleared first so
        // repeated calls do not duplicate rows.
        if (mAdapter != null) {
            if (guestList != null) {
                guestList.clear();
            }
            // Edit mode shows the members already stored on the reservation as they are, without
            // re-initialising their characteristics.
            if (bFromEdition) {
                this.guestList.add(this.mService.serviceMemberReservation);
                // A grouped reservation shows only the owner; its member guests are scanned just
                // to pick up their general reservation id.
                if (!this.mService.isInGroup) {
                    if (this.mService.guestExternList != null) {
                        guestList.addAll(this.mService.guestExternList);
                    }
                    if (this.mService.guestMemberList != null) {
                        guestList.addAll(this.mService.guestMemberList);
                    }
                } else {
                    if (this.mService.guestMemberList != null) {
                        for (ClubReservationMember guest : this.mService.guestMemberList) {
                            // The loop overwrites the field on each pass, so it ends holding the
                            // id of the last member guest; setEditServicesGuest sends that value
                            // in group mode.
                            idGeneralReservationMemberGuest = guest.idReservationGeneral;
                        }
                    }
                }
            } else {
                // In creation mode the owner row is produced by the reservation from the loaded
                // characteristics, and each guest then gets the same characteristics set on it
                // before being added.
                this.guestList.add(this.mService.initServicesForOwnerReservation(serviceCharacteristics));
                if (this.mService.guestExternList != null) {
                    for (ClubReservationMember guest : this.mService.guestExternList) {
                        guest.initCharacteristicsToGuest(serviceCharacteristics);
                        guestList.add(guest);
                    }
                }
                if (this.mService.guestMemberList != null) {
                    for (ClubReservationMember guest : this.mService.guestMemberList) {
                        guest.initCharacteristicsToGuest(serviceCharacteristics);
                        guestList.add(guest);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    RecyclerFilterAdapter<ClubReservationMember, ClubReservationGuestServiceHolder> mAdapter;

    @UiThread
     public void setupAdapter() {
            // The anonymous adapter binds each row to the holder with the club colour and the
            // decimal-display flag from mService.
            mAdapter = new RecyclerFilterAdapter<ClubReservationMember, ClubReservationGuestServiceHolder>(guestList, R.layout.item_services_guest_reservation_cell, ClubReservationGuestServiceHolder.class) {
                @Override
                protected void populateViewHolder( ClubReservationGuestServiceHolder holder,  final ClubReservationMember model, int position) {
                    holder.setData(ClubReservationGuestServicesActivity.this,
                    colorClub, mService.bAllowShowDecimal,model, new ClubReservationGuestServiceHolder.OnItemListener() {
                        @Override
                        public void onItemAddService(ClubReservationMember currentMananger) {
                            // The chosen member is stored on the shared reservation object before
                            // the selection screen opens; the selection screen is told the mode
                            // through its own PARAM_FROM_EDITION.
                            mService.setCurrentGuestToEditServices(currentMananger);
                            Intent intent = new Intent(ClubReservationGuestServicesActivity.this, ClubReservationGuestServicesSelectionActivity_.class);
                            intent.putExtra(ClubReservationGuestServicesSelectionActivity.PARAM_FROM_EDITION, bFromEdition);
                            startActivityForResult(intent, SELECT_SERVICES);
                        }
                    });
                }
            };

        // The adapter is attached first and setAdapter fills it afterwards, since setAdapter
        // returns early while mAdapter is null.
        recyclerGuestList.setAdapter(mAdapter);
        setAdapter();
    }

    /**
     * General reservation id of the member guest in group mode, filled by setAdapter and read by
     * setEditServicesGuest.
     */
    String idGeneralReservationMemberGuest;

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (reqCode == SELECT_SERVICES) {
                // Only redraws the rows; guestList is not rebuilt, so the rows show whatever state
                // the existing member objects now hold.
                this.mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Click(R.id.sendButton)
    public void sendButton(){
        // Nothing happens when the check fails; the check shows its own toast where a guest is
        // missing add-ons.
        if (this.verifyIsMandatoryFillServices()){
            if (bFromEdition){
                setEditServicesGuest();
            }else{
                this.nextStep(ClubReservationState.SERVICES_GUESTS_FILLING.toString());
            }
        }
    }

    /**
     * True if at least one loaded characteristic is required; false when none are required or when
     * loading failed.
     */
    private boolean verifyCharacteristicsMandatories() {
        if (serviceCharacteristics != null) {
            for (ServiceCharacteristics servicesCharacteristics : serviceCharacteristics) {
                if (servicesCharacteristics.isRequired()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks run in order: no reservation blocks sending; if filling is not mandatory, or no
     * characteristic is required, sending is allowed. Otherwise the owner, each extern guest and
     * each member guest must have selected add-ons, and the first one missing them shows a toast
     * and blocks. A null owner skips the owner check.
     */
    private boolean verifyIsMandatoryFillServices() {
        if (this.mService == null) {
            return false;
        }
        if (!this.mService.mandatoryFillServicesGuest) {
            return true;
        }
        if (!this.verifyCharacteristicsMandatories()) {
            return true;
        }

         if (mService.serviceMemberReservation != null && !mService.serviceMemberReservation.hasSelectAditionals()) {
            this.showToastMesagge(getString(R.string.must_fill_all_guests_aditionals));
            return false;
        }
        if (mService.guestExternList != null) {
            for (ClubReservationMember guest : mService.guestExternList) {
                if (!guest.hasSelectAditionals()) {
                    this.showToastMesagge(getString(R.string.must_fill_all_guests_aditionals));
                    return false;
                }
            }
        }
        if (mService.guestMemberList != null) {
            for (ClubReservationMember guest : mService.guestMemberList) {
                if (!guest.hasSelectAditionals()) {
                    this.showToastMesagge(getString(R.string.must_fill_all_guests_aditionals));
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * Runs on a background thread and posts the edit as form parameters through the service
     * client.
     */
    @Background
     public void setEditServicesGuest() {
        showProgressDialog(true);
        try{
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("action", serverActionEditServices);

            // The reservation id is sent only when it is non-empty.
            if (!TextUtils.isEmpty(this.mService.idReservation)){
                params.add("IDReserva", this.mService.idReservation);
            }
            List<GuestParam> guestParam = new ArrayList<>();
            // Outside a group, the guest id field is sent empty, the owner's add-ons go as JSON in
            // AdicionalesSocio, and each guest is sent with its own general reservation id; member
            // guests have empty document and email fields.
            if (!mService.isInGroup){
                params.add("IDReservaGeneralInvitado", "");
                if (mService.serviceMemberReservation != null && mService.serviceMemberReservation.serviceCharacteristics != null) {
                    params.add("AdicionalesSocio", mService.serviceMemberReservation.getJsonFormatCharacterists());
                }
                if(this.mService.guestExternList != null) {
                    for (int i = 0; i<this.mService.guestExternList.size(); i++) {
                        ClubReservationMember guest = mService.guestExternList.get(i);
                        guestParam.add(new GuestParam(guest.idReservationGeneral, guest.idMember, guest.memberName, guest.cc, guest.email, guest.getCharacteristicsToPaint()));
                    }
                }
                if(this.mService.guestMemberList != null) {
                    for (int i = 0; i<this.mService.guestMemberList.size(); i++) {
                        ClubReservationMember guest = mService.guestMemberList.get(i);
                        guestParam.add(new GuestParam(guest.idReservationGeneral, guest.idMember, guest.memberName, "", "", guest.getCharacteristicsToPaint()));
                    }
                }
            }else {
                if (mService.serviceMemberReservation != null) {
                    // In a group only the owner is sent, tagged with the general id that
                    // setAdapter took from the last member guest.
                    params.add("IDReservaGeneralInvitado",idGeneralReservationMemberGuest);
                    guestParam.add(new GuestParam(idGeneralReservationMemberGuest, mService.serviceMemberReservation.idMember,
                            mService.serviceMemberReservation.memberName, "", "", mService.serviceMemberReservation.getCharacteristicsToPaint()));
                }
            }
            // The guest list's toString() forms the Invitados value; an explicit "[]" is sent when
            // the list is empty.
            if (guestParam.size() > 0) {
                params.add("Invitados", guestParam.toString());
            } else {
                params.add("Invitados", "[]");
            }
            ClubServerResponse response = service.sendPostAction(this, params);
            if (response != null) {
                String message =  response.message;
                // On success the message becomes the success string; otherwise the server's
                // message is kept. The screen closes with RESULT_OK whenever this message is
                // non-empty, whatever the status, and stays open when it is empty or the response
                // is null.
                message = response.status ? getString(R.string.success_edit_reservation) : message;
                if (!TextUtils.isEmpty(message)) {
                    setResult(RESULT_OK,this.getIntent());
                    finish();
                }
            }
        }catch (IOException e){
            this.showDialogResponse(getString(R.string.conection_error));
        }catch (ClubServiceClient.TimeOutException e){
            this.showDialogResponse(getString(R.string.conection_error));
        }catch (ClubServiceClient.ServerDataException e){
            this.showDialogResponse(e.getMessage());
        }
        // Reached after finish and after handled failures alike.
        showProgressDialog(false);
    }

    @StringRes(R.string.server_edit_services_guest_reservation)
    String serverActionEditServices;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the mode under the same key as the intent extra so onRestoreInstanceState can read
        // it back.
        outState.putBoolean(PARAM_FROM_EDITION, bFromEdition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        bFromEdition = savedInstanceState.getBoolean(PARAM_FROM_EDITION);
    }
}
