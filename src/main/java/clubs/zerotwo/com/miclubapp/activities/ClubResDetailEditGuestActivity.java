/*
 * Lets the user edit the guests of the reservation taken from mContext: club members and external
 * guests. init renders the reservation header and one deletable row per guest. The add button asks
 * whether to add a member, chosen in ClubResDetailMemberFilterActivity_, or an external guest,
 * typed into a dialog; each is limited by the reservation's counts. All edits change the shared
 * ClubReservation object directly and are followed by a full repaint. sendButton posts the
 * combined guest list to the server, and a confirmed reply sets RESULT_OK and closes the screen.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.DialogFragment;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.GuestParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Este activity sirve para editar los invitados de la reserva, ya sean socios
 * o invitados externos
 */

public class ClubResDetailEditGuestActivity extends ClubesActivity {

    /**
     * The reservation being edited, obtained in init; the add, delete and send paths all read and
     * change this same object.
     */
    ClubReservation mService;

    //DETALLES REFERENTES AL SERVIDOR
    String serverKey;
    /**
     * Sent as the "action" parameter of the edit request.
     */
    String serverActionEditGuests;

    //Datos del servicio
    ClubServiceClient service;

    TextViewSFUIDisplayThin textView;

    ImageView logoClub;
    View mServiceProgressView;
    RelativeLayout parentLayout;
    LinearLayout parentGuestLayout;

    void init(){
        // Copies the bound views into the base-class fields before setupClubInfo runs.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        //Obtenemos la reserva seleccionada en la pantalla anterior
        mService = mContext.getCurrentDetailReservation();
        // When there is no current reservation, no header or guest rows are painted.
        if(mService != null){
            setupReservationInfo();
        }
    }

    // PAINT MAIN INFO

    private void setupReservationInfo(){
        // Builds the header from the reservation_guess_text template and the reservation's guest
        // header label, then repaints the rows.
        String updateString = mService.getLongDescriptor(mContext, getResources(), R.string.reservation_guess_text, mService.labelGuestHeader);
        textView.setText(updateString);
        repaintGuests();
    }

