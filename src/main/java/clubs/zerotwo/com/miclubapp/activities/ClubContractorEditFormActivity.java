/*
 * Edits an existing contractor access record received in the PARAM_GUEST extra. init shows or
 * hides the comment and social-security inputs according to club settings, then getFields loads
 * the dynamic custom fields in the background. setUpInfoGuest fills the form from the record on
 * the UI thread. Date pickers and list pickers (via onActivityResult) update both the text field
 * and the matching s* string. sendGuestButton copies the form back into mGuest and validates the
 * custom fields. setUpdateAccess then posts everything to the server, and the screen finishes with
 * RESULT_OK once the user confirms the reply message.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubDocumentType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubContractorEditFormActivity extends ClubAccessActivity {
    public static final String PARAM_GUEST = "PARAM_GUEST";

    String sEntryDate,sExitDate,sDocumentType,sGuestType,
            sName,sLastName, sNumDocument,sEmail,sCar,sComment;
    int iDocumentType;
    /**
     * Request codes for showIntentList; onActivityResult compares against these same values to
     * tell which picker returned.
     */
    private int REQUEST_DOCUMENT_TYPE = 2, REQUEST_GUEST_TYPE = 3;
    EditViewSFUIDisplayThin setEntryDate,setExitDate,setDocumentType,setGuestType,name,lastName, numDocument,email,
    car,comment ;
    CheckBox checkSocialSecurity;

    String serverActionUpdateContractorAccess;
    RelativeLayout parentLayout;
    LinearLayout parentFields;
    View mServiceProgressView;

    ClubAccessContractor mGuest;

    @Override
    protected void init() {
        super.init();
        // Hands this screen's views to the parent's generic layout, progress and field-container
        // fields.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFieldsLayout = parentFields;
        setupClubInfo(true,null);
        // Can be null when the extra is missing; then setUpInfoGuest and sendGuestButton do
        // nothing, although onActivityResult still writes into it.
        mGuest = getIntent().getParcelableExtra(PARAM_GUEST);

        if(mContext!=null){
            comment.setVisibility(mContext.isAllowCommentsContracts()? View.VISIBLE:View.GONE);
            // Visibility here must match setUpdateAccess, which sends Observaciones and
            // SeguridadSocial only under the same two settings.
            checkSocialSecurity.setVisibility(mContext.isAllowSecuritySocialCheck()? View.VISIBLE:View.GONE);
            checkSocialSecurity.setText(mContext.getLabelSecuritySocial());
        }

        this.getUIFields();
    }

    @UiThread
    public void getUIFields(){
        getFields();
    }

    @Background
    public void getFields() {
        showProgressDialog(true);
        try {
            // On IllegalStateException or ServerDataException, fields keeps its prior value and no
            // message is shown; a null fields later makes getValuesForm send "[]".
            fields = service.getContractorDynamicFields(this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
        }
        showProgressDialog(false);
        // Called whether or not the fetch succeeded, so the form is filled from mGuest even when
        // the custom fields failed to load.
        setUpInfoGuest();
    }

    @UiThread
    public void setUpInfoGuest(){

        if(mGuest!=null){
            if(!TextUtils.isEmpty(mGuest.entryDate))
                setEntryDate.setText(mGuest.entryDate);
            if(!TextUtils.isEmpty(mGuest.exitDate))
                setExitDate.setText(mGuest.exitDate);
            // Only the first document type of the record is shown, matching the single entry sent
            // as TipoDocumento.
            if(mGuest.documentType!=null && !mGuest.documentType.isEmpty() && mGuest.documentType.get(0)!=null)
                setDocumentType.setText(mGuest.documentType.get(0).name);
            if(!TextUtils.isEmpty(mGuest.guestAccess))
                setGuestType.setText(mGuest.guestAccess);
            if(!TextUtils.isEmpty(mGuest.name))
                name.setText(mGuest.name);
            if(!TextUtils.isEmpty(mGuest.lastName))
                lastName.setText(mGuest.lastName);
            if(!TextUtils.isEmpty(mGuest.documentNum))
                numDocument.setText(mGuest.documentNum);
            if(!TextUtils.isEmpty(mGuest.email))
                email.setText(mGuest.email);
            if(!TextUtils.isEmpty(mGuest.car))
                car.setText(mGuest.car);
            if(!TextUtils.isEmpty(mGuest.comments))
                comment.setText(mGuest.comments);

            // The social-security box is forced to checked for an existing record rather than read
            // from mGuest.
            checkSocialSecurity.setChecked(true);
            repaintFields(true);
        }
    }

    @Click
    public void setEntryDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The text field and sEntryDate are set together; a date prefilled from mGuest
                // sets only the text, not sEntryDate.
                sEntryDate = getStringDateFormat(year,month,day);
                setEntryDate.setText(sEntryDate);
            }
        });
    }

    @Click
    public void setExitDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sExitDate = getStringDateFormat(year,month,day);
                setExitDate.setText(sExitDate);
            }
        });
    }

    @Click
    public void setDocumentType(){
        // The picker opens only when access parameters are loaded; otherwise the click does
        // nothing.
        if(mAccessContext!=null && mAccessContext.mAccessParameters!=null && mAccessContext.mAccessParameters.documentTypes!=null){
            // Names are copied in list order, so the position returned by the picker indexes
            // documentTypes directly.
            String[] values = new String[mAccessContext.mAccessParameters.documentTypes.size()];
            for(int i = 0; i< mAccessContext.mAccessParameters.documentTypes.size(); i++){
                values[i] =mAccessContext.mAccessParameters.documentTypes.get(i).name;
            }
            showIntentList(this,values,null,REQUEST_DOCUMENT_TYPE);
        }
    }

    @Click
    public void setGuestType(){
        if(mAccessContext!=null && mAccessContext.mAccessParameters!=null && mAccessContext.mAccessParameters.guestType!=null){
            String[] values = new String[mAccessContext.mAccessParameters.guestType.size()];
            for(int i=0;i< mAccessContext.mAccessParameters.guestType.size();i++){
                values[i]= mAccessContext.mAccessParameters.guestType.get(i);
            }
            showIntentList(this,values,null,REQUEST_GUEST_TYPE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress indicator is hidden for every result, including cancellation.
        showProgressDialog(false);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_DOCUMENT_TYPE) {
                sDocumentType = data.getStringExtra("VALUES_PARAM");
                setDocumentType.setText(sDocumentType);

                if(mAccessContext!=null && mAccessContext.mAccessParameters!=null && mAccessContext.mAccessParameters.documentTypes!=null){
                    // PARAM_ID_FOR_RESULT carries the chosen position as text. For example,
                    // picking the third name returns "2", which becomes documentTypes.get(2).id.
                    int selectedPosition =Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    iDocumentType = mAccessContext.mAccessParameters.documentTypes.get(selectedPosition).id;

                    ClubDocumentType itemDocumentType = new ClubDocumentType(iDocumentType,sDocumentType);
                    List<ClubDocumentType> documentType = new ArrayList<>();
                    documentType.add(itemDocumentType);

                    // Replaces the record's document types with a one-entry list holding the new
                    // id and name.
                    mGuest.documentType = documentType;
                }
            }
            if (requestCode == REQUEST_GUEST_TYPE) {
                sGuestType = data.getStringExtra("VALUES_PARAM");
                setGuestType.setText(sGuestType);
            }
        }
    }

    @Click
    public void sendGuestButton(){

        if(mGuest!=null){
            // Every text input overwrites the record. The document type is not read here because
            // onActivityResult already stored it in mGuest.
            mGuest.entryDate = setEntryDate.getText().toString();
            mGuest.exitDate = setExitDate.getText().toString();
            mGuest.guestAccess = setGuestType.getText().toString();
            mGuest.name=name.getText().toString();
            mGuest.lastName=lastName.getText().toString();
            mGuest.documentNum=numDocument.getText().toString();
            mGuest.email= email.getText().toString();
            mGuest.car= car.getText().toString();
            mGuest.comments= comment.getText().toString();

            // Stops the submission when the parent's custom-field check fails.
            if(!checkCustomFields(true))
                return;

            setUpdateAccess();
        }

    }

    /**
     * Joins each field's getDataContractorPost text into a bracketed, comma-separated string. For
     * example, fragments "a" and "b" give "[a,b]", and a null or empty field list gives "[]". A
     * comma is added only once values differs from "[", so an empty first fragment causes no
     * leading comma.
     */
    public String getValuesForm(){

        if(fields==null)
            return "[]";

        String values = "[";


        for (ClubField field:fields) {
            String add = field.getDataContractorPost();
            if(!values.equals("["))
                values+=",";

            values+=add;
        }

        values+="]";

        return values;
    }

    @UiThread
    @Background
    public void setUpdateAccess(){

        showProgressDialog(true);

        try {
            if(mGuest!=null){
                MultiValueMap formData = new LinkedMultiValueMap<>();

                // IDSocio is sent only when member info is available.
                if(mContext.getMemberInfo(null)!=null )
                    formData.add("IDSocio", mContext.getMemberInfo(null).idMember);

                formData.add("action", serverActionUpdateContractorAccess);
                formData.add("IDInvitacion", mGuest.idInvitation);
                formData.add("FechaIngreso", mGuest.entryDate);
                formData.add("FechaSalida", mGuest.exitDate);
                formData.add("TipoAutorizacion", mGuest.guestAccess);

                // Sends the first document type's id as a string, and omits the key when the
                // record has none.
                if(mGuest.documentType!=null && !mGuest.documentType.isEmpty() && mGuest.documentType.get(0)!=null)
                    formData.add("TipoDocumento", ""+mGuest.documentType.get(0).id);

                formData.add("NumeroDocumento", mGuest.documentNum);
                formData.add("Nombre", mGuest.name);
                formData.add("Apellido", mGuest.lastName);
                formData.add("Email", mGuest.email);
                formData.add("Placa", mGuest.car);

                if(mContext.isAllowCommentsContracts())
                    formData.add("Observaciones", mGuest.comments);

                if(mContext.isAllowSecuritySocialCheck())
                    formData.add("SeguridadSocial",checkSocialSecurity.isChecked()?"S":"N");

                // Embeds the custom-field values as a single bracketed string built by
                // getValuesForm.
                formData.add("ValoresFormulario", getValuesForm());


                // If the response is null or its message is empty, nothing is shown and the screen
                // stays open.
                ClubServerResponse response = service.sendPostAction(this, formData);

                if(response!=null){
                    String message = response.message;
                    if(!TextUtils.isEmpty(message))
                        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // The original launching intent is returned as the result data, so
                                // the caller gets back the extras it sent.
                                Intent returnIntent = ClubContractorEditFormActivity.this.getIntent();
                                ClubContractorEditFormActivity.this.setResult(RESULT_OK, returnIntent);
                                ClubContractorEditFormActivity.this.finish();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Connection errors show a generic message and server-data errors show the exception's
            // own message; both are caught, so the progress indicator is always hidden afterwards.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }

    /**
     * Validates in a fixed order and stops at the first failure, marking and focusing that input.
     * Dates and the two types are checked through the s* values, which only the pickers set.
     */
    public boolean checkFields(){
        String valid = getString(R.string.invalid_field);
        setEntryDate.setError(null);

        if (TextUtils.isEmpty(sEntryDate)) {
            setEntryDate.setError(valid);
            setEntryDate.requestFocus();
            return false;
        }

        setExitDate.setError(null);
        if (TextUtils.isEmpty(sExitDate)) {
            setExitDate.setError(valid);
            setExitDate.requestFocus();
            return false;
        }

        setDocumentType.setError(null);
        if (TextUtils.isEmpty(sDocumentType)) {
            setDocumentType.setError(valid);
            setDocumentType.requestFocus();
            return false;
        }
        setGuestType.setError(null);
        if (TextUtils.isEmpty(sGuestType)) {
            setGuestType.setError(valid);
            setGuestType.requestFocus();
            return false;
        }


        sName = name.getText().toString();
        if (TextUtils.isEmpty(sName)) {
            name.setError(valid);
            name.requestFocus();
            return false;
        }

        sLastName = lastName.getText().toString();
        if (TextUtils.isEmpty(sLastName)) {
            lastName.setError(valid);
            lastName.requestFocus();
            return false;
        }

        sNumDocument = numDocument.getText().toString();
        if (TextUtils.isEmpty(sNumDocument)) {
            numDocument.setError(valid);
            numDocument.requestFocus();
            return false;
        }

        sEmail= email.getText().toString();
        sCar= car.getText().toString();
        sComment= comment.getText().toString();

        // A comment is required only when the club allows comments, matching the field's
        // visibility.
        if(mContext.isAllowCommentsContracts() && TextUtils.isEmpty(sComment)){
            comment.setError(valid);
            comment.requestFocus();
            return false;
        }

        // When the setting is on, the box must be checked; the message names the club's own label
        // for it.
        if(mContext.isAllowSecuritySocialCheck() && !checkSocialSecurity.isChecked()){
            showMessageOneButton("Debe aceptar el campo "+mContext.getLabelSecuritySocial(), R.string.dialog_ok, null);
            checkSocialSecurity.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back behaviour and sets no result.
        super.onBackPressed();
    }
}
