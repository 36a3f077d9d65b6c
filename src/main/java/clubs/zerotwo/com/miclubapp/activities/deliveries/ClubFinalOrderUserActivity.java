/*
 * Final checkout screen for a delivery order. It collects phone, address, table, comments, a tip
 * choice and a pay type, checks them against the module's delivery configuration, and returns them
 * to the caller on the launching intent. onCreate looks up the delivery action and manager for the
 * module id and loads the current purchase. Once the views are bound, init hands them to the form
 * base class and calls showProducts, which shows sections per config, prefills fields, runs the
 * countdown and builds the dynamic fields. Confirm returns RESULT_OK with the values, and cancel
 * or back returns RESULT_CANCELED.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.forms.ClubFormActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the list listener, so a tap on a product cell removes that product from the
 * purchase.
 */
public class ClubFinalOrderUserActivity extends ClubFormActivity implements ClubListSectionListener {
    DeliveryModuleContext deliveryContext;
    DeliveryAction deliveryAction;
    DeliveryManager deliveryManager;

    LinearLayout parentFieldsLayout;

    /**
     * Intent extra key for the module id. A missing extra yields module id 0.
     */
    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    /**
     * Created with the activity, so each timer tick is posted to the main thread.
     */
    Handler timerHandler = new Handler();


    EditViewSFUIDisplayThin phone;

    EditViewSFUIDisplayThin address;

    EditViewSFUIDisplayThin commments;

    EditViewSFUIDisplayThin table;


    LinearLayout pPhone;

    Button bPayType;

    TextView tPaySelected;

    ViewGroup payTypeParent;

    LinearLayout pAddress;


    RelativeLayout parentLayout;

    View mServiceProgressView;

    ViewGroup linearLayout2;

    LinearLayout pTable;

    LinearLayout pcomments;

    ViewGroup pTips;

    RadioButton tipYes;

    RadioButton tipNo;

    TextView labelTip;

    TextView mTurnTimerTextView;

    View clockContainerLayout;


    public void bCancel(){
        onBackPressed();
    }

    Runnable timerRunnable;

    /**
     * Snapshot of the manager's current purchase. It is read in onCreate and re-read only after a
     * product is removed.
     */
    List<ProductOrder> orderUser;




    /**
     * Request code for the pay type picker, matched again in onActivityResult.
     */
    private final int REQUEST_PAY_TYPE = 7777;

    int idModule;
    ClubMember mMember;

