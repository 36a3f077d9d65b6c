/*
 * Lets the user edit an access guest that is already held in the access context. init points the
 * inherited layout references at this screen's views and picks up the guest being edited. It then
 * asks the service for the dynamic guest fields and fills the form from the guest. The date,
 * document-type and guest-type pickers write their choices back into the form. sendGuestButton
 * checks the form, copies its values into the same guest object, stores the custom-field values in
 * the context, and finishes with RESULT_OK. In the underscore subclass, getFields runs on a
 * background task while setUpInfoGuest, repaintFields and the progress dialog run on the UI
 * thread.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubDocumentType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClubAccessEditFormActivity extends ClubAccessActivity {

    View mServiceProgressView;

    RelativeLayout parentLayout;

    EditViewSFUIDisplayThin
            setEntryDate,
            setExitDate,
            setDocumentType,
            setGuestType,
            name,
            lastName,
            numDocument,
            email,
            car;

    CheckBox checkSocialSecurity;

    LinearLayout parentFields;

    private int REQUEST_DOCUMENT_TYPE = 2, REQUEST_GUEST_TYPE = 3;
    String sEntryDate, sExitDate, sDocumentType, sGuestType, sName, sLastName, sNumDocument, sEmail, sCar;
    int iDocumentType;
    ClubAccessGuest mGuest;

    @Override
    protected void init() {
        super.init();
        // The inherited layout, progress and field-container references are pointed at this
        // screen's views before setupClubInfo and, later, repaintFields are called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFieldsLayout = parentFields;
        setupClubInfo(true, null);

        // mGuest is the context's own object, not a copy, so changes made in onActivityResult and
        // sendGuestButton land directly on mGuestEdit. When it is null, setUpInfoGuest leaves the
        // form blank.
        if(mAccessContext != null)
            mGuest = mAccessContext.mGuestEdit;

        if(mContext != null) {
            // The checkbox is shown only when the club allows the social-security check. When it
            // is hidden, the gate in sendGuestButton is skipped too, because that gate tests the
            // same flag.
            checkSocialSecurity.setVisibility(mContext.isAllowSecuritySocialCheck()?View.VISIBLE:View.GONE);
            checkSocialSecurity.setText(mContext.getLabelSecuritySocial());

            // The plate label replaces the car field's hint only when it is non-empty; otherwise
            // the layout's own hint stays.
            if(!TextUtils.isEmpty(mContext.getLabelPlate()))
                car.setHint(mContext.getLabelPlate());
        }

        getUIFields();
    }

    public void getUIFields(){
        getFields();
    }

    public void getFields(){
        // Every catch falls through, so the progress dialog is always hidden and setUpInfoGuest
        // always runs. After a failure, fields keeps whatever it held before.
        // IllegalStateException is only printed, I/O errors and timeouts show the connection-error
        // dialog, and ServerDataException is swallowed without a message.
        showProgressDialog(true);
        try {
            fields = service.getGuestDynamicFields(this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException|ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
        }
        showProgressDialog(false);
        setUpInfoGuest();
    }

    public void setUpInfoGuest(){
        // Each text field is overwritten only when the guest has a non-empty value, so layout
        // defaults survive for blank guest data.
        if(mGuest != null) {

            if(!TextUtils.isEmpty(mGuest.entryDate))
                setEntryDate.setText(mGuest.entryDate);

            if(!TextUtils.isEmpty(mGuest.exitDate))
                setExitDate.setText(mGuest.exitDate);

            // Only the first entry of the guest's document-type list is shown.
            if(mGuest.documentType != null && !mGuest.documentType.isEmpty() && mGuest.documentType.get(0) != null)
                setDocumentType.setText(mGuest.documentType.get(0).name);

            if(!TextUtils.isEmpty(mGuest.guestType))
                setGuestType.setText(mGuest.guestType);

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

            // The checkbox is forced to checked for any existing guest, whatever the guest's
            // stored isCheckedSocialSecurity value is.
            checkSocialSecurity.setChecked(true);

            repaintFields(true);
        }
    }

    public void setEntryDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // sEntryDate is set only here, not by setUpInfoGuest, and checkFields reads this
                // string rather than the text view.
                sEntryDate = getStringDateFormat(year, month, day);
                setEntryDate.setText(sEntryDate);
            }
        });
    }

    public void setExitDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sExitDate = getStringDateFormat(year, month, day);
                setExitDate.setText(sExitDate);
            }
        });
    }

    public void setDocumentType() {
        if (mAccessContext != null && mAccessContext.mAccessParameters != null && mAccessContext.mAccessParameters.documentTypes != null) {
            // The labels keep the same order as documentTypes, so the position the list screen
            // returns can be used directly as an index in onActivityResult.
            String[] durationKeys = new String[mAccessContext.mAccessParameters.documentTypes.size()];
            for (int i = 0; i < mAccessContext.mAccessParameters.documentTypes.size(); i++) {
                durationKeys[i] = mAccessContext.mAccessParameters.documentTypes.get(i).name;
            }
            showIntentList(this, durationKeys, null, REQUEST_DOCUMENT_TYPE);
        }
    }

    public void setGuestType() {
        if (mAccessContext != null && mAccessContext.mAccessParameters != null && mAccessContext.mAccessParameters.guestType != null) {
            String[] durationKeys = new String[mAccessContext.mAccessParameters.guestType.size()];
            for (int i = 0; i < mAccessContext.mAccessParameters.guestType.size(); i++) {
                durationKeys[i] = mAccessContext.mAccessParameters.guestType.get(i);
            }
            showIntentList(this, durationKeys, null, REQUEST_GUEST_TYPE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent resultData) {
        super.onActivityResult(requestCode, result, resultData);

        // The progress dialog is hidden for every request code and result, including a cancel.
        showProgressDialog(false);

        if (result == RESULT_OK) {
            if(requestCode == REQUEST_DOCUMENT_TYPE){
                sDocumentType = resultData.getStringExtra("VALUES_PARAM");
                setDocumentType.setText(sDocumentType);
                if (mAccessContext != null && mAccessContext.mAccessParameters != null && mAccessContext.mAccessParameters.documentTypes != null) {
                    // PARAM_ID_FOR_RESULT holds the chosen row as a string. For example, picking
                    // the third label returns "2", which maps to documentTypes.get(2).id. The
                    // guest's document types are then replaced by a one-element list built from
                    // that id and the label.
                    int idResult = Integer.parseInt(resultData.getStringExtra("PARAM_ID_FOR_RESULT"));
                    iDocumentType = mAccessContext.mAccessParameters.documentTypes.get(idResult).id;
                    ClubDocumentType doc = new ClubDocumentType(iDocumentType, sDocumentType);
                    List<ClubDocumentType> list = new ArrayList<>();
                    list.add(doc);

                    mGuest.documentType = list;
                }
            }

            // Only the label is kept for the guest type; it reaches mGuest.guestType through the
            // text view in sendGuestButton.
            if(requestCode == REQUEST_GUEST_TYPE){
                sGuestType = resultData.getStringExtra("VALUES_PARAM");
                setGuestType.setText(sGuestType);
            }
        }
    }

    public void sendGuestButton(){
        //Check social security
        if(mContext.isAllowSecuritySocialCheck() && !checkSocialSecurity.isChecked()){
            showMessageOneButton("Debe aceptar el campo "+mContext.getLabelSecuritySocial(), R.string.dialog_ok, null);
            checkSocialSecurity.requestFocus();
            return;
        }

        //Match values to guest
        if(mGuest != null){
            // The document type is not copied here because onActivityResult has already written it
            // to mGuest.documentType.
            mGuest.entryDate = setEntryDate.getText().toString();
            mGuest.exitDate = setExitDate.getText().toString();
            mGuest.guestType = setGuestType.getText().toString();
            mGuest.name = name.getText().toString();
            mGuest.lastName = lastName.getText().toString();
            mGuest.documentNum = numDocument.getText().toString();
            mGuest.email = email.getText().toString();
            mGuest.car = car.getText().toString();
            // The checkbox state is stored as the flag "S" or "N".
            mGuest.isCheckedSocialSecurity = checkSocialSecurity.isChecked()?"S":"N";
        }

        // If the custom fields fail validation, the method returns early. By then the guest has
        // already been updated, but mGuestEdit and customFieldsParamValue are left as they were.
        if(!checkCustomFields(true))
            return;

        if(mAccessContext != null) {
            // mGuestEdit is cleared and the serialized custom fields are stored in the context
            // before finishing. The caller receives RESULT_OK along with the intent this activity
            // was started with.
            mAccessContext.mGuestEdit = null;
            mAccessContext.customFieldsParamValue = getValuesForm();
        }

        setResult(RESULT_OK, getIntent());
        finish();
    }

    public String getValuesForm(){
        // Each field's getDataGuestPost text is joined with commas inside brackets. Two fields
        // returning A and B give "[A,B]", and a null fields list gives "[]".
        if(fields == null)
            return "[]";

        String data = "[";
        for (ClubField field: fields) {
            if(!data.equals("["))
                data += ",";
            data += field.getDataGuestPost();
        }
        data += "]";

        return data;
    }

    /**
     * Only the two dates are checked, in order: the previous error is cleared first, and checking
     * stops at the first empty value, which gets the error and the focus.
     */
    public boolean checkFields() {
        setEntryDate.setError(null);
        if (TextUtils.isEmpty(sEntryDate)) {
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            return false;
        }

        setExitDate.setError(null);
        if (TextUtils.isEmpty(sExitDate)) {
            setExitDate.setError(getString(R.string.invalid_field));
            setExitDate.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
