/*
 * Screen that lists one guest invitation with its family group and lets the user change the entry
 * and exit dates, then resend the whole group as an access update. init reads the guest from the
 * PARAM_GUEST extra and builds the list. Tapping a row opens the edit form with request code 1000,
 * and onActivityResult rebuilds the list when that form returns RESULT_OK. bSend validates both
 * dates, loads the dates and each listed guest into the shared mAccessContext, and calls
 * setUpdateAccess with the invitation id.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubAccessPreviousGuestAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"ConstantConditions", "SameReturnValue"})
public class ClubAccessDetailGuestActivity extends ClubAccessActivity implements ClubAccessPreviousGuestAdapter.ClubAccessPreviousGuestAdapterListener {

    // Intent extra key under which the ClubAccessGuest is passed; init reads it with
    // getParcelableExtra.
    public static String PARAM_GUEST = "PARAM_GUEST";
    // region ViewElements
    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    EditViewSFUIDisplayThin setEntryDate;
    EditViewSFUIDisplayThin setExitDate;

    String sEntryDate;
    String sExitDate;
    ClubAccessGuest mGuest;
    ClubAccessPreviousGuestAdapter mAdapter;
    // Rows shown by the adapter: the invited guest first, followed by its familyGroup members. It
    // is built once and then reused on every reload.
    List<ClubAccessGuest> mFilteredGuest;

    @Override
    protected void init(){
        super.init();
        // Points the base-class layout and progress fields at this screen's own views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // Null when the extra is missing. bSend and setListAdapter then do nothing with the guest.
        mGuest = getIntent().getParcelableExtra(PARAM_GUEST);
        // region Events

        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mFilteredGuest != null) {
                    // position indexes mFilteredGuest directly, because the adapter was built from
                    // that same list.
                    ClubAccessGuest guest = mFilteredGuest.get(position);
                    if (guest != null && mAccessContext != null) {
                        // The edit form receives the guest through the shared mAccessContext, not
                        // through the intent.
                        mAccessContext.mGuestEdit = guest;
                        Intent intent = new Intent(ClubAccessDetailGuestActivity.this, ClubAccessEditFormActivity_.class);
                        // Request code 1000 is the value onActivityResult checks before reloading.
                        startActivityForResult(intent, 1000);
                    }
                }
            }
        });
        // endregion Events

        setListAdapter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the progress dialog for every result, but reloads only when the edit form
        // succeeds.
        showProgressDialog(false);
        if(resultCode == RESULT_OK && requestCode == 1000) {
            // mFilteredGuest is kept, so the reload shows the same guest objects, including any
            // changes made to them in the edit form.
            setListAdapter();
        }
    }

    // region times
    public void setEntryDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int dayOfMonth, int month, int year) {
                sEntryDate = getStringDateFormat(dayOfMonth, month, year);
                setEntryDate.setText(sEntryDate);
            }
        });
    }
    public void setExitDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int dayOfMonth, int month, int year) {
                sExitDate = getStringDateFormat(dayOfMonth, month, year);
                setExitDate.setText(sExitDate);
            }
        });
    }
    // endregion times

    public void bSend(){
        if(mAccessContext != null){
            // Clears queued guests first, so that after a successful send the context holds only
            // this screen's list.
            mAccessContext.cleanAccessGuest();
        }
        // Nothing is sent unless both dates are filled and the invitation has a non-empty id.
        if(checkFields() && mFilteredGuest != null && mGuest != null && !TextUtils.isEmpty(mGuest.idInvitation ) ) {
            for(ClubAccessGuest guest : mFilteredGuest){
                if(guest != null && !TextUtils.isEmpty(guest.idInvitation) && mAccessContext != null){
                    mAccessContext.sEntryDate = sEntryDate;
                    mAccessContext.sExitDate = sExitDate;
                    // Every guest gets the same dates. checkSecuritySocial is overwritten on each
                    // pass, so it ends with the last valid guest's value. Guests without an
                    // idInvitation are skipped.
                    mAccessContext.checkSecuritySocial = guest.isCheckedSocialSecurity;
                    // isHeader must be non-null here. "S" marks the header, which is added through
                    // addHeaderGroupGuest.
                    if(guest.isHeader.equals("S")){
                        mAccessContext.addHeaderGroupGuest(guest);
                    }else{
                        mAccessContext.addGuest(guest);
                    }
                }
            }
            setUpdateAccess(mGuest.idInvitation);
        }
    }

    @Override
    public void onCheckGuest(ClubAccessGuest guest, String support, String idInvitation) {

    }

    @Override
    public void onHistoyrGuest(ClubAccessGuest guest) {

    }

    @Override
    public void onRemoveGuest(ClubAccessGuest guest) {

    }

    @Override
    public void onSearch(String search) {

    }

    public void setListAdapter(){
        // Clears the context on every reload, so guests queued before the edit form opened do not
        // stay.
        if(mAccessContext != null ){
            mAccessContext.cleanAccessGuest();
        }
        if(mGuest != null ) {
            if (!TextUtils.isEmpty(mGuest.entryDate)){
                setEntryDate.setText(mGuest.entryDate);
            }
            if (!TextUtils.isEmpty(mGuest.exitDate)){
                setExitDate.setText(mGuest.exitDate);
            }
        }

        // Returns before the list work if the views are not bound yet, but after the date fields
        // have been filled.
        if(listView == null){
            return;
        }
        if(mGuest != null ) {
            if(mFilteredGuest == null){
                mFilteredGuest = new ArrayList<>();
                mFilteredGuest.add(mGuest);
                if(mGuest.familyGroup != null){
                    for(ClubAccessGuest g : mGuest.familyGroup){
                        mFilteredGuest.add(g);
                    }
                }
            }
            // A new adapter is created on each call, using the club colour and the detail cell
            // layout.
            mAdapter = new ClubAccessPreviousGuestAdapter(this, colorClub, mFilteredGuest,R.layout.item_access_detail_cell);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

    }

    // Checks the entry date first and the exit date only when the entry date is present, so at
    // most one field shows an error. It also reloads sEntryDate and sExitDate from the text
    // fields, and bSend uses those values.
    public boolean checkFields(){
        boolean isValid = true;
        setEntryDate.setError(null);
        sEntryDate = setEntryDate.getText().toString();
        if(TextUtils.isEmpty(sEntryDate)){
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            isValid = false;
        } else {
            setExitDate.setError(null);
            sExitDate = setExitDate.getText().toString();
            if (TextUtils.isEmpty(sExitDate)) {
                setExitDate.setError(getString(R.string.invalid_field));
                setExitDate.requestFocus();
                isValid = false;
            }
        }
        return isValid;
    }

    @Override
    public void onSend() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
