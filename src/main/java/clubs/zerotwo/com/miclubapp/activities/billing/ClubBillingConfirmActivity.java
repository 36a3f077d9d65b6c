/*
 * Shows a bill's total, number and date, and lets the member pay either the whole total or a
 * smaller amount they type. It then submits the payment as a form POST inside the embedded
 * WebView. The bill arrives as a parcelable extra and is kept in mBillingParam, which also goes
 * through the saved-state bundle on recreation. sendButton sets the bill's userValue before
 * setupBillingInfo reads it. The progress view and wait text turned on for the submission are
 * hidden again in onResume.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Muestra un breve resumen de facturación.
 */
@EActivity(R.layout.activity_club_billing_confirm_pay)
public class ClubBillingConfirmActivity extends ClubesActivity {

    /**
     * Key used to read the bill from the launching intent and to write it to and read it from the
     * saved-state bundle; it holds the same string as the detail screen's key, so that screen's
     * extra is found here.
     */
    public static final String BILLING_DETAIL_PARAM = "BILLING_DETAIL_PARAM";

    /**
     * Bill being paid; when the extra is missing this stays null and sendButton and
     * setupBillingInfo return without doing anything.
     */
    ClubBilling mBillingParam;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    TextView textValue;

    @ViewById
    TextView billNum;

    @ViewById
    TextView billDate;

    @ViewById
    TextView textWebWait;

    @ViewById
    RadioButton radioTotal;

    @ViewById
    RadioButton radioPayment;

    /**
     * Amount typed by the member; enabled only while partial payment is selected.
     */
    @ViewById
    EditText setValue;

    @ViewById
    WebView body;

    @ViewById
    ProgressBar mServiceProgressView;

    /**
     * Holds the typed text as soon as sendButton reads it, even if validation then rejects it, or
     * the bill's total in full-payment mode; it is copied into mBillingParam.userValue only after
     * validation passes.
     */
    String sValue;

