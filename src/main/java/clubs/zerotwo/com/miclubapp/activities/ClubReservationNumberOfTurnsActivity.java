/*
 * Screen where the user chooses how many turns to book for the current reservation. init() hands
 * the bound views to inherited layout fields, reads the reservation's service, resets the
 * service's user-chosen count to 0 and caches its maximum. Tapping the field opens a list from 1
 * to that maximum. onActivityResult turns the chosen index into a count that it stores on this
 * activity and on the service, and sendButton moves on only after a count above zero has been
 * chosen.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

public class ClubReservationNumberOfTurnsActivity extends ClubTurnRerservationActivity {

    /**
     * Count picked from the list; it stays 0 until a result arrives, and while it is 0 sendButton
     * will not advance.
     */
    int numberOfTurnSelected;
    /**
     * Copied from the service in init(); it stays 0 when there is no reservation or service, and
     * then no list is shown.
     */
    int maxNumberOfTurns;
    ClubReservation mService;

    TextViewSFUIDisplayThin textView;
    View mServiceProgressView;
    ImageView logoClub;
    RelativeLayout parentLayout;
    EditViewSFUIDisplayThin setNumberOfTurns;

    /**
     * Request code that onActivityResult matches to tell the turn list's result apart from others.
     */
    private int REQUEST_CODE_NUMBER_OF_TURNS = 2;

    void init() {
        // Hands the bound views to inherited fields so the parent's layout, logo and progress
        // helpers use them; the views must already be bound.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mStrategy = this.mContext.getCurrentReservation();
        if (mStrategy != null){
            mService = mStrategy.getService();
            if (mService != null){
                // Clears any earlier choice so a stale count is not sent.
                mService.userSetMaxTurns = 0;
                maxNumberOfTurns = mService.maxNumberOfTurns;
            }
        }
    }

    public void setNumberOfTurns() {
        if (mService != null) {
            showMaxNumTurns();
        }
    }

    //se lanza en otra actividad, dependiendo de lo que haya seleccionado
    //el idtablenumturn retornara el numero seleccionado
    public void showMaxNumTurns() {
        String[] turnNumberSelected;
        // Example: a maximum of 3 gives the labels 1, 2, 3 in that order, and the list reports the
        // index of the pick.
        if (maxNumberOfTurns > 0) {
            turnNumberSelected = new String[maxNumberOfTurns];
            for (int index = 0; index < maxNumberOfTurns; index++) {
                turnNumberSelected[index] = ""+(index+1);
            }
            showIntentList(ClubReservationNumberOfTurnsActivity.this, turnNumberSelected, null, REQUEST_CODE_NUMBER_OF_TURNS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the progress view before any result is handled, including cancelled ones.
        showProgressDialog(false);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_NUMBER_OF_TURNS) {
                //posición seleccionada en la lista
                String selectTurnNumberId = data.getStringExtra("PARAM_ID_FOR_RESULT");
                //la posición + 1 es el número de turnos
                numberOfTurnSelected = Integer.parseInt(selectTurnNumberId)+1;
                // Example: an extra of "2" gives 3 turns, which are stored on the service and
                // echoed into the field below.
                mService.userSetMaxTurns = numberOfTurnSelected;
                //muestro en el texto seleccionado, la variable
                setNumberOfTurns.setText(""+mService.userSetMaxTurns);
            }

        }
    }

    public void sendButton() {
        if (numberOfTurnSelected > 0) {
            // Moves the parent's reservation flow on, passing the name of the
            // NUMBER_OF_TURNS_SELECTED state.
            nextStep(ClubReservationState.NUMBER_OF_TURNS_SELECTED.toString());
        } else {
            showMessageOneButton(getString(R.string.reservation_num_turns_error), R.string.dialog_ok, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

}
