/*
 * Shows the guests of the reservation currently open in mContext and posts the guest list back to
 * the server. init() reads the member and the reservation from mContext. setupReservationInfo()
 * merges member guests and external guests into guestListData, and repaintGuests() binds that list
 * to the RecyclerView. The send button starts setGuestInvitation() on a background thread. It
 * builds a form from guestListData and, when a message comes back, shows a dialog whose OK button
 * closes the screen with RESULT_OK. Because the list and the request share the same guestListData
 * objects, what the rows display and what is sent come from the same items.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.edit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubReservationEditGuestGroupHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.GuestParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_group_res_edit_guest)
public class ClubResGroupEditGuestActivity extends ClubesActivity {

    @ViewById
    TextViewSFUIDisplayThin textView;
    @ViewById
    RecyclerView guestList;
    /**
     * Not view-bound; repaintGuests() replaces it with a new adapter each time it runs.
     */
    RecyclerFilterAdapter<ClubReservationMember, ClubReservationEditGuestGroupHolder> mAdapter;
    @ViewById
    View mServiceProgressView;
    @ViewById
    ImageView logoClub;
    @ViewById
    RelativeLayout parentLayout;
    /**
     * Stays null when mContext has no current detail reservation; the setup, repaint and send
     * paths each check it before use.
     */
    ClubReservation mService;
    /**
     * Holds member guests first, then external guests, and setGuestInvitation() sends them in this
     * order.
     */
    ArrayList<ClubReservationMember> guestListData;
    /**
     * When null, setGuestInvitation() returns before showing progress or sending anything.
     */
    ClubMember member;
    @Bean
    ClubServiceClient service;
    @StringRes(value = R.string.server_edit_guest_group_reservation)
    String serverActionEditGuests;


    /**
     * Assigns the base-class layout, logo and progress fields before setupClubInfo(), so that call
     * has the views it needs to style.
     */
    @AfterViews
    void init() {
        //club props, view etc
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo( true, null);
        //data props
        
        this.member = mContext.getMemberInfo(null);
        // When this is null, the title and the list are left untouched.
        mService = mContext.getCurrentDetailReservation();
        if(mService!=null)
            setupReservationInfo();
    }

    private void setupReservationInfo() {
        //title
        textView.setText(mService.getLongDescriptor(mContext,getResources(),R.string.reservation_guess_text,mService.labelGuestHeader));
        //guest list
        guestListData = new ArrayList<>();
        // Example: two member guests and one external guest give a three-item list, with the
        // members at positions 0 and 1.
        if(mService.guestMemberList != null && mService.guestMemberList.size()>0) guestListData.addAll(mService.guestMemberList);
        if(mService.guestExternList != null && mService.guestExternList.size()>0) guestListData.addAll(mService.guestExternList);
        // With no guests the adapter is never attached, but sending still posts an empty
        // "Invitados" value.
        if(guestListData!=null && guestListData.size()>0){
            repaintGuests();
        }
    }

    private void repaintGuests() {
        if(mService != null){
            mAdapter = new RecyclerFilterAdapter<ClubReservationMember, ClubReservationEditGuestGroupHolder>(guestListData, R.layout.item_preferences_cell, ClubReservationEditGuestGroupHolder.class) {
                @Override
                protected void populateViewHolder(final ClubReservationEditGuestGroupHolder holder, final ClubReservationMember item, final int position) {
                    // The check listener is empty, so the request only sees changes made directly
                    // on the item objects through isGroupSelected.
                    holder.setData(colorClub, item, new ClubReservationEditGuestGroupHolder.OnItemListener() {
                        @Override
                        public void onItemChecked(ClubReservationMember item, boolean isEnabled) {
                        }
                    });
                }
            };
            guestList.setAdapter(mAdapter);
            //refresh list
            mAdapter.notifyDataSetChanged();
        }
    }

    @Click(R.id.sendButton)
    public void sendButton() {
    // An empty idReservation makes the button do nothing.
    if (mService != null && !TextUtils.isEmpty(mService.idReservation)) {
        setGuestInvitation();
    }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marks the result as cancelled and hands back the intent this screen was started with.
        setResult(Activity.RESULT_CANCELED, getIntent());
    }


    /**
     * The id must match the cancelAll calls in onStop() and onDestroy().
     */
    @Background(id = "setGuestInvitation")
    public void setGuestInvitation() {
        if (member == null) return;
        showProgressDialog(true);
        try {
            // Form fields: the action string from resources, the reservation id, the member id and
            // the serialized guest list.
            MultiValueMap<String, Object> out = new LinkedMultiValueMap();
            out.add("action", serverActionEditGuests);
            if (!TextUtils.isEmpty(mService.idReservation)) out.add("IDReserva", mService.idReservation);
            out.add("IDSocio", member.idMember);
            //guests
            List<GuestParam> guests = new ArrayList<>();
                if (guestListData != null && guestListData.size() > 0) {
                    for (int i = 0; i < guestListData.size(); i++) {
                        ClubReservationMember p = guestListData.get(i);
                        // Each guest maps to one GuestParam built from its general reservation id,
                        // member id, name and group-selected flag.
                        GuestParam guest = new GuestParam(p.idReservationGeneral, p.idMember, p.memberName, p.isGroupSelected);
                        guests.add(guest);
                    }
                }
                // An empty guest list is sent as the literal "[]" rather than leaving the field
                // out.
                if (guests.size() > 0) {
                    out.add("Invitados", guests.toString());
                } else {
                    out.add("Invitados", "[]");
                }
            ClubServerResponse in = service.sendPostAction(this, out);
            if (in != null) {
                String msg = in.message;
                // A successful status replaces the server's message with the local success text.
                if(in.status) msg = getString(R.string.success_edit_reservation);
                // An empty message shows no dialog, so the screen stays open.
                if (!TextUtils.isEmpty(msg)) {
                    showMessageOneButton(msg, R.string.dialog_ok
                            , new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    Intent returnIntent = getIntent();
                                    setResult(Activity.RESULT_OK, returnIntent);
                                    finish();
                                }

                                @Override
                                public void doButtonNegative() {
                                }
                            });
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException ioException) {
            // Timeouts and I/O failures share one generic connection-error dialog; data errors
            // show the exception's own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException formatException) {
            showDialogResponse(formatException.getMessage());
        }
        // Reached after a response, a null response or a caught exception, so the progress view is
        // hidden in each of those cases.
        showProgressDialog(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a queued or running send so it does not keep working for a destroyed screen.
        BackgroundExecutor.cancelAll("setGuestInvitation", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here too means leaving the screen, even without destroying it, abandons an
        // in-flight send.
        BackgroundExecutor.cancelAll("setGuestInvitation", true);
    }
}
