/*
 * Shows one delivery product and lets the user choose option values, a quantity and a comment
 * before adding it to the current purchase of a delivery module. init reads the product and module
 * id from the intent, fetches that module's DeliveryManager and current purchase, then
 * showProducts fills the texts and repaintFields builds one option view per characteristic. Each
 * option container is kept in mResultViews and tagged with its characteristic id, and
 * checkEmptyField reads the user's choices back into that characteristic through getFieldViewById.
 * addProduct validates the choices, starts the confirmation timer when the purchase is still
 * empty, adds the product and returns the count to the caller. A clock shows the manager's
 * remaining time and refreshes every 500 ms through timerHandler.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCharacteristicValue;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductOrder;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import java.util.ArrayList;
import java.util.List;

public class ClubProductDetailActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    LinearLayout parentFieldsLayout;
    View mServiceProgressView;

    TextView mTurnTimerTextView;

    View clockContainerLayout;

    Button title1;

    TextView title2;

    Button title3;

    TextView title4;

    EditText editText;

    ClubMember mMember;

    /**
     * Posts the clock-refresh runnable on the thread that created the activity.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable;
 
    /**
     * These keys name both the intent extras and the saved-state entries.
     */
    public static final String PARAM_PRODUCT = "PARAM_PRODUCT";

    public static final String PARAM_COUNT = "PARAM_COUNT";
    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    Product product;

    /**
     * Quantity to add; starts at 1 and is kept between MIN_COUNT and MAX_COUNT by minus and plus.
     */
    int countProduct = 1;
    static final int MAX_COUNT = 100;
    static final int MIN_COUNT = 1;

    int idModule;
    DeliveryModuleContext deliveryContext;
    DeliveryManager deliveryManager;
    /**
     * Current purchase, read once in init; showProducts shows the clock only when it is non-empty.
     */
    List<ProductOrder> orderUser;

    /**
     * One container per rendered characteristic, tagged with the characteristic id; rebuilt by
     * repaintFields and searched by getFieldViewById.
     */
    List<View> mResultViews;

    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        product = getIntent().getParcelableExtra(PARAM_PRODUCT);
        // Module id defaults to 0 when the extra is missing.
        idModule = getIntent().getIntExtra(PARAM_ID_MODULE, 0);

        mMember = mContext.getMemberInfo(null);

        deliveryContext = DeliveryModuleContext.getInstance();
        if (deliveryContext != null) {
            deliveryManager = deliveryContext.getDeliveryManager(idModule);
        }
        // The purchase is taken from the module's manager, so showProducts can check it right
        // away.
        orderUser = deliveryManager.getCurrentPurchase();

        setupClubInfo(true, null);
        showProducts();
    }

    public void repaintFields() {
        // Returns early and keeps the old views when the product has no characteristics.
        if (product.characteristics == null) return;
        parentFieldsLayout.removeAllViews();
        // The layout and the list are cleared together, so each tag lookup only finds views that
        // are on screen.
        mResultViews = new ArrayList<>();
        for (int i = 0; i < product.characteristics.size(); i++) {
            View viewProduct = createView(product.characteristics.get(i));
            if (viewProduct != null) {
                parentFieldsLayout.addView(viewProduct);
            }
        }
    }

    /**
     * SELECT and RADIO characteristics both become a radio group, CHECKBOX becomes a column of
     * check boxes, and any other type yields null, so no view or container is added for it.
     */
    private View createView(final ProductCharacteristics field){
        LayoutInflater inflater = getLayoutInflater();

        if (inflater != null)
            if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())
                    || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout mRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.item_characteristic_single_choice_cell, null);
                setColor(mRelativeLayout);
                RadioGroup mRadioGroup = (RadioGroup) mRelativeLayout.findViewById(R.id.myRadioGroup);
                if (field.values != null)
                    for (int i = 0; i < field.values.size(); i++) {
                        ProductCharacteristicValue mValue = field.values.get(i);
                        RadioButton rb = new RadioButton(this);
                        // Label is the value name plus its extra cost, formatted with or without
                        // decimals according to the module config.
                        rb.setText(mValue.name + "  +$" + Utils.getPriceValue(mValue.valuecost, deliveryManager.config.isAllowDecimal()));
                        rb.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                        rb.setTextColor(Color.parseColor("#565656"));
                        // The button id is its index in field.values; checkEmptyField matches
                        // getCheckedRadioButtonId against that index, so a third value gets id 2.
                        rb.setId(i);
                        mRadioGroup.addView(rb);
                    }

                TextView mLabelTextView = (TextView) mRelativeLayout.findViewById(R.id.name);
                mLabelTextView.setText(field.getHeaderName(getString(R.string.max_delivery_products)));

                // Tagging with field.id is what lets getFieldViewById find this group later.
                mRadioGroup.setTag(field.id);
                mResultViews.add(mRadioGroup);
                return mRelativeLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                RelativeLayout mCheckBoxLy = (RelativeLayout) inflater.inflate(R.layout.item_characteristic_multiple_choice_cell, null);
                setColor(mCheckBoxLy);
                LinearLayout radioGroup = (LinearLayout) mCheckBoxLy.findViewById(R.id.myCheckGroup);
                if (field.values != null)
                    for (int i = 0; i < field.values.size(); i++) {

                        ProductCharacteristicValue mValue = field.values.get(i);
                        final CheckBox checkBox = new CheckBox(this);
                        checkBox.setText(mValue.name + "  +$" + Utils.getPriceValue(mValue.valuecost,deliveryManager.config.isAllowDecimal()) );
                        // Boxes are added in values order, so the child index in checkEmptyField
                        // equals the value index.
                        checkBox.setId(i);
                        checkBox.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                        checkBox.setTextColor(Color.parseColor("#565656"));
                        radioGroup.addView(checkBox);
                        checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Re-reads the current selections into the field without a toast,
                                // then reverts this tick when maximunAllowedFields() returns
                                // false.
                                checkEmptyField(field,false);
                                if(!field.maximunAllowedFields()){
                                    if(checkBox.isChecked()){
                                        checkBox.setChecked(false);
                                    }
                                }
                            }
                        });
                    }

                TextView mLabelTextView = (TextView) mCheckBoxLy.findViewById(R.id.name);
                mLabelTextView.setText(field.getHeaderName(getString(R.string.max_delivery_products)));

                radioGroup.setTag(field.id);
                mResultViews.add(radioGroup);

                return  mCheckBoxLy;
            }
        return null;
    }

    /**
     * Checks characteristics in order and stops at the first one that fails, so at most one toast
     * appears; a product without characteristics always passes.
     */
    private boolean checkFields(boolean showAlert){
        if (product.characteristics == null){
            return true;
        }
        boolean response;
        for (int i = 0; i < product.characteristics.size(); i++) {
            response = checkEmptyField(product.characteristics.get(i), showAlert);
            if (!response ){
                return response;
            }
        }
        return true;
    }

    /**
     * Rebuilds field.valueSelected and field.valueSelectedString from the on-screen views and,
     * when showAlert is set, rejects a required field with an empty selection string.
     */
    private boolean checkEmptyField(ProductCharacteristics field,boolean showAlert) {
        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())
                || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RadioGroup cadioGroup = (RadioGroup) getFieldViewById(field.id);
            if (cadioGroup != null) {
                // Returns -1 when nothing is checked, which matches no index and leaves
                // valueSelected empty.
                int mCheckedId = cadioGroup.getCheckedRadioButtonId();
                field.valueSelected = new ArrayList<>();
                for (int i = 0; i < field.values.size(); i++) {
                    if (i == mCheckedId) {
                        ProductCharacteristicValue selected = field.values.get(i);
                        field.valueSelected.add(selected);
                        field.valueSelectedString = selected.name;
                        break;
                    }
                }
            }
        }
        
        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            LinearLayout chekBoxes = (LinearLayout) getFieldViewById(field.id);
            if (chekBoxes == null) {
                // A checkbox characteristic without a rendered container fails even when showAlert
                // is false.
                return false;
            }
            field.valueSelected = new ArrayList<>();
            String singleValue = "";
            for (int i = 0; i < chekBoxes.getChildCount(); i++) {
                CheckBox checkBox = (CheckBox) chekBoxes.getChildAt(i);
                if (checkBox.isChecked()) {
                    ProductCharacteristicValue selected = field.values.get(i);
                    field.valueSelected.add(selected);
                    // Checked labels are joined with commas; boxes labelled "X" and "Y" give
                    // "X,Y".
                    if (!TextUtils.isEmpty(singleValue)) {
                        singleValue = singleValue + ",";
                    }
                    singleValue = singleValue + checkBox.getText().toString();
                }
            }
            field.valueSelectedString = singleValue;
        }

          // Required-field checking only happens when alerts are requested; the checkbox click
          // path passes false.
          if (showAlert && field.isRequired() && TextUtils.isEmpty(field.valueSelectedString)) {
              showToastMesagge(getString(R.string.empty_field) + " " + field.name);
              return false;
          }

        return true;
    }

    /**
     * Returns the registered container whose tag equals currentId, or null; callers cast it to the
     * type they expect.
     */
    public Object getFieldViewById(String currentId) {
        if (mResultViews != null) {
            for (int i = 0; i < mResultViews.size(); i++) {
                Object box = mResultViews.get(i);
                if (box instanceof EditViewSFUIDisplayThin) {
                    if (((EditViewSFUIDisplayThin) box).getTag().equals(currentId)) {
                        return box;
                    }
                } else if (box instanceof RadioGroup) {
                    if (((RadioGroup) box).getTag().equals(currentId)) {
                        return box;
                    }
                }
                else if (box instanceof LinearLayout) {
                    if (((LinearLayout) box).getTag().equals(currentId)) {
                        return box;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the module id and product lets them be restored after the activity is recreated.
        outState.putInt(PARAM_ID_MODULE, idModule);
        outState.putParcelable(PARAM_PRODUCT, product);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        idModule = savedInstanceState.getInt(PARAM_ID_MODULE);
        product = savedInstanceState.getParcelable(PARAM_PRODUCT);
    }

    /**
     * Hides progress, toggles the clock according to the current purchase, fills the texts, shows
     * the comment box only when the product allows comments, then rebuilds the option views.
     */
    public void showProducts() {
        showProgressDialog(false);
        if (product == null) return;
        if (orderUser.size() > 0) {
            painClock();
        } else {
            removeClock();
        }
        title1.setText(product.name);
        title2.setText(product.description);
        title3.setText(product.getText3());
        editText.setVisibility(product.isAllowComments() ? View.VISIBLE : View.GONE);
        repaintFields();
    }

    public void minus() {
        // A count of 1 stays at 1, because going below MIN_COUNT is refused.
        if ((countProduct - 1) < MIN_COUNT) {
            return;
        }
        countProduct = countProduct - 1;
        setCount();
    }

    public void plus() {
        // Stops at MAX_COUNT: at 100, plus leaves the count unchanged.
        if ((countProduct + 1) > MAX_COUNT) {
            return;
        }
        countProduct = countProduct + 1;
        setCount();
    }

    private void setCount() {
        // The count is inserted as a string into the delivery_count format resource.
        String text = String.format(getString(R.string.delivery_count), countProduct + "");
        title4.setText(text);
    }

    /**
     * Reads confirmTime as whole minutes; an empty, non-numeric or zero value leaves the timer
     * unstarted, otherwise "15" becomes 15 * 60 * 1000 = 900000 ms for the manager.
     */
    public void startTimer() {
        if (deliveryManager == null) return;
        if (deliveryManager.config == null) return;
        if (TextUtils.isEmpty(deliveryManager.config.confirmTime)) return;
        int min = 0;
        try {
            min = Integer.parseInt(deliveryManager.config.confirmTime);
        } catch (Exception e) {
            return;
        }
        if (min == 0) {
            return;
        }
        deliveryManager.startTimer(this, min * 60 * 1000);
        painClock();
    }

    public void addProduct() {
        // With the 1 to 100 bounds this check does not trigger through minus or plus.
        if (countProduct == 0) return;
        // The timer is started only when the purchase is still empty, that is, for the first
        // product added.
        if (deliveryManager.getCountPurchase() == 0) {
            startTimer();
        }
        boolean fieldsOk = checkFields(true);
        if(fieldsOk) {
            String comment = editText.getText().toString();
            deliveryManager.addProduct(countProduct, product, comment);
            // The count goes back on the launching intent, so the caller receives it with
            // RESULT_OK.
            Intent d = getIntent();
            d.putExtra(PARAM_COUNT, countProduct);
            setResult(RESULT_OK, d);
            finish();
        }
    }

    /**
     * Makes the clock visible and starts a loop that shows the manager's remaining time as
     * minutes:seconds.
     */
    protected void painClock() {
        clockContainerLayout.setVisibility(View.VISIBLE);
        if (deliveryManager == null) return;

        timerRunnable = new Runnable() {

            @Override
            public void run() {
                long millis = deliveryManager.getCurrentTime();
                if (millis > 0) {
                    // For example, 125000 ms is 125 s, which is 2 minutes and 5 seconds and shows
                    // as "2:05".
                    int seconds = (int) (millis / 1000);
                    int minutes = seconds / 60;
                    seconds = seconds % 60;
                    if (mTurnTimerTextView != null) {
                        mTurnTimerTextView.setText(String.format("%d:%02d", minutes, seconds));
                    }
                    // Reschedules itself every 500 ms while time remains, and shows "0:00" once it
                    // runs out.
                    timerHandler.postDelayed(this, 500);
                } else {
                    if (mTurnTimerTextView != null) {
                        mTurnTimerTextView.setText(String.format("%d:%02d", 0, 0));
                    }
                    timerHandler.removeCallbacks(timerRunnable);
                }
            }
        };

        timerHandler.postDelayed(timerRunnable, 0);
    }

    protected void removeClock() {
        // Hides the clock and drops the reference to the refresh runnable.
        clockContainerLayout.setVisibility(View.GONE);
        if (timerRunnable != null) {
            timerRunnable = null;
        }
    }

}
