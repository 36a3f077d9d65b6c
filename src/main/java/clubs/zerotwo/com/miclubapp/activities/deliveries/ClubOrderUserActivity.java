/*
 * Drives the checkout screen of a delivery module: it shows the purchase held by a
 * DeliveryManager, lets the user pick a delivery date and hour from lists fetched from the server,
 * and submits the order. The module id from the launching intent selects both the DeliveryAction
 * and the DeliveryManager from the shared DeliveryModuleContext singleton, and the network and
 * display methods read these two objects. Date and hour lists are fetched on background threads
 * and shown in a picker started for a result, and the chosen index comes back in onActivityResult.
 * Confirming builds a combined date-hour string, may collect extra form fields from
 * ClubFinalOrderUserActivity_, then posts the order and either finishes or hands off to payment.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelDate;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelHour;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductOrder;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.club_order_user_layout)
public class ClubOrderUserActivity extends ClubesActivity implements ClubListSectionListener {

    /**
     * Read from the SET_DATE and SET_HOUR extras; when false, the matching selector row is hidden
     * and bConfirm fills that part of the delivery time from the current clock.
     */
    boolean bDate;
    boolean bHour;
    /**
     * Set only once a date is picked in onActivityResult; while dates are required, setHour will
     * not load hours until it is true.
     */
    boolean wasSetedDate = false;
    int idModule;
    DeliveryAction deliveryAction;
    DeliveryManager deliveryManager;

    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.lyDate)
    LinearLayout date;

    @ViewById(R.id.lyHours)
    LinearLayout hour;

    @ViewById(R.id.setDate)
    Button setDate;

    @ViewById(R.id.setHours)
    Button setHour;

    @ViewById(R.id.clockContainerLayout)
    View clockContainerLayout;

    @ViewById(R.id.timerTextView)
    TextView mTurnTimerTextView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.progressBar)
    View mServiceProgressView;

    @ViewById(R.id.deliveryChargeParent)
    LinearLayout deliveryChargeParent;

    @ViewById(R.id.deliveryCharge)
    TextView deliveryCharge;

    @ViewById(R.id.deliveryText)
    TextView deliveryText;

    @ViewById(R.id.value)
    TextView value;

    /**
     * Last lists fetched from the server; picker results are indices into these lists, so they
     * must stay unchanged between showing the picker and handling its result.
     */
    List<DelDate> dates;
    List<DelHour> hours;
    String sDate;
    String sHour;
    /**
     * Built in bConfirm as date, a space, then hour, and sent to the server as HoraEntrega.
     */
    String sDateHour;
    /**
     * Items of the manager's current purchase; reread from deliveryManager after each removal so
     * the list and the totals match.
     */
    List<ProductOrder> orderUser;

    DeliveryModuleContext deliveryContext;
    ClubListAdapter mAdapter;
    ClubMember mMember;
    ClubServiceClient service;

    public static final String SET_DATE = "SET_DATE";
    public static final String SET_HOUR = "SET_HOUR";
    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    /**
     * Request codes that tell apart the date picker, the hour picker and the extra-form results in
     * onActivityResult.
     */
    private int REQUEST_SELECT_DATES = 2;
    private int REQUEST_SELECT_HOURS = 4;
    private int REQUEST_COMMENTS = 5;

    /**
     * Filled from the extra-form result; they stay null when setOrder is reached without the form
     * step.
     */
    String sComment;
    String sTable;
    String sAddress;
    String sCellphone;
    String sPayType;
    String sTip;

    /**
     * Timer
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable;

    @AfterViews
    public void init() {
        // Assigns this screen's root layout and progress view to fields inherited from
        // ClubesActivity.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        bDate = getIntent().getBooleanExtra(SET_DATE, false);
        bHour = getIntent().getBooleanExtra(SET_HOUR, false);
        // Defaults to 0 when the extra is missing; the same id picks both the action and the
        // manager.
        idModule = getIntent().getIntExtra(PARAM_ID_MODULE, 0);

        if (!bDate)
            date.setVisibility(View.GONE);
        if (!bHour)
            hour.setVisibility(View.GONE);

        mMember = mContext.getMemberInfo(null);
        deliveryContext = DeliveryModuleContext.getInstance();
        if (deliveryContext != null) {
            deliveryAction = deliveryContext.getDeliveryAction(idModule);
            deliveryManager = deliveryContext.getDeliveryManager(idModule);
        }
        orderUser = deliveryManager.getCurrentPurchase();

        setupClubInfo(true, null);
        showProducts();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the module id across recreation; onRestoreInstanceState reads it back.
        outState.putInt(PARAM_ID_MODULE, idModule);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        idModule = savedInstanceState.getInt(PARAM_ID_MODULE);
    }

    @Background(id = "getDates")
    public void getDates() {
        // Without an action there is no server action name to call, so nothing is fetched and no
        // progress is shown.
        if (deliveryAction == null)
            return;

        showProgressDialog(true);
        try {
            // A null list is reported as server_not_found, while caught exceptions show either a
            // connection error or the server's own message.
            dates = service.getDeliveryDates(deliveryAction.actionGetDates, deliveryManager.getIdRestaurant());
            if (dates == null) {
                showDialogResponse(getString(R.string.server_not_found));
            } else {
                showDates();
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after each caught exception, so the progress indicator is
        // hidden in all of those cases.
        showProgressDialog(false);
    }

    @UiThread
    public void showDates(){
        // An empty or missing list opens no picker and shows no message.
        if(dates==null || dates.size()<=0)
            return;

        // The picker receives only the date strings; the index it returns maps back into dates in
        // onActivityResult.
        String[] list = new String[dates.size()];
        for(int i=0;i<dates.size();i++){
            list[i]=dates.get(i).date;
        }
        showIntentList(this, list, null, REQUEST_SELECT_DATES);
    }

    @Background(id = "getHours")
    public void getHours(String date) {
        if (deliveryAction == null)
            return;

        showProgressDialog(true);
        try {
            hours = service.getDeliveryHours(deliveryAction.actionGetHours, date, deliveryManager.getIdRestaurant());
            if (hours == null) {
                showDialogResponse(getString(R.string.server_not_found));
            } else {
                showHours();
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void showHours(){
        if(hours==null || hours.size()<=0)
            return;

        // Same as showDates, with the result routed back by REQUEST_SELECT_HOURS.
        String[] list = new String[hours.size()];
        for(int i=0;i<hours.size();i++){
            list[i]=hours.get(i).hour;
        }
        showIntentList(this, list, null, REQUEST_SELECT_HOURS);
    }

    @Click(R.id.setOrder)
    public void bConfirm() {
        // A null or empty purchase shows not_order_user and submits nothing.
        if (orderUser != null && orderUser.size() > 0) {

            // Four cases build sDateHour: with both steps it is sDate then sHour; with only a date
            // the current hour and minute are appended; with only an hour today's date is put in
            // front; with neither, the current date and time are used.
            if (bDate) {
                if (TextUtils.isEmpty(sDate)) {
                    showDialogResponse(getString(R.string.not_date_order_user));
                    return;
                }
                if(bHour){
                    if (TextUtils.isEmpty(sHour)) {
                        showDialogResponse(getString(R.string.not_hour_order_user));
                        return;
                    }
                    sDateHour = sDate + " "+sHour;
                }else {
                    Calendar calendar = Calendar.getInstance();
                    String hour = getStringHourFormat(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                    sDateHour = sDate + " "+hour;
                }
            } else {
                if (bHour) {
                    if (TextUtils.isEmpty(sHour)) {
                        showDialogResponse(getString(R.string.not_hour_order_user));
                        return;
                    }
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.MONTH is zero-based, so January is 0, and the value is passed to
                    // getStringDateFormat unchanged.
                    String date = getStringDateFormat(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    sDateHour = date + " "+sHour;
                } else {

                    Calendar calendar = Calendar.getInstance();
                    sDateHour = getStringDateHourFormat(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),
                            calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE));
                }
            }

            // Stops submission when the format helpers produced an empty string.
            if(TextUtils.isEmpty(sDateHour)){
                showDialogResponse(getString(R.string.not_hour_order_user));
                return;
            }

           // When the form config reports no form, the order is posted at once; otherwise the
           // extra form opens, and setOrder runs from onActivityResult once the form returns
           // RESULT_OK with data.
           if(deliveryManager.config.isNotAvalaibleFormConfig()){
               setOrder();
           }else{
               Intent intent = new Intent(this, ClubFinalOrderUserActivity_.class);
               intent.putExtra(PARAM_ID_MODULE, idModule);
               startActivityForResult(intent, REQUEST_COMMENTS);
           }
        } else {
            showDialogResponse(getString(R.string.not_order_user));
            return;
        }
    }

    /**
     * Runs in the background under id "setOrder", which onStop and onDestroy cancel with
     * interruption.
     */
    @Background(id = "setOrder")
    public void setOrder() {
        if (deliveryAction == null)
            return;

        if (mMember == null) {
            return;
        }

        // Also reached from onActivityResult, so an empty purchase is checked again here and posts
        // nothing.
        if(orderUser == null || orderUser.size() <= 0)
            return;

        ClubServerResponse response = null;
        showProgressDialog(true);
        try {
            MultiValueMap<String, String> parameters = new LinkedMultiValueMap<String, String>();
            parameters.add("action", deliveryAction.actionSetDelivery);
            parameters.add("IDRestaurante", deliveryManager.getIdRestaurant());
            parameters.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            parameters.add("HoraEntrega", sDateHour);

            // The order detail is whatever the list's toString produces, so its format follows
            // ProductOrder.toString.
            parameters.add("DetallePedido",orderUser.toString());
            parameters.add("ComentariosSocio",sComment);
            parameters.add("NumeroMesa",sTable);
            // Concatenation with an empty string turns the numeric charge into Java's default
            // string form for its type.
            parameters.add("ValorDomicilio",""+deliveryManager.getDeliveryCharge());
            parameters.add("CamposFormulario",deliveryManager.config.getFormFormat());
            parameters.add("Propina",sTip);

            parameters.add("Celular",sCellphone);
            parameters.add("Direccion",sAddress);

            // The payment type is sent only when the config offers pay types; otherwise the key is
            // absent from the request.
            if(deliveryManager.config.isAvalaiblePayTypes()) {
                parameters.add("FormaPago", sPayType);
            }

            response = service.sendPostPayEventAction(this, parameters);

            // Payment starts only when the config allows paying and the reply carries a positive
            // total. Otherwise the purchase is reset and, after the user confirms the server
            // message, the screen closes with RESULT_OK.
            if (response.status) {
                PayResponse payResponse = (PayResponse)response.data;
                if(deliveryManager.config.isAllowPay() && payResponse != null && payResponse.valueTotal > 0) {
                    startPayActivity(payResponse);
                }else{
                    deliveryManager.initPurchase();
                    showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            Intent data = getIntent();
                            setResult(RESULT_OK,data);
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Hands off to payment. It prepares the follow-up action parameters and post fields, stops the
     * manager's timer, registers everything with PayManager, then opens the main navigation on its
     * payment screen and closes this activity.
     */
    private void startPayActivity(PayResponse response) {
        if (response == null) return;
        if (deliveryManager == null) return;
        if (deliveryManager.config == null) return;

        MultiValueMap<String, Object> parms = new LinkedMultiValueMap<>();
        // These parameters name the action that records the payment type for the delivery just
        // created, identified by response.id.
        parms.add("action", deliveryAction.actionSetDeliveryPayType);
        parms.add("IDDomicilio", response.id);
        parms.add("IDRestaurante", deliveryManager.getIdRestaurant());

        MultiValueMap<String, Object> parms2 = new LinkedMultiValueMap<>();
        parms2.add("IDModulo", idModule);

        HashMap<String, String> paramsPost = null;
        // Turns the server's key/value list into a map; when a key repeats, the last value wins.
        if (response.paramPost != null) {
            paramsPost = new HashMap<>();
            for(PayPostParams postParams: response.paramPost)
                paramsPost.put(postParams.key, postParams.value);
        }
        stopTimer();

        // The amount passed is the order total plus the delivery charge, prefixed with a dollar
        // sign and formatted by Utils.getPriceValue using the decimal setting.
        PayManager.getInstance().initPay(
                deliveryManager.config.payWebTypes,
                    "",
                    Utils.getPriceValue(
                        "$" + (deliveryManager.calculateTotal() + deliveryManager.getDeliveryCharge()),
                    deliveryManager.config.isAllowDecimal()),
                parms,  paramsPost, ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY, response.iapago, parms2);

        Intent mainActivityIntent = new Intent(this, ClubMainNavigationActivity.class);
        // CLEAR_TOP with NEW_TASK reuses an existing main navigation activity in the task and
        // drops the activities above it.
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainActivityIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
        startActivity(mainActivityIntent);
        finish();
    }

    public void stopTimer() {
        if (deliveryManager == null) {return;}
        deliveryManager.stopTimer();
    }

    @Click(R.id.cancelOrder)
    public void bCancel() {
        // Cancels only after confirmation: the positive button resets the purchase and returns
        // RESULT_CANCELED, and the negative button does nothing.
        showMessageOneButton(getString(R.string.sure_cancel_order), R.string.accept, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                deliveryManager.initPurchase();
                Intent data = getIntent();
                setResult(RESULT_CANCELED,data);
                finish();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    @Click(R.id.setDate)
    public void setDate(){
        getDates();
    }

    @Click(R.id.setHours)
    public void setHour(){
        // When dates are required, hours are fetched for the chosen date, so a date must be picked
        // first; after a pick the setDate button's text equals sDate.
        if(bDate) {
            if(!wasSetedDate){
                showDialogResponse(getString(R.string.select_date));
                return;
            }
            getHours(setDate.getText().toString());
        }else {
            Calendar calendar = Calendar.getInstance();
            // Uses the same date formatter as bConfirm, so the hours requested and the date sent
            // match in format.
            String date = getStringDateFormat(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
            getHours(date);
        }
    }

    /**
     * Runs on the UI thread; called from init and after each removal to redraw the clock, the
     * totals and the list.
     */
    @UiThread
    public void showProducts() {
        showProgressDialog(false);
        if (orderUser == null)
            return;

        // The clock shows only while the purchase has items.
        if (orderUser.size() > 0) {
            painClock();
        } else {
            removeClock();
        }

        // The shown total adds the delivery charge only when the config makes that charge
        // available; for example, items worth 20000 with a charge of 3000 show 23000 with the
        // charge on and 20000 with it off, before formatting.
        double total = deliveryManager.calculateTotal();
        double delivery = deliveryManager.getDeliveryCharge();
        // Without a config, the charge row, the delivery text and the total are left as they were.
        if(deliveryManager.config != null) {
            deliveryChargeParent.setVisibility(deliveryManager.config.isAvalaibleDeliveryCharge() ? View.VISIBLE : View.GONE);
            deliveryText.setText(deliveryManager.config.deliveryText);
            deliveryCharge.setText("$" + Utils.getPriceValue(delivery,deliveryManager.config.isAllowDecimal()));

            if(deliveryManager.config.isAvalaibleDeliveryCharge()){
                total += delivery;
            }
            value.setText("$" + Utils.getPriceValue(total,deliveryManager.config.isAllowDecimal()));

        }

        // A new adapter on each refresh, with this activity as listener so cell taps come back to
        // onClickCell.
        mAdapter = new ClubListAdapter(this, orderUser, colorClub, R.layout.item_order_user_cell);
        listView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the setOrder task is cancelled; getDates and getHours keep running.
        BackgroundExecutor.cancelAll("setOrder", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen, even without it being destroyed, also interrupts an order post in
        // progress.
        BackgroundExecutor.cancelAll("setOrder", true);
    }

    @Override
    public void onClickCell(int index) {
        if(orderUser==null)
            return;

        deliveryManager.removeProduct(orderUser.get(index).product);

        orderUser = deliveryManager.getCurrentPurchase();
        showProducts();
    }

    @Override
    public void onClickCellImageParent(int index) {

    }

    @Override
    public void onClickCellButton2(int index) {

    }

    @Override
    public void onClickCellParent(int index) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides any progress still shown from a fetch before the result is handled.
        showProgressDialog(false);
        if(resultCode == RESULT_OK && data != null){
            if(requestCode == REQUEST_SELECT_DATES && dates != null){
                // The picker returns the selected position as a string; for example, "1" selects
                // the second date.
                int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                sDate = dates.get(position).date;
                setDate.setText(sDate);
                wasSetedDate = true;
                // A new date invalidates the hours: the list, the selection and the hour button
                // text are cleared, so an hour fetched for another date is never sent.
                hours = null;
                sHour = null;
                setHour.setText("");
            }

            if(requestCode == REQUEST_SELECT_HOURS && hours != null){
                int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                sHour = hours.get(position).hour;
                setHour.setText(sHour);
            }

            // Stores the extra form's fields and posts the order; if the form does not return
            // RESULT_OK with data, the order stays unsent.
            if(requestCode == REQUEST_COMMENTS ){
                sComment = data.getStringExtra("sComment");
                sTable = data.getStringExtra("sTable");
                sAddress = data.getStringExtra("sAddress");
                sCellphone = data.getStringExtra("sCellphone");
                sPayType = data.getStringExtra("sPayType");
                sTip = data.getStringExtra("sTip");
                setOrder();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with the launching intent, the same result as a completed order.
        Intent data = getIntent();
        setResult(RESULT_OK,data);
        finish();
    }

    /**
     * Shows the clock and starts a runnable that redraws it from deliveryManager.getCurrentTime
     * every 500 ms.
     */
    protected void painClock() {
        clockContainerLayout.setVisibility(View.VISIBLE);

        if (deliveryManager != null) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    long currentTime = deliveryManager.getCurrentTime();
                    int min;
                    int secs;
                    if (currentTime > 0) {
                        // Milliseconds become m:ss; for example, 125000 ms gives 125 s, that is 2
                        // minutes and 5 seconds, shown as "2:05".
                        int seconds = (int) (currentTime / 1000);
                        min = seconds / 60;
                        secs = seconds % 60;
                        mTurnTimerTextView.setText(String.format("%d:%02d",
                                min,
                                secs));
                        timerHandler.postDelayed(this, 500);
                    } else {
                        // At zero or below the clock shows 0:00 and the runnable stops reposting
                        // itself.
                        min = 0;
                        secs = 0;
                        mTurnTimerTextView.setText(String.format("%d:%02d",
                                min,
                                secs));
                        timerHandler.removeCallbacks(timerRunnable);
                    }
                }
            };
            timerHandler.postDelayed(timerRunnable, 0);
        }
    }

    /**
     * Hides the clock and drops any pending runnable; a null runnable marks that no clock is
     * running.
     */
    protected void removeClock() {
        clockContainerLayout.setVisibility(View.GONE);
        if (timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
            timerRunnable = null;
        }
    }
}
