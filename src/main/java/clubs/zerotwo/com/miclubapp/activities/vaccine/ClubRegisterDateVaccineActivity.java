/*
 * Lets a club member record the dates of up to three vaccine doses and the vaccinating entity,
 * then posts one dose at a time to the club server. After the views bind, init labels the fields
 * from the shared vaccine configuration and, when a member id is known, starts getVaccinesInfo on
 * a background thread, which loads the vaccine brands and the member's stored record. setupUIInfo
 * then prefills, locks, shows or hides fields by how many doses the brand needs and how many are
 * already recorded. The send button repeats that dose check to pick the single dose to submit, and
 * a server message confirmed with OK closes the screen with RESULT_OK. The brand list, the stored
 * record and the chosen date strings are state shared between these steps.
 */
package clubs.zerotwo.com.miclubapp.activities.vaccine;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineBrand;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineEntity;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.VaccineModuleContext;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_register_date_vaccine)
public class ClubRegisterDateVaccineActivity extends ClubesActivity
{

    @ViewById(R.id.setEntity)
    EditText setEntity;

    @ViewById(R.id.setDate)
    EditText setDate;

    @ViewById(R.id.setDate2)
    EditText setDate2;

    @ViewById(R.id.setDate3)
    EditText setDate3;

    @ViewById(R.id.titlesetDate)
    TextView titlesetDate;

    @ViewById(R.id.titlesetDate2)
    TextView titlesetDate2;

    @ViewById(R.id.titlesetDate3)
    TextView titlesetDate3;

