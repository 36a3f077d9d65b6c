/*
 * Lets a member request a labor certificate. The member picks a certificate type from the labor
 * configuration, enters a recipient name, picks a date and may add a comment. sendButton validates
 * the fields and asks for confirmation, then setCertifieds posts them with service.sendPostAction.
 * If the reply carries a message, it is shown and the screen finishes with RESULT_OK. The view
 * fields, service and saveCertifieds are assigned by ClubCertifiedsActivity_ before init() runs.
 * That class also runs setCertifieds as the background task "setCertifieds", which onStop and
 * onDestroy cancel.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubCertifiedType;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;

import java.io.IOException;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubCertifiedsActivity extends ClubesActivity {

    /**
     * Request code for the type picker, matched again in onActivityResult.
     */
    private int REQUEST_CERTIFIEDS_TYPE=2;

    RelativeLayout parentLayout;
    View mServiceProgressView;

    EditText setCertifiedType;
    EditText setToName;
    EditText setDate;
    EditText setComment;
    TextView username;

    ClubServiceClient service;

    /**
     * Value sent as the "action" parameter. ClubCertifiedsActivity_ fills it from a string
     * resource.
     */
    String saveCertifieds;

    ClubMember mMember;
    ClubLaborConfiguration mConfiguration;
    ClubCertifiedType certifiedSelected;

    /**
     * sendButton captures these values, and setCertifieds reads them later, after the confirmation
     * dialog.
     */
    String sDate;
    String sToName;
    String sComment;

    void init(){
        this.parentClubLayout       = parentLayout;
        this.mProgressView          = mServiceProgressView;

        // When there is no member info the username stays blank, and setCertifieds later returns
        // without sending.
        mMember = this.mContext.getMemberInfo(null);
        if( mMember != null ){
            username.setText(mMember.memberName);
        }


        mConfiguration = LaborModuleContext.getInstance().getLaborConfiguration();
        // Looks up the title configured under key "5". An empty or null title leaves the
        // activity's current title in place.
        String title =  mConfiguration.getTitleModule("5");
        if( !TextUtils.isEmpty(title) ){
            setTitle(title);
        }
        setupClubInfo(true, null);
    }


    public void sendButton(){

        // The checks run in the order recipient name, date, type. The first empty one gets an
        // error and stops the method, so only one error shows per tap. The comment field may be
        // left empty.
        sToName = setToName.getText().toString();
        if (TextUtils.isEmpty(sToName)) {
            setToName.setError(getString(R.string.empty_field));
            return ;
        }

        sDate = setDate.getText().toString();
        if (TextUtils.isEmpty(sDate)) {
            setDate.setError(getString(R.string.empty_field));
            return ;
        }



        sComment = setComment.getText().toString();

        if( certifiedSelected == null ){
            setCertifiedType.setError(getString(R.string.empty_field));
            return ;
        }

        // Only the positive button submits the request. Cancel leaves the form unchanged.
        showMessageTwoButton(
                getString(R.string.activity_labor_certifieds_confirm),
                R.string.dialog_ok,
                R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setCertifieds();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                }
        );
    }


    public void setCertifieds(){

        // This returns before the progress indicator is shown, so none is left showing.
        if( mMember == null ){
            return ;
        }

        showProgressDialog(true);

        try{

            MultiValueMap<String, String> keyValueParams = new LinkedMultiValueMap<String, String>();
            keyValueParams.add("action",  saveCertifieds );
            // The parameter name for the user id is looked up from the club context instead of
            // being fixed here.
            keyValueParams.add(this.mContext.getKeyParamWSUserId(),    this.mContext.getMemberInfo(null).idMember);
            keyValueParams.add("IDTipoCertificado",    (certifiedSelected != null) ? certifiedSelected.id : "");
            keyValueParams.add("Fechas",    sDate);
            keyValueParams.add("ANombreDe", sToName );
            keyValueParams.add("Comentario",    sComment);

            ClubServerResponse response = service.sendPostAction(this, keyValueParams);
            // When the response is null or its message is empty, nothing is shown and the screen
            // stays open. Only a message lets the user close the screen with RESULT_OK.
            if( response != null
                    && !TextUtils.isEmpty( response.message )
                    ){

                showMessageOneButton(
                        response.message,
                        R.string.dialog_ok,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                Intent intent = getIntent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        }
                );


            }

        }catch(IOException e) {

            // Network and timeout errors share one generic message, while server data errors show
            // the exception's own text.
            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.TimeOutException e) {

            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());

        }

        // This runs after success and after each of the three caught exceptions, so the indicator
        // is hidden in all of those cases.
        showProgressDialog(false);
    }


    public void setCertifiedType(){

        if( mConfiguration.certifiedType == null
                || mConfiguration.certifiedType == null
                || mConfiguration.certifiedType.size() <= 0
                ){
            // When no certificate types are configured, tapping the field does nothing.
            return ;
        }


        // Names are copied in list order, so the index the picker returns maps straight back
        // through certifiedType.get(index).
        String[] arrNames = new String[  mConfiguration.certifiedType.size() ];
        for (int i = 0; i < mConfiguration.certifiedType.size(); i++) {
            arrNames[i] = mConfiguration.certifiedType.get(i).name;
        }

        showIntentList(this, arrNames, null,    REQUEST_CERTIFIEDS_TYPE);

    }


    public void setDate() {

        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {

                // The formatted date is both stored for the request and shown in the field.
                sDate = getStringDateFormat( year, monthOfYear, dayOfMonth );
                setDate.setText(sDate);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
                showProgressDialog(false);
                // Only a successful pick from the type list is handled. A cancelled picker keeps
                // the previous selection.
                if (resultCode == RESULT_OK) {
                    if (requestCode == REQUEST_CERTIFIEDS_TYPE) {
                        if (mConfiguration.certifiedType != null) {
                            String strID = intent.getStringExtra("PARAM_ID_FOR_RESULT");
                            // The picker returns the row index as a string. For example, "2"
                            // selects certifiedType.get(2), the third name shown.
                            int selectedID = Integer.parseInt(strID);
                            certifiedSelected = mConfiguration.certifiedType.get(selectedID);
                            setCertifiedType.setText(certifiedSelected.name);
                        }
                    }
                }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the task named "setCertifieds" and allows it to be interrupted, so a pending
        // submission does not outlive the screen.
        BackgroundExecutor.cancelAll("setCertifieds", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //Cancel the background request as soon as the activity stops.
        BackgroundExecutor.cancelAll("setCertifieds", true);
    }
}
