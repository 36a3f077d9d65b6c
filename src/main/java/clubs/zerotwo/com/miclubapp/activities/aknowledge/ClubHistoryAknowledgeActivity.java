/*
 * Shows the signed-in member's acknowledgement history in a list. After the views are bound, init
 * points the base-class layout and progress fields at this screen's views, applies an optional
 * title and reads the member. getHistory then fetches the records off the main thread, and
 * setAdapter fills the list on the UI thread. The background task id ties the fetch to onDestroy,
 * which cancels it.
 */
package clubs.zerotwo.com.miclubapp.activities.aknowledge;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeHistory;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_club_aknowledge_history)
public class ClubHistoryAknowledgeActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.listView)
    ListView listView;

    @Bean
    ClubServiceClient service;

    List<ClubAcknowledgeHistory> history;
    ClubMember mMember;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        // A missing or empty TITLE_PARAM extra keeps the activity's default title.
        String title = getIntent().getStringExtra("TITLE_PARAM");
        if (!TextUtils.isEmpty(title))
            setTitle(title);
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        getHistory();
    }

    @Background(id = "getHistory", delay = 0)
    public void getHistory() {
        // Without member info nothing is fetched, and the progress view is never shown.
        if (mMember == null) {
            return;
        }
        showProgressDialog(true);
        try {
            // On any caught failure, history keeps its prior value (null on first load) and an
            // error dialog is shown instead.
            history = service.getAcknowledgeHistory(mMember.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached on success and after the caught failures, so the progress view is hidden either
        // way and the list is only filled when history is non-null.
        setAdapter();
    }

    @UiThread
    public void setAdapter() {
        showProgressDialog(false);
        if (history == null) {
            return;
        }
        listView.setAdapter(new ClubListAdapter(this, history, colorClub, R.layout.item_cell));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending or running fetch by its id, passing true so a fetch that has started
        // is interrupted.
        BackgroundExecutor.cancelAll("getHistory", true);
    }
}
