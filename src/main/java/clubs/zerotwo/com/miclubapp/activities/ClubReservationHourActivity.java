/*
 * Lets the user pick a date and an hour for the current reservation service, then passes both on
 * to the reservation flow. init reads the service from the current reservation strategy. The date
 * field either opens a list of maxDays dates starting minDays after the server date, or sets that
 * start date directly. The hour field, once a date exists, fetches hours on a background thread
 * and opens them as a list. Both lists report back through onActivityResult, which stores the
 * chosen text and, for hours, the index that sendButton uses to pick from hours.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_club_reservation_hour)
public class ClubReservationHourActivity extends ClubTurnRerservationActivity {

    @Bean
    ClubServiceClient service;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.textView)
    TextViewSFUIDisplayThin textView;

    @ViewById(R.id.setDate)
    EditViewSFUIDisplayThin setDate;

    @ViewById(R.id.setHour)
    EditViewSFUIDisplayThin setHour;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    /**
     * sDate and sHour hold the chosen date and hour text; sendButton and setHour treat null or
     * empty as not chosen yet.
     */
    private String sDate;
    private String sHour;
    /**
     * These request codes tell onActivityResult whether a returning list was the hour list or the
     * day list.
     */
    private int REQUEST_CODE_HOURS = 2;
    private int REQUEST_CODE_DAYS = 3;
    List<ClubResHour> hours;
    /**
     * Index into hours, taken from the hour list's result; only valid for the hours list that was
     * shown.
     */
    int positionSelected;
    ClubReservation mService;

    @AfterViews
    void init(){

        // The inherited layout and progress fields are filled only here, after view binding, so
        // they point at views that already exist.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        mStrategy = mContext.getCurrentReservation();
        // With no current reservation, mService stays null and setDate, setHour and the club
        // header setup all do nothing.
        if(mStrategy != null) {
            mService = mStrategy.getService();
            if (mService != null) {

                // The service name is inserted into the message template; with no name the text
                // view keeps its layout text.
                if(!TextUtils.isEmpty(mService.name)) {
                    String sText = String.format(getResources().getString(R.string.reservation_hour_mesage), mService.name);
                    textView.setText(sText);
                }
                setupClubInfo(true, mService.logoReservation);

            } else {
                setupClubInfo(true, null);
            }
        }
    }

    @Click(R.id.setDate)
    public void setDate(){

        if(mService != null) {
            if (mService.maxDays != 0) {
                // The first entry is addDayToDate(start, 0) and each later one is
                // addDayToDate(previous, 1), so with maxDays 3 the array holds the start date and
                // the next two steps from it.
                String day = addDayToDate(getServerDateFormat(mService.GMT), mService.minDays);
                String[] days = new String[mService.maxDays];
                for (int i = 0; i < mService.maxDays; i++) {
                    if (i == 0)
                        day = addDayToDate(day, 0);
                    else
                        day = addDayToDate(day, 1);
                    days[i] = day;
                }

                // The chosen day comes back in onActivityResult under REQUEST_CODE_DAYS.
                showIntentList(this, days, null, REQUEST_CODE_DAYS);
            } else {
                // maxDays 0 means no choice is offered: the single date minDays after the server
                // date is set at once.
                sDate = addDayToDate(getServerDateFormat(mService.GMT), mService.minDays);
                setDate.setText(sDate);
            }
        }
    }

    @Click(R.id.setHour)
    public void setHour(){
        // A missing service or service id makes the tap a no-op; a missing date shows an error
        // dialog instead of fetching.
        if(mService != null && !TextUtils.isEmpty(mService.id)) {
            if (!TextUtils.isEmpty(sDate))
                getHours();
            else
                showMessageOneButton(getString(R.string.reservation_hour_error_message), R.string.dialog_ok, null);
        }

    }

    @Click(R.id.sendButton)
    public void sendButton(){

        // Earlier errors are cleared first, so only the current missing field is flagged.
        setDate.setError(null);
        setHour.setError(null);

        if(TextUtils.isEmpty(sDate)){
            setDate.setError(getString(R.string.empty_field));
        } else {
            if(TextUtils.isEmpty(sHour))
                setHour.setError(getString(R.string.empty_field));
            else{
                if(hours.get(positionSelected) != null){

                    // The chosen hour and date are stored on mService, the service object from the
                    // current reservation strategy, before the flow moves to the hour-selection
                    // state.
                    mService.hourSelected = hours.get(positionSelected);
                    mService.dateSelected = sDate;
                    nextStep(ClubReservationState.ELEMENT_HOUR_SELECTION.toString());
                }
            }
        }
    }

    @Background
    public void getHours(){
        // Runs on a background thread. The progress indicator shown here is hidden by showHours
        // for an empty list, or by onActivityResult after the list closes.
        showProgressDialog(true);
        try {
            hours = service.getHoursService(this, mService.id, sDate);
            // A null result is reported as server not found. Timeouts and IO errors get a generic
            // connection message. ServerDataException shows the server's own message.
            if(hours == null)
                showDialogResponse(getString(R.string.server_not_found));
            else
                showHours();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    @UiThread
    public void showHours(){
        // An empty or null list only hides the progress indicator, with no message to the user.
        if(hours != null && hours.size() > 0) {
            String[] hoursList = new String[hours.size()];

            for(int i = 0; i < hours.size(); i ++ ){
                hoursList[i] = hours.get(i).hour;
            }

            showIntentList(this, hoursList, null, REQUEST_CODE_HOURS);
        } else {
            showProgressDialog(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Progress is hidden for every result, including a cancelled list.
        showProgressDialog(false);
        if(resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_HOURS){
                // The index arrives as a string extra; a non-numeric value makes parseInt throw.
                positionSelected = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                sHour = data.getStringExtra("VALUES_PARAM");
                setHour.setText(sHour);
            }
            if (requestCode == REQUEST_CODE_DAYS) {
                sDate = data.getStringExtra("VALUES_PARAM");
                setDate.setText(sDate);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the task with id "getHours", interrupting it if running, so no fetch result
        // reaches a stopped or destroyed screen.
        BackgroundExecutor.cancelAll("getHours", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getHours", true);
    }
}
