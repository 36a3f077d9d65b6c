/*
 * Screen where the user types an OTP code to open a payment session. The email comes from the
 * launching Intent and is kept across state restores. On send, a non-empty field triggers authOtp
 * on a background thread. A reply with a session token stores that token and the email through
 * PGManager, returns RESULT_OK and closes the screen; any other reply shows its message.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.paGo.model.IAAuthOtpResponse;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.utils.PGManager;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

public class PGAuthActivity extends ClubesActivity {

    public static final String EMAIL_PARAM = "EMAIL_PARAM";

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.logoClub)
    ImageView logoClub;

    @ViewById(R.id.c1)
    EditText c1;

    /**
     * Filled by checkFields on the UI thread and then read by authOtp on the background thread.
     */
    String value;

    @Bean
    IAPaGoServiceClient IAservice;

    PGManager pgManager;

    String email;

    /**
     * Runs after the layout is bound. It passes this screen's views to the ClubesActivity fields
     * that setupClubInfo draws into.
     */
    @AfterViews
    protected void init() {
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // May be null if the launcher sent no extra; a saved email replaces it on restore.
        email = getIntent().getStringExtra(EMAIL_PARAM);
        pgManager = PGManager.getInstance();
    }

    @Click({R.id.sendButton})
    public void sendButton() {
        if (checkFields()) {
            authOtp();
        }
    }

    /**
     * Clears any old error first, so a valid retry does not keep showing it. Returns false and
     * focuses the field when it is empty.
     */
    private boolean checkFields() {
        c1.setError(null);
        value = c1.getText().toString();
        if (TextUtils.isEmpty(value)) {
            c1.setError(getString(R.string.invalid_field));
            c1.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Runs off the UI thread. The generated subclass sends the progress and dialog calls back to
     * the UI thread.
     */
    @Background
    public void authOtp() {
        showProgressDialog(true);
        try {
            IAAuthOtpResponse res = IAservice.authOtp(email, value);
            // A null reply shows nothing; only the progress view is hidden.
            if (res != null) {
                navigateErrorCode(res);
            }
        } catch (IAPaGoServiceClient.IAPagoDataException | IAPaGoServiceClient.IAPagoTimeOutException | IOException e) {
            e.printStackTrace();
            // Network, timeout and data failures all show the same generic server-error dialog.
            showDialogResponse(getString(R.string.pg_server_error));
        }
        showProgressDialog(false);
    }

    private void navigateErrorCode(IAAuthOtpResponse res) {
        // A session token opens the Pa'Go session
        if (!TextUtils.isEmpty(res.sessionToken)) {
            pgManager.setPG_X_S_T_K(this, res.sessionToken);
            pgManager.setPG_X_EM(this, email);
            // Returns the launching Intent unchanged as the result, so the caller sees only
            // RESULT_OK.
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            showDialogResponse(res.message);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the email so it is not lost when the screen is recreated.
        outState.putString(EMAIL_PARAM, email);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so a saved email replaces the one init read from the Intent.
        email = savedInstanceState.getString(EMAIL_PARAM);
    }
}