    @ViewById(R.id.title1)
    TextView title1;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.sendButton)
    Button sendButton;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    //WS Service
    @Bean
    ClubServiceClient service;

    /**
     * Value of the "action" parameter sent with every dose submission.
     */
    @StringRes(R.string.action_save_user_date_vaccine_dosis)
    String saveVaccineDateAction;

    //Dialog Entity
    String[] optionsEntity;

    /**
     * Entity whose id is sent as IDEntidad; set by the list dialog or rebuilt from the stored
     * record in setupUIInfo, and only sent when the configuration uses selectable entities.
     */
    ClubVaccineEntity entitySelected;

    /**
     * Read once in init from the module singleton; when null, the labels keep their layout text,
     * the entity is typed freely and no field is treated as mandatory.
     */
    ClubVaccineConfiguration configuration;

    /**
     * The member's stored vaccine record, written by getVaccinesInfo on a background thread and
     * read by setupUIInfo and sendButton; while it is null, sendButton always submits the first
     * dose.
     */
    ClubVaccineUserInformation mInformation;

    //Data
    ClubMember mMember;

    /**
     * Brands returned by the server and searched by findVaccineById; the dose count of the
     * matching brand (2 or 3) decides which fields appear and which dose is sent.
     */
    List<ClubVaccineBrand> mVaccines;

    //Info
    int possel=0;

    /**
     * sDate, sDate2 and sDate3 hold the dates actually submitted, filled by the pickers or from
     * the stored record; the EditText text only displays them.
     */
    String sDate;
    String sDate2;
    String sDate3;
    /**
     * Re-read from the entity field on each send and posted as Entidad.
     */
    String sEntity;

    @AfterViews
    void init(){

        //Assign Parent Layout Containing the view
        parentClubLayout = parentLayout;

        //Assign the right view for The Progress Dialog
        mProgressView = mServiceProgressView;

        //Set Toolbar
        setupClubInfo(true,null);

        configuration = VaccineModuleContext.getInstance().getVaccineConfig();

        if(configuration!=null) {

            setEntity.setHint(Utils.getStringText(getString(R.string.activity_vaccine_register_entity), configuration.entityLabel));
            title1.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_entity), configuration.entityLabel));

            //Dates First Schedule
            titlesetDate.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_date_schedule), configuration.dateScheduleFirst));
            setDate.setHint(Utils.getStringText(getString(R.string.activity_vaccine_register_date_schedule), configuration.dateScheduleFirst));

            //Dates Second Schedule
            titlesetDate2.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_date_schedule_2), configuration.dateScheduleSecond));
            setDate2.setHint(Utils.getStringText(getString(R.string.activity_vaccine_register_date_schedule_2), configuration.dateScheduleSecond));

            //Dates Third Schedule
            titlesetDate3.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_date_schedule_3), configuration.dateScheduleThird));

            setDate3.setHint(Utils.getStringText(getString(R.string.activity_vaccine_register_date_schedule_3), configuration.dateScheduleThird));

            if(configuration.isSelectEntityType()){
                if(configuration.entities.size()>0) {

                    optionsEntity = new String[configuration.entities.size()];

                    for(int i=0;i<configuration.entities.size();i++){
                        optionsEntity[i] = configuration.entities.get(i).name;
                    }

                    // TYPE_NULL keeps the soft keyboard closed, so the entity comes from the list
                    // dialog in setEntity instead of being typed; this only happens when the
                    // entity list is non-empty.
                    setEntity.setInputType(InputType.TYPE_NULL);
                }
            }
        }


        mMember = mContext.getMemberInfo(null);

        // Without a member id the record is never loaded, and setVaccineDateDosis also returns
        // early on a null member.
        if((mMember==null) || (TextUtils.isEmpty(mMember.idMember)))
            return;

        getVaccinesInfo();
    }

    @Click(R.id.setDate)
    public void setDate(){

        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int i, int i2, int i3) {
                // The formatted string kept in sDate is what validateAndSetFirstDosis sends.
                sDate = getStringDateFormat(i,i2,i3);
                setDate.setText(sDate);
            }
        });
    }

    @Click(R.id.setDate2)
    public void setDate2(){

        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int i, int i2, int i3) {
                sDate2 = getStringDateFormat(i,i2,i3);
                setDate2.setText(sDate2);
            }
        });
    }

    @Click(R.id.setDate3)
    public void setDate3(){

        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int i, int i2, int i3) {
                sDate3 = getStringDateFormat(i,i2,i3);
                setDate3.setText(sDate3);
            }
        });
    }

    @Click(R.id.setEntity)
    public void setEntity(){
        // The saved possel preselects the last choice, and the chosen index maps straight back
        // into configuration.entities because optionsEntity was filled in the same order in init.
        showListChoiceDialog(optionsEntity,possel,getString(R.string.labor_select_compensatories),new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String item, int possel) {
                ClubRegisterDateVaccineActivity.this.possel =  possel;
                entitySelected = configuration.entities.get(possel);
                setEntity.setText(entitySelected.name);

            }
        });
    }

    /**
     * Picks the one dose to submit: no record or no first dose gives dose 1; a 2-dose brand
     * without a second dose gives dose 2; a 3-dose brand gives dose 2 if missing, else dose 3 if
     * missing. Example: a 3-dose brand with doses 1 and 2 recorded reaches
     * validateAndSetThirdDosis. In other cases, such as an unknown brand, a 1-dose brand or all
     * doses recorded, the click does nothing after the entity check.
     */
    @Click(R.id.sendButton)
    public void sendButton()
    {
        ClubVaccineBrand vaccineBrand=null;

        if(mInformation!=null) {
            vaccineBrand = findVaccineById(mInformation.idVaccine);
        }


        //Check For Entity
        sEntity = setEntity.getText().toString();

        // Field is required
        if (TextUtils.isEmpty(sEntity) && configuration != null && Utils.checkShowServiceField(configuration.entityDateMandatory)) {
            // The entity check runs before any dose logic, so a missing mandatory entity blocks
            // every dose.
            setEntity.setError(getString(R.string.empty_field));
            return;
        }

        if(mInformation!=null){
            if(mInformation.isUserFirstDosisVaccine()){

                //Vaccine Requires Two Dosis
                if(vaccineBrand!=null){
                    if(vaccineBrand.dosis == 2 && !mInformation.isUserSecondDosisVaccine()) {
                        //Validate Second Dosis
                        validateAndSetSecondDosis();
                        return;
                    }

                    if(vaccineBrand.dosis == 3 ){
                        //Case 1 Only first Dosis
                        if(!mInformation.isUserSecondDosisVaccine()){
                            //Validate Second Dosis
                            validateAndSetSecondDosis();
                            return;
                        } else if (!mInformation.isUserThirdDosisVaccine()) {
                            //Validate Third Dosis
                            validateAndSetThirdDosis();
                            return;
                        }
                    }
                }
            }
            else{
                //Validate First Dosis
                validateAndSetFirstDosis();
                return;
            }
        }
        else{
            //First Dosis
            //Validate First Dosis
            validateAndSetFirstDosis();
            return;
        }
    }

    /**
     * Clears the earlier error first; an empty date is refused only when the configuration marks
     * it mandatory, otherwise the empty or null sDate is still submitted as dose 1.
     */
    private void  validateAndSetFirstDosis(){
        setDate.setError(null);

        // Field is required
        if (TextUtils.isEmpty(sDate) && configuration != null && Utils.checkShowServiceField(configuration.dateFirstMandatory)) {
            setDate.setError(getString(R.string.empty_field));
            return;
        }
        else
            setVaccineDateDosis(1,sDate);
    }

    /**
     * Same rule for dose 2, governed by dateSecondMandatory.
     */
    private void validateAndSetSecondDosis(){
        setDate2.setError(null);

        // Field is required
        if (TextUtils.isEmpty(sDate2) && configuration != null && Utils.checkShowServiceField(configuration.dateSecondMandatory)) {
            setDate2.setError(getString(R.string.empty_field));
            return;
        }
        else{
            setVaccineDateDosis(2,sDate2);
        }
    }



    /**
     * Same rule for dose 3, governed by dateThirdDosisMandatory.
     */
    private void validateAndSetThirdDosis(){

        setDate3.setError(null);

        // Field is required
        if (TextUtils.isEmpty(sDate3) && configuration != null && Utils.checkShowServiceField(configuration.dateThirdDosisMandatory)) {
            setDate3.setError(getString(R.string.empty_field));
            return;
        }
        else
            setVaccineDateDosis(3,sDate3);
    }


    /**
     * Runs on a background thread through the overriding subclass, under the id cancelled in
     * onStop and onDestroy, and posts the action, member id, Fecha and Dosis as form fields.
     */
    @Background(id="setVaccineDateDosis")
    public void setVaccineDateDosis(int dosis,String date){

        if(mMember==null)
            return;

        // Show a progress spinner while the request runs
        showProgressDialog(true);

        try {

            final MultiValueMap<String, String> variables = new LinkedMultiValueMap<String, String>();

            variables.add("action", saveVaccineDateAction);
            variables.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            variables.add("Fecha", date);
            variables.add("Dosis", "" + dosis);

            // IDEntidad is added only for selectable entities with a chosen entity, while Entidad
            // below is always sent.
            if(configuration!=null && configuration.isSelectEntityType()){
                if(entitySelected!=null) {
                    variables.add("IDEntidad", entitySelected.id);
                }
            }

            variables.add("Entidad", sEntity);


            // Send the dosis date to the server
            final ClubServerResponse response = service.sendPostAction(this,variables);
            // A null response or empty message shows nothing and the screen stays open; only a
            // message leads to the dialog whose OK returns RESULT_OK with the launching intent and
            // finishes.
            if( response != null && !TextUtils.isEmpty(response.message))
            {
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Push result
                        Intent i = getIntent();

                        setResult(Activity.RESULT_OK,i);

                        // Close activity
                        finish();

                    }

                    @Override
                    public void doButtonNegative() {
                        // Void
                    }
                });
            }

        } catch (IOException e) {

            // Show not connectivity message
            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            // Show the server message
            showDialogResponse(e.getMessage());

        } catch (ClubServiceClient.TimeOutException e) {

            // Show not connectivity message
            showDialogResponse(getString(R.string.conection_error));

        }

        // Also reached after each caught failure, so the spinner is hidden whether or not the
        // request succeeded.
        showProgressDialog(false);
    }


    /**
     * Loads the brands before the record; if the brand call throws, the record call is skipped and
     * mInformation keeps its previous value.
     */
    @Background(id="getVaccinesInfo")
    public void getVaccinesInfo(){

        if(mMember==null)
            return;

        // Show a progress spinner while the request runs
        showProgressDialog(true);

        try {

            // Load the vaccine brands and the user vaccine information
            mVaccines = service.getVaccineBrands();

            mInformation = service.getInfoUserVaccine(mMember.idMember);

        } catch (IOException e) {

            // Show not connectivity message
            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {

            // Show the server message
            showDialogResponse(e.getMessage());

        } catch (ClubServiceClient.TimeOutException e) {

            // Show not connectivity message
            showDialogResponse(getString(R.string.conection_error));

        }

        showProgressDialog(false);

        // Called even after a failure; setupUIInfo returns at once when no record is loaded. The
        // subclass posts it to the UI thread.
        setupUIInfo();
    }

    @UiThread
    public void setupUIInfo(){

        if(mInformation==null)
            return;


        ClubVaccineBrand vaccineBrand = findVaccineById(mInformation.idVaccine);

        //Set Entity
        if(!TextUtils.isEmpty(mInformation.entity)){
            if(configuration!=null && configuration.isSelectEntityType()){
                // Rebuilding entitySelected from the stored id and name lets a later submission
                // send the same IDEntidad without reopening the picker.
                entitySelected = new ClubVaccineEntity(mInformation.idEntity,mInformation.entity);
            }

            setEntity.setText(mInformation.entity);
            // A stored entity can no longer be edited.
            setEntity.setEnabled(false);
        }

        //Set Dates Preloaded
        if(!TextUtils.isEmpty(mInformation.dateFirstScheduleVaccineDosis)){
            setDate.setText(mInformation.dateFirstScheduleVaccineDosis);
            // Copying into sDate, sDate2 and sDate3 makes the validators treat stored dates as
            // filled in.
            sDate= mInformation.dateFirstScheduleVaccineDosis;
        }

        if(!TextUtils.isEmpty(mInformation.dateSecondScheduleVaccineDosis)){
            setDate2.setText(mInformation.dateSecondScheduleVaccineDosis);
            sDate2 = mInformation.dateSecondScheduleVaccineDosis;
        }

        if(!TextUtils.isEmpty(mInformation.dateThirdScheduleVaccineDosis)){
            setDate3.setText(mInformation.dateThirdScheduleVaccineDosis);
            sDate3 = mInformation.dateThirdScheduleVaccineDosis;
        }

        if(mInformation.isUserFirstDosisVaccine())
        {
            setDate.setEnabled(false);

            if(vaccineBrand!=null) {
                // A null brand (list not loaded or id unknown) skips this block, leaving later
                // fields and the button as the layout sets them; any dose count other than 2 or 3
                // is handled as single-dose, hiding the button and the dose 2 and 3 fields.
                if (vaccineBrand.dosis == 2) {
                    //Case 2 Dosis
                    setLogicSecondDosis();

                } else if (vaccineBrand.dosis == 3) {
                    setLogicThirdDosis();
                } else {

                    //Case 1 Dosis
                    sendButton.setVisibility(View.GONE);

                    //Remove Second Dosis Layers
                    setDate2.setVisibility(View.GONE);
                    titlesetDate2.setVisibility(View.GONE);

                    //Remove Third Dosis Layers
                    setDate3.setVisibility(View.GONE);
                    titlesetDate3.setVisibility(View.GONE);

                }
            }
        }
        else {
            // No first dose yet, so the first date and the button are shown for entry.
            sendButton.setVisibility(View.VISIBLE);
            setDate.setVisibility(View.VISIBLE);
            titlesetDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when the second dose is recorded, which tells setLogicThirdDosis that dose
     * 3 is next.
     */
    private boolean setLogicSecondDosis(){

        if(mInformation.isUserSecondDosisVaccine())
        {
            //Last Dosis, Remove Button
            sendButton.setVisibility(View.GONE);

            //Show Second Dosis Layers
            setDate2.setVisibility(View.VISIBLE);
            titlesetDate2.setVisibility(View.VISIBLE);
            setDate2.setEnabled(false);

            return true;

        }
        else {

            //Show Layers
            //Show Second Dosis Layers
            setDate2.setVisibility(View.VISIBLE);
            titlesetDate2.setVisibility(View.VISIBLE);

            sendButton.setVisibility(View.VISIBLE);
        }

        return false;
    }

    /**
     * With dose 3 recorded, the third field is locked and the button hidden. Otherwise the
     * second-dose logic runs first; if dose 2 is missing it stops there, leaving dose 2 as the
     * open entry; if dose 2 is recorded that call hid the button, so it is shown again with the
     * third field. Example: doses 1 and 2 recorded give a locked second date, an open third date
     * and a visible button.
     */
    private void setLogicThirdDosis(){

        if(mInformation.isUserThirdDosisVaccine())
        {
            sendButton.setVisibility(View.GONE);

            //Show Third Dosis Layers
            setDate3.setVisibility(View.VISIBLE);
            titlesetDate3.setVisibility(View.VISIBLE);
            setDate3.setEnabled(false);

        }
        else{

            //Valid For Second Dosis
            boolean sReturn = setLogicSecondDosis();

            if(!sReturn)
                return;

            //Same As Second, Add Third
            //Show Third Dosis Layers
            setDate3.setVisibility(View.VISIBLE);
            titlesetDate3.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Linear scan by exact id; returns null for an empty id, before the brands are loaded, or when
     * no brand matches, and callers then skip the dose logic.
     */
    private ClubVaccineBrand findVaccineById(String idVaccine){

        if(TextUtils.isEmpty(idVaccine))
            return null;

        if(mVaccines==null)
            return null;

        for(ClubVaccineBrand brand:mVaccines){
            if(brand.id.equals(idVaccine))
                return brand;
        }

        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both tasks by their @Background ids, interrupting one that is running, so a
        // destroyed screen gets no late updates.
        BackgroundExecutor.cancelAll("getVaccinesInfo",true);
        BackgroundExecutor.cancelAll("setVaccineDateDosis",true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also done on stop, so leaving the screen even briefly aborts a pending load or
        // submission; init does not run again on return, so the load is not restarted.
        BackgroundExecutor.cancelAll("getVaccinesInfo",true);
        BackgroundExecutor.cancelAll("setVaccineDateDosis",true);
    }

}
