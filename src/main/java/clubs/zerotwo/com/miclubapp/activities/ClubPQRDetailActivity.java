/*
 * Shows one PQR, whose id comes from the intent, as a list of answers through
 * ClubPQRAnswersAdapter, and lets the user post a comment with an optional photo, pick a state or
 * rate the PQR. init picks the action names from the type extra and the user type, then starts
 * getPQR and getStates off the UI thread. getPQR hands its result to fillListPQRInfo on the UI
 * thread, which builds the adapter. Adapter callbacks lead to setPQR, setRating, setType and photo
 * picking. mStates, stateSelected and choosenImage are shared between those background calls and
 * the UI callbacks.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubPQRAnswersAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.wrappers.pqr.ClubPQRState;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@SuppressLint("Registered")
@EActivity
public class ClubPQRDetailActivity extends ClubesActivity implements ClubPQRAnswersAdapter.ClubPQRSendAnswerListener {

    /**
     * Intent extra key for the PQR id; also used as the key in the saved instance state.
     */
    public final static String PQR_DETAIL_PARAM = "PQR_DETAIL_PARAM";

    public final static String PQR_TYPE_PARAM = "PQR_TYPE_PARAM";

    /**
     * Request code launched by showStates and matched in onActivityResult to accept the picked
     * state.
     */
    private static final int REQUEST_STATES_TYPE = 777;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.list)
    ListView listView;

    @Bean
    ClubServiceClient service;

    /**
     * Rebuilt in fillListPQRInfo each time a PQR loads and null before that, so onActivityResult
     * and setCurrentPhotoTakePath rely on a load having finished.
     */
    ClubPQRAnswersAdapter mAdapter;

    String mIdPQR;

    @Extra(PQR_TYPE_PARAM)
    int type; // 0 para empleado, 1 para socio , 2 para cuando otro empleado tambien vea el pqr

    ClubPQR mPQR;

    /**
     * State picked from the list; setPQR sends it only when type is not 0.
     */
    ClubPQRState stateSelected;

    ClubMember mMember;

    /**
     * Photo for the next comment; setPQR clears it only after the send call returns.
     */
    ChosenImage choosenImage;

    /**
     * Set in init from type; used to fetch the PQR in getPQR.
     */
    String actionGet;

    /**
     * Set in init from type; used as the action when setPQR posts a comment.
     */
    String actionSave;

    String ratingPQRAction;

    String ratingPQREmployeeAction;

    String serverKey;

    /**
     * Filled by getStates; stays as it was if the load fails, and while null, setType and
     * onActivityResult do nothing.
     */
    List<ClubPQRState> mStates;

    /**
     * Has no background id, so onStop and onDestroy do not cancel it; failures are swallowed and
     * leave mStates unchanged.
     */
    @Background
    public void getStates() {
        showProgressDialog(true);
        try {
            mStates = service.getPQRStates(this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
        }
    }

    /**
     * Cancellable through the id "getPQR"; on a null result or a caught error it shows a message
     * and leaves mPQR as it was or null.
     */
    @Background(id = "getPQR")
    public void getPQR() {
        showProgressDialog(true);
        try {
            mPQR = service.getPQRById(this, mMember.idMember, mIdPQR, actionGet);
            if (mPQR == null)
                showDialogResponse(getString(R.string.server_error));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Outside the try so the progress view is hidden after every caught outcome;
        // fillListPQRInfo rebuilds the list only when mPQR is non-null, so a failed load leaves
        // the list as it was.
        fillListPQRInfo();
    }

    /**
     * Runs on the UI thread because showStates opens the state picker.
     */
    @UiThread
    public void setType() {
        if (mStates != null)
            showStates();
    }

    public void showStates() {
        if (mStates != null && mStates.size() > 0) {
            // Names are kept in the same order as mStates so the position the picker returns maps
            // straight back to a state by index.
            String[] stateSendToList = new String[mStates.size()];
            for (int i = 0; i < mStates.size(); i++) {
                stateSendToList[i] = mStates.get(i).name;
            }
            showIntentList(this, stateSendToList, null, REQUEST_STATES_TYPE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the progress view for any result, including a cancelled picker.
        showProgressDialog(false);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_STATES_TYPE:
                    if (mStates != null) {
                        // The picker returns the chosen position as a string; for example "2"
                        // selects mStates.get(2), the third state.
                        int stateId = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                        stateSelected = mStates.get(stateId);
                        mAdapter.setStateSelected(stateSelected);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Background(id = "setPQR")
    public void setPQR(String descriptionPQR) {
        // Returns silently when no member info is available, before any progress is shown.
        if (mContext == null || mContext.getMemberInfo(null) == null) return;
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();
            map.add("action", actionSave);
            map.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            map.add("IDPqr", mIdPQR);
            map.add("Comentario", descriptionPQR);
            // Type 0 never sends a state; types 1 and 2 send one only once a state has been
            // picked.
            if (type != 0 && stateSelected != null) {
                map.add("IDPqrEstado", stateSelected.idStatus);
            }
            if (choosenImage != null) {
                // The picked image is passed to createParamFile with the part name "Archivo".
                createParamFile(map, choosenImage, "Archivo");
            }
            String mResponseMessage = service.sendPostAction(this, map).message;
            // Not reached when the send throws, so after a failed send the photo stays attached
            // for the next try.
            choosenImage = null;
            if (mResponseMessage != null) {
                showMessageOneButton(mResponseMessage, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Reloads the PQR once the user confirms the server message, so the new
                        // answer appears.
                        getPQR();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Hides the progress view after a success and after each caught error.
        showProgressDialog(false);
    }

    @Background(id = "setRating")
    public void setRating(final int mRatingSelected, String descriptionPQR) {
        if (mContext == null || mContext.getMemberInfo(null) == null) return;
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();
            map.add("action", ratingPQRAction);
            // Unlike setPQR, the member id goes under the fixed key "IDSocio" rather than
            // mContext.getKeyParamWSUserId().
            map.add("IDSocio", mContext.getMemberInfo(null).idMember);
            map.add("IDPqr", mIdPQR);
            map.add("Comentario", descriptionPQR);
            // Sent as a decimal string, for example 4 becomes "4".
            map.add("Calificacion", "" + mRatingSelected);
            String mResponseMessage = service.sendPostAction(this, map).message;
            if (mResponseMessage != null) {
                showMessageOneButton(mResponseMessage, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Closes the screen once the user confirms the server's reply to the
                        // rating.
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void fillListPQRInfo() {
        showProgressDialog(false);
        // Does nothing when the list view is not bound.
        if (listView == null) return;
        if (mPQR != null) {
            // Copies the screen's type into the PQR before the adapter receives it.
            mPQR.typePqr = type;
            mAdapter = new ClubPQRAnswersAdapter(this, colorClub, mPQR);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @AfterViews
    void init() {
        // Hands this layout's views to the base activity fields before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        listView.setItemsCanFocus(true);

        mIdPQR = getIntent().getStringExtra(PQR_DETAIL_PARAM);

        //deja seteado que es para un empleado que abrió y es el creador del pqr
        type = getIntent().getIntExtra(PQR_TYPE_PARAM, 0);

        // For example, type 0 with user type "Empleado" (case ignored) uses the employee actions,
        // and any other user type uses the member actions; a type outside 0 to 2 leaves both
        // actions null.
        switch (type) {
            case 0: {
                actionSave = getString(R.string.action_save_answer_pqr);
                actionGet = getString(R.string.action_member_pqrs);
                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    actionSave = getString(R.string.action_save_employee_answer_pqr);
                    actionGet = getString(R.string.action_employee_my_pqrs);
                }
            }
            break;
            case 1: {
                actionSave = getString(R.string.action_save_member_answer_pqr);
                actionGet = getString(R.string.action_members_pqrs);
            }
            break;
            case 2: {
                actionSave = getString(R.string.action_save_other_employee_answer_pqr);
                actionGet = getString(R.string.action_employees_pqrs);
            }
            break;
        }

        // The PQR is fetched only when both the PQR id and the member id are present; states are
        // requested in every case.
        if (!TextUtils.isEmpty(mIdPQR)) {
            mMember = mContext.getMemberInfo(null);
            if (mMember != null && !TextUtils.isEmpty(mMember.idMember))
                getPQR();
        }

        getStates();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //Guardar id del PQR
        outState.putString(PQR_DETAIL_PARAM, mIdPQR);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore state members from saved instance
        mIdPQR = savedInstanceState.getString(PQR_DETAIL_PARAM);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels with interruption; getStates has no id and is not cancelled here.
        BackgroundExecutor.cancelAll("getPQR", true);
        BackgroundExecutor.cancelAll("setPQR", true);
        BackgroundExecutor.cancelAll("setRating", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The same cancellation as in onDestroy, so a load cut short here can leave mPQR null.
        BackgroundExecutor.cancelAll("getPQR", true);
        BackgroundExecutor.cancelAll("setPQR", true);
        BackgroundExecutor.cancelAll("setRating", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads after a restart only when nothing is loaded yet, for example when onStop
        // cancelled getPQR before it finished.
        if (mPQR == null && !TextUtils.isEmpty(mIdPQR) && mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getPQR();
        }
    }

    @Override
    public void onClickAnswerCell(String answer) {
        setPQR(answer);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onClickRatingCell(final float rating, final String answer) {
        // Ratings below 1, such as 0.5 or 0, are rejected with a message and nothing is sent.
        if (rating < 1.0f) {
            showMessageOneButton(getString(R.string.rating_zero_error), R.string.dialog_ok, null);
        } else {
            // The cast truncates, so a rating of 3.7 is shown and sent as 3.
            showMessageTwoButton(String.format(getString(R.string.sure_rating), "" + ((int) rating)), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    setRating((int) rating, answer);
                }

                @Override
                public void doButtonNegative() {

                }
            });
        }

    }

    @Override
    public void onClickSelectType() {
        setType();
    }

    @Override
    public void onOpenFile(String path) {
        super.onOpenFile(path);
    }

    @Override
    public void onClickAddPhotoComment() {
        takePictureNew(1);
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage newChosenImage) {
        // Ignores a null pick; otherwise keeps the image for the next comment and gives the
        // adapter its thumbnail path.
        if (newChosenImage == null) return;
        choosenImage = newChosenImage;
        mAdapter.setPathPhoto(choosenImage.getThumbnailPath());
        mAdapter.notifyDataSetChanged();
    }
}
