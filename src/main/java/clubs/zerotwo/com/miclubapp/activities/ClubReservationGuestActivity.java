/*
 * Lets the user attach guests to the reservation in progress, either club members picked in a
 * filter screen or external guests typed into a dialog. init takes the reservation service from
 * the current strategy, clears both guest lists and draws the screen. Each add or delete changes
 * the service's lists and then rebuilds the whole guest list view, so on-screen rows always match
 * list indexes. Send moves the flow on with the guest-filling state.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.DialogFragment;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

/**
 * Builds on the shared turn-reservation screen; the view fields are handed to the parent's own
 * fields so the shared code can draw the club header, progress view and timer.
 */
public class ClubReservationGuestActivity extends ClubTurnRerservationActivity {
    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    TextViewSFUIDisplayThin textView;
    @ViewById
    LinearLayout parentGuestLayout;
    @ViewById
    Button addGuessButton;
    @ViewById
    View mServiceProgressView;
    @ViewById
    TextView timerTextView;
    @ViewById
    ImageView logoClub;
    /**
     * Set in init from the current strategy. The click and remove handlers read it directly, so
     * they depend on init having found a service.
     */
    ClubReservation mService;

    @AfterViews
    void init(){
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        // The reservation comes from the app-wide context and is shared with the other steps of
        // the reservation flow.
        mStrategy = mContext.getCurrentReservation();

        if (mStrategy != null) {
            mService = mStrategy.getService();

            if (mService != null) {
                // Both guest lists are cleared each time the views are set up, so the guest
                // selection starts empty on this screen.
                mService.guestExternList = null;
                mService.guestMemberList = null;
                if (!TextUtils.isEmpty(mService.labelGuess)) {
                    addGuessButton.setText(mService.labelGuess);
                }

                setupReservationInfo();
            }
        }

        mTurnTimerTextView = timerTextView;
    }

    private void setupReservationInfo(){
        textView.setText(mService.getLongDescriptor(mContext,
                getResources(), R.string.reservation_guess_text, mService.labelGuestHeader));

        repaintGuests();
    }

    @Click
    public void addGuessButton(){
        // Built-in labels are the defaults; non-empty labels from the service replace them for the
        // choice dialog.
        String typeMem = getString(R.string.reservation_guess_member_type);
        String typeExt = getString(R.string.reservation_guess_extern_type);

        if(!TextUtils.isEmpty(mService.labelMemberGuestRes)){
            typeMem = mService.labelMemberGuestRes;
        }
        if(!TextUtils.isEmpty(mService.labelExternalGuestRes)){
            typeExt = mService.labelExternalGuestRes;
        }

        // The positive button adds a member guest and the negative button an external guest.
        showMessageTwoButton(getString(R.string.reservation_guess_type),
                typeMem,
                typeExt, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                // Adds only while below the limit. With 2 of 3 registered the filter screen opens;
                // with 3 of 3 the max-member error shows instead.
                if(mService.getMembersNumberRegistered() < mService.getMembersNumber()){
                    Intent filterClub = new Intent(ClubReservationGuestActivity.this, ClubReservationMemberFilterActivity_.class);
                    // The request code is not checked on return; onActivityResult repaints for any
                    // code.
                    ClubReservationGuestActivity.this.startActivityForResult(filterClub, 1);
                }else{
                    showDialogResponse(getString(R.string.max_member_error));
                }
            }

            @Override
            public void doButtonNegative() {
                if(mService.getGuessNumberRegistered() < mService.getGuestsNumber()){
                    // The dialog's positive callback adds the guest and repaints; the second
                    // callback only shows a toast that the fields must be filled.
                    showGuestInput(new GuestReservationInputDialogFragmentListener() {
                        @Override
                        public void doButtonPositive(String name, String email, String pass) {
                            mService.addGuestExternReservation(name, email, pass);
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
        });
    }

    public void showGuestInput(GuestReservationInputDialogFragmentListener listener) {
        // Once instance state is saved, showing a fragment dialog is not allowed, so only a
        // pending flag is set here.
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
        } else {
            DialogFragment guestInputDialog = GuestReservationInputDialogFragment
                    .newInstance(colorClub,
                            getString(R.string.reservation_guess_dialog_message),
                            mService.allowExternalGuestPay,
                            mService.allowExternalGuestEmail,
                            mService.allowExternalGuestId,
                            mService.labelExternalGuestPay,
                            mService.payExternalGuestValue,
                            listener);

            // The dialog is shown only when a fragment manager is available.
            if(getFragmentManager() != null){
                guestInputDialog.show(getFragmentManager(), "dialog_reservation_guestinput");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both lists are redrawn whatever the result, including a cancelled filter screen.
        repaintGuests();
    }

    private void repaintGuests(){
        if(mService != null){
            // Clears all rows and rebuilds them: external guests first, then members. Each row's
            // position is its index within its own list.
            parentGuestLayout.removeAllViews();

            if(mService.guestExternList != null){
                for (int i = 0; i < mService.guestExternList.size(); i++) {
                    View guess = createView(mService.guestExternList.get(i).getExternalTextDesc(), i, true);
                    if(guess != null){
                        parentGuestLayout.addView(guess);
                    }
                }
            }

            if(mService.guestMemberList != null){
                for (int i = 0; i < mService.guestMemberList.size(); i++) {
                    View guess = createView(mService.guestMemberList.get(i).memberName, i, false);
                    if(guess != null){
                        parentGuestLayout.addView(guess);
                    }
                }
            }
        }
    }

    private View createView(String text, final int position, final boolean isExternGuess){
        View v = null;
        LayoutInflater inflater = getLayoutInflater();
        if(inflater != null){
            // Inflated with no parent, so the cell's root layout params are not applied. The root
            // is then cast to RelativeLayout.
            v = inflater.inflate(R.layout.item_guess_cell, null);

            RelativeLayout relativeLayout = (RelativeLayout) v;

            setColor(relativeLayout);

            EditViewSFUIDisplayThin textView = (EditViewSFUIDisplayThin) relativeLayout.findViewById(R.id.guessText);
            textView.setText(text);

            View b = relativeLayout.findViewById(R.id.deleteButton);
            // The captured position stays valid because every removal repaints. For example,
            // removing index 0 from [A, B] redraws B with index 0.
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isExternGuess){
                        removeExternGuest(position);
                    }else{
                        removeMemberGuest(position);
                    }
                }
            });
        }

        return v;
    }

    public void removeExternGuest(int position){
        // Removes by index from the external list. The member path goes through the service
        // instead.
        mService.guestExternList.remove(position);
        repaintGuests();
    }

    public void removeMemberGuest(int position){
        // The member entry is looked up by index and handed to the service, which removes it from
        // its list.
        mService.removeGuesMemberReservation(mService.guestMemberList.get(position));
        repaintGuests();
    }

    @Click
    public void sendButton() {
        // Passes the guest-filling state name to the shared flow step to move on.
        nextStep(ClubReservationState.GUEST_FILLING.toString());
    }
}
