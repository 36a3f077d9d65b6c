/*
 * Shows the member's guest invitations grouped under date headers and lets the member cancel one.
 * init points the base class's layout and progress fields at this screen's views, loads the member
 * and starts getGuests on a background thread. getGuests fetches the guests and passes them to
 * setListAdapter on the UI thread, which builds a flat list of header elements and guest rows.
 * Tapping a guest asks for confirmation, then cancelGuestInvitation calls the server and reloads
 * through getGuests. The "getGuests" task is cancelled in onStop and onDestroy and started again
 * in onRestart when no list was loaded.
 */
package clubs.zerotwo.com.miclubapp.activities.guest;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubNewerDateComparator;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_club_access_my_registers)
public class ClubGuestMyRegistersActivity extends ClubAccessActivity {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    ListView listView;

    ClubMember mMember;

    List<ClubGuestMember> mGuests;

    ClubListSectionsAdapter mAdapter;

    /**
     * Raw list mixing ClubListElement headers and ClubGuestMember rows in display order; adapter
     * positions index straight into it, so onClickCell depends on it matching what the adapter
     * shows.
     */
    List mListablesFilter;

    @StringRes(R.string.action_cancel_guest_invitation)
    String serverActionCancelGuestInvitation;

    @Override
    protected void init() {
        // Hands this screen's views to the base class so its shared layout and progress handling
        // act on them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        // The title is replaced only when the lookup returns a non-empty string; otherwise the
        // activity keeps its existing title.
        String titleActivity = LabelManager.getInstance().getStringKey(this, "Invitados", "TextoMisInvitado");
        if (!TextUtils.isEmpty(titleActivity))
            setTitle(titleActivity);

        setupClubInfo(true,null);
        // Must be set before getGuests runs, because the fetch reads mMember.idMember.
        mMember = mContext.getMemberInfo(null);

        getGuests();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The id lets the lifecycle methods cancel this task by name. Network, timeout and server-data
     * failures are swallowed here, so mGuests keeps its previous value (null on a first load).
     */
    @Background(id="getGuests")
    public void getGuests(){
        showProgressDialog(true);
        try {
            mGuests = service.getMemberGuests(this,mMember.idMember);
        }catch(IllegalStateException e){
            e.printStackTrace();
        }catch(IOException  | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e){
        }

        // Called whether or not the fetch succeeded, so the progress indicator is always hidden
        // afterwards.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter(){
        showProgressDialog(false);
        // After a failed first load nothing is shown; after a failed reload the previous list is
        // rebuilt.
        if(mGuests == null)
            return;

        mListablesFilter = new ArrayList();

        // Group the guests by date, newest first
        TreeMap<String,List> sections = new TreeMap<>(new ClubNewerDateComparator());
        // Groups guests by their date string. For guests dated A, B, A, this gives two sections,
        // and A holds both of its guests in fetch order.
        for (ClubGuestMember guest : mGuests) {
            if(sections.containsKey(guest.date)){
                List list = sections.get(guest.date);
                list.add(guest);
            }else{
                List list = new ArrayList();
                list.add(guest);
                sections.put(guest.date,list);
            }
        }

        // Each date emits a HEADER element with the formatted date, followed by its guests. For
        // example, two dates with 2 and 1 guests give 5 entries, with headers at positions 0 and
        // 3.
        for(String key : sections.keySet()){
            ClubListElement listElement = new ClubListElement(getStringDateFormatString(key));
            listElement.setListCellType(ClubListableType.HEADER.getIntValue());
            mListablesFilter.add(listElement);

            List list = sections.get(key);
            for (Object listable : list) {
                mListablesFilter.add((ClubGuestMember) listable);
            }

        }

        mAdapter = new ClubListSectionsAdapter(
                this,mListablesFilter, colorClub
                , R.layout.item_access_section_header_cell
                , R.layout.item_guest_member_fragment_cell
                , 0
                , 0
                , 0
                , null
                , null);

        mAdapter.setListener(new ClubListSectionListener() {
            @Override
            public void onClickCellImageParent(int position) {
            }

            @Override
            public void onClickCell(int position) {
                // Remove an access
                Object listable = mListablesFilter.get(position);
                // Header rows are ClubListElement objects, so taps on them do nothing.
                if(listable instanceof ClubGuestMember){
                    showMessageTwoButton(getString(R.string.access_delete_guest_access), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // Uses the guest captured when the row was tapped, not a position
                            // looked up again after the dialog closes.
                            ClubGuestMember clubGuest = (ClubGuestMember) listable;
                            cancelGuestInvitation(clubGuest.idInvitation);
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
                }
            }

            @Override
            public void onClickCellButton2(int position) {

            }

            @Override
            public void onClickCellParent(int position) {

            }
        });
        listView.setAdapter(mAdapter);

    }


    /**
     * Runs off the UI thread. Whatever the outcome, the progress indicator is hidden and getGuests
     * queues a fresh fetch, so a cancelled invitation drops out of the list.
     */
    @Background
    public void cancelGuestInvitation(String idInvitation){
        showProgressDialog(true);
        ClubServerResponse response = null;
        try {
            response = service.cancelGuestInvitation(this,
                    mMember.idMember,
                    idInvitation,
                    serverActionCancelGuestInvitation);

            // A false status shows no dialog; only success and the caught exceptions produce a
            // message.
            if(response.status){
                // success
                showDialogResponse(response.message);
            }
        } catch(IllegalStateException e){
            e.printStackTrace();
        } catch(IOException |  ClubServiceClient.TimeOutException e){
            showDialogResponse(getString(R.string.conection_error));
        } catch(ClubServiceClient.ServerDataException e){
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        getGuests();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a queued or running guest fetch; cancelGuestInvitation has no id and is not
        // cancelled here.
        BackgroundExecutor.cancelAll("getGuests", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getGuests", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches only when no list has loaded yet, for example after onStop cancelled the first
        // fetch; a loaded list is kept as it is.
        if (mGuests == null) {
            getGuests();
        }
    }
}
