/*
 * Screen where the user searches club members, marks favorites and picks a set of members that is
 * handed back to the caller. Intent extras supply the title, the filter hint, the preselected
 * members and whether tapping a row toggles selection. The preselected members seed
 * membersReturnList, which holds the running selection. getMembers loads members from the service
 * and setListAdapter rebuilds the list with favorites first and already-chosen rows checked. Check
 * taps add to or remove from membersReturnList, and favorite taps send every row's favorite state
 * to the server. Back returns membersReturnList with RESULT_OK, and onStop or onDestroy cancel
 * background work under the ids "getMembers" and "addMemberFavorite".
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListMemberListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubMemberFavoriteListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubFavoriteMemberFilterActivity extends ClubesActivity {
    /**
     * Keys for intent extras; TITLE_EXTRA and FILTER_EXTRA also serve as saved-state keys.
     */
    public static final String FILTER_EXTRA = "FILTER_EXTRA";
    public static final String TITLE_EXTRA = "TITLE_EXTRA";
    public static final String PARAM_LIST_MEMBERS = "PARAM_LIST_MEMBERS";
    public static final String PARAM_LIST_INPUT = "PARAM_LIST_INPUT";
    public static final String ALLOW_MULTIPLE_SELECTION_ON_CELL = "ALLOW_MULTIPLE_SELECTION_ON_CELL";
    /**
     * service and the view fields are assigned from outside this class before init() runs.
     */
    ClubServiceClient service;
    EditViewSFUIDisplayThin filterText;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    TextView textView;
    /**
     * Current selection and the result sent back; membersReturnList is matched by idMember, while
     * memberInputList holds the preselected members exactly as received.
     */
    ArrayList<ClubMember> membersReturnList;
    ArrayList<ClubMember> memberInputList;
    List<ClubMember> members;
    List<ClubMember> membersFiltered;
    ClubListAdapter mAdapter;
    String titleExtra;
    String sfilterText;
    /**
     * Value of the "action" form field in addMemberFavorite; it must be set before that method
     * runs.
     */
    String serverAddFavorite;
    boolean allowMultipleSelection = false;

    protected void init() {
        // Passes the layout and progress view to the base class fields that its progress and
        // message helpers use.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        titleExtra = getIntent().getStringExtra(TITLE_EXTRA);
        sfilterText = getIntent().getStringExtra(FILTER_EXTRA);
        memberInputList = getIntent().getParcelableArrayListExtra(PARAM_LIST_INPUT);
        this.allowMultipleSelection = getIntent().getBooleanExtra(ALLOW_MULTIPLE_SELECTION_ON_CELL, false);
        if (!TextUtils.isEmpty(titleExtra)) {
            textView.setText(titleExtra);
        }
        if (!TextUtils.isEmpty(sfilterText)) {
            filterText.setHint(sfilterText);
        }
        membersReturnList = new ArrayList<>();
        if (memberInputList != null) {
            for (ClubMember mem : memberInputList) {
                // The received objects are flagged and shared with the result list, not copied.
                mem.isSelected = true;
                membersReturnList.add(mem);
            }
        }
        // Members load with an empty filter only when the stored member id is not empty.
        if (!TextUtils.isEmpty(mContext.getMemberInfo(null).idMember)) {
            getMembers("");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TITLE_EXTRA, titleExtra);
        outState.putString(FILTER_EXTRA, sfilterText);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the fields are restored here; views keep the text that init() set.
        titleExtra = savedInstanceState.getString(TITLE_EXTRA);
        sfilterText = savedInstanceState.getString(FILTER_EXTRA);
    }

    @Override
    public void onBackPressed() {
        // The launching intent is reused as the result, so its original extras go back to the
        // caller along with PARAM_LIST_MEMBERS.
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra(PARAM_LIST_MEMBERS, membersReturnList);
        // The activity finishes directly, so the result is set on every back press, even when
        // nothing changed.
        setResult(RESULT_OK, intent);
        finish();
    }

    public void filterButton() {
        // Hides the soft keyboard from whichever view has focus before the search runs.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        String value = filterText.getText().toString();
        // A blank search does nothing; removeFilter is the way to reload the unfiltered list.
        if (!TextUtils.isEmpty(value)) {
            getMembers(value);
        }
    }

    public void getMembers(String filter) {
        showProgressDialog(true);
        try {
            // An exception skips this assignment and leaves members as it was, so setListAdapter
            // below redraws the previous result.
            members = service.getClubMembersFilter(this, filter, mContext.getMemberInfo(null).idMember, null);
            if (members == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException ioe) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException to) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException sd) {
            showDialogResponse(sd.getMessage());
        }
        // Runs on success and failure alike, and it also hides the progress view.
        setListAdapter();
    }

    public void removeFilter() {
        // Clears the text and reloads with an empty filter, but only when there was text to clear.
        if (!TextUtils.isEmpty(filterText.getText().toString())) {
            filterText.setText("");
            getMembers("");
        }
    }

    public void setUser(ClubMember memberObj) {
        // The adapter is refreshed only when the member was really added; the progress view is
        // hidden either way.
        if (addGuestMember(memberObj)) {
            mAdapter.notifyDataSetChanged();
        }
        showProgressDialog(false);
    }

    public boolean addGuestMember(ClubMember member) {
        if (membersReturnList == null) {
            membersReturnList = new ArrayList<>();
        }
        // Duplicates are decided by idMember, so a second object with the same id is not added.
        if (findMemberGuessid(member.idMember) == null) {
            membersReturnList.add(member);
            return true;
        }
        return false;
    }

    /**
     * Linear search by idMember that returns the stored object; idMemberGuess must not be null
     * because equals is called on it.
     */
    public ClubMember findMemberGuessid(final String idMemberGuess) {
        if (membersReturnList != null) {
            for (int iter = 0; iter < membersReturnList.size(); iter++) {
                if (idMemberGuess.equals(membersReturnList.get(iter).idMember)) {
                    return membersReturnList.get(iter);
                }

            }
        }
        return null;
    }

    public void setListAdapter() {
        showProgressDialog(false);
        if (members == null) {
            listView.setAdapter(null);
        } else {
            // Two passes over members keep their relative order, for example [A fav, B, C fav]
            // becomes [A, C, B]; both passes check any member already in membersReturnList.
            membersFiltered = new ArrayList<>();
            // Favorites first, then the rest
            for (ClubMember mem : members) {
                if (mem.isListableAvailable()) {
                    membersFiltered.add(mem);
                }
                if (findMemberGuessid(mem.idMember) != null) {
                    mem.isSelected = true;
                }
            }
            for (ClubMember mem : members) {
                if (!mem.isListableAvailable()) {
                    membersFiltered.add(mem);
                }
                if (findMemberGuessid(mem.idMember) != null) {
                    mem.isSelected = true;
                }
            }
            // A new adapter and listener are made on every reload; positions refer to
            // membersFiltered.
            mAdapter = new ClubMemberFavoriteListAdapter(this, membersFiltered, colorClub, R.layout.item_member_cell, new ClubListMemberListener() {
                @Override
                public void onClickFavorite(int position) {
                    ClubMember item = membersFiltered.get(position);
                    // The favorite flag is flipped locally first, then the full list of states is
                    // sent to the server.
                    item.setListableAvailable(!item.isListableAvailable());
                    addMemberFavorite();
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onClickCheck(int position) {
                    ClubMember item = membersFiltered.get(position);
                    // The checkbox state is flipped first; a checked row is added through setUser,
                    // and an unchecked one is removed from the selection.
                    item.isSelected = !item.isSelected;

                    if (item.isSelected) {
                        setUser(item);
                    } else {
                        removeGuesMemberReservation(item);
                        mAdapter.notifyDataSetChanged();
                    }


                }

                @Override
                public void onClickParent(int position) {
                    // A tap on the row acts like a tap on the checkbox only when multiple
                    // selection was requested.
                    if(allowMultipleSelection)
                    {
                        onClickCheck(position);
                    }
                }
            });
            listView.setAdapter((ClubMemberFavoriteListAdapter)mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean removeGuesMemberReservation(ClubMember member) {
        if (findMemberGuessid(member.idMember) != null) {
            // ArrayList.remove(Object) uses equals on the stored entry, which may be a different
            // object from member.
            membersReturnList.remove(findMemberGuessid(member.idMember));
            return true;
        }
        return false;
    }

    public void addMemberFavorite() {
        showProgressDialog(true);
        if (membersFiltered != null) {
            MultiValueMap<String, String> data = new LinkedMultiValueMap<>();
            // Ids and states are sent as parallel comma lists with a trailing comma: ids 10 and 20
            // with favorite flags true and false give "10,20," and "S,N,".
            data.add("action", serverAddFavorite);
            data.add("IDSocio", mContext.getMemberInfo(null).idMember);
            String ids = "";
            String estados = "";
            for (int iter = 0; iter < membersFiltered.size(); iter++) {
                ids += membersFiltered.get(iter).idMember + ",";
                estados += (membersFiltered.get(iter).isListableAvailable() ? "S" : "N") + ",";
            }
            data.add("SocioFavorito", ids);
            data.add("EstadoFavorito", estados);
            try {
                // A reply with a null message shows no dialog.
                String message = service.sendPostAction(this, data).message;
                if (message != null) {
                    showMessageOneButton(message, R.string.dialog_ok,null);
                }
            } catch (IOException ioe) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.TimeOutException to) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.ServerDataException sd) {
                showDialogResponse(sd.getMessage());
            }
        }
        // The progress view is hidden and the list refreshed even when the request failed or no
        // list was loaded.
        showProgressDialog(false);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ids match the background task ids of the two loading methods; true lets running
        // tasks be interrupted.
        BackgroundExecutor.cancelAll("addMemberFavorite", true);
        BackgroundExecutor.cancelAll("getMembers", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelled in onStop as well, so leaving the screen also drops pending loads and favorite
        // updates.
        BackgroundExecutor.cancelAll("addMemberFavorite", true);
        BackgroundExecutor.cancelAll("getMembers", true);
    }
}
