/*
 * Screen where the user picks a mode for the reservation in progress. init takes the current
 * reservation from mContext, clears any mode chosen earlier on its service and shows the service
 * description. Tapping setMode loads modes once in the background, filtered by the selected
 * element's id, then lists their names on a list screen. The chosen index comes back in
 * onActivityResult and is stored on the service. sendButton moves the flow on with the
 * ELEMENT_MODE_SELECTED state. The "getModes" task is cancelled on both stop and destroy.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_club_reservation_modes)
public class ClubReservationModesActivity extends ClubTurnRerservationActivity{

    @ViewById(R.id.textView)
    TextViewSFUIDisplayThin textView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.logoClub)
    ImageView logoClub;

    @ViewById(R.id.timerTextView)
    TextView timerTextView;

    @ViewById(R.id.setMode)
    EditViewSFUIDisplayThin setMode;

    /**
     * Cache of the loaded modes; null means not loaded yet or the last load returned nothing, and
     * setMode loads again in that case.
     */
    List <ClubReservationMode> mModes;
    ClubReservationMode modeSelected;
    ClubReservation mService;

    /**
     * Matched in onActivityResult to recognise the answer from the mode list.
     */
    private int REQUEST_CODE_MODE = 2;

    @AfterViews
    void init(){

        // Hands this screen's views to the parent's shared fields so its club header, progress and
        // timer code draw into them.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;

        setupClubInfo(true,null);
        mStrategy = mContext.getCurrentReservation();
        if(mStrategy!= null){
            mService = mStrategy.getService();
            if(mService!=null){
                // Clears any mode picked on an earlier visit so a stale choice is not sent with
                // this reservation.
                mService.mSelectedMode = null;
                setupReservationInfo();
            }
        }

        mTurnTimerTextView = timerTextView;
    }

    private void setupReservationInfo() {
        textView.setText(mService.getLongDescriptor(mContext,getResources(), R.string.reservation_fields_text));
    }


    @Click(R.id.setMode)
    public void setMode(){
        if(mService!=null){
            // Only the first tap, or a tap after an empty load, goes to the server; later taps
            // reuse mModes.
            if(mModes == null){
                getModes();
            }else{
                showModes();
            }
        }
    }


    @Background(id ="getModes" )
    public void getModes(){

        // The matching hide happens on an empty result below or in onActivityResult once a mode is
        // picked.
        showProgressDialog(true);

        // Stays empty when no element is selected, and the request is then sent with an empty id.
        String elementId="";
        try {
            if(mService!=null && mService.elementSelected!=null){
                elementId = mService.elementSelected.id;
            }

            mModes = service.getModes(this,  elementId);
            if(mModes == null || mModes.isEmpty()){
                // Reset to null rather than kept empty so the next tap on setMode retries the
                // load.
                mModes = null;
                showProgressDialog(false);
                showDialogResponse(getString(R.string.server_not_found));
            }else{
                // Called from this background thread, so it relies on showModes being posted to
                // the main thread.
                showModes();
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

    }


    @UiThread
    public void showModes(){
        if(mModes!=null && mModes.size()>0){

            // Names are copied in list order, so position i in the list screen is index i in
            // mModes, which onActivityResult relies on.
            String[] stringNames = new String[mModes.size()];
            for(int i=0; i<mModes.size();i++){
                stringNames[i] = mModes.get(i).name;
            }

            showIntentList(this,stringNames,null,REQUEST_CODE_MODE);

        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the progress shown by getModes on every returning result, including cancel and
        // other request codes.
        showProgressDialog(false);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_MODE) {
            if(mModes!=null){
                // The list screen returns the position as a string; for example "1" selects
                // mModes.get(1), the second mode.
                int selection = Integer.parseInt(data .getStringExtra("PARAM_ID_FOR_RESULT"));
                modeSelected = mModes.get(selection);
                mService.mSelectedMode = modeSelected;
                setMode.setText(modeSelected.name);
            }
        }
    }

    @Click(R.id.sendButton)
    public void sendButton(){
        // nextStep receives the state as its string form.
        nextStep(ClubReservationState.ELEMENT_MODE_SELECTED.toString());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true interrupts a mode load that is already running, not only queued ones.
        BackgroundExecutor.cancelAll("getModes", true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        BackgroundExecutor.cancelAll("getModes", true);

    }
}
