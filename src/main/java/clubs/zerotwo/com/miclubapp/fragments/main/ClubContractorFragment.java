/*
 * Lets a member register a contractor's access to the club and post it to the club service. init
 * wires this fragment's views into the base class, shows the optional comment and social-security
 * controls, and loads the dynamic contractor fields on a background thread, after which
 * getUIAccessParameters is called. Date pickers and list activities fill the s* string fields and
 * iDocumentType; the list results come back through onActivityResult. On send, checkFields copies
 * the view text into the s* fields before checkCustomFields and setContractorGuest run, so that
 * order must be kept.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubContractorPreviousActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubContractorsMyRegistersActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import java.io.IOException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EFragment(R.layout.fragment_club_contractor)
public class ClubContractorFragment extends ClubAccessBaseFragment {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    LinearLayout parentFields;

    @ViewById
    View mServiceProgressView;

    /**
     * The set* views are display fields whose click handlers open pickers; checkFields reads their
     * text back as the submitted values.
     */
    @ViewById
    EditViewSFUIDisplayThin setEntryDate, setExitDate, setDocumentType, setGuestType, name, lastName, numDocument, email, car;

    @ViewById
    EditViewSFUIDisplayThin comment;

    @ViewById
    CheckBox checkSocialSecurity;

    /**
     * Id of the chosen document type, looked up in mAccessParameters.documentTypes by the position
     * the list returns; it stays 0 until a choice is made and is sent as TipoDocumento.
     */
    int iDocumentType;

    /**
     * sGuestType is set only by the guest-type list result, while checkFields reloads most of the
     * other values from the views' text.
     */
    String sEntryDate, sExitDate, sDocumentType, sGuestType, sName, sLastName, sNumDocument, sEmail, sCar, sComment;

    /**
     * serverActionSetContractorAccess is posted as the "action" value in setContractorGuest.
     */
    String serverKey, serverActionSetContractorAccess;

    @Override
    protected void init() {
        super.init();

        // Hands this layout's containers and progress view to the base class fields before the
        // later calls in init run.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        parentFieldsLayout = parentFields;

        setupClubInfo();

        // The club's two flags also decide in checkFields and setContractorGuest whether the
        // comment and checkbox are validated and sent, so all three places must stay consistent.
        if (mContext!=null){
            comment.setVisibility(mContext.isAllowCommentsContracts()?View.VISIBLE:View.GONE);

            checkSocialSecurity.setVisibility(mContext.isAllowSecuritySocialCheck()?View.VISIBLE:View.GONE);
            checkSocialSecurity.setText(mContext.getLabelSecuritySocial());
        }

        getUIFields();
    }

    public static ClubContractorFragment_ newInstance(){
        ClubContractorFragment_ fragment = new ClubContractorFragment_();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void getUIFields() {
        getFields();
    }

    /**
     * Runs off the UI thread. After any outcome (success, a printed IllegalStateException, a
     * connection-error dialog, or an ignored ServerDataException) it hides progress, repaints and
     * still loads the access parameters, so the form is drawn even when fields were not loaded.
     */
    @Background(id = "getCommonActions")
    public void getFields() {
        showProgressDialog(true);
        try {
            fields = service.getContractorDynamicFields(getActivity());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
        }

        showProgressDialog(false);
        repaintFields(true);

        getUIAccessParameters();
    }

    @Click
    public void setEntryDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                // The formatted date is both stored and shown, but checkFields later re-reads it
                // from the view text.
                sEntryDate = getStringDateFormat(year,monthOfYear,dayOfMonth);
                setEntryDate.setText(sEntryDate);
            }
        });
    }

    @Click
    public void setExitDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                sExitDate = getStringDateFormat(year,monthOfYear,dayOfMonth);
                setExitDate.setText(sExitDate);
            }
        });
    }

    @Click
    public void showMyGuest(){
        startActivity(new Intent(getActivity(), ClubContractorsMyRegistersActivity_.class));
    }

    /**
     * Request codes tell results apart in onActivityResult; the two GPS codes only route a
     * positive check result to showPreviousGuestActivity or sendGuest.
     */
    private int REQUEST_DOCUMENT_TYPE = 2;
    private int REQUEST_GUEST_TYPE = 3;

    private int REQUEST_GPS_CHECK_PREVIOUS_GUEST = 4;
    private int REQUEST_GPS_CHECK_SEND_GUEST = 5;

    @Click
    public void setDocumentType(){
        // Does nothing until access parameters exist; names keeps the order of documentTypes so
        // the returned position indexes back into that list.
        if (mAccessParameters != null && mAccessParameters.documentTypes != null){
            String[] names = new String[mAccessParameters.documentTypes.size()];
            for (int i = 0; i < mAccessParameters.documentTypes.size(); i++){
                names[i] = mAccessParameters.documentTypes.get(i).name;
            }
            this.showIntentList(getActivity() ,
                    names ,
                    null ,
                    REQUEST_DOCUMENT_TYPE
            );
        }
    }

    @Click
    public void setGuestType(){
        // Same as the document-type list, but the guest access entries are plain strings and are
        // used as they are.
        if (mAccessParameters != null && mAccessParameters.guestAccess != null){
            String[] accesses = new String[mAccessParameters.guestAccess.size()];
            for (int i = 0; i < mAccessParameters.guestAccess.size(); i++){
                accesses[i] = mAccessParameters.guestAccess.get(i);
            }
            this.showIntentList(getActivity() ,
                    accesses ,
                    null ,
                    REQUEST_GUEST_TYPE
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Progress is hidden on every return, including cancelled ones.
        showProgressDialog(false);
        if ( resultCode == Activity.RESULT_OK ) {
            if ( requestCode == REQUEST_DOCUMENT_TYPE ) {
                String sResult = data.getStringExtra("VALUES_PARAM");

                sDocumentType = sResult;
                setDocumentType.setText(sDocumentType);

                if (mAccessParameters != null && mAccessParameters.documentTypes != null){
                    // The position comes back as a string, and parseInt throws if it is missing or
                    // not numeric. Picking the third name returns "2", so iDocumentType becomes
                    // documentTypes.get(2).id.
                    int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    iDocumentType = mAccessParameters.documentTypes.get(position).id;
                }
            }
            if ( requestCode == REQUEST_GUEST_TYPE ) {
                String sResult = data.getStringExtra("VALUES_PARAM");

                sGuestType = sResult;
                setGuestType.setText(sResult);
            }
            if ( requestCode == REQUEST_GPS_CHECK_PREVIOUS_GUEST ){
                // The action continues only when the returned PARAM_RESULT is true; a missing
                // extra counts as false.
                if(data.getBooleanExtra("PARAM_RESULT", false))
                    showPreviousGuestActivity();
            }
            if ( requestCode == REQUEST_GPS_CHECK_SEND_GUEST ){
                if(data.getBooleanExtra("PARAM_RESULT", false))
                    sendGuest();
            }
        }
    }

    @Click
    public void showMyPreviousGuest(){
        showPreviousGuestActivity();
    }

    private void showPreviousGuestActivity(){
        startActivity(new Intent(getActivity(), ClubContractorPreviousActivity_.class));
    }

    @Click
    public void sendGuestButton(){
        sendGuest();
    }

    private void sendGuest(){
        // checkFields stops at the first empty required field and must run first, because it fills
        // the s* values that setContractorGuest posts; checkCustomFields(true) then validates the
        // dynamic fields.
        if(checkFields()){
            if(checkCustomFields(true)) {
                setContractorGuest();
            }
        }
    }

    /**
     * Joins each field's getDataContractorPost text with commas inside brackets: fields giving A
     * and B produce "[A,B]", and null fields give "[]".
     */
    public String getValuesForm(){
        //Se forma el string
        if (fields == null){
            return "[]";
        }

        String data="[";
        for (ClubField field:fields){
            // A comma is added only once data holds more than "[", so an empty first fragment adds
            // no leading comma: fragments "" and "B" give "[B]".
            if (!data.equals("[")){
                data+=",";
            }

            data += field.getDataContractorPost();
        }
        data+="]";

        return data;
    }

    /**
     * Runs off the UI thread and posts the form under the server's parameter names; IDSocio is
     * added only when member info is available.
     */
    @Background(id = "setContractorAuthorize")
    public void setContractorGuest() {
        showProgressDialog(true);
        try {

            MultiValueMap<String, String> values = new LinkedMultiValueMap<>();

            if (mContext.getMemberInfo(null) != null)
            {
                values.add("IDSocio", mContext.getMemberInfo(null).idMember);
            }

            values.add("action", serverActionSetContractorAccess);
            values.add("FechaIngreso", sEntryDate);
            values.add("FechaSalida", sExitDate);
            values.add("TipoAutorizacion", sGuestType);
            values.add("TipoDocumento", "" + iDocumentType);
            values.add("NumeroDocumento", sNumDocument);
            values.add("Nombre", sName);
            values.add("Apellido", sLastName);
            values.add("Email", sEmail);
            values.add("Placa", sCar);

            values.add("ValoresFormulario", getValuesForm());

            // Comment and social-security values are sent only under the same club flags that
            // control their visibility and validation.
            if (mContext.isAllowCommentsContracts()){
                values.add("Observaciones", sComment);
            }

            if (mContext.isAllowSecuritySocialCheck()){
                values.add("SeguridadSocial", checkSocialSecurity.isChecked()?"S":"N");
            }

            ClubServerResponse response = service.sendPostAction(getActivity(), values);
            // Views may only be changed on the UI thread. The form is cleared once the request
            // returns, even when the response is null; if an exception was thrown, this is skipped
            // and the entries remain.
            getActivity().runOnUiThread(() -> {
                cleanFields();
                repaintFields(true);
            });

            if(response!=null){
                String message = response.message;
                if (!TextUtils.isEmpty(message)){
                    // Both button callbacks are empty, so the dialog only shows the server's
                    // message.
                    showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonNegative() {

                        }

                        @Override
                        public void doButtonPositive() {

                        }
                    });
                }
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Reached after success and after either caught failure, so progress is always hidden.
        showProgressDialog(false);
    }

    /**
     * Clears the visible text. Of the stored values only sGuestType is reset, because checkFields
     * validates it from the field rather than the view; without the reset, an old guest type would
     * pass. iDocumentType keeps its last value.
     */
    private void cleanFields()
    {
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

        comment.setText("");

        checkSocialSecurity.setChecked(false);
    }

    /**
     * Checks run in a fixed order, and each failure sets the error, focuses the view and returns
     * false, so only the first problem is reported. Email and car may be empty.
     */
    public boolean checkFields()
    {
        // Reset errors.
        setEntryDate.setError(null);

        // Store values.
        sEntryDate = setEntryDate.getText().toString();
        if(TextUtils.isEmpty(sEntryDate)) {
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            return false;
        }

        setExitDate.setError(null);

        sExitDate = setExitDate.getText().toString();
        if(TextUtils.isEmpty(sExitDate)) {
            setExitDate.setError(getString(R.string.invalid_field));
            setExitDate.requestFocus();
            return false;
        }

        setDocumentType.setError(null);

        sDocumentType = setDocumentType.getText().toString();
        if(TextUtils.isEmpty(sDocumentType)) {
            setDocumentType.setError(getString(R.string.invalid_field));
            setDocumentType.requestFocus();
            return false;
        }

        setGuestType.setError(null);

        // Uses the value stored from the list result instead of the view text, so text alone in
        // setGuestType does not pass.
        if(TextUtils.isEmpty(sGuestType)) {
            setGuestType.setError(getString(R.string.invalid_field));
            setGuestType.requestFocus();
            return false;
        }

        sName = name.getText().toString();
        if(TextUtils.isEmpty(sName)) {
            name.setError(getString(R.string.invalid_field));
            name.requestFocus();
            return false;
        }

        sLastName = lastName.getText().toString();
        if(TextUtils.isEmpty(sLastName)) {
            lastName.setError(getString(R.string.invalid_field));
            lastName.requestFocus();
            return false;
        }

        sNumDocument = numDocument.getText().toString();
        if(TextUtils.isEmpty(sNumDocument)) {
            numDocument.setError(getString(R.string.invalid_field));
            numDocument.requestFocus();
            return false;
        }

        sEmail = email.getText().toString();
        sCar = car.getText().toString();
        sComment = comment.getText().toString();

        // The comment is required only when the club enables comments for contractors.
        if (mContext.isAllowCommentsContracts()){
            if(TextUtils.isEmpty(sComment)) {
                comment.setError(getString(R.string.invalid_field));
                comment.requestFocus();
                return false;
            }
        }

        // When the feature is enabled, the box must be ticked; the message uses the club's own
        // label for it.
        if (mContext.isAllowSecuritySocialCheck()){
            if (!checkSocialSecurity.isChecked()){
                showMessageOneButton("Debe aceptar el campo " + mContext.getLabelSecuritySocial(), R.string.dialog_ok, null);
                checkSocialSecurity.requestFocus();
                return false;
            }
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
