/*
 * Collects a new payment user's name, last name, document number, email and cellphone, checks
 * them, then fetches an OAuth token from PGervice and hands everything as one JSON string to the
 * PagoActivity SDK screen. The document number, type code, chooser index and terms link arrive as
 * intent extras and survive recreation through the saved-instance bundle. The SDK's reply is read
 * from its "message" extra as an SDKResponse, and its status code picks the next step: a
 * microdebit screen, the PGAuthActivity_ email check, or an error dialog. Only a successful auth
 * result closes this screen with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.paGo.model.IAJsnModel;
import clubs.zerotwo.com.miclubapp.paGo.model.SDKResponse;
import clubs.zerotwo.com.miclubapp.paGo.net.OAuthPaGoServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.utils.PGConstants;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dornetix.solutions.pagosdk.PagoActivity;

import java.io.IOException;
import java.text.ParseException;

public class PGRegisterUserFormActivity extends ClubesActivity {

    /**
     * Extra key for the terms-and-conditions URL; the validate screen sends the link under the
     * same key string.
     */
    public static final String PARAM_TERMS_LINK = "PARAM_TERMS_LINK";

    /**
     * Token client used by getTokenSS; the subclass's init_ assigns it before the layout is
     * attached, so it exists before any click.
     */
    OAuthPaGoServiceClient PGervice;

    View mServiceProgressView;

    RelativeLayout parentLayout;

    TextView eDocumentType;

    EditViewSFUIDisplayThin name;

    EditViewSFUIDisplayThin lastName;

    EditViewSFUIDisplayThin numDocument;

    EditViewSFUIDisplayThin cellphone;

    EditViewSFUIDisplayThin email;

    CheckBox checkTermsConditions;

    TextView textViewHead;

    String sName;
    String sLastName;
    String sNumDocument;
    /**
     * Type code sent to the SDK as the user type; it comes from PGConstants.tdintOption at the
     * index held in indDocType, so the two must change together.
     */
    String iDocumentType;
    String scellphone = "";
    String sEmail;
    /**
     * Set only after every check passes, and the last check demands a ticked box, so at that point
     * it holds "S".
     */
    String sCheck;
    /**
     * Index into PGConstants.tdOptions; it defaults to 0 when the caller sends no extra, and it
     * preselects that row in the chooser.
     */
    int indDocType;

    private String linkTerms = "";

    /**
     * Request codes that onActivityResult uses to tell the SDK reply, the microdebit result and
     * the auth result apart.
     */
    private static final int REQUEST_AUTH = 99999;
    private static final int REQUEST_REGISTER_PAGO = 777777;
    private static final int REQUEST_MICRODEBIT = 8888;

    public static final String PG_DOCUMENT = "document";
    public static final String PG_TYPE_DOCUMENT = "typedocument";
    public static final String PG_ITYPE_DOCUMENT = "itypedocument";

    /**
     * Runs once the views are bound, so parentLayout and mServiceProgressView are non-null here;
     * it hands them to the ClubesActivity base before setupClubInfo and seeds the document fields
     * from the launching intent.
     */
    protected void init() {
        super.parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        linkTerms = getIntent().getStringExtra(PARAM_TERMS_LINK);
        sNumDocument = getIntent().getStringExtra(PG_DOCUMENT);
        iDocumentType = getIntent().getStringExtra(PG_TYPE_DOCUMENT);
        indDocType = getIntent().getIntExtra(PG_ITYPE_DOCUMENT, 0);
        setupClubInfo(true, null);
    }

    /**
     * Does nothing when no link was passed; otherwise it opens the link with whatever app handles
     * ACTION_VIEW for that URI.
     */
    public void showTermsConditions() {
        if (!TextUtils.isEmpty(linkTerms))
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkTerms)));
    }

    /**
     * The token request starts only when every field passes; on the first failure the user sees
     * the error and nothing is sent.
     */
    public void sendButton() {
        if (validateUserData()) {
            getTokenSS();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PG_DOCUMENT, sNumDocument);
        outState.putString(PG_TYPE_DOCUMENT, iDocumentType);
        outState.putString(PARAM_TERMS_LINK, linkTerms);
        outState.putInt(PG_ITYPE_DOCUMENT, indDocType);
    }

    /**
     * On recreation this runs after onCreate, so these saved values replace what init just read
     * from the intent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sNumDocument = savedInstanceState.getString(PG_DOCUMENT);
        iDocumentType = savedInstanceState.getString(PG_TYPE_DOCUMENT);
        linkTerms = savedInstanceState.getString(PARAM_TERMS_LINK);
        indDocType = savedInstanceState.getInt(PG_ITYPE_DOCUMENT);
    }

    /**
     * Checks the fields in screen order and stops at the first bad one, marking it with an error
     * and moving focus to it. It also copies the text into the s* fields that openPGIntent later
     * reads, so it must run before the token call. Example: an email typed without '@' fails at
     * the email step even when name, last name and document are filled.
     */
    private boolean validateUserData() {

        sName = name.getText().toString();
        if (TextUtils.isEmpty(sName)) {
            name.setError(getString(R.string.invalid_field));
            name.requestFocus();
            return false;
        }
        sLastName = lastName.getText().toString();
        if (TextUtils.isEmpty(sLastName)) {
            lastName.setError(getString(R.string.invalid_field));
            lastName.requestFocus();
            return false;
        }
        // Replaces the document number that came in the intent with whatever the text field holds.
        sNumDocument = numDocument.getText().toString();
        if (TextUtils.isEmpty(sNumDocument)) {
            numDocument.setError(getString(R.string.invalid_field));
            numDocument.requestFocus();
            return false;
        }
        sEmail = email.getText().toString();
        if (TextUtils.isEmpty(sEmail) || !sEmail.contains("@")) {
            email.setError(getString(R.string.invalid_field));
            email.requestFocus();
            return false;
        }
        // The type is chosen through typeDocument or carried in from the intent, not typed, so
        // only its stored code is checked.
        if (TextUtils.isEmpty(iDocumentType)) {
            eDocumentType.setError(getString(R.string.invalid_field));
            eDocumentType.requestFocus();
            return false;
        }

        scellphone = cellphone.getText().toString();
        if (TextUtils.isEmpty(scellphone)) {
            cellphone.setError(getString(R.string.invalid_field));
            cellphone.requestFocus();
            return false;
        }
        if (!checkTermsConditions.isChecked()) {
            showToastMesagge(getString(R.string.pg_must_accept_terms_conditions));
            return false;
        }

        sCheck = (checkTermsConditions.isChecked()) ? "S" : "N";

        return true;
    }

    /**
     * PGervice.getToken blocks on the network; the subclass runs this method off the UI thread and
     * routes openPGIntent back onto it. Any of the caught failures is only logged, so no dialog
     * appears and no screen opens.
     */
    public void getTokenSS() {
        try {
            String tk = PGervice.getToken();
            openPGIntent(tk);
        } catch (IOException | ParseException | OAuthPaGoServiceClient.OAuthDataException | OAuthPaGoServiceClient.OAuthTimeOutException e) {
            e.printStackTrace();
        }
    }

    public void openPGIntent(String token) {
        ObjectMapper mapper = new ObjectMapper();
        // colorClub and the token go into the constructor; the rest of the model comes from the
        // values validateUserData stored.
        IAJsnModel im = new IAJsnModel(colorClub, token);
        im.setFlowType("1");
        im.setFirstName(sName);
        im.setLastName(sLastName);
        im.setEmail(sEmail);
        im.setCellphone(scellphone);
        im.setUserType(iDocumentType);
        im.setDocumentNumber(sNumDocument);
        im.setTyc(sCheck);

        try {
            // Jackson turns the model into the single "data" string extra that the SDK screen
            // reads; a serialization failure only prints the stack trace.
            String data = mapper.writeValueAsString(im);
            Intent i = new Intent(this, PagoActivity.class);
            i.putExtra("data", data);
            startActivityForResult(i, REQUEST_REGISTER_PAGO);
        } catch (JsonProcessingException j) {
            j.printStackTrace();
        }
    }

    /**
     * Shows the PGConstants.tdOptions labels with the last choice preselected; on selection the
     * label, the code and the index are updated together.
     */
    public void typeDocument() {
        showListChoiceDialog(PGConstants.tdOptions, this.indDocType, getString(R.string.pg_type_documents),
                new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                    @Override
                    public void onChoicesSelected(String strChoice, int choiceInt) {
                        eDocumentType.setText(PGConstants.tdOptions[choiceInt]);
                        PGRegisterUserFormActivity.this.iDocumentType = PGConstants.tdintOption[choiceInt];
                        PGRegisterUserFormActivity.this.indDocType = choiceInt;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The SDK reply is read whatever the result code, as long as data is present; a "message"
        // that cannot be parsed shows the generic SDK error dialog.
        if (requestCode == REQUEST_REGISTER_PAGO && data != null) {
            String message = data.getStringExtra("message");
            if (!TextUtils.isEmpty(message)) {
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    SDKResponse response = objectMapper.readValue(message, SDKResponse.class);
                    // A missing or empty status code is ignored, leaving the user on the form.
                    if (response != null && !TextUtils.isEmpty(response.statusCode))
                        navigateErrorCode(response);
                } catch (IOException e) {
                    showDialogResponse(getString(R.string.pg_unknow_error_sdk));
                    e.printStackTrace();
                }
            }
        }

        // A successful microdebit leads straight into the email auth step.
        if (requestCode == REQUEST_MICRODEBIT && resultCode == RESULT_OK) {
            goToAuth();
        }
        if (requestCode == REQUEST_AUTH && resultCode == RESULT_OK) {
            // Returns the launching intent as the result data, so the caller gets its own extras
            // back.
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    /**
     * Passes the email from this form to PGAuthActivity_; sEmail is set only after
     * validateUserData passes, so this follows a submit.
     */
    private void goToAuth() {
        Intent i = new Intent(PGRegisterUserFormActivity.this, PGAuthActivity_.class);
        i.putExtra("EMAIL_PARAM", sEmail);
        startActivityForResult(i, REQUEST_AUTH);
    }

    /**
     * Routes on the SDK status code: "18" opens PGMicrodebitActivity_ with the token the SDK
     * returned, "34" goes to auth, and any other code shows the SDK's own message.
     */
    private void navigateErrorCode(SDKResponse response) {
        switch (response.statusCode) {
            case "18":
                Intent i = new Intent(PGRegisterUserFormActivity.this, PGMicrodebitActivity_.class);
                i.putExtra("TOKEN_PARAM", response.tkn);
                startActivityForResult(i, REQUEST_MICRODEBIT);
                break;
            case "34":
                goToAuth();
                break;
            default:
                showDialogResponse(response.message);
                break;
        }
    }


}
