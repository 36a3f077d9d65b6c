/*
 * Form for changing the primary password, the secondary voting password, or both, chosen by the
 * flags passed to newInstance. init shows only the sections the flags select. changePassword
 * checks the fields in order and stops at the first failure. requestChangePassword sends a single
 * action and, on success, records in ClubContext which passwords changed. In forced mode it then
 * opens the main navigation screen and closes the current activity; otherwise it shows the
 * server's message. The view fields and the service must be assigned before init runs.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.IOException;

public class ClubChangePasswordFragment extends ClubBaseFragment {

    EditText currentPassword;
    EditText newPassword;
    EditText confirmPassword;
    EditText eSecondPassword;
    EditText eConfirmSecondPwd;
    EditText eEmail;
    LinearLayout firstPassword;
    LinearLayout secondPassword;
    LinearLayout emailPassword;
    ImageView logoClub;
    View mServiceProgressView;
    RelativeLayout parentLayout;

    ClubServiceClient service;

    boolean isForced;
    boolean changeFirst;
    boolean changeSecond;

    /**
     * The three flags travel in the arguments Bundle, so they are restored by onCreate.
     */
    public static ClubChangePasswordFragment_ newInstance(boolean isForced, boolean changeFirst, boolean changeSecond) {
        ClubChangePasswordFragment_ fragment = new ClubChangePasswordFragment_();
        Bundle args = new Bundle();
        args.putBoolean("isForced", isForced);
        args.putBoolean("changeFirst", changeFirst);
        args.putBoolean("changeSecond", changeSecond);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every flag stays false: no section is shown, and changePassword sends
        // only the action and user id.
        if (getArguments() != null) {
            isForced = getArguments().getBoolean("isForced");
            changeFirst = getArguments().getBoolean("changeFirst");
            changeSecond = getArguments().getBoolean("changeSecond");
        }
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo();

        firstPassword.setVisibility(changeFirst ? View.VISIBLE : View.GONE);
        // The email section appears only when the primary password is being changed and the
        // context requires an email.
        emailPassword.setVisibility(changeFirst && mContext.isEmailRequiredChangePassword() ? View.VISIBLE : View.GONE);
        secondPassword.setVisibility(changeSecond ? View.VISIBLE : View.GONE);
        // The hint is replaced only when the context supplies a non-empty label.
        if (!TextUtils.isEmpty(mContext.getLabelSecondPwdVoting())) {
            eSecondPassword.setHint(mContext.getLabelSecondPwdVoting());
        }
    }

    public void changePassword() {
        // The || chain stops at the first empty field. Only that field gets the error and focus,
        // and the fields after it are not checked.
        if (changeFirst && (isEmpty(currentPassword) || isEmpty(newPassword) || isEmpty(confirmPassword))) {
            return;
        }
        // The comparison is exact and case-sensitive. The mismatch error is placed on the
        // confirmation field.
        if (changeFirst && !newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
            confirmPassword.setError(getString(R.string.password_not_match));
            return;
        }
        if (changeFirst && mContext.isEmailRequiredChangePassword()) {
            if (isEmpty(eEmail)) {
                return;
            }
            // Only checks for an "@": "a@" passes and "ab.com" is rejected.
            if (!eEmail.getText().toString().contains("@")) {
                eEmail.setError(getString(R.string.invalid_email));
                return;
            }
        }
        if (changeSecond && (isEmpty(eSecondPassword) || isEmpty(eConfirmSecondPwd))) {
            return;
        }
        if (changeSecond && !eSecondPassword.getText().toString().equals(eConfirmSecondPwd.getText().toString())) {
            eConfirmSecondPwd.setError(getString(R.string.password_not_match));
            return;
        }
        requestChangePassword();
    }

    /**
     * Has side effects: it clears the field's old error, and when the field is empty it sets an
     * error and takes focus.
     */
    private boolean isEmpty(EditText field) {
        field.setError(null);
        if (TextUtils.isEmpty(field.getText().toString())) {
            field.setError(getString(R.string.empty_field));
            field.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * The service call blocks the calling thread until it returns or throws. The progress view is
     * shown first and hidden once the call ends.
     */
    public void requestChangePassword() {
        showProgressDialog(true);
        // The user-id key comes from the context. The password keys are fixed names the server
        // reads.
        MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        params.add("action", getString(R.string.action_change_password));
        params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
        if (changeFirst) {
            params.add("ClaveActual", currentPassword.getText().toString());
            params.add("NuevaClave", newPassword.getText().toString());
            if (mContext.isEmailRequiredChangePassword()) {
                params.add("CorreoElectronico", eEmail.getText().toString());
            }
        }
        if (changeSecond) {
            params.add("SegundaClave", eSecondPassword.getText().toString());
        }

        // The response stays null after any caught failure. The error dialog has already been
        // queued by then, so the method returns without marking anything as changed.
        ClubServerResponse response = null;
        try {
            response = service.sendPostAction(getActivity(), params);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);

        if (response == null) {
            return;
        }
        if (changeFirst) {
            mContext.setChangedPassword(true);
        }
        if (changeSecond) {
            mContext.setChangedSecondPassword(true);
        }
        if (isForced && getActivity() != null) {
            // The toast is shown before the activity finishes because a toast outlives the
            // activity.
            showToastMesagge(response.message);
            Intent intent = new Intent(getActivity(), ClubMainNavigationActivity.class);
            // CLEAR_TOP closes any activities above an existing main navigation activity, and
            // finish() also removes this screen, so back navigation does not return to the form.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        } else {
            showDialogResponse(response.message);
        }
    }
}
