/*
 * Shows a member's previous guests with optional family groups, lets the user filter them by tag,
 * choose entry and exit dates, tick guests or a single group, and submits the selection as a new
 * access. init loads the list in the background. setListAdapter flattens each guest and its
 * familyGroup into mFilteredGuest for the adapter. onCheckGuest keeps header and member ticks
 * consistent, and bSend copies the ticked rows into mAccessContext. The load, remove and history
 * background tasks share the id "getPreviousGuestFilter", so onStop and onDestroy cancel all of
 * them at once.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.guests.ClubHistoryGuestActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubAccessPreviousGuestAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_access_filter_form)
public class ClubAccessPreviousGuestActivity extends ClubAccessActivity
        implements ClubAccessPreviousGuestAdapter.ClubAccessPreviousGuestAdapterListener{

    /**
     * Values read from the ARG_ACCESS_TYPE_FORM extra into typeForm; with ARG_INDIVIDUAL_GUEST
     * every top-level row has isHeader forced to "N".
     */
    public static final int ARG_INDIVIDUAL_GUEST = 0;
    public static final int ARG_GROUP_GUEST = 1;
    public static final String ARG_ACCESS_TYPE_FORM = "ARG_ACCESS_TYPE_FORM";

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.setEntryDate)
    EditViewSFUIDisplayThin setEntryDate;

    @ViewById(R.id.setExitDate)
    EditViewSFUIDisplayThin setExitDate;

    @ViewById(R.id.setSearch)
    EditViewSFUIDisplayThin setSearch;

    /**
     * sEntryDate and sExitDate are set only from the date pickers, and checkFields tests these
     * strings rather than the text shown in the fields.
     */
    String sTag,sEntryDate, sExitDate;
    ClubAccessPreviousGuestAdapter mAdapter;
    ClubMember mMember;
    /**
     * mGuestPrevious keeps the server's nesting; mFilteredGuest holds the same objects flattened,
     * so an isChecked change is visible through both lists.
     */
    List<ClubAccessGuest> mGuestPrevious, mFilteredGuest;

    String
            serverActionMemberPreviousGuestAccess,
            actionRemoveHistoryGuest;
    /**
     * Stays -1 when the extra is missing, in which case isHeader keeps the value sent by the
     * server.
     */
    int typeForm = -1;

    @Override
    protected void init() {
        super.init();
        // Assigns the bound views to the base-class fields parentClubLayout and mProgressView.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);
        mMember = mContext.getMemberInfo(null);

        typeForm = getIntent().getIntExtra(ARG_ACCESS_TYPE_FORM, -1);
        listView.setItemsCanFocus(true);
        // The first load sends an empty tag; bSearch never sends an empty one.
        getPreviousGuestFilter("");

        // Clears guests left in the shared access context so the form starts with no selection.
        if(mAccessContext!= null)
            mAccessContext .cleanAccessGuest();
    }

    @Click(R.id.setEntryDate)
    public void setEntryDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int date) {
                // The field only displays the date; the formatted string kept in sEntryDate is
                // what bSend passes on.
                sEntryDate = getStringDateFormat(year,month,date);
                setEntryDate.setText(sEntryDate);
            }
        });
    }

    @Click(R.id.setExitDate)
    public void setExitDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int date) {
                sExitDate = getStringDateFormat(year,month,date);
                setExitDate.setText(sExitDate);
            }
        });
    }

    @Click(R.id.bSearch)
    public void bSearch(){
        sTag = setSearch.getText().toString();

        // Empty search text is ignored, so clearing the box keeps the last results instead of
        // reloading.
        if(!TextUtils.isEmpty(sTag))
            getPreviousGuestFilter(sTag);
    }

    @Click(R.id.bSend)
    public void bSend(){
        // Dates are checked first; the access context is then cleared, so only the rows ticked now
        // are submitted.
        if(checkFields()){
            if(mAccessContext != null)
                mAccessContext.cleanAccessGuest();

            if(mFilteredGuest != null) {

                // Gathers ticked rows from the flattened list, so family members appear here as
                // their own entries.
                List<ClubAccessGuest> mAux = new ArrayList <>();
                for (ClubAccessGuest guest : mFilteredGuest)
                    if (guest.isChecked)
                        mAux.add(guest);

                if (mAux.isEmpty()) {
                    showMessageOneButton(getString(R.string.access_not_guest_added), R.string.dialog_ok, null);
                } else {
                    if (mAccessContext != null) {
                        mAccessContext.sEntryDate = sEntryDate;
                        mAccessContext.sExitDate = sExitDate;

                        for (ClubAccessGuest guest : mAux)
                            if (guest.isHeader.equals("S")) {
                                mAccessContext.addHeaderGroupGuest(guest);
                            } else {
                                mAccessContext.addGuest(guest);
                            }

                        // Nothing is submitted when mAccessContext is null.
                        setAccessGuest(true);
                    }
                }
            }
        }
    }

    @Background(id = "getPreviousGuestFilter",delay = 0)
    public void getPreviousGuestFilter(final String sTag){
        // Runs on a background thread, so the progress and dialog calls go through the base-class
        // methods.
        showProgressDialog(true);

        try {

            mGuestPrevious = service.getGuestAccessForMember(ClubAccessPreviousGuestActivity.this,
                    mContext.getMemberInfo(null).idMember, serverActionMemberPreviousGuestAccess,sTag);

            // A null result shows an error and leaves mGuestPrevious null, so setListAdapter keeps
            // the old adapter; if an exception is thrown, the previous list is kept and rebuilt
            // instead.
            if(mGuestPrevious == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException mE ) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException mE) {
            showDialogResponse(mE.getMessage());
        }

        // Called on every path, so the progress indicator is always hidden.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter(){
        showProgressDialog(false);

        // The view can already be gone when this runs late on the main thread.
        if(listView ==  null)
            return;

        if(mGuestPrevious != null ) {
            mFilteredGuest = new ArrayList <>();
            for(ClubAccessGuest mSimpleGuest: mGuestPrevious) {
                if(mSimpleGuest != null ) {
                    // Marks rows by their real position, top-level "S" and family "N", independent
                    // of isHeader; a group G with members a and b gives rows G(S), a(N), b(N) in
                    // that order.
                    mSimpleGuest.isRealHeaderForFilter = "S";

                    if(typeForm == ARG_INDIVIDUAL_GUEST )
                        mSimpleGuest.isHeader = "N";

                    mFilteredGuest.add(mSimpleGuest);


                    if(mSimpleGuest.familyGroup != null)
                        for(ClubAccessGuest familyGuest: mSimpleGuest.familyGroup) {
                            familyGuest.isRealHeaderForFilter = "N";
                            mFilteredGuest.add(familyGuest);
                        }
                }
            }

            // A new adapter is built on each load; ticks come from the guest objects themselves,
            // which the server reload replaces.
            mAdapter = new ClubAccessPreviousGuestAdapter(ClubAccessPreviousGuestActivity.this,
                    colorClub,
                    mFilteredGuest,R.layout.item_access_previous_guest_cell);

            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the first missing date gets an error and focus; the order of the two dates is not
     * compared.
     */
    public boolean checkFields(){
        setEntryDate.setError(null);
        if(TextUtils.isEmpty(sEntryDate) ) {
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            return false;
        }

        setExitDate.setError(null);
        if(TextUtils.isEmpty(sExitDate) ){
            setExitDate.setError(getString(R.string.invalid_field));
            setExitDate.requestFocus();
            return false;
        }

        return true;
    }

    //region onSaveInstanceState
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    //endregion


    //region AppControl
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackgroundExecutor.cancelAll("getPreviousGuestFilter",true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getPreviousGuestFilter",true);
    }


    //endregion

    @Override
    public void onCheckGuest(ClubAccessGuest clubAccessGuest,String origin,String idFilter){
        if(clubAccessGuest != null){

            if(clubAccessGuest.isHeader.equals("S")) {
                // Only one group can be selected: clear every other group and its members

                for(ClubAccessGuest guest: mGuestPrevious) {
                    // Reference comparison, so only the exact tapped object keeps its tick.
                    if(guest != clubAccessGuest) {
                        guest.isChecked = false;

                        if(guest.familyGroup != null)
                            for(ClubAccessGuest familyGuest: guest.familyGroup)
                                familyGuest.isChecked = false;
                    }
                }

                // Members mirror their header, so unticking a group also unticks all its members.
                if(clubAccessGuest.familyGroup != null)
                    for(ClubAccessGuest familyGuest: clubAccessGuest.familyGroup)
                        familyGuest.isChecked = clubAccessGuest.isChecked;

            } else {

                // Checking a family member also checks its group header

                for(ClubAccessGuest guest: mGuestPrevious) {
                    // Finds the member's group by equals and ticks the header only when the member
                    // is ticked; unticking a member leaves the header ticked, and break leaves
                    // only the inner loop.
                    if(guest.familyGroup != null)
                        for(ClubAccessGuest familyGuest: guest.familyGroup)
                            if(familyGuest.equals(clubAccessGuest)) {
                                if(clubAccessGuest.isChecked) {
                                    guest.isChecked = clubAccessGuest.isChecked;
                                    break;
                                }
                            }
                }
            }

            // One refresh after all ticks change redraws both the header rows and the member rows.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shares the load task's id, so a pending removal is cancelled together with it in onStop and
     * onDestroy.
     */
    @Background(id = "getPreviousGuestFilter",delay = 0)
    public void removeGuest(String idInvitation){
        showProgressDialog(true);



        try {
                MultiValueMap<String, String> mMapForm = new LinkedMultiValueMap <>();

                // Form fields for the removal request: action name, member id and invitation id.
                mMapForm.add("action", actionRemoveHistoryGuest);
                mMapForm.add("IDSocio",  mContext.getMemberInfo(null).idMember);
                mMapForm.add("IDInvitacion", idInvitation);

                ClubServerResponse mAction = service.sendPostAction(ClubAccessPreviousGuestActivity.this ,mMapForm);

                // A null server response shows no message.
                if(mAction != null)
                    showDialogResponse(mAction.message);

        } catch (IOException | ClubServiceClient.TimeOutException mE) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException mE) {
            showDialogResponse(mE.getMessage());
        }
        // The reload that follows sends an empty tag, so any active search filter is dropped after
        // a removal.
        showProgressDialog(false);

        //Reload Info

        getPreviousGuestFilter("");
    }

    @Override
    public void onRemoveGuest(final ClubAccessGuest clubAccessGuest){

        // The guest's name is inserted into the confirmation text; only the positive button
        // triggers the removal.
        showMessageTwoButton(String.format(getString(R.string.confirm_history_member), clubAccessGuest.name), R.string.dialog_ok,
                R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                         removeGuest(clubAccessGuest.idInvitation);
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
    }

    /**
     * Forwards to getHistoryGuest, which fetches the history in the background.
     */
    @Override
    public void onHistoyrGuest(ClubAccessGuest clubAccessGuest){getHistoryGuest(clubAccessGuest);}

    @Override
    public void onSearch(String sSearch){

    }

    /**
     * serial queues history requests one after another, and the shared id lets onStop and
     * onDestroy cancel them with the loads.
     */
    @Background(id = "getPreviousGuestFilter", serial = "getPreviousGuestFilter")
    public void getHistoryGuest(ClubAccessGuest clubAccessGuest){

        showProgressDialog(true);

        try {
           List< ClubHistoryGuest > mGuestList = service.getHistoryGuestV2(this,mMember.idMember,
                   clubAccessGuest.idInvitation );

            // Both null and empty results show the no-results message and return early.
            if(mGuestList == null || mGuestList.size() == 0) {
                showDialogResponse(getString(R.string.not_results));
                showProgressDialog(false);
                return;
            } else {
                final Intent mHistory = new Intent(this, ClubHistoryGuestActivity_.class);
                // Passes the history list to ClubHistoryGuestActivity_ under the key
                // PARAM_HISTORY_GUESTS; the cast requires the service to return an ArrayList.
                mHistory.putParcelableArrayListExtra("PARAM_HISTORY_GUESTS",  (ArrayList<? extends Parcelable>) mGuestList);
                startActivity(mHistory);
            }

        } catch(IllegalStateException mI) {
            // An IllegalStateException is only printed; no dialog is shown, and progress is hidden
            // below.
            mI.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException mE ){
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException mE) {
            showDialogResponse(mE.getMessage());
        }

        showProgressDialog(false);
    }

    @Override
    public void onSend(){

    }

}
