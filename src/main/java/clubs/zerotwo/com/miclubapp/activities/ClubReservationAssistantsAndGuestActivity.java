/*
 * Lets the member add assistants and guests to the reservation held by the current reservation
 * strategy, then passes it on as the guest-filling step. init copies layout references into the
 * base class, clears earlier selections on the ClubReservation and paints its description. The
 * assistant button fetches assistants from ClubServiceClient once and caches them, then opens a
 * list screen to pick one. The pick either goes to the waiting-list confirmation or is added to
 * mService.mSelectedAssistant. Guests are added through a member-or-external choice and drawn as
 * rows in parentGuestLayout, each with a delete button whose index points into the list it came
 * from. All selections live on mService, and each change is followed by a repaint.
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

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.assistants.ClubAssistantsListActivity_;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.GuestReservationInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class ClubReservationAssistantsAndGuestActivity extends ClubTurnRerservationActivity {

    /**
     * Request code used when starting the waiting-list confirmation; onActivityResult has no
     * branch for it, so that result only leads to the final repaintGuests.
     */
    private static final int WAITING_LIST_PARAM = 30000;

    ClubReservation mService;

    TextViewSFUIDisplayThin assistantText;
    /**
     * Request code for the assistant list screen; onActivityResult acts on a pick only when the
     * result carries this code.
     */
    private int REQUEST_CODE_ASSISTANT= 2;

    TextView timerTextView;
    View mServiceProgressView;

    Button addGuessButton;
    TextViewSFUIDisplayThin textView;
    ImageView logoClub;

    RelativeLayout parentLayout;



    LinearLayout parentGuestLayout;
    LinearLayout parentAssistantLayout;
    /**
     * Assistants fetched for the selected date and hour, kept so later taps reuse them; null means
     * not fetched yet or the fetch failed.
     */
    List<ClubReservationAssistant> mAssistants;


    /**
     * Runs from onViewChanged once the views are bound, so every field read here is already set.
     * The base fields must be assigned before setupClubInfo, which works on them.
     */
    void init() {
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {

            mService = mStrategy.getService();
            if (mService != null) {
                // Drop assistants and guests left on the shared reservation by an earlier visit,
                // so each visit starts with empty lists.
                mService.mSelectedAssistant = null;
                mService.guestExternList = null;
                mService.guestMemberList = null;

                // Guests plus members is the number of guests allowed; for example 0 + 0 hides the
                // button, while 1 + 0 shows it.
                if (mService.getGuestsNumber() + mService.getMembersNumber() <= 0)
                    addGuessButton.setVisibility(View.GONE);
                else
                    addGuessButton.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(mService.labelGuess))
                    addGuessButton.setText(mService.labelGuess);
                if (!TextUtils.isEmpty(mService.assistantLabel))
                    assistantText.setText(mService.assistantLabel);

                setupReservationInfo();
            }
        }

        mTurnTimerTextView = timerTextView;
    }

    private void setupReservationInfo(){

        textView.setText(mService.getLongDescriptor(mContext, getResources(), R.string.reservation_fields_text));

        repaintGuests();
    }

    /**
     * Does nothing until a date and an hour are chosen, since the fetch needs both. The first tap
     * fetches; later taps reuse mAssistants without another network call.
     */
    public void setAssistant(){
        if (mService != null &&
                    !TextUtils.isEmpty(mService.dateSelected) &&
                    mService.hourSelected != null){
            if (mAssistants == null)
                getAssistants();
            else
                showAssistants();
        }

    }

    public void getAssistants() {
        showProgressDialog(true);
        try {
            // Blocking call; the subclass runs this method as a background task named
            // getAssistants, and posts the dialog helpers and showAssistants back to the UI
            // thread.
            mAssistants = service.getAssistantsService(ClubReservationAssistantsAndGuestActivity.this, mService.id, mService.dateSelected,mService.hourSelected.hour, mService.allowWaitinglistAssistans);
            if (mAssistants == null){
                showProgressDialog(false);
                showDialogResponse(getString(R.string.server_not_found));
            }else{
                // On an empty list the spinner is hidden here and showAssistants opens nothing.
                // With entries the spinner stays up until onActivityResult hides it.
                if (mAssistants.isEmpty())
                    showProgressDialog(false);
                showAssistants();
            }
        } catch (IOException | ClubServiceClient.TimeOutException ex) {
            showProgressDialog(false);
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex) {
            showProgressDialog(false);
            showDialogResponse(ex.getMessage());
        }

    }

    public void showAssistants(){
        if (mAssistants != null && mAssistants.size() > 0) {
            // Copies the list into an ArrayList because putParcelableArrayListExtra takes that
            // type; order is kept, so the index returned by the list screen maps back into
            // mAssistants.
            ArrayList list =  new ArrayList();
            list.addAll(mAssistants);

            Intent intent = new Intent(this, ClubAssistantsListActivity_.class);
            intent.putParcelableArrayListExtra("VALUES_PARAM",list);
            intent.putExtra("ALLOW_WAITING_LIST",mService.allowWaitinglistAssistans);

            startActivityForResult(intent, REQUEST_CODE_ASSISTANT);
        }
    }

    /**
     * Handles the pick from the assistant list and redraws the guest rows for any other result,
     * such as request code 1 from the member filter screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ASSISTANT) {

            boolean waitingListOption = data.getBooleanExtra("WAITING_LIST",false);
            // The list screen returns the position as a string; it is parsed and used to index the
            // cached mAssistants.
            int index = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));

            if (mAssistants != null) {
                ClubReservationAssistant assistant = mAssistants.get(index);

                if (waitingListOption) {

                    Intent intent = new Intent(this, ConfirmWaitingListActivity_.class);
                    intent.putExtra("PARAM_TYPE_WL", "Auxiliar");
                    intent.putExtra("PARAM_END_DATE", mService.dateSelected);
                    intent.putExtra("PARAM_INIT_HOUR", mService.hourSelected.hour);
                    // Both hours get the same value, so the waiting-list request covers the single
                    // selected hour.
                    intent.putExtra("PARAM_END_HOUR", mService.hourSelected.hour);
                    intent.putExtra("PARAM_ID_SERVICE", mService.id);
                    intent.putExtra("PARAM_ID_ELEMENT_SERVICE", mService.elementSelected.getId());
                    intent.putExtra("PARAM_ID_AUXILIAR", assistant.id);
                    intent.putExtra("PARAM_ID_MEMBER_EMPLOYEE", mService.memberReservation.idMember);

                    startActivityForResult(intent, WAITING_LIST_PARAM);

                } else {
                    if (mService.mSelectedAssistant == null)
                        mService.mSelectedAssistant = new ArrayList<ClubReservationAssistant>();
                    // With multiple assistants disabled, a second pick is refused. The early
                    // return also skips the repaintGuests at the end.
                    if (!mService.isAllowMultipleAssistant && mService.mSelectedAssistant.size() == 1){
                        showDialogResponse(getString(R.string.maximum_assistant_limited));
                        return;
                    }

                    // An assistant whose id is already selected is not added twice; the user sees
                    // the already-exists message instead.
                    if (mService.findReservationAssistant(assistant.id) == null) {
                        mService.mSelectedAssistant.add(assistant);
                        repaintAssistants();
                    } else {
                        showDialogResponse(getString(R.string.current_exist));
                    }
                }
            }
        }
        repaintGuests();
    }

    /**
     * Offers member guest (positive button) or external guest (negative button), using the
     * service's labels when set and string resources otherwise.
     */
    public void addGuessButton(){

        String labelGuess = getString(R.string.reservation_guess_member_type);
        String labelExternalGuest = getString(R.string.reservation_guess_extern_type);
        if (!TextUtils.isEmpty(mService.labelMemberGuestRes)){
            labelGuess = mService.labelMemberGuestRes;
        }

        if (!TextUtils.isEmpty(mService.labelExternalGuestRes)){
            labelExternalGuest = mService.labelExternalGuestRes;
        }

        showMessageTwoButton(getString(R.string.reservation_guess_type), labelGuess, labelExternalGuest, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {

                // A member guest may be added only while registered members are fewer than
                // allowed; for example 2 registered of 2 shows the maximum error. The result
                // returns with request code 1.
                if (mService.getMembersNumberRegistered() <  mService.getMembersNumber()) {
                    Intent intent = new Intent(ClubReservationAssistantsAndGuestActivity.this, ClubReservationMemberFilterActivity_.class);
                    ClubReservationAssistantsAndGuestActivity.this.startActivityForResult(intent, 1);
                }else{
                    showDialogResponse(getString(R.string.max_member_error));
                }

            }

            @Override
            public void doButtonNegative() {
                // Same limit for external guests. A filled-in dialog adds the guest to mService
                // and repaints; blank required fields only show a toast.
                if (mService.getGuessNumberRegistered() <  mService.getGuestsNumber()) {
                    showGuestInput(new GuestReservationInputDialogFragmentListener() {
                        @Override
                        public void doButtonPositive(String name, String lastName, String email) {
                            mService.addGuestExternReservation(name,lastName,email);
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

        // While the state is saved the dialog is not shown; only the base pending flag is set.
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
        }else {

            DialogFragment dialog = GuestReservationInputDialogFragment.newInstance(colorClub, getString(R.string.reservation_guess_dialog_message)
                    , mService.allowExternalGuestPay,mService.allowExternalGuestEmail,mService.allowExternalGuestId, mService.labelExternalGuestPay,mService.payExternalGuestValue, listener);

            if (getFragmentManager() != null) {

                dialog.show(getFragmentManager(), "dialog_reservation_guestinput");
            }
        }
    }

    /**
     * Rebuilds every assistant row from mSelectedAssistant, so the row indices always match the
     * current list.
     */
    private void repaintAssistants() {
        if (mService != null) {
            parentAssistantLayout.removeAllViews();
            if (mService.mSelectedAssistant != null) {

                for (int i=0; i < mService.mSelectedAssistant.size(); i++){
                    View cellView = createViewAssistant(mService.mSelectedAssistant.get(i).name, i);
                    if (cellView != null) {
                        parentAssistantLayout.addView(cellView);
                    }
                }
            }
        }
    }

    /**
     * Clears and redraws external guests first, then member guests. Each row's index counts within
     * its own list, and the flag sent to createView says which list a delete acts on.
     */
    private void repaintGuests() {
        if (mService != null) {

            parentGuestLayout.removeAllViews();

            if (mService.guestExternList != null){
                for (int i=0; i < mService.guestExternList.size(); i++){
                    View cellView = createView(mService.guestExternList.get(i).getExternalTextDesc(), i, true);
                    if (cellView != null) {
                        parentGuestLayout.addView(cellView);
                    }

                }
            }

            if (mService.guestMemberList != null){
                for (int i=0; i < mService.guestMemberList.size(); i++){
                    View cellView = createView(mService.guestMemberList.get(i).memberName, i, false);
                    if (cellView != null) {
                        parentGuestLayout.addView(cellView);
                    }
                }
            }
        }
    }

    /**
     * Inflates one item_guess_cell row with no parent. Returns null when no inflater is available;
     * callers then skip the row.
     */
    private View createView(String value, final int index, final boolean isExternGuess){
        LayoutInflater li = getLayoutInflater();
        if (li != null) {
            RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.item_guess_cell, null);
            setColor(layout);

            EditViewSFUIDisplayThin guessName = (EditViewSFUIDisplayThin) layout.findViewById(R.id.guessText);
            guessName.setText(value);

            View deleteGest = layout.findViewById(R.id.deleteButton);
            // The captured index stays valid because every removal repaints and so rebuilds all
            // rows with fresh indices.
            deleteGest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (isExternGuess)
                        removeExternGuest(index);
                    else
                        removeMemberGuest(index);
                }
            });

            return layout;
        }
        return null;
    }

    /**
     * Same row layout as createView, but its delete button removes the assistant at this index.
     */
    private View createViewAssistant(String value, final int index){
        LayoutInflater li = getLayoutInflater();
        if (li != null) {
            RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.item_guess_cell, null);
            setColor(layout);

            EditViewSFUIDisplayThin guessName = (EditViewSFUIDisplayThin) layout.findViewById(R.id.guessText);
            guessName.setText(value);

            View deleteButton = layout.findViewById(R.id.deleteButton);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    removeAssistant(index);
                }
            });

            return layout;
        }
        return null;
    }

    /**
     * External guests are removed by position straight from the list; member guests go through the
     * service method with the entry itself.
     */
    public void removeExternGuest(int index){
        mService.guestExternList.remove(index);
        repaintGuests();
    }

    public void removeMemberGuest(int index){
        mService.removeGuesMemberReservation(mService.guestMemberList.get(index));
        repaintGuests();
    }

    public void removeAssistant(int index){
        mService.removeAssistant(mService.mSelectedAssistant.get(index));
        repaintAssistants();
    }

    /**
     * Passes the guest-filling state name to the base class's nextStep.
     */
    public void sendButton(){
        nextStep(ClubReservationState.GUEST_FILLING.toString());
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Cancels the background task with id getAssistants and may interrupt it, so a fetch
        // finishing after the screen is gone is dropped.
        BackgroundExecutor.cancelAll("getAssistants",true);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also cancelled on stop; a later setAssistant call fetches again only if mAssistants is
        // still null.
        BackgroundExecutor.cancelAll("getAssistants",true);
    }

}