    public void addGuessButton(){
        String labelMember = getString(R.string.reservation_guess_member_type);
        String labelGuess  = getString(R.string.reservation_guess_extern_type);
        // The reservation's own labels, when not empty, replace the default button captions.
        if(!TextUtils.isEmpty(mService.labelMemberGuestRes)){
            labelMember = mService.labelMemberGuestRes;
        }
        if(!TextUtils.isEmpty(mService.labelExternalGuestRes)){
            labelGuess = mService.labelExternalGuestRes;
        }

        // The positive button adds a club member and the negative button adds an external guest.
        AlertMessageDialogFragmentListener listener = new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                // For example, with 3 member places and 3 registered the max-member error is
                // shown; with 2 registered the member filter screen opens.
                if(mService.getMembersNumberRegistered() < mService.getMembersNumber()){
                    Intent intent = new Intent(ClubResDetailEditGuestActivity.this, ClubResDetailMemberFilterActivity_.class);
                    // Request code 1; onActivityResult repaints no matter which request or result
                    // code comes back.
                    startActivityForResult(intent,1);
                }else{
                    showDialogResponse(getString(R.string.max_member_error));
                }
            }
            @Override
            public void doButtonNegative() {
                // The same count check as for members, using the external guest totals.
                if(mService.getGuessNumberRegistered() < mService.getGuestsNumber()){
                    showGuestInput(new GuestReservationInputDialogFragmentListener() {
                        @Override
                        public void doButtonPositive(String nombre, String cedula, String email) {
                            // The new guest is appended to the reservation, and the rows are
                            // rebuilt so it appears.
                            mService.addGuestExternReservation(nombre,cedula,email);
                            repaintGuests();
                        }
                        @Override
                        public void doButtonNegativeFields() {
                            showToastMesagge(getString(R.string.error_guest_fields_must_completed));
                        }
                    });
                }else{
                    showDialogResponse(getString(R.string.max_member_error));
                }
            }
        };
        showMessageTwoButton(getString(R.string.reservation_guess_type), labelMember, labelGuess, listener);
    }

    public void showGuestInput(GuestReservationInputDialogFragmentListener listener){
        // When the state is already saved, only mPendingShowDialog is set and the listener passed
        // in is not stored.
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return;
        }

        // The dialog fields (payment, email, ID) follow the reservation's allowExternalGuest flags
        // and payment label and value.
        DialogFragment newFragment = GuestReservationInputDialogFragment.newInstance(colorClub,
                getString(R.string.reservation_guess_dialog_message),
                mService.allowExternalGuestPay, mService.allowExternalGuestEmail, mService.allowExternalGuestId,
                mService.labelExternalGuestPay, mService.payExternalGuestValue, listener);

        if(getFragmentManager() != null){
            newFragment.show(getFragmentManager(), "dialog_reservation_guestinput");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Repaints even on a cancelled pick, so the rows always match whatever the reservation
        // object now holds.
        super.onActivityResult(requestCode, resultCode, data);
        // Actualizamos los guests
        setupReservationInfo();
    }

    // GUESTS

    private void repaintGuests(){
        if(mService != null){
            // Clearing first keeps rows from doubling on each repaint. External guests come first,
            // then members, and each row keeps its index within its own list; for example, 2
            // external guests and 1 member give rows ext0, ext1, mem0.
            parentGuestLayout.removeAllViews();
            if(mService.guestExternList != null){
                for(int i=0;i<mService.guestExternList.size();i++){
                    View guessView = createView(mService.guestExternList.get(i).getExternalTextDesc(),i,true);
                    if(guessView != null){
                        parentGuestLayout.addView(guessView);
                    }
                }
            }
            if(mService.guestMemberList != null){
                for(int i=0;i<mService.guestMemberList.size();i++){
                    View guessView = createView(mService.guestMemberList.get(i).memberName,i,false);
                    if(guessView != null){
                        parentGuestLayout.addView(guessView);
                    }
                }
            }
        }
    }

    private View createView(String detail, final int position, final boolean isExternGuess){
        LayoutInflater inflater = getLayoutInflater();
        if(inflater != null){
            // Inflated without a parent and tinted by setColor; the caller adds it to
            // parentGuestLayout.
            RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(R.layout.item_guess_cell, null);
            setColor(itemLayout);
            final EditViewSFUIDisplayThin editNameText = (EditViewSFUIDisplayThin) itemLayout.findViewById(R.id.guessText);
            editNameText.setText(detail);
            View deleteButton = itemLayout.findViewById(R.id.deleteButton);
            // The position is captured when the row is built. Every removal triggers a full
            // rebuild, so indexes stay current: removing ext0 from [A, B] repaints B as ext0.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isExternGuess){
                        removeExternGuest(position);
                    }else{
                        removeMemberGuest(position);
                    }
                }
            });
            return itemLayout;
        }else{
            return null;
        }
    }

    public void removeExternGuest(int position){
        // Removes by index from the external list, then rebuilds the header and rows.
        mService.guestExternList.remove(position);
        setupReservationInfo();
    }

    public void removeMemberGuest(int position){
        // Looks up the member at that index and lets the reservation remove that object.
        mService.removeGuesMemberReservation(mService.guestMemberList.get(position));
        setupReservationInfo();
    }

    // SEND BUTTON

    public void sendButton(){
        // Nothing is sent unless the reservation has an id.
        if(mService != null && !TextUtils.isEmpty(mService.idReservation)){
            setGuestInvitation();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED, getIntent());
    }

    public void setGuestInvitation(){
        showProgressDialog(true);
        try {
            // Sends action, IDReserva and Invitados; Invitados is the list's toString, which wraps
            // the GuestParam strings in brackets separated by commas.
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();
            params.add("action",serverActionEditGuests);

            if(!TextUtils.isEmpty(mService.idReservation)){
                params.add("IDReserva", mService.idReservation);
            }

            //Creamos la lista con los invitados nuevos y los previos seleccionados
            List<GuestParam> listGuessAll = new ArrayList<>();
            //Guest Externalizados
            if(mService.guestExternList != null){
                for(int i=0;i<mService.guestExternList.size();i++){
                    ClubReservationMember guess = mService.guestExternList.get(i);
                    GuestParam guestParm = new GuestParam(guess.idReservationGeneral,guess.idMember,guess.memberName,guess.cc,guess.email,guess.getCharacteristicsToPaint());
                    listGuessAll.add(guestParm);
                }
            }
            //Guest Socio
            if(mService.guestMemberList != null){
                for(int i=0;i<mService.guestMemberList.size();i++){
                    ClubReservationMember guess = mService.guestMemberList.get(i);
                    // Member guests go out with empty cc and email, unlike external guests.
                    GuestParam guestParm = new GuestParam(guess.idReservationGeneral,guess.idMember,guess.memberName,"","",guess.getCharacteristicsToPaint());
                    listGuessAll.add(guestParm);
                }
            }
            // Se añade la lista de invitados
            if(listGuessAll.size() >0){
                params.add("Invitados", listGuessAll.toString());
            }else{
                params.add("Invitados", "[]");
            }

            // The server call runs on the calling thread; a null response shows no dialog, and the
            // screen stays open.
            final ClubServerResponse response = service.sendPostAction(this, params);
            if(response != null){
                String message = response.message;
                // On success the local success text replaces the server message; otherwise the
                // server's own message is shown, and an empty one shows nothing.
                if(response.status){
                    message = getString(R.string.success_edit_reservation);
                }
                if(!TextUtils.isEmpty(message)){
                    AlertMessageDialogFragmentListener listener = new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // Returns the launching intent with RESULT_OK so the previous screen
                            // can refresh, then closes.
                            Intent refreshLast = getIntent();
                            setResult(RESULT_OK, refreshLast);
                            finish();
                        }
                        @Override
                        public void doButtonNegative() {

                        }
                    };
                    showMessageOneButton(message,R.string.dialog_ok,listener);
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e2) {
            // Network and timeout failures show a generic connection error, while a
            // ServerDataException shows its own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e3) {
            showDialogResponse(e3.getMessage());
        }
        // Runs after both the normal path and the caught exceptions, so the progress view is
        // hidden in those cases.
        showProgressDialog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels, with interruption, any BackgroundExecutor task registered under the id
        // "setGuestInvitation".
        BackgroundExecutor.cancelAll("setGuestInvitation", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also cancels those tasks when the screen stops, not only when it is destroyed.
        BackgroundExecutor.cancelAll("setGuestInvitation", true);
    }

}
