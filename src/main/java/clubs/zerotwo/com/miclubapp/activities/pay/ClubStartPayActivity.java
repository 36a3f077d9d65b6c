/*
 * Shows the amount and message held by PayManager, takes the member through choosing and
 * confirming a pay type, posts the payment, and then sends them to a web payment screen, a card
 * list screen or the main navigation activity. Control runs from init through setupPayInfo or the
 * pay button to startPayProcess, makePayProcess and the background setPayProcess. The results of
 * the child screens come back through onActivityResult. Cancelling runs returnCancelPay, which
 * asks the server to delete the pending reservation, event registration, hotel reservation or
 * delivery. A cancelled payment screen runs one of the validatePay methods, which ask the server
 * whether the payment went through anyway. Every step reads the shared mPayManager, and paramGoTo
 * decides which flow a payment belongs to and which ids are read from its parameter maps.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.ui.PGCardsListActivity;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.calendar.DeviceCalendarManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * AndroidAnnotations generates a subclass of this activity. That subclass binds the views, beans
 * and string resources below before init runs, and it runs the Background methods off the UI
 * thread.
 */
@EActivity
public class ClubStartPayActivity extends ClubesActivity {

    /**
     * Root layout of the screen. It is handed to the base class in init, and it is hidden once a
     * validatePay call reports success, so that only the result dialog stays visible.
     */
    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    ImageView logoClub;

    @ViewById
    View mServiceProgressView;

    /**
     * Shows the manager's message followed by the formatted amount to pay.
     */
    @ViewById
    TextViewSFUIDisplayThin textView;

    /**
     * Client behind every server call here, from the generic sendPostAction to the delivery,
     * event, reservation and hotel helpers.
     */
    @Bean
    ClubServiceClient service;

    /**
     * Action names sent as the "action" field when a reservation or hotel reservation is removed
     * on cancel.
     */
    @StringRes
    String serverRemoveHotelReservation;
    @StringRes
    String serverRemoveReservaton;
    @StringRes
    String serverKey;

    /**
     * Assigned in init from PayManager.getInstance(). Every other method reads pay types, post
     * parameters, additional parameters and the selected type from it, so it must be set before
     * any of them runs.
     */
    PayManager mPayManager;

    /**
     * Request codes that tell the three child screens apart in onActivityResult: 100 for the pay
     * type picker, 77777 for the card list and 177 for the web payment screen.
     */
    public final static int REQUEST_PAY_TYPE = 100;
    public final static int REQUEST_PAGO_PAY_TYPE = 77777;
    public final static int LAUNCH_PAY_ACTIVITY = 177;

    /**
     * Decides which flow a payment belongs to. It selects which ids are read for removal,
     * validation and the card list, and goMyHome sends it to the main navigation activity. init
     * overwrites the default, the delivery offer dialog can switch it to deliveries, and a
     * cancelled payment screen reloads it from the manager.
     */
    private int paramGoTo = ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY;

    @AfterViews
    void init() {

        // The base class fields are pointed at this screen's views before setupClubInfo runs.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // The manager must be fetched before paramGoTo and setupPayInfo, because both read from
        // it.
        mPayManager = PayManager.getInstance();
        paramGoTo = mPayManager.getParamGoTo();
        setupPayInfo();
    }

    private void setupPayInfo() {

        // The amount is put into the pay_text format and the manager's message is placed in front.
        // For example, a message "Reserva. " and an amount of 50 give "Reserva. " followed by
        // pay_text filled with 50.
        String message = String.format(getString(R.string.pay_text),mPayManager.getValue());
        message = mPayManager.getMessage() + message;
        textView.setText(message);
        // Payment starts by itself only when the list has exactly one type, that entry is not null
        // and the manager has the confirm screen turned off. This path skips the confirmation
        // dialog that the pay button shows. Otherwise nothing happens until btnPay is tapped.
        if (mPayManager.getPayTypes() != null && mPayManager.getPayTypes().size() > 0) {
            final PayType selectedPayType = mPayManager.getPayTypes().get(0);
            if (selectedPayType!=null && !mPayManager.isShowConfirmScreen() && mPayManager.getPayTypes().size() == 1) {
                mPayManager.setAction(selectedPayType.action);
                mPayManager.setPayTypeSelected(selectedPayType);
                makePayProcess(selectedPayType);
            }
        }
    }

