/*
 * Registration form where a member enters a guest (individual or group) or a contractor for club
 * access. init reads the form type from the launching intent, adapts the visible controls and
 * labels to the club settings, and then loads the server-defined extra fields for that type.
 * Picker fields return through onActivityResult, matched by request code, into the string state
 * fields. sendGuest runs checkFields, copies the collected values into the shared mAccessContext,
 * adds a ClubAccessGuest, and then branches by form type into a dialog, another activity or a
 * base-class call.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import java.io.IOException;

/**
 * mContext, mAccessContext, service, fields and the layout and progress references used here are
 * inherited from ClubAccessActivity.
 */
public class ClubAccessInitFormActivity extends ClubAccessActivity {

    /**
     * Request codes passed to showIntentList and matched in onActivityResult, so they must stay
     * distinct. The two GPS codes are only consumed in onActivityResult, where a true PARAM_RESULT
     * continues to sending or to the previous-guest screen.
     */
    private int REQUEST_DOCUMENT_TYPE = 2;
    private int REQUEST_GUEST_TYPE = 3;
    private int REQUEST_GPS_CHECK_SEND=4;
    private int REQUEST_GPS_CHECK_PREVIOUS=5;

    /**
     * Intent extra key and its three accepted values. A missing extra leaves typeForm at -1, so no
     * dynamic fields are requested and sendGuest adds no guest.
     */
    public static final String ARG_ACCESS_TYPE_FORM="ARG_ACCESS_TYPE_FORM";
    public static final int ARG_INDIVIDUAL_GUEST=0;
    public static final int ARG_GROUP_GUEST=1;
    public static final int ARG_CONTRACTOR=2;

    int typeForm = -1;

    @ViewById(R.id.headGroupParent)
    LinearLayout headGroupParent;

    @ViewById(R.id.textViewHead)
    TextView textViewHead;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.parentFields)
    LinearLayout parentFields;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.memberButtonsHeader)
    ViewGroup memberButtonsHeader;

    @ViewById(R.id.setEntryDate)
    EditViewSFUIDisplayThin setEntryDate;

    @ViewById(R.id.setExitDate)
    EditViewSFUIDisplayThin setExitDate;

    @ViewById(R.id.setDocumentType)
    EditViewSFUIDisplayThin setDocumentType;

    @ViewById(R.id.setGuestType)
    EditViewSFUIDisplayThin setGuestType;

    @ViewById(R.id.name)
    EditViewSFUIDisplayThin name;

    @ViewById(R.id.lastName)
    EditViewSFUIDisplayThin lastName;

    @ViewById(R.id.numDocument)
    EditViewSFUIDisplayThin numDocument;

    @ViewById(R.id.email)
    EditViewSFUIDisplayThin email;

    @ViewById(R.id.car)
    EditViewSFUIDisplayThin car;

    @ViewById(R.id.checkHeadGroup)
    CheckBox checkHeadGroup;

    @ViewById(R.id.checkSocialSecurity)
    CheckBox checkSocialSecurity;

    @ViewById(R.id.textLabelGuest)
    TextView textLabelGuest;
