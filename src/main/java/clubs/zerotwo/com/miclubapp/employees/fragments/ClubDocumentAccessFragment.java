/*
 * Takes a member document number, either typed into a field or read from a scanned code, and opens
 * the guest access screen with it. takePhoto starts the scanner for a result. onActivityResult
 * extracts the document from that result and calls sendVerifyDocument, which posts
 * goAccessActivity to the UI thread. guestButton opens a member picker, and a picked member with
 * an id opens the group guest screen. sDocument is the shared state: checkFields or
 * calculateDocument writes it, and goAccessActivity sends it.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.employees.activities.access.ClubDocumentAccessGuestActivity_;
import clubs.zerotwo.com.miclubapp.employees.activities.access.ClubGroupGuestActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import org.androidannotations.api.BackgroundExecutor;

public class ClubDocumentAccessFragment extends ClubBaseFragment {

    /**
     * The two request codes tell onActivityResult which launched screen is returning.
     */
    private static final int SHOW_CAMERA = 100;
    private static final int SHOW_FILTER_MEMBER = 200;

    EditText documentUser;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    ImageView logoClub;

    Button guestButton;


    String serverKey;
    String serverSetEntryGuest;
    String serverSetExitGuest;

    String sHour;
    /**
     * Holds the last document number read from the field or the scan, and is passed on by
     * goAccessActivity.
     */
    String sDocument;

    ClubServiceClient service;

    public ClubDocumentAccessFragment() {
    }

    /**
     * Returns the underscore subclass with an empty arguments bundle.
     */
    public static ClubDocumentAccessFragment_ newInstance() {
        ClubDocumentAccessFragment_ fragment = new ClubDocumentAccessFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        super.init();
        // Points the base class's layout, progress and logo fields at this fragment's views, so
        // the view fields must already be set when init runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentClubLogo = logoClub;
        setupClubInfo();

        // The guest button stays hidden unless mContext is present and allows guest invitations.
        int guestButtonVisibility = View.GONE;
        if (mContext != null) {
            guestButtonVisibility = mContext.isLetGuestInvitation() ? View.VISIBLE : View.GONE;
        }

        guestButton.setVisibility(guestButtonVisibility);
    }

    public void sendButton() {
        if (checkFields()) {
            sendVerifyDocument();
        }
    }

    public void guestButton() {
        Intent intent = new Intent(getActivity(), ClubSimpleMemberFilterActivity_.class);
        startActivityForResult(intent, SHOW_FILTER_MEMBER);
    }

    public void takePhoto() {
        Intent i = new Intent(getActivity(), ClubQRActivity.class);
        startActivityForResult(i, SHOW_CAMERA);
    }

    /**
     * Clears any earlier error and copies the field text into sDocument. Empty text puts an error
     * on the field, focuses it and returns false. Text such as "123" returns true.
     */
    public boolean checkFields() {
        documentUser.setError(null);

        boolean cancel = false;
        View focusView = null;

        sDocument = documentUser.getText().toString();
        if (TextUtils.isEmpty(sDocument)) {
            documentUser.setError(getString(R.string.invalid_field));
            focusView = documentUser;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        }
        return !cancel;
    }

    public void sendVerifyDocument() {
        // goAccessActivity touches views and starts an activity, so it is posted to the UI thread.
        getActivity().runOnUiThread(this::goAccessActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels background tasks tagged "sendVerifyDocument". onStop does the same.
        BackgroundExecutor.cancelAll("sendVerifyDocument", true);
        System.out.print("Destroy");
    }

    @Override
    public void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("sendVerifyDocument", true);
        System.out.print("Stop");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String document;

        // Only OK results are handled, and data is read without a null check.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SHOW_CAMERA) {
                // Format falls back to 0 when the extra is absent.
                int format = data.getIntExtra("VALUES_FORMAT",0);
                document = data.getStringExtra("VALUES_PARAM_DISPLAY_VALUE");
                calculateDocument(document, format);
            }
            if (requestCode == SHOW_FILTER_MEMBER) {
                Intent intent;
                ClubMember member = data.getParcelableExtra("REQUEST_FIELD_EXTRA");
                // A picked member with no id, or no member at all, opens nothing.
                if (member != null && !TextUtils.isEmpty(member.idMember)) {
                    intent = new Intent(getActivity(), ClubGroupGuestActivity_.class);
                    intent.putExtra("ARG_ACCESS_ID_MEMBER", member.idMember);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void calculateDocument(String document, int format) {
        if(TextUtils.isEmpty(document)) {
            return;
        }
        // for this scanned format the document number sits at offsets 48-58 of the payload
        if(format == ClubQRActivity.FORMAT_PDF417) {
            // A payload shorter than 58 characters is dropped without filling the field or
            // sending. A 60-character payload yields the ten characters at indexes 48 through 57.
            if(document.length() >= 58) {
                sDocument = document.substring(48,58);
                documentUser.setText(sDocument);
            } else {
                return;
            }
        } else {
            // Other formats use the whole decoded value as the document.
            sDocument = document;
            documentUser.setText(sDocument);
        }
        // A scanned document is sent straight away and skips checkFields.
        sendVerifyDocument();
    }

    private void goAccessActivity() {
        showProgressDialog(false);
        // Clears the field before leaving, so it is empty when the user returns.
        documentUser.setText("");
        Intent intent = new Intent(getActivity(), ClubDocumentAccessGuestActivity_.class);
        // The receiving screen must read this exact key, including its space.
        intent.putExtra("PARAM DOCUMENT",sDocument);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
