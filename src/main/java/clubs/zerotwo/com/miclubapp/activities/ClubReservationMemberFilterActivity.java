/*
 * Lists club members for the current reservation so the user can add them as guests or toggle them
 * as favorites. init binds the parent's progress and timer views, reads the reservation and, if a
 * member is logged in, loads every member with an empty search. getMembers fetches in the
 * background and then calls setListAdapter, which builds the ordered list that all item clicks
 * index into. A check click asks the server before adding a guest to mService, and a favorite
 * click re-sends the state of the whole list. The filter button reruns the search, and background
 * work is cancelled on stop and destroy.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.NonConfigurationInstance;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubReservationMemberFilterActivity extends ClubTurnRerservationActivity {

    public final static int REQUEST_FILTER_ACTIVITY = 1;
    public final static String REQUEST_FIELD_EXTRA = "REQUEST_FIELD_EXTRA";


    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.filterText)
    EditViewSFUIDisplayThin filterText;

    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.timerTextView)
    TextView timerTextView;

    /**
     * members holds the raw server result; membersFiltered is the reordered copy that the adapter
     * shows and that click indexes refer to.
     */
    @InstanceState @NonConfigurationInstance List<ClubMember> members;
    @InstanceState @NonConfigurationInstance List<ClubMember> membersFiltered;

    /**
     * The reservation being edited: its id and dateSelected go into server calls, and its guest
     * list is changed in place.
     */
    @InstanceState  ClubReservation mService;

    @StringRes String serverKey;
    @StringRes String serverAddFavorite;

    /**
     * Stays null until the first setListAdapter call, which is why addMemberFavorite checks it.
     */
    ClubListAdapter mAdapter;

    protected void init(){
        // The parent's progress and layout fields are set before setupClubInfo, which may use
        // them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // Members are fetched only when there is a current reservation, it has a service and the
        // logged-in member id is not empty; otherwise the list stays empty.
        if (null !=(mStrategy = mContext.getCurrentReservation())) {
            if (null != (mService = mStrategy.getService()) &&
                    !TextUtils.isEmpty(mContext.getMemberInfo(null).idMember)) {
                getMembers("");
            }
        }

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long l) {
                  if(members != null){
                      members.get(position);
                  }
            }
        });
        listView.setNestedScrollingEnabled(true);
        mTurnTimerTextView = timerTextView;
    }

    @Override
    public void onBackPressed() {

        // Returns the launching intent unchanged with RESULT_OK; the guest changes live in the
        // shared reservation object, not in the intent.
        Intent data = getIntent();

        setResult(Activity.RESULT_OK, data);

        super.onBackPressed();

        finish();
    }

    /**
     * Runs off the UI thread. If the call throws, members keeps its previous list; a null result
     * also shows server_not_found.
     */
    @Background  public void getMembers(String searchMember){
        this.showProgressDialog(true);

        try {

            if(null == (members = service.getClubMembersFilter(this, searchMember, mContext.getMemberInfo(null).idMember, mService.id ))){
                this.showDialogResponse(this.getString(R.string.server_not_found));
            }

        } catch (IOException e) {
            this.showDialogResponse(this.getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            this.showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            this.showDialogResponse(this.getString(R.string.conection_error));
        }

        // Reached on every path, so the progress indicator is hidden and the list rebuilt even
        // after an error.
        setListAdapter();
    }


    public void userCanBeAddedGroup(ClubMember member) {

        this.showProgressDialog(true);

        try {

            // Without a selected date nothing is asked of the server; the finally block still
            // hides progress on this early return.
            if(TextUtils.isEmpty(mService.dateSelected)){
                this.showDialogResponse(this.getString(R.string.date_not_selected));
                return;
            }

            // Only a positive answer from the server leads to the local add attempt.
            if(service.isUserValidableForAdd(this, member.idMember, mService.dateSelected, mService.id)){
                setUserReservation(member);
            }else{

                showDialogResponse(getString(R.string.member_can_not_be_added_error));

            }

        } catch (IOException e) {
            this.showDialogResponse(this.getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            this.showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            this.showDialogResponse(this.getString(R.string.conection_error));
        } finally {
            this.showProgressDialog(false);
        }
    }

    public void setUserReservation(ClubMember member){

        // addGuestMemberReservation returns false when the reservation cannot take another member;
        // the member is marked selected only on success.
        if(!mService.addGuestMemberReservation(member) ) {
            showDialogResponse(getString(R.string.max_member_error));
        }else {
            member.isSelected = true;
            showDialogResponse(getString(R.string.member_registered));
            mAdapter.notifyDataSetChanged();
        }
        this.showProgressDialog(false);
    }

    @UiThread
    public void setListAdapter() {

        this.showProgressDialog(false);

        // A null list clears the adapter, so nothing can be clicked until a later fetch succeeds.
        if (members == null) {
            this.listView.setAdapter(null);
            return;
        }

        // Two passes put listable-available members first: for [A(no), B(yes), C(no)] the result
        // is [B, A, C].
        membersFiltered = new ArrayList<>();

        // Available members are listed first, the rest after them
        for (ClubMember f:members
        ) {
            if(f.isListableAvailable()){
                membersFiltered.add(f);
            }


            // Marks a member selected if the reservation already holds it as a guest; this step
            // never clears the flag. The second loop marks again, with the same result.
            if(mService.findMemberGuessid(f.idMember) != null) {
                f.isSelected = true;
            }
        }

        for ( ClubMember f:members
        ) {
            if(!f.isListableAvailable()){
                membersFiltered.add(f);
            }

            if(mService.findMemberGuessid(f.idMember) != null) {
                f.isSelected = true;
            }
        }



        ClubMemberFavoriteListAdapter adapter = new ClubMemberFavoriteListAdapter(this, membersFiltered, colorClub,
                                                        R.layout.item_member_cell, new ClubListMemberListener() {
            @Override
            public void onClickParent(int index) {

            }

            @Override
            public void onClickFavorite(int index) {
                // index is a position in membersFiltered, not in members.
                ClubMember member = membersFiltered.get(index);
                // Toggles the favorite flag and sends the whole list; the order only changes at
                // the next setListAdapter.
                member.setListableAvailable( !member.isListableAvailable());
                addMemberFavorite();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onClickCheck(int index) {
                ClubMember member = membersFiltered.get(index);
                member.isSelected = !member.isSelected;
                if(member.isSelected){
                    // The flag flips back to false so that only a successful setUserReservation
                    // sets it to true.
                    member.isSelected = false; // until the member is added
                    userCanBeAddedGroup(member);
                }else {
                    showProgressDialog(true);
                    // The removal message appears only when the reservation reports a removal, but
                    // the flag was already cleared above.
                    if(mService.removeGuesMemberReservation(member)){
                        showDialogResponse(getString(R.string.member_unregistered));
                    }
                    showProgressDialog(false);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mAdapter = adapter;

        listView.setAdapter(adapter);
        mAdapter.notifyDataSetChanged();


    }

    @Background public void addMemberFavorite(){
        this.showProgressDialog(true);

        // With no list built yet, no request is sent and only the progress indicator is toggled.
        if(null != membersFiltered) {

            MultiValueMap<String,String> params = new LinkedMultiValueMap<String,String>();

            params.add("action", serverAddFavorite);
            params.add("IDSocio", mContext.getMemberInfo(null).idMember);

            String idMembers = "";
            String states = "";

            for(int i = 0;i < membersFiltered.size();i++){

                // Builds parallel comma lists with a trailing comma, e.g. ids "12,34," with states
                // "S,N," when only the first is available.
                idMembers += membersFiltered.get(i).idMember + ",";
                states += (membersFiltered.get(i).isListableAvailable()) ? "S" : "N";
                states += ",";
            }

            params.add("SocioFavorito", idMembers);
            params.add("EstadoFavorito", states);

            try {
                String message = service.sendPostAction(this, params).message;

                // A null reply message shows no dialog; errors go through showDialogResponse
                // instead.
                if (message != null) {
                    this.showMessageOneButton(message, R.string.dialog_ok, null);
                }

            } catch (IOException e) {
                this.showDialogResponse(this.getString(R.string.conection_error));
            } catch (ClubServiceClient.ServerDataException e) {
                this.showDialogResponse(e.getMessage());
            } catch (ClubServiceClient.TimeOutException e) {
                this.showDialogResponse(this.getString(R.string.conection_error));
            }
        }

        this.showProgressDialog(false);

        if(mAdapter!= null)
             runOnUiThread(() -> mAdapter.notifyDataSetChanged());

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels by task id and allows running tasks to be interrupted; the same cancellation is
        // done in onStop.
        BackgroundExecutor.cancelAll("addMemberFavorite", true);
        BackgroundExecutor.cancelAll("getMembers", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("addMemberFavorite", true);
        BackgroundExecutor.cancelAll("getMembers", true);
    }

    @Click(R.id.filterButton) public void filterButton(){
        // The keyboard is hidden before searching; empty filter text starts no search, so the list
        // keeps its last result.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        String value = filterText.getText().toString();

        if(!TextUtils.isEmpty(value)){
            getMembers(value);
        }
    }

}
