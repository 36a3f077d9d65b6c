/*
 * This base form screen drives the hotel reservation flow: it sends reservation actions to the
 * club server and routes the user according to the reply. setReservation posts the map from
 * createParams, which is null in this class. On success it stores the first returned reservation
 * in the HotelManager singleton and opens the reservation detail screen. removeResHotel,
 * backResHotel and stopReservationHotel each post the same removal action with a reservation id
 * and the member id, and differ only in how they react to the reply. painClock and removeClock
 * start and stop a countdown on timerHandler that reads the remaining time from HotelManager.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.forms.ClubFormActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelManager;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class HotelReservationTurnActivity extends ClubFormActivity {

    /**
     * Set in init. painClock does nothing while this is still null.
     */
    HotelManager hotelManager;
    @Bean
    ClubServiceClient service;

    @StringRes(R.string.server_remove_hotel_res_action)
    String serverRemoveHotelReservation;

    @StringRes(R.string.action_set_hotel_reservation)
    String saveReservation;

    ClubMember mMember;

    /**
     * Created along with the activity, so the handler is bound to the creating thread's looper and
     * its runnables can update views.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable;

    TextView mTimerTextView;

    @AfterViews
    public void init(){
        // mMember is loaded here, but the request methods each fetch member info again through
        // mContext.
        mMember = mContext.getMemberInfo(null); // carga datos
        hotelManager = HotelManager.getInstance();
    }

    /**
     * Returns null here, so setReservation passes null to sendPostHotelResAction unless an
     * override supplies a map.
     */
    protected MultiValueMap<String, Object> createParams(){
        // implementar en subclases

        MultiValueMap<String, Object> hashMap = null;

        return hashMap;
    }



    @Background
    public void setReservation(){
        // These early returns happen before the progress dialog is shown, so no dialog is left
        // open when there is no context or member.
        if(mContext == null)
            return;

        ClubMember clubMember = mContext.getMemberInfo(null);
        if(clubMember == null)
            return;

        showProgressDialog(true);

        try{

            MultiValueMap<String, Object> params = createParams();
            ClubServerResponse response = service.sendPostHotelResAction(this, params);

            if(response != null){
                // This is an unchecked cast: the reply's data is treated as a list of
                // reservations. Only the first element becomes the current reservation.
                List<ClubHotelReservation> list = (List<ClubHotelReservation>)response.data;
                // A null or empty list is handled as a failed reservation, the same way a null
                // response is.
                if(list != null && list.size()>0 ){
                    hotelManager.setCurrReservation(list.get(0));
                    Intent intent = new Intent(this, ClubHotelReservationDetailActivity_.class);
                    startActivity(intent);
                }else{
                    // Se asume que no se hizo la resrevacion
                    showDialogResponse(getString(R.string.error_reservation));
                }

            }else
                showDialogResponse(getString(R.string.error_reservation));

        } catch (IOException e) {
            // I/O failures and timeouts show the same connection error text, while a server data
            // error shows the exception's own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }


        // Reached after every caught outcome, so the dialog closes even after an error dialog was
        // posted. An unchecked exception skips this line.
        showProgressDialog(false);
    }

    //Remove hotel reservation

    @Background
    public void removeResHotel(String idReservation) {

        showProgressDialog(true);
        MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        params.add("IDReserva", idReservation);
        params.add("action", serverRemoveHotelReservation);
        params.add("IDSocio", mContext.getMemberInfo(null).idMember);


        try {

            ClubServerResponse response = service.sendPostAction(this, params);
            String message = response.message;
            // The dialog is hidden before the reply is handled. A null message leaves the user on
            // this screen with no dialog.
            showProgressDialog(false);
            if(message != null) {
                showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Only the OK button leaves this screen: it goes home with the
                        // cancelled-reservation marker.
                        goMyHome(ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED);
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }

        } catch (IOException e) {
            // Each caught failure also goes home with the cancelled marker, the same destination
            // the confirmation button uses.
            showProgressDialog(false);
            goMyHome(ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED);

        } catch (ClubServiceClient.TimeOutException e) {
            showProgressDialog(false);
            goMyHome(ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED);

        } catch (ClubServiceClient.ServerDataException e) {
            showProgressDialog(false);
            goMyHome(ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED);
        }

    }
    protected void removeClock() {
        // A second call finds timerRunnable null and does nothing.
        if(timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
            timerRunnable = null;
        }
    }

    protected void goMyHome(int activity){
        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        // NEW_TASK together with CLEAR_TOP removes any screens above an existing
        // ClubMainNavigationActivity. The extra tells it which screen or dialog to open, and this
        // activity then finishes itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, activity);
        startActivity(intent);
        finish();
    }

    protected void painClock(){
        if(hotelManager != null) {

            // Each call builds a new runnable and overwrites timerRunnable, so removeClock cancels
            // only the latest one.
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    long millis = hotelManager.getCurrentTime();
                    //Si hay tiempo restante
                    if (millis > 0) {
                        // Example: 125,400 ms becomes 125 s, which splits into 2 minutes and 5
                        // seconds and is shown as "2:05".
                        int seconds = (int) (millis / 1000);
                        int minutes = seconds / 60;            // calculate the minutes
                        seconds = seconds % 60;    // calculate the seconds

                        mTimerTextView.setText(String.format("%d:%02d", minutes, seconds));
                        // Re-posting every 500 ms keeps the display within half a second of the
                        // manager's remaining time.
                        timerHandler.postDelayed(this, 500);
                    } else {
                        // No hay tiempo restante menor a 0, quitar el timer.
                        mTimerTextView.setText(String.format("%d:%02d", 0, 0));
                        // This branch does not re-post, so the loop stops here. removeCallbacks
                        // also clears any pending run of the same runnable.
                        timerHandler.removeCallbacks(timerRunnable);
                    }
                }
            };

            // With zero delay, the first tick runs on the handler's next turn rather than inside
            // this call.
            timerHandler.postDelayed(timerRunnable, 0);
        }
    }

    //Volver a reservacion regreso
    @Background
    public void backResHotel(String idReservation) {

        showProgressDialog(true);

        MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        params.add("IDReserva", idReservation);
        // Sends the same removal action as removeResHotel; only the reaction to the reply differs.
        params.add("action", serverRemoveHotelReservation);
        params.add("IDSocio", mContext.getMemberInfo(null).idMember);


        try {

            ClubServerResponse response = service.sendPostAction(this, params);
            String message = response.message;
            if(message != null) {
                // A non-null message closes this screen; a null message leaves it open.
                finish();
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Connection failures show an error and stay on this screen, while a server data error
            // only hides the dialog.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showProgressDialog(false);
        }

        // Runs after every caught outcome, so after a server data error the dialog is hidden
        // twice.
        showProgressDialog(false);
    }

    @Background
    public void stopReservationHotel(String idReservation) {

        showProgressDialog(true);

        MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        params.add("IDReserva", idReservation);
        params.add("action", serverRemoveHotelReservation);
        params.add("IDSocio", mContext.getMemberInfo(null).idMember);


        try {

            ClubServerResponse response = service.sendPostAction(this, params);
            String message = response.message;


        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showProgressDialog(false);
        }

        // Goes home with the time-out marker whatever the caught outcome of the request was.
        goMyHome(ClubMainNavigationActivity.DIALOG_HOTEL_RESERVATION_TIME_OUT);

        showProgressDialog(false);
    }

}