    @Click(R.id.btnPay)
    public void payButton() {

        // With no pay type list, the button does nothing.
        if (mPayManager.getPayTypes() == null) return;
        // With a single type, the member only confirms it in a dialog. With zero or several types,
        // the picker screen opens with the whole list.
        if (mPayManager.getPayTypes().size() == 1) {
            PayType selectedpPayType = mPayManager.getPayTypes().get(0);
            mPayManager.setAction(selectedpPayType.action);
            mPayManager.setPayTypeSelected(selectedpPayType);
            startPayProcess(selectedpPayType);
            return;
        }

        Intent intent1 = new Intent(this, ClubPayTypesActivity_.class);
        // The cast requires the manager's list to actually be an ArrayList, otherwise a
        // ClassCastException is thrown. The picker returns the chosen index as a string extra,
        // which onActivityResult handles.
        intent1.putParcelableArrayListExtra("PAY_TYPES_PARAM", (ArrayList<? extends Parcelable>) mPayManager.getPayTypes());
        startActivityForResult(intent1, REQUEST_PAY_TYPE);
    }

    @Click(R.id.btnCancel)
    public void cancelButton() {
        onBackPressedPay();
    }

    @Override
    public void onBackPressed() {
        onBackPressedPay();
    }

    /**
     * The pending item is kept only when a pay type has been selected and that type's
     * deleteOnCancel is false. In that case the member goes home without the pager. With no
     * selected type, or a type that deletes on cancel, the pending item is removed on the server.
     */
    private void onBackPressedPay(){
        if (mPayManager.getPayTypeSelected() != null) {
            if (mPayManager.getPayTypeSelected().deleteOnCancel()) {
                returnCancelPay();
            } else {
                goMyHome(false, null, null);
            }
        } else {
            returnCancelPay();
        }
    }

    /**
     * Each branch starts a background removal for the flow in paramGoTo. When paramGoTo matches
     * none of the four flows, nothing is sent and the screen stays open. The event and delivery
     * branches need an Integer under IDModulo in the additional parameters.
     */
    public void returnCancelPay() {
        if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {
            removeReservation((String)mPayManager.getPostPayParams().getFirst("IDReserva"));
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY) {
            String idEventoRegistro = (String)mPayManager.getPostPayParams().getFirst("IDEventoRegistro");
            Integer idmodule = (Integer)mPayManager.getAditionalParams().getFirst("IDModulo");
            removeEvent(idmodule, idEventoRegistro);
        }
        if (paramGoTo == ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED) {
            removeResHotel((String)mPayManager.getPostPayParams().getFirst("IDReserva"));
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY) {
            removeDelivery((String)mPayManager.getPostPayParams().getFirst("IDDomicilio"),
                    (Integer) mPayManager.getAditionalParams().getFirst("IDModulo"),
                    (String)mPayManager.getPostPayParams().getFirst("IDRestaurante")
            );
        }
    }

    /**
     * Picks the id of the object being paid for the card list flow. The result is null when
     * paramGoTo matches no flow or the key is absent, and setPayProcess then does not open the
     * card list.
     */
    private String getPaGOIDObject(){
        String idObject = null;
        if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {
            idObject = (String)mPayManager.getPostPayParams().getFirst("IDReserva");
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY) {
            idObject = (String)mPayManager.getPostPayParams().getFirst("IDEventoRegistro");
        }
        if (paramGoTo == ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED) {
            idObject = (String)mPayManager.getPostPayParams().getFirst("IDReserva");
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY) {
            idObject = (String)mPayManager.getPostPayParams().getFirst("IDDomicilio");
        }
        return idObject;
    }

