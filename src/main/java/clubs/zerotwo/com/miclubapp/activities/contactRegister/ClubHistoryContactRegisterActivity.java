/*
 * Shows the signed-in member's history of contact registrations in a list. init binds views, loads
 * the member, sets an item-click handler that opens an entry's description, and starts the fetch.
 * getHistoryContactRegister runs off the main thread and calls the service. setAdapter then runs
 * on the main thread and reads the list and the last date from mContext. The fetch is cancelled on
 * stop and destroy, retried on restart if no list was loaded, and rerun by the refresh button.
 */
package clubs.zerotwo.com.miclubapp.activities.contactRegister;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_club_diagnosic_history)
public class ClubHistoryContactRegisterActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.textLabel)
    TextView textLabel;

    /**
     * Rebuilt on each successful setAdapter call.
     */
    ClubListAdapter mListAdapter;

    /**
     * Stays null until setAdapter loads it; item taps are ignored while it is null.
     */
    List<ClubHistoryContactRegister> historyContacts;
    ClubMember mMember;

    @Bean
    ClubServiceClient service;

    @AfterViews
    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // A null member makes every fetch and adapter pass return early.
        mMember = mContext.getMemberInfo(null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(historyContacts != null) {
                    // The position indexes the same list that was handed to the adapter.
                    ClubHistoryContactRegister backConfig = historyContacts.get(position);
                    goToDetail(backConfig);
                }
            }
        });

        getHistoryContactRegister();
    }

    private void goToDetail(ClubHistoryContactRegister config) {
        // Entries with a null or empty description do nothing when tapped.
        if (config != null && !TextUtils.isEmpty(config.description)) {
            Intent intent = new Intent(this, ClubTextDetailActivity_.class);
            // The description and a fixed title are passed to the detail screen as extras under
            // these two keys.
            intent.putExtra("TEXT_PARAM", config.description);
            intent.putExtra("TITLE_PARAM", getString(R.string.detail_history_diagnosic));
            startActivity(intent);
        }
    }

    /**
     * The id lets onStop and onDestroy cancel this task by name.
     */
    @Background(id="getHistoryContactRegister", delay=0)
    public void getHistoryContactRegister(){

        if(mMember == null){
            return;
        }

        showProgressDialog(true);

        try {
            // The return value is not used; setAdapter reads the stored history from mContext
            // instead.
            service.getContactsRegisterHistory(mMember.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
            // Even after a failure, control reaches setAdapter, which hides the progress view and
            // shows whatever history mContext already holds.
            showDialogResponse(getString(R.string.conection_error));
        }

        setAdapter();
    }

    @UiThread
    public void setAdapter(){

        // The progress view is hidden before any early return, so it never stays visible.
        showProgressDialog(false);
        if(mMember == null){
            return;
        }

        historyContacts = mContext.getRegisterContactsHistory();
        if(historyContacts == null){
            // With no history, the method returns before the list is made visible or given an
            // adapter.
            return;
        }

        String textDate = mContext.getRegisterContactHistoryLastDate();
        if(!TextUtils.isEmpty(textDate)){
            // The last-update date is filled into the reminders text template only when one
            // exists.
            textLabel.setText(String.format(getString(R.string.reminders_text), textDate));
        }
        listView.setVisibility(View.VISIBLE);

        mListAdapter = new ClubListAdapter(this, historyContacts, colorClub, R.layout.item_contact_register_history_cell);
        listView.setAdapter(mListAdapter);
        // A fresh adapter is built on every pass instead of the old one being updated.
        mListAdapter.notifyDataSetChanged();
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
        // Cancels the named fetch and allows a running one to be interrupted, so no work continues
        // after the activity is gone.
        BackgroundExecutor.cancelAll("getHistoryContactRegister", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getHistoryContactRegister", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only if nothing was loaded, for example when onStop cancelled the fetch before
        // setAdapter ran.
        if (historyContacts == null && mMember != null) {
            getHistoryContactRegister();
        }
    }

    @Click(R.id.refresh)
    public void refresh(){
        // Refetches unconditionally, even when a list is already shown.
        getHistoryContactRegister();
    }
}
