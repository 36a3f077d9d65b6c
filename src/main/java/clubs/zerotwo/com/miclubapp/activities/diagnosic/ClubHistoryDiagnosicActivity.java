/*
 * Lists a member's diagnostic history and, when a row is tapped, opens that entry's description in
 * a text detail screen. init reads the member, attaches the row-click handler and starts
 * getHistoryDiagnosic, which calls the service in the background. setAdapter then reads the
 * history and its last date from mContext on the UI thread and builds the list. The refresh button
 * repeats the fetch, onStop and onDestroy cancel a queued fetch by its id, and onRestart fetches
 * again only if no history was loaded.
 */
package clubs.zerotwo.com.miclubapp.activities.diagnosic;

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
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;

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
public class ClubHistoryDiagnosicActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.listView)
    ListView listView;
    @ViewById
    TextView textLabel;
    ClubListAdapter mListAdapter;
    List<ClubHistoryDiagnosic> historyDiagnosic;
    ClubMember mMember;

    @Bean
    ClubServiceClient service;

    @AfterViews
    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        // A row position is used directly as an index into historyDiagnosic, the same list handed
        // to the adapter, so rows and entries line up; taps are ignored until that list is set.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(historyDiagnosic != null){
                    ClubHistoryDiagnosic diagnosic = historyDiagnosic.get(i);
                    goToDetail(diagnosic);
                }
            }
        });
        getHistoryDiagnosic();
    }

    @Click(R.id.refresh)
    public void refresh(){
        getHistoryDiagnosic();
    }

    //go to the text detail
    private void goToDetail(ClubHistoryDiagnosic diagnosic) {
        // An entry that is null or has no description opens nothing.
        if(diagnosic == null || TextUtils.isEmpty(diagnosic.description)){
            return;
        }
        Intent detailIntent = new Intent(this, ClubTextDetailActivity_.class);
        // Passes the description and a fixed title as extras to the detail screen.
        detailIntent.putExtra ("TEXT_PARAM", diagnosic.description);
        detailIntent.putExtra ("TITLE_PARAM", getString(R.string.detail_history_diagnosic));
        startActivity(detailIntent);
    }

    @Background(id = "getHistoryDiagnosic")
    public void getHistoryDiagnosic(){
        if(mMember == null){
            return;
        }
        showProgressDialog(true);
        try{
            // The call's return value is not kept; setAdapter reads the history from mContext
            // afterwards.
            service.getDiagnosicHistory(mMember.idMember);
        }catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException ex){
            showDialogResponse(getString(R.string.conection_error));
        }
        // Called after success and failure alike; it hides the progress view and then shows
        // whatever history mContext holds.
        setAdapter();
    }

    @UiThread
    public void setAdapter(){
        // Progress is hidden first, so it clears even when one of the early returns below is
        // taken.
        showProgressDialog(false);
        if(mMember == null){
            return;
        }

        historyDiagnosic = mContext.getDiagnosicHistory();
        if(historyDiagnosic == null){
            return;
        }

        // The label changes only when a last date exists; otherwise it keeps its text from the
        // layout.
        String date = mContext.getDiagnosicHistoryLastDate();
        if(!TextUtils.isEmpty(date)){
            textLabel.setText(String.format(getString(R.string.reminders_text), date));
        }

        listView.setVisibility(View.VISIBLE);
        mListAdapter = new ClubListAdapter(this,
                historyDiagnosic, colorClub, R.layout.item_diagnosic_history_cell);
        listView.setAdapter(mListAdapter);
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
        // Cancels a queued or running fetch by its id; true allows a fetch already in progress to
        // be interrupted.
        BackgroundExecutor.cancelAll("getHistoryDiagnosic", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping also cancels the fetch, so one cut short on the first load leaves
        // historyDiagnosic null, and onRestart below then fetches again.
        BackgroundExecutor.cancelAll("getHistoryDiagnosic", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again only when nothing was loaded, for example after onStop cancelled the first
        // fetch.
        if (historyDiagnosic == null && mMember != null) {
            getHistoryDiagnosic();
        }
    }
}
