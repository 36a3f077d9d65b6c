/*
 * Shows the member's previous contractors in a list, lets the user search them, and sends a new
 * access request for one chosen contractor with entry and exit dates. init loads the unfiltered
 * list, and checking a row unchecks all the others through onCheckGuest. bSend validates the dates
 * and asks for confirmation; setFields then picks the single checked contractor and an optional
 * comment before setContractorGuest posts them. Rows can also be removed from history, which
 * reloads the list, or opened as a visit history in another screen. Each server call shows the
 * progress view, turns connection and server errors into dialogs, and hides the progress view when
 * done.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.guests.ClubHistoryGuestActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubAccessPreviousContractorAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubContractorPreviousActivity extends ClubAccessActivity implements ClubAccessPreviousContractorAdapter.ClubContractorPreviousGuestAdapterListener {

    // UI references.
    View mServiceProgressView;
    RelativeLayout parentLayout;
    EditViewSFUIDisplayThin setEntryDate;
    EditViewSFUIDisplayThin setExitDate;
    EditViewSFUIDisplayThin setSearch;
    ListView listView;

    /**
     * Action names passed to the service: the first is the action for the list request, and the
     * other two are sent as the action parameter of the remove and send posts.
     */
    String serverActionMemberPreviousContractorsAccess;
    String actionRemoveHistoryContractor;
    String serverActionSetContractorAccess;

    /**
     * Last list fetched from the server; the selection lives on each entry's isChecked flag, so a
     * reload discards any checks.
     */
    List<ClubAccessContractor> mGuestPrevious;
    ClubAccessPreviousContractorAdapter mAdapter;
    /**
     * The one contractor picked by setFields; setContractorGuest sends only this entry.
     */
    ClubAccessContractor mGuest;
    ClubMember mMember;
    String sTag;
    /**
     * Dates as formatted by getStringDateFormat; checkFields and the request read these strings,
     * not the text views.
     */
    String sEntryDate;
    String sExitDate;
    String sComment;

    @Override
    protected void init() {
        super.init();
        // Points the parent's layout and progress fields at this screen's views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        mMember = mContext.getMemberInfo(null);

        // Lets focusable controls inside the list rows receive focus.
        listView.setItemsCanFocus(true);
        // An empty filter loads the whole list of previous contractors.
        getPreviousGuestFilter("");
    }

    public void setEntryDate () {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int day, int month, int year) {
                // The formatted string is both stored and shown, so the value checkFields
                // validates is the one the user sees.
                String date = getStringDateFormat(day, month, year);
                sEntryDate = date;
                setEntryDate.setText(sEntryDate);
            }
        });
    }

    public void setExitDate () {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int day, int month, int year) {
                String date = getStringDateFormat(day, month, year);
                sExitDate = date;
                setExitDate.setText(sExitDate);
            }
        });
    }

    public void bSearch () {
        sTag = setSearch.getText().toString();
        // An empty search does nothing: the list keeps its current contents rather than reloading
        // the full list.
        if (!TextUtils.isEmpty(sTag)) {
            getPreviousGuestFilter(sTag);
        }
    }

    public void bSend() {

        if (!checkFields()) {
            return;
        }
        // The message is the acceptance text joined to the club's social-security label; only OK
        // goes on to setFields, and cancel leaves the form as it is.
        showMessageTwoButton(getString(R.string.accept_field) + mContext.getLabelSecuritySocial(), R.string.dialog_ok_continue, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setFields();
            }
            @Override
            public void doButtonNegative() { }
        });
    }

    private void setFields() {

        // With no list loaded yet, or after a failed load, there is nothing to choose from, so the
        // send is dropped silently.
        if (mGuestPrevious == null) {
            return;
        }

        // Example: entries A (checked), B and C give the selection [A] and the request goes ahead;
        // two checked entries would hit the more-than-one message instead.
        List<ClubAccessContractor> mGuestListSelected = new ArrayList<>();
        for (ClubAccessContractor guest : mGuestPrevious) {
            if (guest.isChecked == true) {
                mGuestListSelected.add(guest);
            }
        }

        if (mGuestListSelected.isEmpty()) {
            showMessageOneButton(getString(R.string.contractor_not_guest_added), R.string.dialog_ok, null);
        }
        else if (mGuestListSelected.size() == 1){

            mGuest = mGuestListSelected.get(0);
            // When the club allows comments, one is required: an empty value shows an error and
            // nothing is sent, so the user must press send again.
            if (mContext.isAllowCommentsContracts()) {
                showInputDialog(getString(R.string.register_comment), "", R.string.dialog_ok, new AlertInputDialogFragmentListener() {
                    @Override
                    public void doButtonPositive(String value) {
                        sComment = value;
                        if (TextUtils.isEmpty(sComment)) {
                            showMessageOneButton(getString(R.string.comment_required), R.string.dialog_ok,
                                    null);
                        }
                        else {
                            // Send Contractor
                            setContractorGuest();
                        }
                    }

                    @Override
                    public void doButtonIntern() {
                    }
                }, null);
            }
            else {
                // Send Contractor
                setContractorGuest();
            }
        }
        else {
            showMessageOneButton(getString(R.string.contractor_more_guest_added), R.string.dialog_ok, null);
        }
    }

    @Override
    public void setContractorGuest() {

        // Progress is hidden at the end on every path, including caught errors and a null mGuest,
        // in which case nothing is sent.
        showProgressDialog(true);
        try {

            if (mGuest != null) {
                MultiValueMap<String, Object> mParams = new LinkedMultiValueMap<String, Object>();

                // IDSocio is left out when no member info is available.
                if (mContext.getMemberInfo(null)!= null) {
                    mParams.add("IDSocio", mContext.getMemberInfo(null).idMember);
                }
                mParams.add("action", serverActionSetContractorAccess);

                mParams.add("FechaIngreso", sEntryDate);
                mParams.add("FechaSalida", sExitDate);

                mParams.add("TipoAutorizacion", mGuest.guestAccess);
                // Only the first document type is sent, as its id; a null or empty list leaves
                // TipoDocumento out.
                if (mGuest.documentType!= null && !mGuest.documentType.isEmpty() && mGuest.documentType.get(0)!= null) {
                    mParams.add("TipoDocumento", "" + mGuest.documentType.get(0).id);
                }
                mParams.add("NumeroDocumento", mGuest.documentNum);

                mParams.add("Nombre", mGuest.name);
                mParams.add("Apellido", mGuest.lastName);
                mParams.add("Email", mGuest.email);
                mParams.add("Placa", mGuest.car);
                if (mContext.isAllowCommentsContracts()) {
                    mParams.add("Observaciones", sComment);
                }
                // The flag is sent as "S" whenever the club enables the check; no checkbox is read
                // here, and the user's agreement is the bSend confirmation, whose text names this
                // label.
                if (mContext.isAllowSecuritySocialCheck()) {
                    mParams.add("SeguridadSocial", "S");
                }

                ClubServerResponse mResponse = service.sendPostAction(this, mParams);
                if (mResponse != null) {
                    final String message = mResponse.message;
                    // Only a non-empty server message is shown, and its OK closes the screen; a
                    // null response or an empty message leaves the screen open with no feedback.
                    if (!TextUtils.isEmpty(message)) {
                        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    }
                }
            }
        }
        catch (IOException|ClubServiceClient.TimeOutException mExep) {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException mException) {
            showDialogResponse(mException.getMessage());
        }
        showProgressDialog(false);
    }


    public void getPreviousGuestFilter(String p) {

        showProgressDialog(true);
        try {


            // An exception skips this assignment, so the previous list stays and setListAdapter
            // shows it again.
            mGuestPrevious = service.getContractorAccessForMember (
                    this,
                    mContext.getMemberInfo(null).idMember, serverActionMemberPreviousContractorsAccess, p);
            if (mGuestPrevious == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        }
        catch (IOException|ClubServiceClient.TimeOutException mExep) {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException mException) {
            showDialogResponse(mException.getMessage());
        }
        // Runs after success and error alike, and is what hides the progress view for this call.
        setListAdapter();
    }

    public void setListAdapter() {
        showProgressDialog(false);
        if (listView == null) {
            return;
        }
        if (mGuestPrevious!= null) {
            // A fresh adapter over the new list is set each time instead of updating the old one.
            mAdapter = new ClubAccessPreviousContractorAdapter(this, colorClub, mGuestPrevious, R.layout.item_access_previous_guest_cell);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean checkFields() {

        // Clearing first removes an error left by an earlier attempt. The exit date is checked
        // only once the entry date passes, and only presence is checked, not the order of the two
        // dates.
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
        // Cancels any running or queued task with this id and interrupts it. onStop does the same,
        // so leaving the screen, including by opening the history screen, stops a pending load.
        BackgroundExecutor.cancelAll("getPreviousGuestFilter", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getPreviousGuestFilter", true);
    }


// ClubContractorPreviousGuestAdapterListener

    @Override
    public void onCheckGuest(ClubAccessContractor contractor, String tag1, String tag2) {
        // Keeps the selection to one: every other entry, compared by identity, is unchecked, and
        // the tapped entry's own flag is not changed here.
        if (mGuestPrevious!= null) {
            for (ClubAccessContractor mGuest : mGuestPrevious) {
                if (mGuest!= null) {
                    if (mGuest != contractor) {
                        mGuest.isChecked = false;
                    }
                }
            }
            // Redraws the rows so the cleared checks show.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRemoveGuest(final ClubAccessContractor guest) {
        // The guest's name is inserted into the confirmation text, while the removal itself goes
        // by idInvitation.
        showMessageTwoButton(String.format(getString(R.string.confirm_history_member), guest.name), R.string.dialog_ok,
                R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        removeGuest(guest.idInvitation);
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                }
        );

    }


    @Override
    public void onHistoyrGuest(ClubAccessContractor guest) {
        getHistoryGuest(guest);
    }

    public void getHistoryGuest(ClubAccessContractor mContractor) {


        showProgressDialog(true);
        try {

            // Uses the mMember cached in init, unlike the other calls, which read member info
            // afresh.
            List<ClubHistoryGuest> mHistory = service.getHistoryContractor(this, mMember.idMember, mContractor.idInvitation);
            // Null and empty results both show the no-results message; progress is hidden here
            // because the early return skips the end of the method.
            if (mHistory== null || mHistory.size()== 0) {
                showDialogResponse(getString(R.string.not_results));
                showProgressDialog(false);
                return;
            }

            Intent mIntent = new Intent(this, ClubHistoryGuestActivity_.class);
            // The raw cast needs the service to return an ArrayList; any other List type would
            // throw a ClassCastException, which is not caught here. The list is passed under the
            // key PARAM_HISTORY_GUESTS.
            mIntent.putParcelableArrayListExtra("PARAM_HISTORY_GUESTS", (ArrayList)mHistory);
            startActivity(mIntent);
        }
        catch (IllegalStateException mStateException) {
            // An IllegalStateException is only printed, and progress is still hidden below.
            mStateException.printStackTrace();
        }
        catch (IOException|ClubServiceClient.TimeOutException mExep) {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException mException) {
       showDialogResponse(mException.getMessage());
        }
        showProgressDialog(false);
    }

    public void removeGuest(String idInvitation) {


        showProgressDialog(true);
        try {

            MultiValueMap<String, Object> mParams = new LinkedMultiValueMap<String, Object>();
            mParams.add("action", actionRemoveHistoryContractor);
            String mIdMember = mContext.getMemberInfo(null).idMember;
            mParams.add("IDSocio", mIdMember);
            mParams.add("IDAutorizacion", idInvitation);

            ClubServerResponse response = service.sendPostAction(this, mParams);
            if (response != null) {
                // Whatever message the server returns is shown; a null response shows nothing.
                showDialogResponse(response.message);
            }
        }
        catch (IOException|ClubServiceClient.TimeOutException mExep) {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException mException) {
            showDialogResponse(mException.getMessage());
        }
        showProgressDialog(false);
        // The reload always uses an empty filter, so a search typed earlier is dropped and the
        // full list returns; it runs even when the removal failed.
        getPreviousGuestFilter("");
    }

}
