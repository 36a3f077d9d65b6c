/*
 * Loads the access configuration in the background once the views are ready, then applies its
 * intro text, input hint and guest-invitation flag. A document typed into the field or read by the
 * scanner is stored together with that configuration in the shared Access2ModuleContext, and then
 * the guest screen opens. Sending therefore needs the configuration to have loaded first. The
 * guest button opens a member picker instead, and its result launches the group-guest screen with
 * the member id.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.employees.activities.access.ClubGroupGuestActivity_;
import clubs.zerotwo.com.miclubapp.employees.activities.access2.ClubDocumentAccess2GuestActivity_;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.Access2ModuleContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Configuration;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Control de acceso 2.0: el portero digita o escanea el documento del visitante
 */
@EFragment(R.layout.fragment_check_document_access_2)
public class ClubDocumentAccess2Fragment extends ClubBaseFragment {

    /**
     * Request codes that tell the scanner result apart from the member-picker result in
     * onActivityResult.
     */
    private static final int SHOW_CAMERA = 100;
    private static final int SHOW_FILTER_MEMBER = 200;

    @ViewById
    EditText documentUser;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    TextView textIntro;

    @ViewById
    View mServiceProgressView;

    @ViewById
    ImageView logoClub;

    @ViewById
    Button guestButton;

    @Bean
    ClubServiceClient service;

    /**
     * Null until the configuration load succeeds, and still null after a failed load.
     */
    ClubAccess2Configuration config;
    String sDocument;

    @AfterViews
    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentClubLogo = logoClub;
        setupClubInfo();
        guestButton.setVisibility(View.GONE);
        getUIConfig();
    }

    @UiThread
    public void getUIConfig() {
        getAccessConfig();
    }

    @Background
    public void getAccessConfig() {
        showProgressDialog(true);
        try {
            config = service.getConfigAccess2();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success or after either error, so the progress view is hidden and
        // setConfigInfo runs even when the load failed.
        showProgressDialog(false);
        setConfigInfo();
    }

    @UiThread
    public void setConfigInfo() {
        // Skips when the load failed or the views are not bound.
        if (config == null || documentUser == null) return;
        if (!TextUtils.isEmpty(config.labelRegisterIntro))
            textIntro.setText(config.labelRegisterIntro);
        if (!TextUtils.isEmpty(config.hintRegister))
            documentUser.setHint(config.hintRegister);
        // Only "S", in any letter case, shows the button; null or any other value hides it.
        guestButton.setVisibility("S".equalsIgnoreCase(config.allowGuestInvitation) ? View.VISIBLE : View.GONE);
    }

    @Click
    public void sendButton() {
        documentUser.setError(null);
        sDocument = documentUser.getText().toString();
        // Only an empty field is rejected; a value made of spaces is sent as typed.
        if (TextUtils.isEmpty(sDocument)) {
            documentUser.setError(getString(R.string.invalid_field));
            documentUser.requestFocus();
            return;
        }
        sendVerifyDocument();
    }

    @Click
    public void guestButton() {
        startActivityForResult(new Intent(getActivity(), ClubSimpleMemberFilterActivity_.class), SHOW_FILTER_MEMBER);
    }

    @Click
    public void takePhoto() {
        startActivityForResult(new Intent(getActivity(), ClubQRActivity.class), SHOW_CAMERA);
    }

    @Background
    public void sendVerifyDocument() {
        // Without a loaded configuration, the send stops with the connection-error message.
        if (config == null) {
            showDialogResponse(getString(R.string.conection_error));
            return;
        }
        // The guest activity is started with no extras, so the configuration and document are
        // placed in this shared singleton first.
        Access2ModuleContext.getInstance().init(config, sDocument);
        goAccessActivity();
    }

    @UiThread
    public void goAccessActivity() {
        // The fragment may have been detached while the background step ran.
        if (getActivity() == null) return;
        documentUser.setText("");
        startActivity(new Intent(getActivity(), ClubDocumentAccess2GuestActivity_.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) return;

        if (requestCode == SHOW_CAMERA) {
            String document = data.getStringExtra("VALUES_PARAM_DISPLAY_VALUE");
            if (TextUtils.isEmpty(document)) return;
            // for this scanned format the document number sits at offsets 48-58 of the payload
            if (data.getIntExtra("VALUES_FORMAT", 0) == ClubQRActivity.FORMAT_PDF417) {
                // substring(48, 58) takes ten characters, indices 48 to 57, and needs a length of
                // at least 58; a shorter payload is dropped with no message.
                if (document.length() < 58) return;
                document = document.substring(48, 58);
            }
            // Other formats use the whole scanned text. The document is shown in the field and
            // sent directly, skipping sendButton's empty check, which was already made above.
            sDocument = document;
            documentUser.setText(sDocument);
            sendVerifyDocument();
        }
        if (requestCode == SHOW_FILTER_MEMBER) {
            ClubMember member = data.getParcelableExtra("REQUEST_FIELD_EXTRA");
            // Only a member with a non-empty id opens the group-guest screen.
            if (member != null && !TextUtils.isEmpty(member.idMember)) {
                Intent intent = new Intent(getActivity(), ClubGroupGuestActivity_.class);
                intent.putExtra("ARG_ACCESS_ID_MEMBER", member.idMember);
                startActivity(intent);
            }
        }
    }
}
