/*
 * First step of the payment sign-up: the user picks a document type, enters a document number, and
 * the number is checked through the IAservice client on a background thread. The returned status
 * code sends the user to PGAuthActivity_ with the email from the response, to the full
 * registration form with the document data passed along, or to an error dialog. When either child
 * screen finishes with RESULT_OK, this screen also closes with RESULT_OK and hands back its
 * launching intent. AndroidAnnotations sets up the views, the service bean, the click wiring and
 * the background call from the annotations here.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.paGo.model.IAValidateUserResponse;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.utils.PGConstants;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;

@EActivity(R.layout.activity_pago_validate_user_form)
public class PGValidateUserFormActivity extends ClubesActivity {

    public static final String PARAM_TERMS_LINK = "PARAM_TERMS_LINK";

    /**
     * Injected by AndroidAnnotations; validateUser calls it off the UI thread.
     */
    @Bean(IAPaGoServiceClient.class)
    IAPaGoServiceClient IAservice;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.eDocumentType)
    TextView eDocumentType;

    @ViewById(R.id.numDocument)
    EditViewSFUIDisplayThin numDocument;

    /**
     * sNumDocument is refreshed from the text field on each submit; iDocumentType and indDocType
     * change only through the type chooser and start out empty and 0.
     */
    String sNumDocument;
    String iDocumentType;
    private String linkTerms = "";

    int indDocType;

    /**
     * Request codes that onActivityResult uses to tell the register result from the auth result.
     */
    private static final int REQUEST_REGISTER_USER = 777777;
    private static final int REQUEST_AUTH = 77778;

    /**
     * Called with the views bound; passes the layout and the progress view to the base, then reads
     * the terms link that is later forwarded to the register form.
     */
    protected void init() {
        super.parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        linkTerms = getIntent().getStringExtra(PARAM_TERMS_LINK);
    }

    @Click(R.id.sendButton)
    public void sendButton() {
        // The server call happens only when both the number and a chosen type are present.
        if (validateUserData()) {
            validateUser();
        }
    }

    /**
     * Checks the number first, then the type; the first failure gets the error and focus and stops
     * the submit.
     */
    private boolean validateUserData() {

        sNumDocument = numDocument.getText().toString();
        if (TextUtils.isEmpty(sNumDocument)) {
            numDocument.setError(getString(R.string.invalid_field));
            numDocument.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(iDocumentType)) {
            eDocumentType.setError(getString(R.string.invalid_field));
            eDocumentType.requestFocus();
            return false;
        }

        return true;
    }

    @Click(R.id.typeDocument)
    public void typeDocument() {
        // Same chooser as the register form: the label is shown, the code comes from
        // PGConstants.tdintOption, and the index is kept in step.
        showListChoiceDialog(PGConstants.tdOptions, this.indDocType, getString(R.string.pg_type_documents),
                new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                    @Override
                    public void onChoicesSelected(String strChoice, int choiceInt) {
                        eDocumentType.setText(PGConstants.tdOptions[choiceInt]);
                        PGValidateUserFormActivity.this.iDocumentType = PGConstants.tdintOption[choiceInt];
                        PGValidateUserFormActivity.this.indDocType = choiceInt;
                    }
                });
    }

    @Background
    public void validateUser() {
        showProgressDialog(true);
        try {

            IAValidateUserResponse response = IAservice.validateUser(sNumDocument);
            if (response != null && !TextUtils.isEmpty(response.statusCode))
                navigateErrorCode(response);
        } catch (IAPaGoServiceClient.IAPagoDataException | IAPaGoServiceClient.IAPagoTimeOutException | IOException e) {
            e.printStackTrace();
            // The exception's own message is shown as is in a dialog.
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * validateUser has already ensured the code is non-null before this equals chain runs; "04"
     * shows the document-problem dialog, and any unlisted code leaves the screen unchanged.
     */
    private void navigateErrorCode(IAValidateUserResponse response) {
        // 00 y 02 -> OTP
        // 03 y 01-> Registrar
        if (response.statusCode.equals("00")) {
            sendOTP(response);
        } else if (response.statusCode.equals("01")) {
            showRegisterIntent();
        } else if (response.statusCode.equals("02")) {
            sendOTP(response);
        } else if (response.statusCode.equals("03")) {
            showRegisterIntent();
        } else if (response.statusCode.equals("04")) {
            showDialogResponse(getString(R.string.pg_problem_with_document));
        }
    }

    private void sendOTP(IAValidateUserResponse response) {
        // Without an email in the response the auth screen cannot be opened, so a dialog explains
        // why instead.
        if (response == null) return;
        if(TextUtils.isEmpty(response.email)) {
            showDialogResponse(getString(R.string.pg_email_not_send_in_pago));
            return;
        }
        Intent i = new Intent(this, PGAuthActivity_.class);
        i.putExtra("EMAIL_PARAM", response.email);
        startActivityForResult(i, REQUEST_AUTH);
    }

    private void showRegisterIntent() {
        // Forwards the typed number, the chosen code, the chooser index and the terms link, so the
        // register form starts with the same document and the same preselected type.
        Intent i = new Intent(PGValidateUserFormActivity.this, PGRegisterUserFormActivity_.class);
        i.putExtra(PGRegisterUserFormActivity.PARAM_TERMS_LINK, linkTerms);
        i.putExtra(PGRegisterUserFormActivity.PG_DOCUMENT, sNumDocument);
        i.putExtra(PGRegisterUserFormActivity.PG_TYPE_DOCUMENT, iDocumentType);
        i.putExtra(PGRegisterUserFormActivity.PG_ITYPE_DOCUMENT, indDocType);
        startActivityForResult(i, REQUEST_REGISTER_USER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both children finishing with RESULT_OK end this flow the same way; any other result
        // leaves the user on the form.
        if (requestCode == REQUEST_REGISTER_USER && resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
        if (requestCode == REQUEST_AUTH && resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the terms link is saved; it is the one value init reads from the intent.
        outState.putString(PARAM_TERMS_LINK, linkTerms);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        linkTerms = savedInstanceState.getString(PARAM_TERMS_LINK);
    }
}
