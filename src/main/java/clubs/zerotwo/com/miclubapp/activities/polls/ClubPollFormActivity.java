/*
 * Shows a poll or a voting as a form, collects the answers and posts them to the server. init
 * copies the bound views into the base form's fields, reads the poll and its kind from the
 * launching intent, picks the title and confirmation text, and paints the fields. The send button
 * validates and asks for confirmation, can detour through a location check that reports back in
 * onActivityResult, and then setPoll builds a multipart request and sends it off the main thread.
 * typePollReq decides between poll and voting at each branch.
 */
package clubs.zerotwo.com.miclubapp.activities.polls;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity_;
import clubs.zerotwo.com.miclubapp.activities.forms.ClubFormActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_poll_form)
public class ClubPollFormActivity extends ClubFormActivity{

    //region CONST AND VAR
    public static final String POLL_DETAIL_PARAM = "POLL_DETAIL_PARAM";
    /**
     * Intent extra holding the kind of form; it is read with a default of 0, so a missing extra
     * gives a poll.
     */
    public static final String POLL_TYPE_ANSWER = "POLL_TYPE_ANSWER";
    public static int REQUEST_FIELD = 901;
    /**
     * Request code for the location check started from sendButton and matched in onActivityResult.
     */
    private int REQUEST_GPS_CHECK = 777;
    //endregion

    //region MEMBERS
    ClubMember mMember;
    ClubPollResponse mPoll;
    String confirmMessage;

    /**
     * 0 selects the poll title, label group, action and id key; any other value selects the voting
     * ones.
     */
    int typePollReq = 0;
    //endregion

    //region BIND FIELDS
    @ViewById(R.id.parentFieldsLayout) LinearLayout parentFieldsLayout;
    @ViewById(R.id.title) Button title;
    @ViewById(R.id.mServiceProgressView) View mServiceProgressView;
    @ViewById(R.id.parentLayout) RelativeLayout parentLayout;

    @StringRes(R.string.server_key) String serverKey;
    @StringRes(R.string.action_set_poll) String serverActionSetPoll;
    @StringRes(R.string.action_set_voting) String serverActionSetVoting;

    @Bean ClubServiceClient service;
    //endregion

    //region OVERRIDE METHODS
    @AfterViews
    void init() {

        // The base form draws into and shows progress in these fields, so they must be set before
        // setupClubInfo and repaintFields run.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFields = parentFieldsLayout;

        setupClubInfo(true,null);

        mPoll = getIntent().getParcelableExtra(POLL_DETAIL_PARAM);
        typePollReq = getIntent().getIntExtra(POLL_TYPE_ANSWER,0);

        wildCardSeparator = "|";

        confirmMessage = getString(R.string.confirm_poll_form);

        LabelManager labelManager = LabelManager.getInstance();

        String customizedMessage ;

        // For a poll the title is set before the custom label lookup, for a voting after it;
        // either way the label group decides which custom text is looked up.
        if(typePollReq == 0) {
            mTitle.setText(getString(R.string.title_polls));
            customizedMessage = labelManager.getStringKey(this,"Encuesta","ConfirmMessage");
        }
        else {
            customizedMessage = labelManager.getStringKey(this,"Votacion","ConfirmMessage");
            mTitle.setText(getString(R.string.title_votings));
        }

        // Example: an empty string returned for the key leaves the R.string.confirm_poll_form text
        // in place.
        if(!TextUtils.isEmpty(customizedMessage)) {
            confirmMessage = customizedMessage;
        }

        mMember = mContext.getMemberInfo(null);
        setupPoll();
    }

    private void setupPoll() {

        // Without a poll there is nothing to show, so the activity closes before the fields are
        // touched.
        if(mPoll==null) {
            finish();
            return;
        }

        if(mMember == null)
            finish();

        // The poll's field list becomes the base form's list; setPoll later walks the same list
        // for image answers.
        fields = (ArrayList) mPoll.fields;
        repaintFields();
    }