//region PROPERTIES
    int iDocumentType;
    /**
     * Filled by the pickers or by checkFields, and read when building the ClubAccessGuest.
     */
    String sDocumentType;
    String sGuestType;
    String sEntryDate;
    String sExitDate;
    String sName;
    String sLastName;
    String sNumDocument;
    String sEmail;
    String sCar;

    //endregion


    @Override
    protected void init() {
        super.init();
        // Points the base class's shared references at this layout's views before setupClubInfo
        // and repaintFields use them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFieldsLayout=parentFields;
        setupClubInfo(true,null);
        typeForm = getIntent().getIntExtra(ARG_ACCESS_TYPE_FORM,-1);
        // The head-of-group checkbox and its header only apply to the group form, so they are
        // hidden for the individual and contractor forms.
        if(typeForm== ARG_INDIVIDUAL_GUEST || typeForm==ARG_CONTRACTOR){
            headGroupParent.setVisibility(View.GONE);
            textViewHead.setVisibility(View.GONE);
        }

        if(mContext!=null){
            checkSocialSecurity.setVisibility(mContext.isAllowSecuritySocialCheck()?View.VISIBLE:View.GONE);
            checkSocialSecurity.setText(mContext.getLabelSecuritySocial());

            if (!TextUtils.isEmpty(mContext.getLabelGuest())){
                textLabelGuest.setVisibility(View.VISIBLE);
                textLabelGuest.setText(mContext.getLabelGuest());
            }

            if (!TextUtils.isEmpty(mContext.getLabelPlate())){
                car.setHint(mContext.getLabelPlate());
            }
        }

        // memberButtonsHeader is shown for every user type except "Empleado", compared
        // case-insensitively.
        boolean isBusiness = !mContext.getUserType().equalsIgnoreCase("Empleado");
        memberButtonsHeader.setVisibility(isBusiness?View.VISIBLE:View.GONE);
        getUIFields();
    }
    @UiThread
    public void getUIFields(){
        getFields();
    }

    /**
     * Shows progress, then asks the service for guest fields (individual or group forms) or
     * contractor fields. A connection or timeout error shows a dialog, and a server data error is
     * ignored. In every case progress is hidden and the fields are repainted from whatever fields
     * now holds.
     */
    public void getFields(){
        showProgressDialog(true);
        try {
            if (typeForm==ARG_INDIVIDUAL_GUEST||typeForm==ARG_GROUP_GUEST)
                fields = service.getGuestDynamicFields(this);
            if (typeForm==ARG_CONTRACTOR)
                fields = service.getContractorDynamicFields(this);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ywe) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException te){
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {

        }
        showProgressDialog(false);
        repaintFields(true);
    }

    /**
     * The picker's three integers are formatted by getStringDateFormat and shown in the field;
     * checkFields later rereads the text from the view.
     */
    @Click(R.id.setEntryDate)
    public void setEntryDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int i, int i1, int i2) {
                sEntryDate=getStringDateFormat(i,i1,i2);
                setEntryDate.setText(sEntryDate);
            }
        });
    }

    /**
     * The click handler forces the box to checked, so tapping it never unticks it.
     */
    @Click(R.id.checkHeadGroup)
    public void checkHeadGroup(){
        checkHeadGroup.setChecked(true);
    }

    @Click(R.id.setExitDate)
    public void setExitDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int i, int i1, int i2) {
                sExitDate=getStringDateFormat(i,i1,i2);
                setExitDate.setText(sExitDate);
            }
        });
    }
    @Click(R.id.myGuest)
    public void showMyGuest(){
        startActivity(new Intent(this, ClubAccessMyRegistersActivity_.class));
    }

    /**
     * Names are copied in documentTypes order, so the position the picker returns indexes the same
     * list in onActivityResult. Nothing opens when the access parameters or the list are missing.
     */
    @Click(R.id.setDocumentType)
    public void setDocumentType(){
        if(mAccessContext!=null && mAccessContext.mAccessParameters!=null && mAccessContext.mAccessParameters.documentTypes!=null){
            String[] listDocumentTypes = new String[mAccessContext.mAccessParameters.documentTypes.size()];
            for (int i =0;i < mAccessContext.mAccessParameters.documentTypes.size();i++)
                listDocumentTypes[i] = mAccessContext.mAccessParameters.documentTypes.get(i).name;
            showIntentList(this,listDocumentTypes,null,REQUEST_DOCUMENT_TYPE);
        }
    }

    /**
     * Same pattern for guest types, which are plain strings; only the chosen text is kept.
     */
    @Click(R.id.setGuestType)
    public void setGuestType(){
        if(mAccessContext!=null && mAccessContext.mAccessParameters!=null && mAccessContext.mAccessParameters.guestType!=null){
            String[] listGuest = new String[mAccessContext.mAccessParameters.guestType.size()];
            for (int i =0;i < mAccessContext.mAccessParameters.guestType.size();i++)
                listGuest[i] = mAccessContext.mAccessParameters.guestType.get(i);
            showIntentList(this,listGuest,null,REQUEST_GUEST_TYPE);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Progress is hidden for every result, including cancelled ones.
        showProgressDialog(false);
        if(resultCode==RESULT_OK){
            if(requestCode==REQUEST_DOCUMENT_TYPE){
                sDocumentType = data.getStringExtra("VALUES_PARAM");
                setDocumentType.setText(sDocumentType);
                if(mAccessContext!=null && mAccessContext.mAccessParameters!=null
                        && mAccessContext.mAccessParameters.documentTypes!=null) {
                    // PARAM_ID_FOR_RESULT carries the picked position as a string. For example,
                    // picking the third entry gives "2", so the id comes from
                    // documentTypes.get(2).
                    int idDocumentType = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    iDocumentType = mAccessContext.mAccessParameters.documentTypes.get(idDocumentType).id;
                }
            }
            if(requestCode==REQUEST_GUEST_TYPE){
                sGuestType = data.getStringExtra("VALUES_PARAM");
                setGuestType.setText(sGuestType);
            }
            if(requestCode==REQUEST_GPS_CHECK_SEND){
                if(data.getBooleanExtra("PARAM_RESULT",false))
                    sendGuest();
            }
            if(requestCode==REQUEST_GPS_CHECK_PREVIOUS){
                if(data.getBooleanExtra("PARAM_RESULT",false))
                    showPreviousGuest();
            }
        }
    }

    /**
     * The positive button calls setAccessGuest(false) and clears the form for another entry, and
     * the negative button calls setAccessGuest(true).
     */
    public void showIndividualConfirmDialog(){
        showMessageTwoButton(getString(R.string.access_more_individual_dialog),
                R.string.access_more_guest_dialog_ok,R.string.access_more_guest_dialog_cancel,
                new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setAccessGuest(false);
                cleanFields();
            }

            @Override
            public void doButtonNegative() {
                setAccessGuest(true);
            }
        });
    }

    /**
     * sGuestType is reset explicitly because checkFields tests that string rather than the view.
     * The other strings are reread from the views, so clearing the text is enough for them.
     */
    private void cleanFields(){
        setEntryDate.setText("");
        setExitDate.setText("");
        setDocumentType.setText("");
        setGuestType.setText("");
        sGuestType = null;
        name.setText("");
        lastName.setText("");
        numDocument.setText("");
        email.setText("");
        car.setText("");
        checkSocialSecurity.setChecked(false);
        // Redraws the dynamic fields, so custom values are also reset.
        repaintFields(true);
    }

    @Click(R.id.sendGuest)
    public void sendGuestButton(){
        sendGuest();
    }

    @Click(R.id.showMyPreviousGuest)
    public void showMyPreviousGuest(){
        showPreviousGuest();
    }

    private void showPreviousGuest(){
        Intent accessPrevious = new Intent(this, ClubAccessPreviousGuestActivity_.class);
        accessPrevious.putExtra(ARG_ACCESS_TYPE_FORM,typeForm);
        startActivity(accessPrevious);
    }

    /**
     * The guest is built only after checkFields has validated the form and filled the s* strings.
     */
    private void sendGuest(){
        if (checkFields()){
            // Drops any previously collected guests so that only the current entry is sent.
            if (mAccessContext!=null)
                mAccessContext.cleanAccessGuest();

            mAccessContext.sEntryDate = sEntryDate;
            mAccessContext.sExitDate = sExitDate;
            // The social-security consent is sent as "S" or "N".
            mAccessContext.checkSecuritySocial = checkSocialSecurity.isChecked()?"S":"N";
            // Serialized custom field values, built per form type by getValuesForm.
            mAccessContext.customFieldsParamValue = getValuesForm();
            if (typeForm!=-1){
                // Every branch builds the guest with the same arguments: an empty first value,
                // null for the sixth, and the picked document type id and guest type.
                if (typeForm == ARG_INDIVIDUAL_GUEST) {
                    mAccessContext.addGuest(
                            new ClubAccessGuest("", sName, sLastName, sNumDocument, sCar, null, iDocumentType, sEmail, sGuestType)
                    );
                    showIndividualConfirmDialog();
                }
                if (typeForm==ARG_GROUP_GUEST){
                    // A ticked head-of-group box stores this person as the group header and opens
                    // the group composer; otherwise the person is added as a plain guest and
                    // setAccessGuest(true) is called.
                    if(checkHeadGroup.isChecked()) {
                        mAccessContext.addHeaderGroupGuest(
                                new ClubAccessGuest("", sName, sLastName, sNumDocument, sCar, null, iDocumentType, sEmail, sGuestType)
                        );
                        startActivity(new Intent(this, ClubAccessGroupComposerActivity_.class));
                    }
                    else{
                        mAccessContext.addGuest(new
                                ClubAccessGuest("", sName, sLastName, sNumDocument, sCar, null, iDocumentType, sEmail, sGuestType)
                        );

                        setAccessGuest(true);
                    }
                }

                if (typeForm == ARG_CONTRACTOR){
                    mAccessContext.addGuest(
                            new ClubAccessGuest("", sName, sLastName, sNumDocument, sCar, null, iDocumentType, sEmail, sGuestType)
                    );
                    setContractorGuest();
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first empty required field, which gets an error
     * and focus. As a side effect the s* strings are refreshed from the views. Email and car are
     * optional.
     */
    public boolean checkFields(){
        setEntryDate.setError(null);
        sEntryDate = setEntryDate.getText().toString();
        if(TextUtils.isEmpty(sEntryDate)){
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            return false;
        }
        setExitDate.setError(null);
        sExitDate = setExitDate.getText().toString();
        if(TextUtils.isEmpty(sExitDate)){
            setExitDate.setError(getString(R.string.invalid_field));
            setExitDate.requestFocus();
            return false;
        }
        setDocumentType.setError(null);
        sDocumentType = setDocumentType.getText().toString();
        if(TextUtils.isEmpty(sDocumentType)){
            setDocumentType.setError(getString(R.string.invalid_field));
            setDocumentType.requestFocus();
            return false;
        }
        setGuestType.setError(null);
        // Guest type is only set through the picker, so the stored string is tested instead of the
        // view text.
        if(TextUtils.isEmpty(sGuestType)){
            setGuestType.setError(getString(R.string.invalid_field));
            setGuestType.requestFocus();
            return false;
        }

        sName = name.getText().toString();
        if(TextUtils.isEmpty(sName)){
            name.setError(getString(R.string.invalid_field));
            name.requestFocus();
            return false;
        }
        sLastName = lastName.getText().toString();
        if(TextUtils.isEmpty(sLastName)){
            lastName.setError(getString(R.string.invalid_field));
            lastName.requestFocus();
            return false;
        }
        sNumDocument = numDocument.getText().toString();
        if(TextUtils.isEmpty(sNumDocument)){
            numDocument.setError(getString(R.string.invalid_field));
            numDocument.requestFocus();
            return false;
        }
        sEmail = email.getText().toString();
        sCar = car.getText().toString();
        // When the club enables the social-security check, the box must be ticked; the message
        // names the club's own label.
        if (mContext.isAllowSecuritySocialCheck()){
            if (!checkSocialSecurity.isChecked()){
                showMessageOneButton("Debe aceptar el campo "+mContext.getLabelSecuritySocial(),R.string.dialog_ok,null);
                checkSocialSecurity.requestFocus();
                return false;
            }
        }
        // Dynamic server fields are validated last, after all fixed fields pass.
        if (!checkCustomFields(true))
            return false;

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Joins each field's post fragment with commas inside brackets, using the guest or contractor
     * variant according to typeForm. For example, fragments a and b give "[a,b]". A null fields
     * list gives "[]".
     */
    public String getValuesForm(){
        if (fields==null) return "[]";
        String posts = "[";
        for (ClubField field:fields){
            // A comma is added only once something follows the opening bracket, so no separator
            // precedes the first fragment.
            if(!posts.equals("["))
                posts+=",";
            if (typeForm == ARG_INDIVIDUAL_GUEST || typeForm==ARG_GROUP_GUEST){
                posts+=field.getDataGuestPost();
            }
            if (typeForm == ARG_CONTRACTOR){
                posts+=field.getDataContractorPost();
            }
        }
        posts += "]";
        return posts;
    }
}