    /**
     * Deletes a pending delivery through the delivery action configured for the module. It returns
     * early, without showing progress, when there is no delivery context or no action for the
     * module. The int parameter unboxes the caller's Integer, so IDModulo must be present.
     */
    @Background
    public void removeDelivery(String idDelivery, int idModule, String idRestaurant) {

        DeliveryModuleContext mDeliveryMContext = DeliveryModuleContext.getInstance();
        DeliveryAction deliveryAction = mDeliveryMContext != null ? mDeliveryMContext.getDeliveryAction(idModule) : null;

        if (deliveryAction == null) {
            return;
        }

        showProgressDialog(true);
        try {
            clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse serverReponse = service.deleteDelivery(deliveryAction.actionDeleteDelivery,
                    mContext.getMemberInfo(null).idMember, idDelivery, idRestaurant);
            // When the server answers, its message is shown, and confirming it returns to the
            // delivery module home. A null response shows nothing and only hides the progress.
            if (serverReponse != null) {
                showMessageOneButton(serverReponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {

                        goDeliveryHome();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e1) {
            // Network and timeout failures show a generic connection error. Server data errors
            // show the exception's own message. In both cases the progress is hidden below.
            showDialogResponse(getString(R.string.conection_error));
        }  catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Posts IDReserva, the remove-reservation action and the member id with the generic post
     * action.
     */
    @Background
    public void removeReservation(final String idService) {

        showProgressDialog(true);
        MultiValueMap<String, String> mapOfValues = new LinkedMultiValueMap<String, String>();
        mapOfValues.add("IDReserva", idService);
        mapOfValues.add("action", serverRemoveReservaton);
        mapOfValues.add("IDSocio", mContext.getMemberInfo(null).idMember);
        try {
            clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse serverReponse = service.sendPostAction(this, mapOfValues);
            final String message = serverReponse.message;
            // A null message shows no dialog, so the member stays on this screen once the progress
            // is hidden.
            if (message != null) {
                showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {

                        // The local notification for this reservation is cleared before leaving
                        // for home with the pager.
                        deleteLocalNotification(idService);
                        goMyHome(true, null, null);
                    }
                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e1) {
            showDialogResponse(getString(R.string.conection_error));
        }  catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Drops the stored reminder for this reservation id, then has LocalNotificationManager fetch
     * the notification list again through the service.
     */
    private void deleteLocalNotification(String idService) {

        mContext.removeLocalReservationNotification(idService);
        LocalNotificationManager.getInstance().getLocalNotifications(service, this, false);
    }

    /**
     * Same request shape as removeReservation but with the hotel action. Confirming the message
     * goes home without the pager, and local notifications are left alone.
     */
    @Background
    public void removeResHotel(String idHotelRes) {

        showProgressDialog(true);
        MultiValueMap<String, String> mapOfValues = new LinkedMultiValueMap<String, String>();
        mapOfValues.add("IDReserva", idHotelRes);
        mapOfValues.add("action", serverRemoveHotelReservation);
        mapOfValues.add("IDSocio", mContext.getMemberInfo(null).idMember);
        try {
            clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse serverReponse = service.sendPostAction(this, mapOfValues);
            final String message = serverReponse.message;
            if (message != null) {
                showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        goMyHome(false, null, null);
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e1) {
            showDialogResponse(getString(R.string.conection_error));
        }  catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Removes an event registration using the delete action of the module's EventAction. It
     * returns early, without showing progress, when the module has no event action.
     */
    @Background
    public void removeEvent(int idModule, String idEvent) {

        EventsModuleContext mEventMContext = EventsModuleContext.getInstance();
        EventAction eventAction = mEventMContext != null ? mEventMContext.getEventAction(idModule) : null;

        if (eventAction == null) {
            return;
        }

        showProgressDialog(true);
        MultiValueMap<String, String> mapOfValues = new LinkedMultiValueMap<String, String>();
        mapOfValues.add("IDEventoRegistro", idEvent);
        mapOfValues.add("action", eventAction.actionDeleteEventMember);
        mapOfValues.add("IDSocio", mContext.getMemberInfo(null).idMember);
        try {
            ClubServerResponse serverReponse = service.sendPostAction(this, mapOfValues);
            final String message = serverReponse.message;
            if (message != null) {
                showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        goMyHome(true, null, null);
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e1) {
            showDialogResponse(getString(R.string.conection_error));
        }  catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Asks the server whether a delivery payment went through after its payment screen was
     * cancelled. On status true the screen is hidden, the server message is shown and the member
     * returns to the delivery home. On status false the cancel path runs, which may delete the
     * delivery.
     */
    @Background
    public void validatePayDelivery(final String idDelivery, int idModule, String idRestaurant) {

        DeliveryModuleContext mDeliveryMContext = DeliveryModuleContext.getInstance();
        DeliveryAction deliveryAction = mDeliveryMContext != null ? mDeliveryMContext.getDeliveryAction(idModule) : null;

        if (deliveryAction == null) {
            return;
        }

        showProgressDialog(true);

        try {
            clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse response = service.validatePayDelivery(deliveryAction.actionSetValidateDeliveryPay,
                    mContext.getMemberInfo(null).idMember, idDelivery, idRestaurant);

            if (response != null) {
                if (response.status) {
                    // This method runs on a background thread, so the view change is posted to the
                    // UI thread.
                    runOnUiThread(() -> parentLayout.setVisibility(View.GONE));
                    showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            goDeliveryHome();
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
                } else {
                    onBackPressedPay();
                }
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);

    }

    /**
     * Adds the module id under DELIVERY_MODULE only when the additional parameters hold IDModulo.
     * Otherwise the main navigation activity is opened with paramGoTo alone.
     */
    private void goDeliveryHome(){

        HashMap<String, Integer> intentExtras = new HashMap<String, Integer>();
        if(mPayManager.getAditionalParams() != null && mPayManager.getAditionalParams().containsKey("IDModulo")){
            int idModule = (Integer)mPayManager.getAditionalParams().getFirst("IDModulo");
            intentExtras.put(ClubMainNavigationActivity.DELIVERY_MODULE, idModule);
        }
        goMyHome(false, intentExtras, null);
    }

    /**
     * Validation for reservations. On success, the server message goes through
     * validateOpenReservationIntent with no URL, so the member gets the calendar and delivery
     * offers or goes home. On failure the cancel path runs.
     */
    @Background
    public void validatePayReservation(final String idReservation) {

        showProgressDialog(true);
        try {
            clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse response = service.validatePayReservation(this,
                    mContext.getMemberInfo(null).idMember, idReservation);

            if (response != null) {
                if (response.status) {
                    runOnUiThread(() -> parentLayout.setVisibility(View.GONE));
                    validateOpenReservationIntent(response.message, null);
                } else {
                    onBackPressedPay();
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }

    /**
     * Validation for event registrations. It needs the module's EventAction and returns early,
     * without showing progress, when that action is absent.
     */
    @Background
    public void validatePayEvent(int idModule, final String idEvent) {

        EventsModuleContext mEventMContext = EventsModuleContext.getInstance();
        EventAction eventAction = mEventMContext != null ? mEventMContext.getEventAction(idModule) : null;

        if (eventAction == null) {
            return;
        }

        showProgressDialog(true);
        try {
            clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse response = service.validatePayEvent(eventAction.actionSetValidateEventPay,
                    mContext.getMemberInfo(null).idMember, idEvent);
            if (response != null) {
                if (response.status) {
                    runOnUiThread(() -> parentLayout.setVisibility(View.GONE));
                    showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            goMyHome(true, null, null);
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
                } else {
                    onBackPressedPay();
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }

    /**
     * Validation for hotel reservations. On success the screen is hidden and confirming the
     * message goes home with the pager. On failure the cancel path runs.
     */
    @Background
    public void validatePayHotel(String idReservation) {

        showProgressDialog(true);
        try {
            clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse response = service.validatePayHotel(this,
                    mContext.getMemberInfo(null).idMember, idReservation);
            if (response != null) {
                if (response.status) {
                    runOnUiThread(() -> parentLayout.setVisibility(View.GONE));
                    showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            goMyHome(true, null, null);
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
                } else {
                    onBackPressedPay();
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress is hidden first, whichever child screen returned.
        showProgressDialog(false);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PAY_TYPE) {
                // The picker returns the index as a string. For example, "1" selects the second
                // entry of the same list the picker was given. The selected type is stored, and
                // the confirmation dialog opens.
                int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                PayType pType = mPayManager.getPayTypes().get(position);
                mPayManager.setPayTypeSelected(pType);
                // Cleared before startPayProcess shows its dialog.
                mIsStateAlreadySaved = false;
                startPayProcess(pType);
            }
            if (requestCode == LAUNCH_PAY_ACTIVITY) {
                // The web payment screen returns a URL. Reservations show MensajeReserva when
                // present, otherwise the default success text, before the URL may be opened. Other
                // flows open the URL straight away.
                String schemeURL = data.getStringExtra("URL_SCHEME");
                if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {
                    String message = getString(R.string.success_reservation);
                    if(mPayManager.getAditionalParams() != null && mPayManager.getAditionalParams().containsKey("MensajeReserva")){
                        message = (String) mPayManager.getAditionalParams().getFirst("MensajeReserva");
                    }
                    validateOpenReservationIntent(message, schemeURL);

                }else{
                    openSchemeUrl(schemeURL);
                }
            }
            // A finished card payment ends the same way for reservations, with the success text
            // and no URL. Deliveries go to the module's home, and every other flow goes home with
            // the pager.
            if (requestCode == REQUEST_PAGO_PAY_TYPE) {
                if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {
                    String message = getString(R.string.success_transaction);
                    validateOpenReservationIntent(message, null);
                } else if (paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY) {
                    goDeliveryHome();
                }else{
                    goMyHome(true, null, null);
                }
            }
        }
        // A cancelled payment screen asks the server whether the payment went through anyway
        if (resultCode == Activity.RESULT_CANCELED && (requestCode == LAUNCH_PAY_ACTIVITY || requestCode == REQUEST_PAGO_PAY_TYPE)) {
            // Reloaded from the manager, because a dialog in validateOpenReservationIntent can
            // switch paramGoTo to deliveries. Reloading makes the validation below match the flow
            // the payment belongs to.
            paramGoTo = mPayManager.getParamGoTo();
            if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {
                validatePayReservation((String) mPayManager.getPostPayParams().getFirst("IDReserva"));
            }
            if (paramGoTo == ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY) {
                String idEventoRegistro = (String) mPayManager.getPostPayParams().getFirst("IDEventoRegistro");
                // The event and delivery branches cast IDModulo to Integer, so those flows need it
                // in the additional parameters.
                validatePayEvent((Integer) mPayManager.getAditionalParams().getFirst("IDModulo"), idEventoRegistro);
            }
            if (paramGoTo == ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED) {
                validatePayHotel((String) mPayManager.getPostPayParams().getFirst("IDReserva"));
            }
            if (paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY) {
                validatePayDelivery((String) mPayManager.getPostPayParams().getFirst("IDDomicilio"),
                        (Integer) mPayManager.getAditionalParams().getFirst("IDModulo"),
                        (String) mPayManager.getPostPayParams().getFirst("IDRestaurante"));
            }
        }
    }

    /**
     * Runs two independent steps after a successful reservation. First it may add a calendar
     * entry. Then it either offers to go to deliveries or finishes through checkOpenIntentDelivery
     * with the given URL.
     */
    private void validateOpenReservationIntent(String message, final String payURL){

        // The calendar entry is made only when PermiteGuardarCalendario is present and true and
        // FechaCalendario is not empty. It uses NombreCalendario as the place.
        if (mPayManager.getAditionalParams() != null && mPayManager.getAditionalParams().containsKey("PermiteGuardarCalendario") && (Boolean)mPayManager.getAditionalParams().getFirst("PermiteGuardarCalendario")) {
            final String date = (String) mPayManager.getAditionalParams().getFirst("FechaCalendario");
            final String place = (String) mPayManager.getAditionalParams().getFirst("NombreCalendario");
            if (!TextUtils.isEmpty(date)) {
                DeviceCalendarManager.getInstance().init(true, date, place);
            }
        }

        // The delivery offer needs PermiteIrDomicilio to be true and a LabelPermiteIrDomicilio to
        // use as the positive button text. For example, with {PermiteIrDomicilio: true,
        // LabelPermiteIrDomicilio: "Pedir", IDModulo: 5}, choosing "Pedir" opens the main
        // navigation activity with the deliveries flow and DELIVERY_MODULE set to 5.
        if (mPayManager.getAditionalParams() != null && mPayManager.getAditionalParams().containsKey("PermiteIrDomicilio")) {
            Boolean permit = (Boolean) mPayManager.getAditionalParams().getFirst("PermiteIrDomicilio");
            if(permit) {
                if(mPayManager.getAditionalParams().containsKey("LabelPermiteIrDomicilio")){
                    mIsStateAlreadySaved = false;
                    String labeldeliveryReservation = (String) mPayManager.getAditionalParams().getFirst("LabelPermiteIrDomicilio");
                    showMessageTwoButton(message,labeldeliveryReservation, getString(R.string.go_reservations), new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {

                            HashMap<String, Integer> intentExtras = new HashMap<String, Integer>();
                            // The flow switches to deliveries before goMyHome, so the main
                            // navigation activity opens the delivery module rather than the
                            // reservations.
                            paramGoTo = ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY;
                            int idModule = (Integer) mPayManager.getAditionalParams().getFirst("IDModulo");
                            intentExtras.put(ClubMainNavigationActivity.DELIVERY_MODULE, idModule);
                            goMyHome(true, intentExtras, null);
                        }

                        @Override
                        public void doButtonNegative() {
                            // Choosing the reservations button finishes as if no offer had been
                            // made.
                            checkOpenIntentDelivery(payURL);
                        }
                    });
                }
            } else {
                checkOpenIntentDelivery(payURL);
            }
        } else {
            checkOpenIntentDelivery(payURL);
        }

    }

    /**
     * With no URL, the member goes home without the pager. Otherwise the URL is opened and this
     * activity is left running.
     */
    private void checkOpenIntentDelivery(String payURL){

        if (TextUtils.isEmpty(payURL)) {
            goMyHome(false, null, null);
        } else{
            openSchemeUrl(payURL);
        }
    }

    /**
     * Hands the URL to whatever app handles an ACTION_VIEW intent for it.
     */
    private void openSchemeUrl(String url){

        Intent browse = new Intent( Intent.ACTION_VIEW ,
                Uri.parse( url ) ) ;
        startActivity(browse);
    }

    /**
     * Asks the member to confirm the chosen type by name. Only the positive button goes on to
     * makePayProcess, and cancelling leaves the screen as it is.
     */
    private void startPayProcess(final PayType selectedPayType) {

        showMessageTwoButton(String.format(getString(R.string.pay_selected), selectedPayType.name), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                makePayProcess(selectedPayType);
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    /**
     * PaGo types go straight to the request without any id check here. Other types need a
     * non-empty id.
     */
    private void makePayProcess(final PayType selectedPayType){
        if (selectedPayType == null) {
            return;
        }
        if(selectedPayType.isPaGoTypePay()) {
            setPayProcess(selectedPayType);
            return;
        }
        if (TextUtils.isEmpty(selectedPayType.id)) {
            return;
        }
        try {
            // A type whose id parses to 2 first asks for a code. An empty input is ignored and
            // nothing is sent. Otherwise the code is added to the post parameters as CodigoPago
            // before the request is sent. An id that is not numeric makes parseInt throw, the
            // exception is caught here and nothing is sent.
            if (Integer.parseInt(selectedPayType.id) != 2) {
                setPayProcess(selectedPayType);
            } else {
                showInputDialog(getString(R.string.register_code), "", (R.string.dialog_ok), new AlertInputDialogFragmentListener() {
                    @Override
                    public void doButtonPositive(String userInput) {

                        if (TextUtils.isEmpty(userInput)) {
                            return;
                        }
                        mPayManager.getPostPayParams().add("CodigoPago", userInput);
                        setPayProcess(selectedPayType);
                    }

                    @Override
                    public void doButtonIntern() {
                    }
                }, "");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sends the payment request, then routes on the response. It re-checks the type and its id,
     * since it can be reached straight from makePayProcess for PaGo types.
     */
    @Background
    public void setPayProcess(PayType selectedPayType) {

        if (selectedPayType == null) {
            return;
        }
        if (TextUtils.isEmpty(selectedPayType.id)) {
            return;
        }
        showProgressDialog(true);
        try {
            ClubServerResponse response;
            MultiValueMap<String, String> mapOfValues = new LinkedMultiValueMap<String, String>();
            // The request map takes every key of the manager's post parameters. Removing
            // CodigoPago afterwards changes only this map, not the manager's.
            for (String key : mPayManager.getPostPayParams().keySet()){
                mapOfValues.put(key, (List) mPayManager.getPostPayParams().get(key));
            }
            // CodigoPago is sent only with type "2", the one that prompted for it.
            if (!selectedPayType.id.equals("2")) {
                mapOfValues.remove("CodigoPago");
            }
            if (mContext.getMemberInfo(null) != null) {
                // The member id is sent under the key the context provides, and only when member
                // info exists. IDTipoPago names the chosen type.
                mapOfValues.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            }
            mapOfValues.add("IDTipoPago", selectedPayType.id);
            response = service.sendPostAction(this, mapOfValues);
            if (response != null) {
                if (response.status) {
                    // A PaGo type opens the card list only when the manager holds a PaGo response
                    // and an id object can be found, and that id is stored on the response first.
                    // A PaGo type whose manager holds no PaGo response falls through to the action
                    // check below.
                    if(selectedPayType.isPaGoTypePay() && mPayManager.getPaGoResponse() != null){
                        String idObject = getPaGOIDObject();
                        if(!TextUtils.isEmpty(idObject)) {
                            Intent intentGoPay = new Intent(this, PGCardsListActivity.class);
                            mPayManager.getPaGoResponse().IDObject = idObject;
                            startActivityForResult(intentGoPay, REQUEST_PAGO_PAY_TYPE);
                        }
                    } else {

                        // A type with an action stores it in the manager and opens the web payment
                        // screen. Without an action, the payment is treated as done and the member
                        // is routed by flow.
                        if (!TextUtils.isEmpty(selectedPayType.action)) {
                            mPayManager.setAction(selectedPayType.action);
                            showPayWebActivity();
                        } else {
                            if (paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY) {
                                goDeliveryHome();
                            } else if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {
                                validateOpenReservationIntent(response.message, null);
                            } else {
                                goMyHome(false, null, null);
                            }
                        }
                    }
                } else {
                    // When the status is false, the server's message is shown and the member stays
                    // on this screen.
                    showDialogResponse(response.message);
                }
            }
            showProgressDialog(false);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }  catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    /**
     * Its result comes back to onActivityResult under LAUNCH_PAY_ACTIVITY. The action it works
     * with was stored in the manager just before this call.
     */
    private void showPayWebActivity(){

        Intent intentAction = new Intent(this, clubs.zerotwo.com.miclubapp.activities.pay.ClubPayWebActivity_.class);
        startActivityForResult(intentAction, LAUNCH_PAY_ACTIVITY);
    }

    /**
     * Opens the main navigation activity with the flow in paramGoTo and whether to show the pager,
     * adds any extras, then finishes this activity. NEW_TASK with CLEAR_TOP clears the activities
     * above an existing main navigation instance. Every call here passes null string extras.
     */
    private void goMyHome(boolean showPager, HashMap<String, Integer> intExtras, HashMap<String, String> stringExtras) {

        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, paramGoTo);
        intent.putExtra(ClubMainNavigationActivity.SHOW_HOME, showPager);
        if (intExtras != null && intExtras.keySet() != null) {
            for (String key : intExtras.keySet()) {
                intent.putExtra(key, intExtras.get(key));
            }
        }
        if (stringExtras != null && stringExtras.keySet() != null) {
            for (String key : stringExtras.keySet()) {
                intent.putExtra(key, stringExtras.get(key));
            }
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
