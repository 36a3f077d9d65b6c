/*
 * Lets a user ask for a password-recovery email. init fills the header, email label and hint from
 * LabelManager entries under "RecuperarClave". sendButton runs checkFields and then
 * sendRecoveryPassword, which calls the service client and reports the outcome in a dialog.
 * checkFields stores the typed text in sEmail, which sendRecoveryPassword reads, so the check must
 * run first.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;

import org.androidannotations.api.BackgroundExecutor;

public class ClubForgetPasswordActivity extends ClubesActivity {

    EditText emailUser;

    RelativeLayout parentLayout;

    TextView header;

    View mServiceProgressView;

    ImageView logoClub;

    TextView labelEmail;

    ClubServiceClient service;
    /**
     * Set only by checkFields; sendRecoveryPassword both sends this value and echoes it back in
     * the success message.
     */
    String sEmail;
    ClubServerResponse response;

    /**
     * Copies the bound views into the inherited fields before setupClubInfo, so the club styling
     * and progress indicator apply to this screen. Each label is applied only when its key yields
     * non-empty text and the view exists; otherwise the layout's default text stays.
     */
    void init() {

        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        LabelManager labelManager = LabelManager.getInstance();

        String title = labelManager.getStringKey(this, "RecuperarClave", "Header");

        if (!TextUtils.isEmpty(title) && header != null) {
            header.setText(title);
        }

        String emailLabel = labelManager.getStringKey(this, "RecuperarClave", "CorreoLabel");

        if (!TextUtils.isEmpty(emailLabel) && labelEmail != null) {
            labelEmail.setText(emailLabel);
        }

        String emailPlaceHolder = labelManager.getStringKey(this, "RecuperarClave", "CorreoPlaceholder");

        if (!TextUtils.isEmpty(emailPlaceHolder) && emailUser != null) {
            emailUser.setHint(emailPlaceHolder);
        }

    }

    public void sendButton() {
        if (checkFields()) {
            sendRecoveryPassword();
        }
    }

    /**
     * Blocks on the network call. In this document the underscore subclass runs it on a background
     * task named "sendRecoveryPassword" and posts the progress and dialog calls to the main
     * thread. Every listed exception is caught, so the closing showProgressDialog(false) is
     * reached.
     */
    public void sendRecoveryPassword() {

        showProgressDialog(true);

        try {

            response = service.recoverPassword(this, sEmail);

            if (response == null) {
                showDialogResponse(getString(R.string.server_error));

            } else {
                // Any non-null response counts as success, and the message ends with the address,
                // e.g. the resource text followed by "a@b".
                showDialogResponse(getString(R.string.forget_password_response) + sEmail);
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {
            // Shows the server-supplied exception message as is.
            showDialogResponse(e.getMessage());

        }

        showProgressDialog(false);

    }

    /**
     * Returns true only for non-empty text containing "@": "" fails with invalid_field, "ab.c"
     * fails with invalid_email, and "a@b" passes. The old error is cleared first, so a corrected
     * field does not keep its previous marker.
     */
    public boolean checkFields() {
        boolean valid = false;
        emailUser.setError(null);

        sEmail = emailUser.getText().toString();

        if (TextUtils.isEmpty(sEmail)) {
            emailUser.setError(getString(R.string.invalid_field));
            emailUser.requestFocus();
        } else if (!sEmail.contains("@")) {
            emailUser.setError(getString(R.string.invalid_email));
            emailUser.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any queued or running recovery task by its id so it does not outlive the screen;
        // true allows a running one to be interrupted.
        BackgroundExecutor.cancelAll("sendRecoveryPassword", true);
        System.out.print("Destroy");
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("sendRecoveryPassword", true);
        System.out.print("Stop");
    }
}