    @Override
    public void repaintFields() {

        // Guard for calls made while no poll is loaded; the title is set only after the base has
        // drawn the fields.
        if(mPoll == null)
            return;
        super.repaintFields();
        title.setText(mPoll.name);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress indicator is hidden on every result, whatever the request code.
        showProgressDialog(false);

        if(resultCode == RESULT_OK ) {
            // Only a successful location check with PARAM_RESULT true sends the answers; a false
            // or missing flag ends here without a message.
            if (requestCode == REQUEST_GPS_CHECK) {
                boolean isValid = data.getBooleanExtra("PARAM_RESULT",false);
                if(isValid) {
                    mIsStateAlreadySaved = false;
                    setPoll();
                }
            }
        }
    }

    //endregion

    //region CLICK EVENTS
    @Click(R.id.sendButton)
    public void sendButton() {

        // checkFields(true) must pass before the confirmation dialog appears; cancelling the
        // dialog does nothing.
        if(checkFields(true)) {
            showMessageTwoButton(confirmMessage, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    // A geo-referenced poll is sent only after ClubGeoCheckActivity_ returns a
                    // valid result to onActivityResult; any other poll is sent straight away.
                    if(mPoll.isGeoReferenced()){
                        Intent intent = new Intent(ClubPollFormActivity.this,ClubGeoCheckActivity_.class);
                        intent.putExtra("PARAM_GEO_OBJ", mPoll.getGeoInfo());
                        startActivityForResult(intent, REQUEST_GPS_CHECK);
                    }
                    else {
                        setPoll();
                    }
                }

                @Override
                public void doButtonNegative() {

                }
            });
        }
    }


    //endregion

    //region INVOKE WS METHODS
    @Background
    public void setPoll() {
        // Either missing value ends the call before the progress indicator is shown.
        if (mMember == null)
            return;
        if (mPoll == null)
            return;

        showProgressDialog(true);
        try {

            // Request body: the action name, the user id under the key from mContext, the poll or
            // voting id, the answers from getValuesForm, then one file part per chosen image.
            MultiValueMap<String, Object> mapReq = new LinkedMultiValueMap<>();
            if(typePollReq == 0)
                mapReq.add("action", serverActionSetPoll);
            else
                mapReq.add("action", serverActionSetVoting);

            mapReq.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);

            if(typePollReq==0)
                mapReq.add("IDEncuesta", mPoll.id);
            else
                mapReq.add("IDVotacion", mPoll.id);

            mapReq.add("Respuestas", mPoll.getValuesForm());

            for (ClubField field : fields) {
                // An image field adds a file part only when an image was chosen and the field
                // names the post parameter to use.
                if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                    if(field.objValueSelected!=null ){
                        if(!TextUtils.isEmpty(field.paramSendPost)) {
                            createParamFile(mapReq, ((ChosenImage) field.objValueSelected), field.paramSendPost);
                        }
                    }
                }
            }

            ClubServerResponse clubServerResponse = service.sendPostAction(this,mapReq);

            // On success the local notifications are refreshed and the server message shown; OK
            // returns RESULT_OK with the launching intent and closes the form. A false status
            // shows nothing here.
            if(clubServerResponse.status){
                LocalNotificationManager.getInstance().getLocalNotifications(service,this,false);

                showMessageOneButton(clubServerResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        Intent intent = getIntent();
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });

            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // IO failures and timeouts show a generic connection error, while a server data error
            // shows its own message.
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException e){
            showDialogResponse(e.getMessage());
        }
        // Reached after success, a false status or either caught error, so the indicator is hidden
        // in each of those cases.
        showProgressDialog(false);
     }

    //endregion

    //region SAVE INSTANCE

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the poll across recreation under the same key that onRestoreInstanceState reads.
        outState.putParcelable(POLL_DETAIL_PARAM,mPoll);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onStart, so it replaces the poll that init read from the intent.
        mPoll = savedInstanceState.getParcelable(POLL_DETAIL_PARAM);
    }

    //endregion

}
