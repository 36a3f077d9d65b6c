/*
 * Shows the reservations that a multiple-reservation strategy holds for the current member, one
 * inflated cell per reservation, each with its own delete button. `init` reads the member and the
 * current strategy from `mContext`. If the strategy is not a `ClubReservationMultipleStrategy`,
 * the activity finishes straight away. A delete asks for confirmation, then `removeReservation`
 * posts the removal to the server on a background thread. The entry is dropped from the strategy
 * only after the user acknowledges the server's message, and the screen then either repaints or
 * goes home once the list is empty. Two buttons hand control to `nextStep`: one to add another
 * service, one to go home.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationMultipleStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;

@EActivity(R.layout.activity_club_reservation_multiple_list)
public class ClubReservationMultipleListActivity
        extends ClubTurnRerservationActivity {

    @ViewById
    TextView textView, textView2;
    @ViewById
    LinearLayout parentReservationsLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    RelativeLayout parentLayout;

    /**
     * Parent reservation returned by the strategy's `getService`; `repaintReservations` draws
     * nothing while it is null.
     */
    ClubReservation mService;
    ClubMember member;

    /**
     * Action value sent with every removal request, injected from a string resource.
     */
    @StringRes(R.string.server_remove_reservation_action)
    String serverRemoveReservaton;

    ClubReservationMultipleStrategy multipleStrategy;

    @AfterViews
    void init() {
        // Copies the bound views into inherited fields before `setupClubInfo` runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        member = mContext.getMemberInfo(null);
        setupClubInfo(true,null);

        // A null strategy also fails the `instanceof` test, so every path past this check has a
        // non-null `multipleStrategy`.
        mStrategy = mContext.getCurrentReservation();
        if(mStrategy instanceof ClubReservationMultipleStrategy)
            multipleStrategy = (ClubReservationMultipleStrategy)mStrategy;
        else {
            // The return keeps the rest of `init` from running on a screen that is already
            // closing.
            finish();
            return;
        }

        if(mStrategy != null) {
            this.mService = mStrategy.getService();
            if (mService != null) {
                // When `labelMultipleText` is empty, `textView2` keeps its text from the layout.
                if (!TextUtils.isEmpty(mService.labelMultipleText))
                    textView2.setText(mService.labelMultipleText);
                setupReservationInfo();
            }
        }
    }

    private void setupReservationInfo() {
        // Without member info, neither the name nor the reservation list is drawn.
        if(member == null)
            return;

        textView.setText(member.memberName);
        repaintReservations();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Repaints after any started activity returns, so the list reflects the strategy's
        // reservations at that moment.
        repaintReservations();
    }

    private void repaintReservations() {
        if(mService == null)
            return;

        // Clears the old cells first, so repeated repaints do not duplicate rows; a null list
        // leaves the area empty.
        parentReservationsLayout.removeAllViews();
        if(multipleStrategy.getmReservations() == null)
            return;

        for(int i = 0; i < multipleStrategy.getmReservations().size(); i++) {
            // `createView` returns null when no inflater is available, and such entries are
            // skipped.
            View object = createView(multipleStrategy.getmReservations().get(i),i);
            if(object != null)
                parentReservationsLayout.addView(object);
        }
    }

    /**
     * Each text field is set only when its source value is non-empty, so missing data leaves the
     * layout's default text in place.
     */
    private View createView(final ClubReservation reservation, final int index){
        LayoutInflater vi = getLayoutInflater();
        if(vi != null) {
            // Inflated with no parent, so the cell is not attached here; `repaintReservations`
            // adds it.
            RelativeLayout view = (RelativeLayout)vi.inflate(R.layout.item_multiple_reservation_cell, null);
            setColor(view);
            if(reservation.hourSelected != null && !TextUtils.isEmpty(reservation.hourSelected.hour))
                ((TextView)view.findViewById(R.id.title2)).setText(reservation.hourSelected.hour);
            if(reservation.elementSelected != null && !TextUtils.isEmpty(reservation.elementSelected.name))
                ((TextView)view.findViewById(R.id.title3)).setText(reservation.elementSelected.name);
            if(!TextUtils.isEmpty(reservation.name))
                ((TextView)view.findViewById(R.id.title4)).setText(reservation.name);
            if(!TextUtils.isEmpty(reservation.dateSelected))
                ((TextView)view.findViewById(R.id.title1)).setText(reservation.dateSelected);
            View button  = view.findViewById(R.id.deleteButton);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the positive button triggers the server call; cancel leaves the
                    // reservation untouched.
                    showMessageTwoButton(getString(R.string.remove_reservation), R.string.dialog_ok,R.string.dialog_cancel,new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            removeReservation(reservation);
                        }

                        @Override
                        public void doButtonNegative() {}
                    });
                }
            });
            return view;
        }
        return null;
    }

    /**
     * Runs on a background thread; the UI calls it makes are routed back to the main thread by the
     * subclass. It sends the reservation id, the remove action and the member id as form fields
     * through the inherited `service`. On IO, timeout or server-data errors, a dialog is shown and
     * the local list stays unchanged.
     */
    @Background
    public void removeReservation(final ClubReservation reservation){
        showProgressDialog(true);
        LinkedMultiValueMap map = new LinkedMultiValueMap();
        map.add("IDReserva", reservation.idReservation);
        map.add("action",serverRemoveReservaton);
        map.add("IDSocio",member.idMember);
        try {
            String message = service.sendPostAction(this,map).message;
            // A null message shows nothing and keeps the reservation in the local list.
            if(message != null)
                showMessageOneButton(message, R.string.dialog_ok,new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        multipleStrategy.removeReservation(reservation);
                        // Example: with two reservations, removing one leaves one and repaints.
                        // Removing the last one makes the size 0 and sends the user home.
                        if(multipleStrategy.getmReservations().size()==0)
                            nextStep(ClubReservationState.GO_HOME_RESERVATION.toString());
                        else
                            repaintReservations();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after either caught failure, so the progress indicator is
        // hidden in each of those cases.
        showProgressDialog(false);
    }

    /**
     * Bound by method name to the view with id `selectNewService`, and likewise `finishButton`
     * below.
     */
    @Click
    public void selectNewService(){
        nextStep(ClubReservationState.RESERVATION_LIST_MULTIPLE_SELECT.toString());
    }

    @Click
    public void finishButton(){
        nextStep(ClubReservationState.GO_HOME_RESERVATION.toString());
    }
}
