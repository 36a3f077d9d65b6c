/*
 * Runs a form for adding guests to a shared access request, one at a time, and shows the growing
 * guest list under the form. Its state lives in mAccessContext, taken from the application in
 * init: stored entry and exit dates fill the form, and each valid guest is added to it. Document
 * type and guest type come from a pick list opened with a request code and read back in
 * onActivityResult. The list is rebuilt from the context after every add or remove. confirmGuest
 * hands the whole context to setAccessGuest.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;

@EActivity(R.layout.activity_club_access_composer)
public class ClubAccessGroupComposerActivity extends ClubAccessActivity {


    @ViewById(R.id.parentGuest)
    LinearLayout parentGuest;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.setEntryDate)
    EditViewSFUIDisplayThin setEntryDate;

    @ViewById(R.id.setExitDate)
    EditViewSFUIDisplayThin setExitDate;

    @ViewById(R.id.setDocumentType)
    EditViewSFUIDisplayThin setDocumentType;

    @ViewById(R.id.setGuestType)
    TextView setGuestType;

    @ViewById(R.id.checkChildText)
    TextView checkChildText;

    @ViewById(R.id.name)
    EditViewSFUIDisplayThin name;

    @ViewById(R.id.lastName)
    EditViewSFUIDisplayThin lastName;

    @ViewById(R.id.numDocument)
    EditViewSFUIDisplayThin numDocument;

    @ViewById(R.id.email)
    EditViewSFUIDisplayThin email;

    @ViewById(R.id.childLayout)
    LinearLayout childLayout;

    @ViewById(R.id.checkChild)
    CheckBox checkChild;

    @ViewById
    View mServiceProgressView;

    /**
     * Ticking the box hides childLayout and stores "S"; unticking shows it and stores "N". When
     * ticked, checkFields skips the document type and number checks.
     */
    @Click(R.id.checkChild)
    public void checkChild(){
        childLayout.setVisibility(checkChild.isChecked() ? View.GONE : View.VISIBLE);
        isMinorAge = checkChild.isChecked() ? "S" : "N";
    }

    /**
     * These codes tell the two pick lists apart when onActivityResult receives their answers.
     */
    private int REQUEST_DOCUMENT_TYPE = 2;
    private int REQUEST_GUEST_TYPE = 3;

    /**
     * Text values cached from the pickers and inputs; checkFields refreshes name, last name,
     * document number and email from their views just before a guest is built.
     */
    String sEntryDate,sExitDate,sDocumentType,sGuestType,sName,sLastName,sNumDocument,sEmail;
    int iDocumentType;
    /**
     * Stays null until checkChild first runs, and that value is copied onto the next guest added.
     */
    private String isMinorAge;

    int typeForm = -1;
    /**
     * The base-class fields parentClubLayout and mProgressView are pointed at this layout's views
     * before setupClubInfo runs. If the application or its access context is null, the form keeps
     * its empty state.
     */
    @AfterViews
    protected void init(){
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);
        if(application!=null){
            mAccessContext = application.getAccessContext();
            if(mAccessContext != null){
                setInfoAccessGuest();
            }
        }
    }

    /**
     * Prefills only the dates and label the context actually holds, so empty values leave the
     * views as the layout defines them, then draws any guests the context already contains.
     */
    private void setInfoAccessGuest(){
        if(!TextUtils.isEmpty(mAccessContext.sEntryDate)){
            sEntryDate = mAccessContext.sEntryDate;
            setEntryDate.setText(mAccessContext.sEntryDate);
        }
        if(!TextUtils.isEmpty(mAccessContext.sExitDate)){
            sExitDate = mAccessContext.sExitDate;
            setExitDate.setText(mAccessContext.sExitDate);
        }

        if(mAccessContext.mAccessParameters != null && !TextUtils.isEmpty(mAccessContext.mAccessParameters.childText)){
            checkChildText.setText(mAccessContext.mAccessParameters.childText);
        }
        repaintGuestLayout();

    }


    /**
     * The picked day is formatted by getStringDateFormat and kept both in sEntryDate, which
     * checkFields tests, and in the view.
     */
    @Click(R.id.setEntryDate)
    public void setEntryDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sEntryDate = getStringDateFormat(year,month,day);
                setEntryDate.setText(sEntryDate);
            }
        });
    }
    @Click(R.id.setExitDate)
    public void setExitDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sExitDate = getStringDateFormat(year,month,day);
                setExitDate.setText(sExitDate);
            }
        });
    }

    /**
     * Copies the names of the document types into an array in list order. That order matters,
     * because onActivityResult maps the picked position back to the same list to get the id.
     */
    @Click(R.id.setDocumentType)
    public void setDocumentType(){
        if(mAccessContext!= null && mAccessContext.mAccessParameters != null
                && mAccessContext.mAccessParameters.documentTypes != null){
            String[] aux = new String[mAccessContext.mAccessParameters.documentTypes.size()];
            for(int i = 0; i< mAccessContext.mAccessParameters.documentTypes.size(); i++){
                aux[i] = mAccessContext.mAccessParameters.documentTypes.get(i).name;
            }
            showIntentList(this, aux, null, REQUEST_DOCUMENT_TYPE);
        }
    }

    /**
     * Does nothing unless the access parameters carry a guest-type list.
     */
    @Click(R.id.setGuestType)
    public void setGuestType(){
        if(mAccessContext!= null && mAccessContext.mAccessParameters != null
                && mAccessContext.mAccessParameters.guestType != null){
            showIntentList(this, mAccessContext.mAccessParameters.guestType.toArray(new String[0]),null,REQUEST_GUEST_TYPE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The progress indicator is hidden whatever the result, before resultCode is checked.
        showProgressDialog(false);
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_DOCUMENT_TYPE) {
                sDocumentType = data.getStringExtra("VALUES_PARAM");
                setDocumentType.setText(sDocumentType);
                if(mAccessContext!= null && mAccessContext.mAccessParameters != null
                        && mAccessContext.mAccessParameters.documentTypes != null){
                    // The picker returns the chosen index as a string; choosing the third entry
                    // gives "2", so iDocumentType becomes documentTypes.get(2).id. A non-numeric
                    // extra makes parseInt throw.
                    int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    iDocumentType = mAccessContext.mAccessParameters.documentTypes.get(position).id;
                }
            }

            if (requestCode == REQUEST_GUEST_TYPE) {
                sGuestType = data.getStringExtra("VALUES_PARAM");
                setGuestType.setText(sGuestType);
            }

        }

    }


    /**
     * Only a form that passes checkFields is added.
     */
    @Click(R.id.addGuestButton)
    public void addGuestButton(){

        if(checkFields()){

            // The dates are written to the shared context rather than to the guest, so every guest
            // in one request shares them.
            mAccessContext.sEntryDate = sEntryDate;
            mAccessContext.sExitDate = sExitDate;
            // The guest gets empty strings for the first and fifth arguments and null for the
            // sixth. Its document type id is whatever the last pick set, and the same goes for the
            // guest type.
            ClubAccessGuest guest = new ClubAccessGuest("",sName, sLastName,sNumDocument, "",null, iDocumentType, sEmail,sGuestType);
            guest.isMinorAge = isMinorAge;
            mAccessContext.addGuest(guest);
            cleanForm();
            repaintGuestLayout();

        }

    }

    /**
     * Clears the personal fields only. The dates and guest type stay filled for the next guest,
     * and so does iDocumentType.
     */
    private void cleanForm(){
        setDocumentType.setText("");
        sDocumentType = "";
        name.setText("");
        sName = "";
        lastName.setText("");
        sLastName = "";
        numDocument.setText("");
        sNumDocument = "";
        email.setText("");
        sEmail = "";
        checkChild.setChecked(false);
        // Called by hand because setChecked does not go through the click handler; this shows
        // childLayout again and resets isMinorAge to "N".
        checkChild();
    }

    /**
     * Sends every guest gathered in the context; true is passed on as setAccessGuest's close flag.
     */
    @Click(R.id.confirmGuest)
    public void confirmGuest(){
        setAccessGuest(true);
    }


    /**
     * Clears and rebuilds the whole list on each call instead of patching it, so it always mirrors
     * getAccessGuest().
     */
    @UiThread
    public void repaintGuestLayout(){
        if(parentGuest!= null)
            parentGuest.removeAllViews();

        if(getLayoutInflater()!=null && mAccessContext!= null
                && mAccessContext.getAccessGuest()!=null){
            for(ClubAccessGuest guest: mAccessContext.getAccessGuest()){
                if(guest!= null){

                    // A header guest ("S") is drawn first, followed by a child row for each member
                    // of its familyGroup. Any other guest is drawn as a single child row.
                    if(guest.isHeader.equals("S")){

                        parentGuest.addView(getHeaderView(guest));

                        if(guest.familyGroup != null){
                            for(ClubAccessGuest childGuest :guest.familyGroup){
                                parentGuest.addView(getChildView(childGuest));
                            }
                        }

                    }else {
                        parentGuest.addView(getChildView(guest));
                    }
                }
            }
        }

    }


    private View getHeaderView(ClubAccessGuest guest){
        // The header row shows only the name and has no remove button.
        RelativeLayout v = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_access_composer_group_header_cell, null);
        setColor(v);
        ((TextViewSFUIDisplayThin)v.findViewById(R.id.title1)).setText(guest.name);

        return v;
    }

    private View getChildView(final ClubAccessGuest guest){
        RelativeLayout v = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_access_composer_group_child_cell, null);
        setColor(v);
        ((TextViewSFUIDisplayThin)v.findViewById(R.id.title1)).setText(guest.name);

        // The remove button removes this exact guest object from the context and then redraws the
        // list. Family members drawn under a header get the same button.
        v.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccessContext.removeGuest(guest);
                repaintGuestLayout();
            }
        });
        return v;
    }


    /**
     * Fields are checked top to bottom and the first failure wins: its view gets an error and the
     * focus, and the method returns false.
     */
    public boolean checkFields(){

        setEntryDate.setError(null);
        if(TextUtils.isEmpty(sEntryDate)){
            setEntryDate.setError(ClubAccessGroupComposerActivity.this.getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            return false;
        }
        setExitDate.setError(null);
        if(TextUtils.isEmpty(sExitDate)){
            setExitDate.setError(ClubAccessGroupComposerActivity.this.getString(R.string.invalid_field));
            setExitDate.requestFocus();
            return false;
        }

        // The text is read from the view here and not on change, so the cached sName always
        // matches what was validated.
        sName = name.getText().toString();
        if(TextUtils.isEmpty(sName)){
            name.setError(ClubAccessGroupComposerActivity.this.getString(R.string.invalid_field));
            name.requestFocus();
            return false;
        }
        sLastName = lastName.getText().toString();
        if(TextUtils.isEmpty(sLastName)){
            lastName.setError(ClubAccessGroupComposerActivity.this.getString(R.string.invalid_field));
            lastName.requestFocus();
            return false;
        }

        // Ticking checkChild makes the document type and number optional.
        if(!checkChild.isChecked()){
            setDocumentType.setError(null);
            if(TextUtils.isEmpty(sDocumentType)){
                setDocumentType.setError(ClubAccessGroupComposerActivity.this.getString(R.string.invalid_field));
                setDocumentType.requestFocus();
                return false;
            }

            sNumDocument = numDocument.getText().toString();
            if(TextUtils.isEmpty(sNumDocument)){
                numDocument.setError(ClubAccessGroupComposerActivity.this.getString(R.string.invalid_field));
                numDocument.requestFocus();
                return false;
            }
        }

        // Email is read but never required, so an empty address passes.
        sEmail = email.getText().toString();
        return true;
    }

    /**
     * Only defers to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
