/*
 * Final screen of a reservation. It shows a summary of the current reservation and can collect
 * repeat settings (frequency and end date). It can also require a location check, then posts the
 * reservation and either hands off to payment or confirms and advances the reservation state. init
 * copies this screen's views into base-class fields and loads the reservation from mContext. The
 * send path runs sendButton, then ClubGeoCheckActivity_ and onActivityResult when the reservation
 * is geo-referenced, then sendDataServer, checkFieldsRepeatReservation and setReservationGeneral.
 * The repeat fields, mService and messageServer are shared state set by earlier steps and read by
 * later ones.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.calendar.DeviceCalendarManager;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubReservationLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationRes;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.HashMap;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubReservationFinalActivity extends ClubTurnRerservationActivity {
    TextViewSFUIDisplayThin textView;
    RelativeLayout parentLayout;
    ImageView logoClub;
    EditViewSFUIDisplayThin setFinalDate, setFrequency;
    Switch setRepeatReservation;
    View repeatReservation;

    View mServiceProgressView;
    TextView timerTextView;

    /**
     * Value sent as the "action" parameter when payment starts.
     */
    String setPayReservation;

    /**
     * The reservation being finalised, taken from the current strategy in init. The methods after
     * init read it without a null check.
     */
    ClubReservation mService;

    /**
     * Changes only when setRepeatReservation() runs, and supplies the "Repetir" value.
     */
    private boolean bRepeatReservation;
    /**
     * -1 means no frequency has been chosen. Otherwise it is an index into
     * reservation_repeat_frequency_values. The request codes 3 and 2 tell the two results apart in
     * onActivityResult.
     */
    private int REQUEST_CODE_FREQUENCY = 3, frequencySelected = -1;

    private int REQUEST_GPS_CHECK = 2;


    /**
     * Stays null until a date is picked, and is tested with TextUtils.isEmpty before sending.
     */
    private String sDateEnd;

    /**
     * Set by setReservationGeneral and shown again by the confirmation dialogs in
     * checkNavigationFinalOrDelivery.
     */
    String messageServer;

    void init(){
        // Points the base-class fields at this screen's views so that setupClubInfo and the
        // progress handling work on them.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;

        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // The summary is filled only when both the strategy and its service are non-null;
        // otherwise the layout's own text stays.
        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();
            if(mService != null)
               setupReservationInfo();
        }
        mTurnTimerTextView = timerTextView;
    }

    private void setupReservationInfo(){
        textView.setText(mService.getLongDescriptor(mContext, getResources(), R.string.reservation_final_text));
        // The repeat section is shown only for services that support repeating.
        repeatReservation.setVisibility((mService.repeatReservation()) ? View.VISIBLE : View.GONE);
    }

    public void setFrequency(){
        // The picker answers through onActivityResult with request code 3 and the chosen index as
        // a string.
        showIntentList(this, getResources().getStringArray(R.array.reservation_repeat_frequency_values), null, REQUEST_CODE_FREQUENCY);
    }

    public void setFinalDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // This formatted string is later sent as RepetirFechaFinal exactly as displayed.
                sDateEnd = getStringDateFormat(year, month, day);
                setFinalDate.setText(sDateEnd);
            }
        });
    }

    public void setRepeatReservation(){
        bRepeatReservation = setRepeatReservation.isChecked();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Progress is hidden for every result, including cancelled ones.
        showProgressDialog(false);
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FREQUENCY) {
                // The extra is parsed as an index; for example "1" selects the second array entry.
                // A non-numeric value throws NumberFormatException.
                frequencySelected = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                String frequency[] = getResources().getStringArray(R.array.reservation_repeat_frequency_values);
                setFrequency.setText(frequency[frequencySelected]);
            }

            if (requestCode == REQUEST_GPS_CHECK) {
                boolean isGPSOk = data.getBooleanExtra("PARAM_RESULT", false);
                // Coordinates default to 0 when absent and are stored in geoInfo whatever the
                // outcome. The send continues only if the check passed.
                double latitude = data.getDoubleExtra("PARAM_LATITUDE", 0), longitude = data.getDoubleExtra("PARAM_LONGITUDE", 0);
                if(mService.geoInfo != null){
                    mService.geoInfo.userLongitude = longitude;
                    mService.geoInfo.userLatitude = latitude;
                }
                if (isGPSOk)
                    sendDataServer();
            }
        }
    }

    public void sendButton(){
        // Geo-referenced services detour through the location check, and sending resumes in
        // onActivityResult under REQUEST_GPS_CHECK.
        if(mService.geoInfo != null && mService.geoInfo.bGeoReferenced){
            Intent intent = new Intent(this, ClubGeoCheckActivity_.class);
            intent.putExtra("PARAM_GEO_OBJ", mService.geoInfo);
            startActivityForResult(intent, REQUEST_GPS_CHECK);
        }else
            sendDataServer();
    }

    private void sendDataServer(){
        if(mService.repeatReservation())
            checkFieldsRepeatReservation();
        else
            setReservationGeneral(mService.getServerDataReservation(mContext));
    }

    private void checkFieldsRepeatReservation(){
        // Errors are cleared first so that a field fixed since the last attempt loses its old
        // error.
        setFrequency.setError(null);
        setFinalDate.setError(null);

        // Repeat fields are required only while the switch is on. The end date is checked before
        // the frequency, so at most one error shows per attempt.
        if(setRepeatReservation.isChecked()){
            if(TextUtils.isEmpty(sDateEnd)){
                setFinalDate.setError(getString(R.string.empty_field));
                return;
            }
            if(frequencySelected == -1){
                setFrequency.setError(getString(R.string.empty_field));
                return;
            }
        }

        setReservationGeneral(mService.getServerDataReservation(mContext));
    }

    /**
     * Runs sendPostPayAction in the calling thread and toggles the progress view around it.
     */
    public void setReservationGeneral(MultiValueMap<String, Object> param){
        showProgressDialog(true);
        try {
            // Repeat parameters are added only when the switch is on, the service supports repeats
            // and it has a repeat availability id.
            if(setRepeatReservation.isChecked() && mService.repeatReservation()
                        && !TextUtils.isEmpty(mService.idRepeatReservation)){
                param.add("Repetir", ((bRepeatReservation) ? "S" : "N"));
                String frequency[] = getResources().getStringArray(R.array.reservation_repeat_frequency_values);
                // frequencySelected picks the entry sent; for example, index 0 sends the array's
                // first value.
                param.add("Periodo", frequency[frequencySelected]);
                param.add("RepetirFechaFinal", sDateEnd);
                param.add("IDDisponibilidad", mService.idRepeatReservation);
            }

            ClubServerResponse serverResponse = service.sendPostPayAction(this, param);
            // Default text, replaced by the server message. When the response is null, nothing
            // more happens apart from hiding progress.
            messageServer = getString(R.string.success_reservation);
            if (serverResponse != null) {
                messageServer = serverResponse.message;


                PayReservationRes reservationRes = (PayReservationRes) serverResponse.data;
                if (reservationRes != null) {
                    // The returned id is kept on the service for later steps.
                    mService.idReservation = reservationRes.id;

                    // When the server allows it, the local notification is stored and the
                    // notification list is refreshed from the service.
                    if (reservationRes.isallowLocalNotification()) {
                        mContext.writeLocalReservationNotification(new ClubReservationLocalNotification(reservationRes.id,
                                reservationRes.messageNotification, reservationRes.dateNotification));
                        LocalNotificationManager.getInstance().getLocalNotifications(service, this, false);
                    }
                }

                boolean allowSaveInDeviceCalendar = mService.allowSaveInDeviceCalendar;
                String calendarName = mService.name;
                // Joins date and hour with a space and converts the result using the service's GMT
                // value. It is left empty when either part is missing, which also turns off saving
                // to the calendar.
                String calendarDate = (!TextUtils.isEmpty(mService.dateSelected) && mService.hourSelected != null) ?
                        Utils.getServerHourDateFormatGMT(mService.dateSelected + " " + mService.hourSelected.hour, mService.GMT) : "";

                // Payment starts only when it is allowed, a result exists and the total is above
                // 0. A total of 0 takes the confirmation path instead, and in the payment case the
                // calendar data travels in the payment extras.
                if(mService.isAllowPay && reservationRes != null && reservationRes.valueTotal > 0)
                    startPayActivity(messageServer, reservationRes, allowSaveInDeviceCalendar, calendarDate, calendarName);
                else {

                    if(allowSaveInDeviceCalendar && !TextUtils.isEmpty(calendarDate))
                        DeviceCalendarManager.getInstance().init(allowSaveInDeviceCalendar, calendarDate, calendarName);

                    checkNavigationFinalOrDelivery();
                }

            }

        } catch (IOException e) {
            // Connection and timeout failures show a generic message, while server-data failures
            // show the exception's own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Every listed exception is caught, so progress is always hidden after a request.
        showProgressDialog(false);
    }

    private void checkNavigationFinalOrDelivery(){
        // When delivery is allowed, a two-button dialog offers delivery or finishing, and the
        // service's label replaces the default delivery text if one is set.
        if(mService.allowGoDelivery){
            String goDelivery = getString(R.string.go_deliveries);

            if(!TextUtils.isEmpty(mService.labelGoDelivery))
                goDelivery = mService.labelGoDelivery;

            showMessageTwoButton(messageServer, goDelivery, getString(R.string.go_reservations), new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    nextStep(ClubReservationState.RESERVATION_GO_DELIVERY.toString());
                }

                @Override
                public void doButtonNegative() {
                    nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
                }
            });
        }else
            showMessageOneButton(messageServer, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
                }

                @Override
                public void doButtonNegative() {

                }
            });
    }

    private void startPayActivity(String messageServer, PayReservationRes reservationRes, boolean allowSaveInDeviceCalendar, String calendarDate, String calendarName){
        if(reservationRes == null)
            return;

        String descPayment = mService.getLongDescriptor(mContext, getResources(), R.string.reservation_final_text);
        // The payment description is the reservation summary followed by the service's payment
        // message.
        descPayment += "\n" + mService.messagePay + "\n";

        MultiValueMap<String, Object> customParams = new LinkedMultiValueMap<String, Object>();
        customParams.add("action", setPayReservation);
        customParams.add("IDReserva", reservationRes.id);

        MultiValueMap<String, Object> customExtras = new LinkedMultiValueMap<String, Object>();
        String goDelivery = getString(R.string.go_deliveries);
        if(!TextUtils.isEmpty(mService.labelGoDelivery))
            goDelivery = mService.labelGoDelivery;

        customExtras.add("PermiteIrDomicilio", mService.allowGoDelivery);
        customExtras.add("LabelPermiteIrDomicilio", goDelivery);
        customExtras.add("MensajeReserva", messageServer);
        customExtras.add("IDModulo", 2);
        customExtras.add("PermiteGuardarCalendario", allowSaveInDeviceCalendar);
        customExtras.add("FechaCalendario", calendarDate);
        customExtras.add("NombreCalendario", calendarName);


        // Stays null when the server sent no post parameters. Otherwise the pairs are copied, and
        // for a repeated key the last one wins.
        HashMap<String, String> paramPost = null;
        if(reservationRes.paramPost != null) {
            paramPost = new HashMap<>();
            for (PayPostParams obj : reservationRes.paramPost)
                paramPost.put(obj.key, obj.value);
        }

        // The total is turned into a string by concatenation before it is handed to PayManager.
        PayManager.getInstance().initPay(mService.payTypes, descPayment, reservationRes.valueTotal + "", customParams, paramPost,
                ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY, reservationRes.iapago, customExtras);

        // The state advances to RESERVATION_TO_PAY right after payment is set up.
        nextStep(ClubReservationState.RESERVATION_TO_PAY.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels, with interruption, any background task queued under the id
        // "setReservationGeneral", both here and in onStop.
        BackgroundExecutor.cancelAll("setReservationGeneral", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("setReservationGeneral", true);
    }
}
