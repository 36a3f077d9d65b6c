/*
 * Lets the user search club members by name and pick one, which is returned to the caller. init()
 * sets up the club layout, reads the signed-in member and calls getMembers(""); with an empty name
 * that goes straight to setListAdapter, which shows the member's family. The filter button hides
 * the keyboard and passes non-empty text to getMembers, which fetches matches on a background
 * thread and then rebuilds the list. Tapping an entry's check toggles its isSelected flag, puts
 * the member in the result Intent under VALUE_MEMBER_PARAM and finishes. Pending background work
 * is cancelled in both onStop and onDestroy.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.hotel.adapter.ClubFavMemFilterNoColorListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListMemberListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * <p>An activity to filter club's member to select member
 */
@EActivity(R.layout.activity_club_member_filter)
public class ClubMemberFilterActivity extends ClubesActivity {

    /**
     * Extra key under which the chosen ClubMember is returned in the result Intent.
     */
    public static final String VALUE_MEMBER_PARAM = "VALUE_MEMBER_PARAM";

    /*** Form controls **/
    @ViewById
    EditViewSFUIDisplayThin filterText;

    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    ListView listView;

    /*** Adapter **/
    ClubListAdapter mAdapter;

    /**
     * Last server result for a name search; it keeps its old value when a search fails with a
     * caught error.
     */
    List<ClubMember> members;
    /**
     * What the list actually shows, rebuilt on every setListAdapter call; adapter positions index
     * into it.
     */
    List<ClubMember> membersFiltered;

    /*** Server strings **/
    @StringRes(R.string.server_key)
    String serverKey;
    @StringRes(R.string.server_add_member_favorite)
    String serverAddFavorite;

    ClubMember mMember;

    /** API client **/
    @Bean
    ClubServiceClient service;


    @AfterViews
    protected void init() {
        // Points the inherited layout and progress fields at this screen's views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mMember = mContext.getMemberInfo(null);
        // Loads only when a member with a non-empty id exists; the empty name makes getMembers
        // skip the server and show the family list.
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getMembers("");
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int pos, long id) {
                // membersFiltered stays null until setListAdapter first runs, so a tap before that
                // is ignored.
                if (membersFiltered == null) {
                    return;
                }

                ClubMember member = membersFiltered.get(pos);
            }

        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The result is RESULT_OK with the launching Intent as it stands, so leaving by Back adds
        // no VALUE_MEMBER_PARAM.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Background
    public void getMembers(String memberName) {
        // An empty name leaves members as it was (null on the first load) and just rebuilds the
        // list, which then falls back to family members.
        if (TextUtils.isEmpty(memberName)) {
            setListAdapter();
            return;
        }

        showProgressDialog(true);

        try {
            // members is replaced by the server response, and null means nothing was found;
            // network or timeout errors and server data errors each show a dialog and leave
            // members unchanged.
            members = service.getClubMembersFilter(this, memberName, mContext.getMemberInfo(null).idMember, null);

            if (members == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Reached after success and after both caught errors, so the progress indicator is hidden
        // and the list is rebuilt in each of these cases.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        membersFiltered = new ArrayList<>();

//        Add load family if there not filter
        if (members != null && members.size() != 0) {
            membersFiltered.addAll(members);
        } else {
            // Example: a search returning members A and B shows A and B; an empty or null result
            // shows the member's family instead, with repeated idMember values dropped through
            // containsMember.
            if (mMember.mFamilyMembers != null) {
                for (ClubMember member : mMember.mFamilyMembers) {
                    if (!containsMember(member, membersFiltered)) {
                        membersFiltered.add(member);
                    }
                }
            }
        }

        mAdapter = new ClubFavMemFilterNoColorListAdapter(this, membersFiltered, colorClub, R.layout.item_member_cell_new, new ClubListMemberListener() {
            @Override
            public void onClickCheck(int id) {
                ClubMember member = membersFiltered.get(id);
                // The flag is toggled before the member goes into the Intent, so a member that
                // started unselected reaches the caller with isSelected true.
                member.isSelected = !member.isSelected;

                Intent res = getIntent();
                res.putExtra(VALUE_MEMBER_PARAM, member);
                setResult(RESULT_OK, res);

                finish();
            }

            @Override
            public void onClickParent(int id) {
            }

            @Override
            public void onClickFavorite(int id) {

            }
        });
        listView.setAdapter((ClubFavMemFilterNoColorListAdapter) mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Matches on idMember only and returns false for a null or empty list; for example, a list
     * holding id "7" counts any member with id "7" as present.
     */
    public boolean containsMember(ClubMember user, List<ClubMember> myList) {
        if (myList == null || myList.size() == 0) {
            return false;
        }

        for (ClubMember u : myList) {
            if (u.idMember.equals(user.idMember))
                return true;
        }
        return false;
    }

    /**
     * Sends the whole displayed list as favourites in a single post action.
     */
    @Background
    public void addMemberFavorite() {
        showProgressDialog(true);

        if (membersFiltered != null) {

            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();

            params.add("action", serverAddFavorite);

            params.add("IDSocio", mContext.getMemberInfo(null).idMember);

            String ids = "";
            String estado = "";
            for (int i = 0; i < membersFiltered.size(); i++) {
                // Both strings are comma-joined in the same order, each with a trailing comma;
                // members 12 (listable) and 34 (not listable) give ids "12,34," and estado "S,N,".
                ids += membersFiltered.get(i).idMember + ",";
                estado += (membersFiltered.get(i).isListableAvailable() ? "S" : "N") + ",";
            }

            params.add("SocioFavorito", ids);
            params.add("EstadoFavorito", estado);

            try {
                String res = service.sendPostAction(this, params).message;
                // A null message shows no dialog.
                if (res != null) {
                    showMessageOneButton(res, R.string.dialog_ok, null);
                }
            } catch (IOException | ClubServiceClient.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
        }

        // Also reached when membersFiltered is null or a caught error occurred, so the indicator
        // started above is hidden in those cases too.
        showProgressDialog(false);

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These ids match the task ids the background wrappers use; true interrupts tasks that are
        // already running.
        BackgroundExecutor.cancelAll("addMemberFavorite", true);
        BackgroundExecutor.cancelAll("getMembers", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here as well as in onDestroy stops a search or favourite upload from
        // continuing while the screen is hidden.
        BackgroundExecutor.cancelAll("addMemberFavorite", true);
        BackgroundExecutor.cancelAll("getMembers", true);
    }

    @Click({R.id.filterButton})
    public void filterButton() {
        View view = this.getCurrentFocus();

        //hide the keyboard
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Blank text starts no search, so the current list stays on screen.
        String memberName = filterText.getText().toString();
        if (!TextUtils.isEmpty(memberName)) {
            getMembers(memberName);
        }
    }


}
