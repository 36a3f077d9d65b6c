/*
 * Login screen that labels its fields from the club context, checks the entered user and password,
 * signs in through the service client, and routes the member either to a password change or to the
 * main screen. init reads and styles the view fields, so they must be set before it runs.
 * sendButton checks the input before calling sendForm, and sendForm finishes this activity once a
 * member is returned.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.changePassword.ChangePasswordActivity;
import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;

public class ClubLoginActivity extends ClubesActivity {

    EditText userEdit;
    EditText passwordEdit;
    TextView labeluser;
    TextView labelPasswordDesc;
    TextView showTermsConditions;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    ImageView logoClub;
    CheckBox checkTerms;
    TextView forgetUser;
    TextView forgetPassword;

    ClubServiceClient service;
    String sUser;
    String sPassword;

    void init() {

        // These parent fields are filled before setupClubInfo runs.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(false, null);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        if (!TextUtils.isEmpty(mContext.getUserLoginLabel())) {
            labeluser.setText(mContext.getUserLoginLabel());
        }
        if (!TextUtils.isEmpty(mContext.getPasswordLoginLabel())) {
            labelPasswordDesc.setText(mContext.getPasswordLoginLabel());
        }
        if (!TextUtils.isEmpty(mContext.getLabelDescUser())) {
            userEdit.setHint(mContext.getLabelDescUser());
        }
        if (!TextUtils.isEmpty(mContext.getLabelDescPassword())) {
            passwordEdit.setHint(mContext.getLabelDescPassword());
        }

        // The terms are hidden only when both the text and the file are empty; hiding the checkbox
        // also turns off the acceptance check in sendButton.
        if (TextUtils.isEmpty(mContext.getTermsConditions()) && TextUtils.isEmpty(mContext.getFileTerms())) {
            checkTerms.setVisibility(View.GONE);
            showTermsConditions.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mContext.getLabelTerms())) {
            showTermsConditions.setText(mContext.getLabelTerms());
        }

        if (mContext.hideForgetUserAction()) {
            forgetUser.setVisibility(View.GONE);
        }
    }

    void forgetUser() {
        String message = mContext.getForgetUserMessage();
        if (!TextUtils.isEmpty(message)) {
            showToasMessage(message);
        }
    }

    void forgetPassword() {
        startActivity(new Intent(this, ClubForgetPasswordActivity_.class));
    }

    void showTermsConditions() {
        // A terms file takes precedence over the inline HTML text.
        if (!TextUtils.isEmpty(mContext.getFileTerms())) {
            showURL(mContext.getFileTerms());
        } else {
            showHtmlTextDialog(mContext.getTermsConditions(), R.string.dialog_ok, null);
        }
    }

    void sendButton() {
        userEdit.setError(null);
        passwordEdit.setError(null);
        // Only the user is trimmed: "  abc " becomes "abc", while a password made of spaces is
        // kept and passes the empty check.
        sUser = userEdit.getText().toString().trim();
        sPassword = passwordEdit.getText().toString();

        if (TextUtils.isEmpty(sUser)) {
            userEdit.setError(getString(R.string.empty_field));
            userEdit.requestFocus();
        } else if (TextUtils.isEmpty(sPassword)) {
            passwordEdit.setError(getString(R.string.empty_field));
            passwordEdit.requestFocus();
        } else if (checkTerms.getVisibility() == View.VISIBLE && !checkTerms.isChecked()) {
            showDialogResponse(getString(R.string.pg_must_accept_terms_conditions));
        } else {
            sendForm();
        }
    }

    public void sendForm() {
        showProgressDialog(true);
        ClubMember member = null;
        try {
            // The credentials pass through SCManager's createDatAndEnc before login; a null member
            // is treated as a server error.
            member = service.login(this, SCManager.getInstance().createDatAndEnc(sUser, sPassword));
            if (member == null) {
                showDialogResponse(getString(R.string.server_error));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after every handled outcome, so the progress view is hidden both on success and
        // after any of the caught errors is shown.
        showProgressDialog(false);

        if (member == null) {
            return;
        }

        Intent intent;
        // The change screen opens if either password is flagged as needing a change and the
        // context has not recorded that change; both flags are passed along so it knows which
        // passwords to ask for.
        if ((member.isChangePasswordNeed() && !mContext.isChangedPassword())
                || (member.isSecondChangePasswordNeed() && !mContext.isChangedSecondPassword())) {
            intent = new Intent(this, ChangePasswordActivity.class);
            intent.putExtra("PARAM_CHANGE_FIRST_PWD", member.isChangePasswordNeed());
            intent.putExtra("PARAM_CHANGE_SECOND_PWD", member.isSecondChangePasswordNeed());
        } else {
            intent = new Intent(this, ClubMainNavigationActivity.class);
        }
        // Together with finish, this takes the login screen out of the back stack, so Back from
        // the next screen does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public void showToasMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