    /**
     * Runs after the views are bound: hands the layout and progress bar to the base class before
     * setupClubInfo, fills the labels from the extra, and starts in full-total mode.
     */
    @AfterViews
    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // A bill restored later in onRestoreInstanceState replaces this field, but the labels keep
        // what was filled from this one.
        mBillingParam = getIntent().getParcelableExtra(BILLING_DETAIL_PARAM);
        if ( mBillingParam != null ) {
            setValuesText();
        }
        checkTotal(true);
    }

    /**
     * Puts the screen in one mode: true checks the total option and locks the amount field, false
     * checks partial payment and unlocks it, so after a call exactly one radio is checked.
     */
    private void checkTotal(boolean value) {
        radioTotal.setChecked(value);
        radioPayment.setChecked(!value);
        setValue.setEnabled(!value);
    }

    @Click(R.id.radioTotal)
    public void onClickRadioTotal(){
        checkTotal(radioTotal.isChecked());
    }

    @Click(R.id.radioPayment)
    public void onClickRadioPayment(){
        // Clicking partial payment leaves it checked, so this passes false and unlocks the amount
        // field.
        checkTotal(!radioPayment.isChecked());
    }

    public void setValuesText() {
        showProgressDialog(false);
        if ( mBillingParam == null ) {
            return;
        }
        // The raw totalValue string goes into the string resource unchanged, with no number
        // formatting.
        textValue.setText(String.format(getString(R.string.billing_confirm_value), mBillingParam.totalValue));
        billDate.setText(mBillingParam.date);
        billNum.setText(mBillingParam.number);
    }

    @Click
    public void sendButton() {
        if ( mBillingParam == null ) {
            return;
        }
        // Without a total there is no upper bound for a partial amount and no value for full
        // payment, so nothing is submitted.
        if ( TextUtils.isEmpty(mBillingParam.totalValue) ) {
            return;
        }

        // Clears an error left by an earlier attempt before validating again.
        setValue.setError(null);

        if ( radioPayment.isChecked() ) {
            sValue = setValue.getText().toString();
            if ( TextUtils.isEmpty(sValue) ) {
                setValue.setError(getString(R.string.invalid_field));
                setValue.requestFocus();
                return;
            }
            try {
                // Both strings are parsed as doubles: with a total of "150000", "200000" is
                // rejected as too large and "80000" passes. Text such as "80.000,5", or an
                // unparsable total, lands in the catch below.
                double userVal = Double.parseDouble(sValue);
                double payVal = Double.parseDouble(mBillingParam.totalValue);
                if ( userVal > payVal ) {
                    setValue.setError(getString(R.string.invalid_value_mayor));
                    setValue.requestFocus();
                    return;
                }
            }catch (Exception e) {
                setValue.setError(getString(R.string.invalid_value));
                setValue.requestFocus();
                return;
            }
        } else {
            // Full payment sends the bill's total string unchanged.
            sValue = mBillingParam.totalValue;
        }

        // setupBillingInfo sends userValue as TotalPagar.
        mBillingParam.userValue = sValue;
        setupBillingInfo();
    }

    /**
     * Saves the bill, including any userValue already chosen, so a recreated screen gets it back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(BILLING_DETAIL_PARAM, mBillingParam);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mBillingParam = savedInstanceState.getParcelable(BILLING_DETAIL_PARAM);
    }

    /**
     * Shows the progress view and wait text, then builds a URL-encoded form body from the bill and
     * POSTs it to the bill's action URL in the WebView. Nothing is posted when the bill, its
     * userValue or its action is empty. The indicators shown first stay visible until onResume
     * hides them.
     */
    @UiThread
    public void setupBillingInfo(){
        showProgressDialog(true);
        textWebWait.setVisibility(View.VISIBLE);

        if ( mBillingParam == null ) {
            return;
        }

        if ( TextUtils.isEmpty(mBillingParam.userValue) ) {
            return;
        }

        if ( !TextUtils.isEmpty(mBillingParam.action) ) {
            String param = null;
            try {
                if (!TextUtils.isEmpty(mBillingParam.email))
                    param = (param == null ? "" : param) + "&Correo=" + URLEncoder.encode(mBillingParam.email, "UTF-8");

                if (!TextUtils.isEmpty(mBillingParam.payId))
                    param = (param == null ? "" : param) + "&IDPago=" + URLEncoder.encode(mBillingParam.payId, "UTF-8");

                if (!TextUtils.isEmpty(mBillingParam.userValue))
                    param = (param == null ? "" : param) + "&TotalPagar=" + URLEncoder.encode(mBillingParam.userValue, "UTF-8");

                if (!TextUtils.isEmpty(mBillingParam.idAction))
                    param = (param == null ? "" : param) + "&Accion=" + URLEncoder.encode(mBillingParam.idAction, "UTF-8");

                if (!TextUtils.isEmpty(mBillingParam.iva))
                    param = (param == null ? "" : param) + "&ValorIva=" + URLEncoder.encode(mBillingParam.iva, "UTF-8");

                if (!TextUtils.isEmpty(mBillingParam.name))
                    param = (param == null ? "" : param) + "&Nombre=" + URLEncoder.encode(mBillingParam.name, "UTF-8");

                if (!TextUtils.isEmpty(mBillingParam.lastName))
                    param = (param == null ? "" : param) + "&Apellido=" + URLEncoder.encode(mBillingParam.lastName, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if ( !TextUtils.isEmpty(param) ) {
                // The body is URL-encoded and therefore ASCII, so the default charset used by
                // getBytes leaves it unchanged.
                body.postUrl(mBillingParam.action, param.getBytes());
            }
        }
    }

    /**
     * Every return to the foreground hides the progress view and wait text that setupBillingInfo
     * showed.
     */
    @Override
    public void onResume() {
        super.onResume();
        showProgressDialog(false);
        textWebWait.setVisibility(View.GONE);
    }


}