    /**
     * Filled from the form in bConfirm. sPayType comes only from the picker result, and sTip stays
     * null unless the tip section is mandatory or answered.
     */
    String sComment, sTable, sAddress, sCellphone, sTip, sPayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        idModule = getIntent().getIntExtra(PARAM_ID_MODULE, 0);
        mMember = mContext.getMemberInfo(null);
        deliveryContext = DeliveryModuleContext.getInstance();
        if (deliveryContext != null) {
            // Action and manager are kept per module id, so several delivery modules can each hold
            // their own purchase.
            deliveryAction = deliveryContext.getDeliveryAction(idModule);
            deliveryManager = deliveryContext.getDeliveryManager(idModule);
        }
        orderUser = deliveryManager.getCurrentPurchase();
    }

    /**
     * Must run after view binding, because the base class reads parentClubLayout, mProgressView
     * and parentFields from these assignments during setupClubInfo.
     */
    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFields = parentFieldsLayout;
        setupClubInfo(true, null);
        showProducts();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void showProducts() {
        showProgressDialog(false);
        // With no purchase, the progress dialog is still hidden, but the sections keep their
        // current state.
        if (orderUser == null) {
            return;
        }
        linearLayout2.setVisibility(View.VISIBLE);
        // Each section is visible only when the module config allows it.
        payTypeParent.setVisibility(deliveryManager.config.isAvalaiblePayTypes() ? View.VISIBLE : View.GONE);
        pAddress.setVisibility(deliveryManager.config.isAllowAddress() ? View.VISIBLE : View.GONE);

        pPhone.setVisibility(deliveryManager.config.isAllowCellphone() ? View.VISIBLE : View.GONE);
        pTable.setVisibility(deliveryManager.config.isAllowTable() ? View.VISIBLE : View.GONE);
        pcomments.setVisibility(deliveryManager.config.isAllowComments() ? View.VISIBLE : View.GONE);
        pTips.setVisibility(deliveryManager.config.isAllowTip() ? View.VISIBLE : View.GONE);

        labelTip.setText(deliveryManager.config.labelTip);

        // Address and phone are overwritten from config on every call, including the repaint after
        // a product is removed, so typed text there is lost.
        address.setText(deliveryManager.config.address);
        phone.setText(deliveryManager.config.cellPhone);

        // The countdown runs only while the purchase has at least one product.
        if (orderUser.size() > 0) {
           painClock();
        } else {
            removeClock();
        }
        setupDynamicForm();
    }

    private void setupDynamicForm(){
        if(deliveryManager!=null&&deliveryManager.config!=null&&deliveryManager.config.fields!=null){
            // The config's field list becomes the base class's dynamic form. It is skipped
            // whenever the manager, config or field list is null.
            fields = (ArrayList)deliveryManager.config.fields;
            repaintFields();
        }
    }



    public void bPayType() {
        setPayType();
    }

    /**
     * Checks run in a fixed order: empty order, phone, address, pay type, table, comments, tip,
     * then dynamic fields. The first failure marks the field or shows a dialog and returns. For
     * example, with both phone and address mandatory and empty, only the phone gets an error.
     */
    public void bConfirm() {
        if (orderUser == null || orderUser.size() <= 0) {
            showDialogResponse(getString(R.string.not_order_user));
            return;
        }
        sComment = commments.getText().toString();
        sTable = table.getText().toString();
        sAddress = address.getText().toString();
        sCellphone = phone.getText().toString();
        if (deliveryManager.config.isMandatoryCellphone() && TextUtils.isEmpty(sCellphone)) {
            phone.setError(getString(R.string.invalid_field));
            return;
        }
        if (deliveryManager.config.isMandatoryAddress() && TextUtils.isEmpty(sAddress)) {
            address.setError(getString(R.string.invalid_field));
            return;
        }
        if (deliveryManager.config.isAvalaiblePayTypes() && TextUtils.isEmpty(sPayType)) {
            showMessageOneButton(getString(R.string.must_select_pay_type), R.string.dialog_ok, null);
            return;
        }
        if (deliveryManager.config.isMandatoryTable() && TextUtils.isEmpty(sTable)) {
            table.setError(getString(R.string.invalid_field));
            return;
        }
        if (deliveryManager.config.isMandatoryComments() && TextUtils.isEmpty(sComment)) {
            commments.setError(getString(R.string.invalid_field));
            return;
        }
        if (deliveryManager.config.isMandatoryTip()) {
            if (!tipYes.isChecked() && !tipNo.isChecked()) {
                showMessageOneButton(getString(R.string.must_select_tips), R.string.dialog_ok, null);
                return;
            }
        }
        // Tip is "S" when Yes is checked and "N" otherwise. For example, a mandatory tip with No
        // checked gives "N". An optional tip with neither radio checked leaves sTip unchanged.
        if (deliveryManager.config.isMandatoryTip() || (deliveryManager.config.isAllowTip() && (tipYes.isChecked() || tipNo.isChecked()))) {
            sTip = tipYes.isChecked() ? "S" : "N";
        }

        // Dynamic config fields are validated only after every fixed field has passed.
        if(!checkFields(true)){
            return;
        }

        // The values ride back on the same intent that launched this screen, under the keys below.
        Intent intent = getIntent();
        intent.putExtra("sComment", sComment);
        intent.putExtra("sTable", sTable);
        intent.putExtra("sAddress", sAddress);
        intent.putExtra("sCellphone", sCellphone);
        intent.putExtra("sPayType", sPayType);
        intent.putExtra("sTip", sTip);
        setResult(RESULT_OK, intent);
        finish();

    }

    public void setPayType() {
        // When payTypes is null, nothing opens and sPayType stays unset, so a config with pay
        // types available blocks confirm.
        if (deliveryManager.config.payTypes != null) {
            String[] payTypes = new String[deliveryManager.config.payTypes.size()];
            for (int i = 0; i < deliveryManager.config.payTypes.size(); i++) {
                // Labels keep config order, so the picked string is the payType text itself, not
                // an index.
                payTypes[i] = deliveryManager.config.payTypes.get(i).payType;
            }
            showIntentList(this, payTypes, null, REQUEST_PAY_TYPE, getString(R.string.select_pay_method));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_PAY_TYPE) {
            // The picker's choice arrives under "VALUES_PARAM" and is shown as label + ":" +
            // value.
            sPayType = data.getStringExtra("VALUES_PARAM");
            tPaySelected.setText(getString(R.string.pay_form_type) + ":" + sPayType);
        }
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onClickCell(int index) {
        if (orderUser == null) {
            return;
        }
        // The index is the product's position in orderUser. After removal the list is re-read and
        // the screen repainted, which hides the clock once the list is empty.
        deliveryManager.removeProduct(orderUser.get(index).product);
        orderUser = deliveryManager.getCurrentPurchase();
        showProducts();
    }

    @Override
    public void onClickCellButton2(int position) {

    }

    @Override
    public void onClickCellParent(int position) {

    }

    @Override
    public void onBackPressed() {
        // Cancels with the original intent, so the caller receives no form values.
        setResult(RESULT_CANCELED,getIntent());
        finish();

    }

    @Override
    public void onClickCellImageParent(int position) {

    }

    // Shows the remaining order time as m:ss, refreshed every half second until it runs out
    protected void painClock(){
        clockContainerLayout.setVisibility(View.VISIBLE);
        if (deliveryManager != null) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    long lTimer = deliveryManager.getCurrentTime();
                    if (lTimer > 0l) {
                        // Milliseconds are converted to whole seconds, then split. For example,
                        // 125400 ms gives 125 s, shown as 2:05.
                        int totalT = (int) (lTimer / 1000);
                        int minutes = totalT / 60;
                        int seconds = totalT % 60;
                        mTurnTimerTextView.setText(String.format("%d:%02d",
                                minutes,
                                seconds));
                        // The runnable reschedules itself every 500 ms while time remains.
                        timerHandler.postDelayed(this, 500);
                    } else {
                        mTurnTimerTextView.setText(String.format("%d:%02d",
                                0,
                                0));

                        // At zero it shows 0:00 and stops rescheduling.
                        timerHandler.removeCallbacks(timerRunnable);
                    }

                }
            };
            // The first tick is posted with no delay, so the clock shows at once.
            timerHandler.postDelayed(timerRunnable, 0);
        }
    }

    protected void removeClock(){
        // Hides the clock and clears the stored runnable reference.
        clockContainerLayout.setVisibility(View.GONE);
        if(timerRunnable!=null){
            timerRunnable = null;
        }

    }



}
