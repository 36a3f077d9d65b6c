/*
 * Lists the logged-in member's contractor access registrations grouped under date headers. Each
 * row can be opened for editing, cancelled after confirmation, or sent a pre-exit request. Server
 * work happens in @Background methods that show the progress view, call the service, report
 * connection or server errors through dialogs, and hide the progress again. setListAdapter
 * flattens the fetched list into header rows followed by their contractors, and the adapter
 * callbacks index that flat list by position. The list is reloaded after a cancel that returns a
 * message, after a successful pre-exit once OK is tapped, when the edit screen returns RESULT_OK,
 * and on restart if nothing was loaded.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubNewerDateComparator;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubContractorsMyRegistersActivity extends ClubAccessActivity
{

    /**
     * Raw list mixing ClubListElement headers with ClubAccessContractor rows. Adapter positions
     * index straight into it, so callbacks use instanceof to skip headers.
     */
    List mListablesFilter;

    @ViewById
    ListView listView;
    ClubListSectionsAdapter mAdapter;

    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;

    String serverActionMemberContractorAccess;
    String serverActionSetPreExitContract;

    /**
     * Stays null until a load succeeds; a null value makes setListAdapter clear the list and lets
     * onRestart retry.
     */
    List<ClubAccessContractor> guestsAccessMember;

    @Override
    protected void init()
    {
        // Hands the bound views to the base-class fields used for layout and progress display.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
        getAccessGuestMembers();

        // Row taps are not handled here; cell actions come through the adapter's
        // ClubListSectionListener set in setListAdapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {

            }
        });
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

    }

    @Background
    public void getAccessGuestMembers()
    {
        // Shows progress, fetches the member's contractors with an empty final argument, and
        // always ends in setListAdapter. When an exception skips the assignment, the previous
        // guestsAccessMember stays and is shown again.
        showProgressDialog(true);

        try
        {
            guestsAccessMember = service.getContractorAccessForMember(this, mContext.getMemberInfo(null).idMember, serverActionMemberContractorAccess, "");
            // A null reply without an exception is reported as server not found and then clears
            // the list.
            if(guestsAccessMember==null)
            {
                showDialogResponse(getString(R.string.server_not_found));
            }
        }
        catch (IOException | ClubServiceClient.TimeOutException e)
        {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException se)
        {
            showDialogResponse(se.getMessage());
        }

        // Reached after success and after every handled error, so the progress view is always
        // hidden at the end of a load.
        setListAdapter();
    }

    public void setListAdapter()
    {
        // Hides progress first, so an error dialog shown during the load is not left under a
        // spinner.
        showProgressDialog(false);

        if(guestsAccessMember==null)
        {
            listView.setAdapter(null);
        }
        else
        {
            mListablesFilter = new ArrayList();

            // Order by Date
            Map<String, List<ClubAccessContractor>> sortMap = new TreeMap<>(new ClubNewerDateComparator());
            for(ClubAccessContractor c: guestsAccessMember)
            {
                if(sortMap.containsKey(c.entryDate))
                {
                    sortMap.get(c.entryDate).add(c);
                }
                else
                {
                    List<ClubAccessContractor> l = new ArrayList();
                    l.add(c);
                    sortMap.put(c.entryDate, l);
                }
            }

            for (String key:sortMap.keySet())
            {
                // Header text comes from getStringDateFormatString applied to the raw key; the
                // cell type marks the row as a header for the adapter.
                ClubListElement header = new ClubListElement(getStringDateFormatString(key));
                header.setListCellType(ClubListableType.HEADER.getIntValue());
                mListablesFilter.add(header);
                for(ClubAccessContractor c:sortMap.get(key))
                {
                    mListablesFilter.add(c);
                    // Copies the club-wide pre-exit setting into each row and labels the second
                    // button from the row's own flag; "S" is matched ignoring case.
                    c.allowPreExitPreferences = mContext.isAllowPreExit();
                    c.setButton2Text(c.allowPreExit.equalsIgnoreCase("S") ? "Presalida" : "Presalida deshabilitada");
                }
            }

            mAdapter = new ClubListSectionsAdapter(this, mListablesFilter, colorClub, R.layout.item_access_section_header_cell, R.layout.item_access_section_cell, 0, 0, 0, null, null);
            mAdapter.setListener(new ClubListSectionListener()
            {
                @Override
                public void onClickCell(int position)
                {
                    // position indexes mListablesFilter, so a header row fails the instanceof test
                    // and the tap does nothing.
                    final Object listable = mListablesFilter.get(position);
                    if (listable instanceof ClubAccessContractor) {
                        // Only the positive button cancels; cancelAccessAuth is a background
                        // method, so the dialog callback does not block.
                        showMessageTwoButton(getString(R.string.access_delete_guest_access), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {

                                ClubAccessContractor clubListableCell = (ClubAccessContractor) listable;
                                cancelAccessAuth(clubListableCell.idInvitation);
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    }
                }

                @Override
                public void onClickCellParent(int position)
                {
                    Object listable = mListablesFilter.get(position);
                    ClubAccessContractor clubListableCell;
                    if (listable instanceof ClubAccessContractor) {
                        clubListableCell = (ClubAccessContractor) listable;
                        if (clubListableCell != null && clubListableCell!=null) {
                            Intent intent = new Intent(ClubContractorsMyRegistersActivity.this, ClubContractorEditFormActivity_.class);
                            intent.putExtra("PARAM_GUEST", clubListableCell);
                            // Request code 1000 is what onActivityResult checks before reloading
                            // the list.
                            startActivityForResult(intent, 1000);

                        }
                    }
                }

                @Override
                public void onClickCellButton2(int position)
                {
                    Object listable = mListablesFilter.get(position);
                    if(listable instanceof ClubAccessContractor)
                    {
                        ClubAccessContractor item = (ClubAccessContractor) listable;
                          // Rows whose flag is not "S" show the disabled label and ignore the tap.
                          if(item.allowPreExit.equalsIgnoreCase("S")) {
                              setPreExit(item);
                        }
                    }
                }

                @Override
                public void onClickCellImageParent(int position) {

                }
            });
            listView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides progress whatever the result, in case it was left showing when the edit screen
        // opened.
        showProgressDialog(false);

        // Any other result or request code leaves the current list as it is.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            getAccessGuestMembers();
        }
    }

    @Background
    public void cancelAccessAuth(String idInvitation)
    {
        // Cancels one invitation with the inherited cancel-contractor action. Without member info
        // no request is sent and nothing is reported.
        showProgressDialog(true);

        try {

            if(mContext.getMemberInfo(null)!=null) {
                String idMember = mContext.getMemberInfo(null).idMember;
                ClubServerResponse resobj = service.cancelAutorization(this, idMember, idInvitation, serverActionCancelContractorAccess);

                if (resobj != null) {
                    String msgObj = resobj.message;
                    // The list is reloaded only when the server reply carries a non-empty message,
                    // which is also shown to the user.
                    if (!TextUtils.isEmpty(msgObj)) {
                        showMessageOneButton(msgObj, R.string.dialog_ok, null);
                        getAccessGuestMembers();
                    }
                }
            }
        }
        catch (IOException | ClubServiceClient.TimeOutException e)
        {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException se) {
            showDialogResponse(se.getMessage());
        }


        showProgressDialog(false);
    }
    /*
     * Send Prexit contract
     */
    @Background
    public void setPreExit(ClubAccessContractor c)
    {
        // Posts a form with the member id, the pre-exit action and the invitation id, then shows
        // the server message.
        showProgressDialog(true);

        try
        {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            // With no member info the request is still sent, just without IDSocio.
            if(mContext.getMemberInfo(null)!=null){
                String idMember = mContext.getMemberInfo(null).idMember;
                params.add("IDSocio", idMember);
            }
            params.add("action", serverActionSetPreExitContract);
            params.add("IDInvitacion", c.idInvitation);

            final ClubServerResponse resObj = service.sendPostAction(this, params);

            if(resObj!=null)
            {
                showMessageOneButton(resObj.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // The list reloads only when the user taps OK and the server reported
                        // success.
                        if(resObj.status) {
                            getAccessGuestMembers();
                        }
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        }
        catch (IOException | ClubServiceClient.TimeOutException e)
        {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException se) {
            showDialogResponse(se.getMessage());
        }

        showProgressDialog(false);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued or running loads registered under that task id; true allows interrupting
        // one already running.
        BackgroundExecutor.cancelAll("getAccessGuestMembers", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen also cancels loading; onRestart then reloads only if no list was ever
        // obtained.
        BackgroundExecutor.cancelAll("getAccessGuestMembers", true);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // An already loaded list is kept on restart, so changes made elsewhere meanwhile are not
        // fetched here.
        if (guestsAccessMember == null) {
            getAccessGuestMembers();
        }
    }

}
