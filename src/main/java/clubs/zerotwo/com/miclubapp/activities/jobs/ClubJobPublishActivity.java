/*
 * A form screen for creating or editing a job offer and posting it to the club server. init()
 * reads the member, an optional JobVacancy from the launching intent, and the job module's config
 * and action names; when a job was passed it prefills the form and switches the screen into edit
 * mode. Industry and contract type are picked from config lists through a list screen, which sends
 * the chosen index back to onActivityResult; dates come from a date dialog. register() validates
 * the fields in a fixed order and asks for confirmation, after which setJob() sends one form post
 * and, on success, finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.jobs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobAction;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobValue;

import java.io.IOException;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubJobPublishActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    EditText eName;
    EditText position;
    EditText city;
    EditText positionName;
    EditText email;
    EditText setInitDate;
    EditText setEndDate;
    EditText setIndustry;
    EditText setContractType;
    EditText eDescription;
    EditText eComments;
    ScrollView mainScroll;
    CheckBox publishCompany;
    Button register;

    ClubMember mMember;
    JobAction actions;
    String sName;
    String sPosition;
    String sCity;
    String sPositionName;
    String sEmail;
    String sInitDate;
    String sEndDate;
    String sDescription;
    String sComment;
    /**
     * True only when a job was passed in; it chooses the edit action and the extra offer fields in
     * setJob.
     */
    boolean bEdition;

    /**
     * Filled from config by the lookup and picker methods; onActivityResult indexes into whichever
     * list was stored last, so its order must match the labels shown to the user.
     */
    List<JobValue> industries ;
    JobValue industrySelected;
    List<JobValue> contractTypes;
    JobValue contractTypeSelected;
    JobVacancyConfig config;

    JobVacancy mJob;
    /**
     * Key used for the job both as an intent extra and as a saved-state entry.
     */
    public static final String JOB_OFFER = "JOB_OFFER";
    ClubServiceClient service;

    /**
     * These request codes tell onActivityResult which list picker returned.
     */
    private static final int REQUEST_INDUSTRIES = 1;
    private static final int REQUEST_CONTRACT_TYPES = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);
        mMember = mContext.getMemberInfo(null);
        mJob = (JobVacancy) getIntent().getParcelableExtra(ClubJobPublishActivity.JOB_OFFER);
        config = JobModuleContext.getInstance().getConfig();
        actions = JobModuleContext.getInstance().getJobAction();
        // config must be set before this call because the industry and contract lookups read it; a
        // job extra that is absent (null) leaves the form empty in create mode.
        setupJobInformation();

    }

    public void setupJobInformation(){

        if(mJob == null){
            bEdition = false;
            return;
        }

        // Edit mode: the button label changes and every field is filled from the job.
        register.setText(getString(R.string.update_offer));
        bEdition = true;
        eName.setText(mJob.name);
        publishCompany.setChecked(mJob.isAllowPubish());
        position.setText(mJob.position);
        city.setText(mJob.city);
        positionName.setText(mJob.positionName);
        email.setText(mJob.email);

        // The date strings are stored as well as shown, because verifyData checks these strings
        // and setJob sends them, not the text fields.
        sInitDate = mJob.initDate;
        setInitDate.setText(mJob.initDate);

        sEndDate = mJob.endDate;
        setEndDate.setText(mJob.endDate);

        // The lookups match the job's stored industry and contract strings against each entry's
        // value; if nothing matches, the selection stays null and the label is left as it was, so
        // verifyData will ask the user to pick again.
        industrySelected = findIndustryName(mJob.industry);
        if(industrySelected != null)
            setIndustry.setText(industrySelected.value);

        contractTypeSelected = findContractName(mJob.contractType);
        if(contractTypeSelected != null)
            setContractType.setText(contractTypeSelected.value);

        eDescription.setText(mJob.description);
        eComments.setText(mJob.comment);

    }

    private JobValue findContractName(String id){

        if(TextUtils.isEmpty(id))
            return null;

        if(config == null)
            return null;

        // This also stores the list in contractTypes. Example: with entries valued A and B and id
        // B, the loop returns the second entry; an empty or unmatched id returns null.
        contractTypes = config.contractType;

        if(contractTypes == null)
            return null;

        for(JobValue o: contractTypes){
            if(id.equals(o.value))
                return o;
        }

        return null;
    }

    private JobValue findIndustryName(String id){

        if(TextUtils.isEmpty(id))
            return null;

        if(config == null)
            return null;

        industries = config.industries;

        if(industries == null)
            return null;

        for(JobValue o: industries){
            if(id.equals(o.value))
                return o;
        }

        return null;
    }

    public void setIndustry(){

        // Without config or an industry list, the tap does nothing and no picker opens.
        if(config == null)
            return;

        industries = config.industries;

        if(industries == null)
            return;

        showIndustries();
    }

    public void setContractType(){

        if(config == null)
            return;

        contractTypes = config.contractType;

        if(contractTypes == null)
            return;

        showContractTypes();
    }

    public void setInitDate(){

        // Choosing a start date also resets the end date to one day later, overwriting any end
        // date picked before; the current start date seeds the dialog.
        showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int dayOfMonth) {
                sInitDate = getStringDateFormat(year, month, dayOfMonth);
                setInitDate.setText(sInitDate);
                sEndDate = addDayToDate(sInitDate, 1);
                setEndDate.setText(sEndDate);
            }
        },getDateFromString(sInitDate));
    }

    public void setEndDate(){

        showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int dayOfMonth) {
                sEndDate = getStringDateFormat(year, month, dayOfMonth);
                setEndDate.setText(sEndDate);
            }
        },getDateFromString(sEndDate));
    }

    public void showIndustries(){
        // Labels follow list order so the position returned by the picker indexes the same entry:
        // with values A, B and C, picking C returns 2 and selects industries.get(2).
        String [] industriesString = new String[industries.size()];
        for(int i=0;i<industries.size();i++) {
            industriesString[i] = industries.get(i).value;
        }

        showIntentList(this, industriesString, null, REQUEST_INDUSTRIES);
    }

    public void showContractTypes(){
        String [] contractString = new String[contractTypes.size()];
        for(int i=0;i<contractTypes.size();i++) {
            contractString[i] = contractTypes.get(i).value;
        }

        showIntentList(this, contractString, null, REQUEST_CONTRACT_TYPES);
    }

    public void register(){
        verifyData();
    }

    /**
     * The checks stop at the first failure: text fields get an inline error and focus, while dates
     * and list picks, which have no editable text, are reported in a dialog. Each field's old
     * error is cleared only when its own check is reached.
     */
    private void verifyData() {
        // Reset errors.
        eName.setError(null);

        sName = eName.getText().toString();
        if (TextUtils.isEmpty(sName)) {
            eName.setError(getString(R.string.empty_field));
            eName.requestFocus();
            return;
        }

        position.setError(null);
        sPosition = position.getText().toString();
        if (TextUtils.isEmpty(sPosition)) {
            position.setError(getString(R.string.empty_field));
            position.requestFocus();
            return;
        }
        city.setError(null);
        sCity = city.getText().toString();
        if (TextUtils.isEmpty(sCity)) {
            city.setError(getString(R.string.empty_field));
            city.requestFocus();
            return;
        }
        positionName.setError(null);
        sPositionName = positionName.getText().toString();
        if (TextUtils.isEmpty(sPositionName)) {
            positionName.setError(getString(R.string.empty_field));
            positionName.requestFocus();
            return;
        }
        email.setError(null);
        sEmail = email.getText().toString();
        if (TextUtils.isEmpty(sEmail)) {
            email.setError(getString(R.string.empty_field));
            email.requestFocus();
            return;
        }

        // Dates are checked through the stored strings, which only the date dialog or the edit
        // prefill sets.
        if (TextUtils.isEmpty(sInitDate)){

            showDialogResponse(getString(R.string.must_select_init_date));
            return;
        }

        if (TextUtils.isEmpty(sEndDate)){

            showDialogResponse(getString(R.string.must_select_end_date));
            return;
        }

        if (industrySelected == null){

            showDialogResponse(getString(R.string.select_industry));
            return;
        }
        if (contractTypeSelected == null){

            showDialogResponse(getString(R.string.select_contract_type));
            return;
        }

        eDescription.setError(null);
        sDescription = eDescription.getText().toString();
        if (TextUtils.isEmpty(sDescription)) {
            eDescription.setError(getString(R.string.empty_field));
            eDescription.requestFocus();
            return;
        }

        // Optional field, sent as additional comment
        sComment = eComments.getText().toString();

        // Nothing is sent until the user confirms; cancel just closes the dialog and keeps the
        // form.
        showMessageTwoButton(getString(R.string.confirm_publish_job), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setJob();
            }

            @Override
            public void doButtonNegative() {
            }
        });

    }



    public void setJob(){

        // Missing action names or member info make this return silently, before the progress
        // indicator is shown.
        if(actions == null)
            return;

        if(mMember == null)
            return;

        showProgressDialog(true);

        try {

            MultiValueMap<String, String> data = new LinkedMultiValueMap<String, String>();

            // Edit posts the edit action plus the offer id and its current status id; create posts
            // only the create action.
            if(bEdition){
                data.add("action", actions.actionSetJobEdit);
                if(mJob != null) {
                    data.add("IDOferta",mJob.id);
                    data.add("IDEstadoOferta",mJob.idStatus);
                }
            }else
                data.add("action", actions.actionSetJob);

            data.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            // Industry is sent by id but contract type by its value; both selections are assumed
            // non-null, which verifyData ensures before the confirmation leads here.
            data.add("IDIndustria", industrySelected.id);
            data.add("TipoContrato", contractTypeSelected.value);
            data.add("NombreEmpresa",sName);
            // The checkbox maps to S when checked and N otherwise.
            data.add("PublicarEmpresa", publishCompany.isChecked()?"S":"N");
            data.add("Cargo",sPosition);
            data.add("Ciudad", sCity);
            data.add("NombreEncargado",sPositionName);
            data.add("CorreoContacto", sEmail);
            data.add("DescripcionCargo", sDescription);
            data.add("ComentarioAdicional", sComment);
            data.add("FechaInicio",sInitDate);
            data.add("FechaFin",sEndDate);

            // A null response, or one whose status is false, shows nothing; only the progress
            // indicator is hidden below.
            ClubServerResponse response = service.sendPostAction(this, data);

            if (response != null && response.status) {

                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Returns the launching intent with RESULT_OK so the caller sees success,
                        // then closes the form.
                        Intent returnIntent = getIntent();
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }

        }catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network failures and timeouts get a generic connection message; a server data error
            // shows the server's own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after success and after either caught exception, so the indicator is cleared on all
        // of those paths.
        showProgressDialog(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cleared for every returned result, including cancelled ones.
        showProgressDialog(false);
        if (resultCode == RESULT_OK) {

            if(requestCode == REQUEST_INDUSTRIES){
                if(industries == null)
                    return;

                // The picker returns the chosen position as a string; parseInt throws
                // NumberFormatException if it is missing or not a number, and get throws if the
                // position lies outside the stored list.
                String sPositionResult = data.getStringExtra("PARAM_ID_FOR_RESULT");
                int iPosition = Integer.parseInt(sPositionResult);

                industrySelected = industries.get(iPosition);
                setIndustry.setText(industrySelected.value);
            }

            if(requestCode == REQUEST_CONTRACT_TYPES) {

                String sPositionResult = data.getStringExtra("PARAM_ID_FOR_RESULT");
                int iPosition = Integer.parseInt(sPositionResult);
                if (contractTypes == null)
                    return;

                contractTypeSelected = contractTypes.get(iPosition);
                setContractType.setText(contractTypeSelected.value);
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the job keeps edit mode across recreation; if there is no job, null is saved.
        outState.putParcelable(JOB_OFFER, mJob);
        super.onSaveInstanceState(outState);
    }

    /**
     * Restauramos el estado de la aplicacion
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces mJob with the saved value, or null when none was stored; the form is not
        // refilled here.
        mJob = savedInstanceState.getParcelable(JOB_OFFER) ;
    }
}
