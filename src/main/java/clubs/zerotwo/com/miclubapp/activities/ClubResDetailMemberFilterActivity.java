/*
 * Lets the signed-in member search club members for the current reservation, reorder them by
 * favorite flag, mark favorites and add or remove members as guests of that reservation. init
 * starts a background getMembers call, which stores the server list in members and then hands off
 * to setListAdapter on the UI thread to build membersFiltered and the adapter. A check click first
 * goes to userCanBeAddedGroup for a server check in the background, then to setUserReservation on
 * the UI thread. A favorite click flips the flag and calls addMemberFavorite, which posts the
 * whole list. All of these share members, membersFiltered, mAdapter and the reservation held in
 * mService.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListMemberListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubMemberFavoriteListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubResDetailMemberFilterActivity extends ClubesActivity {

    public static final String REQUEST_FIELD_EXTRA = "REQUEST_FIELD_EXTRA";
    public static final int REQUEST_FILTER_ACTIVITY = 1;
    @Bean
    ClubServiceClient service;
    @ViewById(R.id.clockContainerLayout)
    View clockContainerLayout;
    @StringRes(R.string.server_key)
    String serverKey;
    @ViewById(R.id.listView)
    ListView listView;
    @StringRes(R.string.server_add_member_favorite)
    String serverAddFavorite;

    ClubReservation mService;
    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.filterText)
    EditViewSFUIDisplayThin filterText;

    /**
     * members holds the list exactly as the server returned it. membersFiltered holds the same
     * objects reordered, and it is the list the adapter shows, so adapter positions index
     * membersFiltered.
     */
    List<ClubMember> members, membersFiltered;

    ClubListAdapter mAdapter;

    @AfterViews
    protected void init() {
        // Inherited ClubesActivity fields are pointed at this layout's root and progress views
        // before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mService = mContext.getCurrentDetailReservation();
        // The first load uses an empty filter and runs only when a current reservation exists and
        // the member id is non-empty; otherwise the list stays empty until a search.
        if (mService != null) {
            if (!TextUtils.isEmpty(mContext.getMemberInfo(null).idMember)) {
                getMembers("");
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (members != null) {
                    ClubMember memberObj = members.get(position);
                }
            }
        });
        listView.setNestedScrollingEnabled(true);
        clockContainerLayout.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        // The launching intent is returned unchanged with RESULT_OK, so the caller gets back its
        // own extras.
        setResult(RESULT_OK, getIntent());
        super.onBackPressed();
        finish();
    }

    @Background
    public void getMembers(String filterStr) {
        showProgressDialog(true);
        try {
            // If the call throws, this assignment never happens and members keeps its previous
            // list. setListAdapter below still runs on every path, so the screen is rebuilt from
            // whatever members now holds, and a null result clears the list.
            members = service.getClubMembersFilter(this,
                    filterStr, mContext.getMemberInfo(null).idMember, mService.id);
            if (members == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        setListAdapter();
    }

    @Background
    public void userCanBeAddedGroup(ClubMember memberObj) {
        showProgressDialog(true);
        try {
            // A date must be chosen on the reservation before the server can validate a guest; on
            // return the finally block still hides the progress view.
            if (TextUtils.isEmpty(mService.dateSelected)) {
                showDialogResponse(getString(R.string.date_not_selected));
                return;
            }
            // The server decides availability from the member id, the chosen date and the
            // reservation id. A true result is passed to setUserReservation, which the annotation
            // runs on the UI thread.
            final boolean isAvalaible = service.isUserValidableForAdd(this,
                    memberObj.idMember, mService.dateSelected, mService.id);
            if (isAvalaible) {
                setUserReservation(memberObj);
            } else {
                showDialogResponse(getString(R.string.member_can_not_be_added_error));
            }

        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } finally {
            showProgressDialog(false);
        }
    }

    @UiThread
    public void setUserReservation(ClubMember memberObj) {
        // The checkbox turns on only when the reservation accepts the guest; false leads to the
        // max-member message and leaves the member unchecked.
        if (mService.addGuestMemberReservation(memberObj)) {
            memberObj.isSelected = true;
            showDialogResponse(getString(R.string.member_registered));
            mAdapter.notifyDataSetChanged();
        } else {
            memberObj.isSelected = false;
            showDialogResponse(getString(R.string.max_member_error));

        }
        showProgressDialog(false);
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        if (members == null) {
            listView.setAdapter(null);
        } else {
            // Two passes keep every member but put the isListableAvailable() ones first, each
            // group in server order. For example [A(false), B(true), C(false)] becomes [B, A, C].
            // Both passes mark members already in the reservation's guests as selected, but
            // neither pass clears the flag.
            membersFiltered = new ArrayList<>();
            for (ClubMember aux : members) {
                if (aux.isListableAvailable()) {
                    membersFiltered.add(aux);
                }
                if (mService.findMemberGuessid(aux.idMember) != null) {
                    aux.isSelected = true;
                }
            }
            for (ClubMember aux : members) {
                if (!aux.isListableAvailable()) {
                    membersFiltered.add(aux);
                }
                if (mService.findMemberGuessid(aux.idMember) != null) {
                    aux.isSelected = true;
                }
            }
            mAdapter = new ClubMemberFavoriteListAdapter(this, membersFiltered, colorClub,
                    R.layout.item_member_cell, new ClubListMemberListener() {
                @Override
                public void onClickParent(int position) {

                }

                @Override
                public void onClickFavorite(int position) {
                    // The position refers to membersFiltered, the reordered list, not to members.
                    ClubMember memberObj = membersFiltered.get(position);
                    // The flag is flipped locally first, because addMemberFavorite sends the
                    // current state of every listed member, not just this one.
                    memberObj.setListableAvailable(!memberObj.isListableAvailable());
                    addMemberFavorite();
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onClickCheck(int position) {
                    ClubMember memberObj = membersFiltered.get(position);
                    // A newly checked member is reset to unchecked at once, and the check appears
                    // only after the server check and setUserReservation succeed. Unchecking
                    // removes the guest locally on the UI thread with no server call.
                    memberObj.isSelected = !memberObj.isSelected;
                    if (memberObj.isSelected) {
                        memberObj.isSelected = false; // until the member is added
                        userCanBeAddedGroup(memberObj);
                    } else {
                        showProgressDialog(true);
                        final boolean isRemore = mService.removeGuesMemberReservation(memberObj);
                        if (isRemore) {
                            showDialogResponse(getString(R.string.member_unregistered));
                        }
                        showProgressDialog(false);
                        mAdapter.notifyDataSetChanged();
                    }

                }
            });
            listView.setAdapter(((ClubMemberFavoriteListAdapter) mAdapter));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Background
    public void addMemberFavorite() {
        showProgressDialog(true);
        // Ids and flags are built as two parallel comma-separated strings in list order, each
        // ending with a comma. For ids 5 and 9 with flags true and false, the result is "5,9," and
        // "S,N,".
        String favoritos = "";
        String enFavoritos = "";
        if (membersFiltered != null) {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("action", serverAddFavorite);
            params.add("IDSocio", mContext.getMemberInfo(null).idMember);
            for (int i = 0; i < membersFiltered.size(); ++i) {
                favoritos += membersFiltered.get(i).idMember + ",";
                enFavoritos += (membersFiltered.get(i).isListableAvailable() ? "S" : "N") + ",";
            }
            params.add("SocioFavorito", favoritos);
            params.add("EstadoFavorito", enFavoritos);
            try {
                // Any non-null message from the server is shown in a one-button dialog, whether it
                // reports success or an error.
                String message = service.sendPostAction(this, params).message;
                if (message != null) {
                    showMessageOneButton(message, R.string.dialog_ok, null);
                }
            } catch (IOException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.ServerDataException e) {
                showDialogResponse(e.getMessage());
            } catch (ClubServiceClient.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            }
        }
        showProgressDialog(false);
        // This method runs in the background, so the adapter refresh is posted to the UI thread.
        if (mAdapter != null)
            runOnUiThread(() -> mAdapter.notifyDataSetChanged());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same cancellation runs in onStop, so a fetch or favorite post still in flight is
        // cancelled as soon as the screen is no longer visible.
        BackgroundExecutor.cancelAll("addMemberFavorite", true);
        BackgroundExecutor.cancelAll("getMembers", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("addMemberFavorite", true);
        BackgroundExecutor.cancelAll("getMembers", true);
    }

    @Click(R.id.filterButton)
    public void filterButton() {
        // The keyboard is hidden before searching so that it does not cover the results.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        String filterStr = filterText.getText().toString();
        // An empty filter is ignored, so this button cannot bring back the initial unfiltered
        // load.
        if (!TextUtils.isEmpty(filterStr)) {
            getMembers(filterStr);
        }
    }
}
