/*
 * Shows a member's registered guest accesses as a list grouped under date headers, and lets the
 * member cancel an access, open its detail or request a pre-exit. init binds the layout to the
 * base class and loads the list through getAccessGuestMembers, which fetches from the service and
 * then calls setListAdapter. setListAdapter flattens the grouped data into mListablesFilter, and
 * the adapter's click callbacks index into that same list. Cancelling or a successful pre-exit
 * reloads the list, while onStop and onDestroy cancel background tasks with the id
 * "getAccessGuestMembers".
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
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubAccessMyRegistersActivity extends ClubAccessActivity{

    /**
     * Bound to the layout and handed to the base class as mProgressView in init.
     */
    View mServiceProgressView;
    RelativeLayout parentLayout;
    /**
     * Last guest list fetched from the server; null means no successful load yet, which onRestart
     * uses to decide whether to reload.
     */
    List<ClubAccessGuest> guestsAccessMember;
    ListView listView;
    ClubListSectionsAdapter mAdapter;
    /**
     * Flat list of header elements and guests, in the order shown; adapter positions index
     * straight into it.
     */
    List mListablesFilter;

    /**
     * Server action names sent with the list request and the pre-exit request.
     */
    String serverActionMemberGuestAccess;
    String serverActionSetPreExitAccess;



    @Override
    protected void init(){
        // The base class shows layout and progress through its own fields, so this screen's views
        // are copied into them before any request.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        getAccessGuestMembers();
        // The row listener does nothing here; taps are handled by the adapter's
        // ClubListSectionListener instead.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    @Override
    public void onBackPressed()    {
        super.onBackPressed();
    }

    public void getAccessGuestMembers(){
        showProgressDialog(true);
        try {
            // If the call throws, the field keeps its previous value, so setListAdapter rebuilds
            // from the old list rather than clearing it.
            guestsAccessMember = service.getGuestAccessForMember(this, mContext.getMemberInfo(null).idMember,
                    serverActionMemberGuestAccess, "");
            if (guestsAccessMember == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        }
        catch(IOException|ClubServiceClient.TimeOutException e){
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Called on every outcome, including errors, so the progress indicator is always hidden by
        // setListAdapter.
        setListAdapter();
    }

    public void setListAdapter(){

        showProgressDialog(false);

        // A null list clears the adapter, leaving the view empty after a failed first load.
        if(guestsAccessMember == null){
            listView.setAdapter(null);
        }
        else {
            mListablesFilter = new ArrayList();
            // Keys are compared by ClubNewerDateComparator, so both the header order and the way
            // duplicates merge follow that comparator. Example: guests A and C on date d1 and B on
            // d2 give [header d1, A, C, header d2, B] when d1 sorts first.
            Map<String, List<ClubAccessGuest>> groupedItems = new TreeMap<String, List<ClubAccessGuest>>(new ClubNewerDateComparator());

            for (ClubAccessGuest item : guestsAccessMember) {
                String key = item.entryDate;
                if (groupedItems.containsKey(key)) {
                    groupedItems.get(key).add(item);
                    continue;
                }
                List<ClubAccessGuest> elements = new ArrayList<ClubAccessGuest>();
                elements.add(item);
                groupedItems.put(key, elements);
            }

            for (String key : groupedItems.keySet()) {
                ClubListElement header = new ClubListElement(getStringDateFormatString(key));
                header.setListCellType(ClubListableType.HEADER.getIntValue());
                mListablesFilter.add(header);

                List<ClubAccessGuest> items = groupedItems.get(key);
                for(ClubAccessGuest guest:items){
                    mListablesFilter.add(guest);
                    // Each guest carries the club-wide pre-exit setting, and its second button
                    // reads "Presalida" only when allowPreExit is "S", in any case.
                    guest.allowPreExitPreferences = mContext.isAllowPreExit();

                    guest.setButton2Text(guest.allowPreExit.equalsIgnoreCase("S")?
                                    "Presalida":"Presalida deshabilitada"
                    );
                }
            }

            mAdapter = new ClubListSectionsAdapter(this, mListablesFilter, colorClub,
                    R.layout.item_access_section_header_cell,
                    R.layout.item_access_section_cell,
                    0,
                    0, 0,
                    null,
                    null);
            mAdapter.setListener(new ClubListSectionListener() {
                @Override
                public void onClickCell(int position) {
                    // Positions map directly into mListablesFilter; header rows are
                    // ClubListElement, so the instanceof checks skip them.
                    final Object listable = mListablesFilter.get(position);
                    if (listable instanceof ClubAccessGuest) {
                        // Cancelling runs only after the member confirms, and it uses the
                        // invitation id captured from the tapped row.
                        showMessageTwoButton(getString(R.string.access_delete_guest_access), R.string.dialog_ok,
                                R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        ClubAccessGuest guest = (ClubAccessGuest) listable;
                                        cancelAccessAuth(guest.idInvitation);
                                    }

                                    @Override
                                    public void doButtonNegative() {

                                    }
                                });
                    }
                }

                @Override
                public void onClickCellParent(int position) {
                    Object listable = mListablesFilter.get(position);
                    if (listable instanceof ClubAccessGuest) {
                        ClubAccessGuest guest = (ClubAccessGuest) listable;
                        if (guest != null) {
                            // The whole guest object is passed as an extra to the detail screen.
                            Intent toDetail = new Intent(ClubAccessMyRegistersActivity.this, ClubAccessDetailGuestActivity_.class);
                            toDetail.putExtra(ClubAccessDetailGuestActivity.PARAM_GUEST, guest);
                            startActivity(toDetail);
                        }
                    }
                }

                @Override
                public void onClickCellButton2(int position) {
                    Object listable = mListablesFilter.get(position);
                    if (listable instanceof ClubAccessGuest) {
                        ClubAccessGuest guest = (ClubAccessGuest) listable;
                        // Matches the button label, so a disabled pre-exit button does nothing
                        // when tapped.
                        if(guest.allowPreExit.equalsIgnoreCase("S")) {
                            setPreExit(guest);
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

    public void setPreExit(ClubAccessGuest guest){
        showProgressDialog(true);
        try {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            // The member id is sent only when member info is available; the action and invitation
            // id are always sent.
            if (mContext.getMemberInfo(null) != null)
                params.add("IDSocio", mContext.getMemberInfo(null).idMember);
            params.add("action", serverActionSetPreExitAccess);
            params.add("IDInvitacion", guest.idInvitation);
            ClubServerResponse resobj = service.sendPostAction(this, params);
            if (resobj != null) {
                showMessageOneButton(resobj.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // The list is reloaded only when the member dismisses the message and the
                        // server reported success.
                        if (resobj.status) getAccessGuestMembers();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        }
    catch(IOException|ClubServiceClient.TimeOutException e){
        showDialogResponse(getString(R.string.conection_error));
    } catch (ClubServiceClient.ServerDataException e) {
        showDialogResponse(e.getMessage());
    }
        // Runs after success or a caught error, so the progress indicator is cleared either way.
        showProgressDialog(false);

    }

    public void cancelAccessAuth(String idInvitation){
        showProgressDialog(true);
        try {
            ClubServerResponse cancelResponse;
            // Without member info no request is made, and only the progress indicator flashes.
            if(mContext.getMemberInfo(null) != null) {
                String memberID = mContext.getMemberInfo(null).idMember;
                cancelResponse = service.cancelGuestInvitation(this, memberID, idInvitation,
                        serverActionCancelGuestsAccess);
                if(cancelResponse != null){
                    String message = cancelResponse.message;
                    // The message is shown and the list reloaded only when the server returned
                    // non-empty text; an empty message leaves the list as it was.
                    if(!TextUtils.isEmpty(message)) {
                        showMessageOneButton(message, R.string.dialog_ok, null);
                        getAccessGuestMembers();
                    }
                }
            }
        }catch (ClubServiceClient.ServerDataException e){
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException | IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts any running or queued task with this id so it does not touch the activity
        // after it is gone.
        BackgroundExecutor.cancelAll("getAccessGuestMembers", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getAccessGuestMembers", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when no list was ever loaded, for example after a stopped or failed first
        // fetch; an existing list is kept as it was.
        if (guestsAccessMember == null) {
            getAccessGuestMembers();
        }
    }
}
