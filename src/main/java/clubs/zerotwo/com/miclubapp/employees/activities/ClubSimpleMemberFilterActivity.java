/*
 * Lets the user type a search text, fetches matching club members from the server off the main
 * thread, lists them, and returns the tapped member to the caller as the activity result. The
 * launching intent supplies a title, a hint for the search field and a boolean flag that is passed
 * through to the server query; onCreate reads these before the views are bound, so init can apply
 * them. A search runs getMembers in the background, which fills the shared members field and then
 * hands over to setListAdapter on the UI thread. Stopping or destroying the activity cancels any
 * task registered under the id "getMembers".
 */
package clubs.zerotwo.com.miclubapp.employees.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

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

@EActivity(R.layout.activity_club_simple_member_filter)
public class ClubSimpleMemberFilterActivity extends ClubesActivity {

    /**
     * Intent and saved-state key for the header text; a missing or empty value keeps the layout's
     * own text.
     */
    public static final String TITLE_EXTRA  = "TITLE_EXTRA";
    /**
     * Key for the text used as the search field's hint, not as a preset search text.
     */
    public static final String FILTER_EXTRA = "FILTER_EXTRA";
    /**
     * Boolean intent extra, false when absent, forwarded unchanged as the last argument of the
     * member search.
     */
    public static final String FILTER_TITULAR    = "FILTER_TITULAR";

    /**
     * Key under which the chosen ClubMember is put into the result intent.
     */
    public static final String REQUEST_FIELD_EXTRA  = "REQUEST_FIELD_EXTRA";

    @ViewById(R.id.filterText)
    EditViewSFUIDisplayThin filterText;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.textView)
    TextView textView;

    @ViewById(R.id.listView)
    ListView listView;

    @Bean
    ClubServiceClient service;

    /**
     * Last search result, written by the background search and read on the UI thread by
     * setListAdapter and the item click handler; null until a search returns a list.
     */
    List<ClubMember> members;

    ClubListAdapter mAdapter;

    String titleExtra;
    String sfilterText;
    boolean searchTitular;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleExtra = getIntent().getStringExtra(TITLE_EXTRA);
        sfilterText = getIntent().getStringExtra(FILTER_EXTRA);
        searchTitular = getIntent().getBooleanExtra(FILTER_TITULAR, false);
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
        titleExtra = savedInstanceState.getString(TITLE_EXTRA);
        sfilterText = savedInstanceState.getString(FILTER_EXTRA);
    }

    @AfterViews
    protected void init() {
        // Passes this layout's root and progress view to the inherited fields before setupClubInfo
        // is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps when no list has arrived; position indexes members directly because
                // the adapter is built from that same list.
                if (members == null || members.get(position) == null) return;
                // Reuses the launching intent as the result, so the caller gets its own extras
                // back plus the selected member.
                Intent i = getIntent();
                i.putExtra(REQUEST_FIELD_EXTRA, members.get(position));
                setResult(RESULT_OK, i);
                finish();
            }
        });

        if (!TextUtils.isEmpty(titleExtra)) textView.setText(titleExtra);
        // The filter extra only sets the hint; the field starts empty, so the user must still type
        // before searching.
        if (!TextUtils.isEmpty(sfilterText)) filterText.setHint(sfilterText);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Background
    public void getMembers(String filterText) {
        showProgressDialog(true);
        try {
            // When there is no current member, an empty id is sent instead of null.
            ClubMember member = mContext.getMemberInfo(null);
            members = service.getClubAllMembersFilter(this, filterText, (member != null ? member.idMember : ""), searchTitular);
            if (members == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        }
        catch (IOException | ClubServiceClient.TimeOutException e) {
            //Connection error
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after each handled outcome so the progress view is hidden; after a caught exception
        // members keeps its previous value, so the last list is shown again.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        // Null here means no search has produced a list yet or the server returned none, so the
        // list is cleared.
        if (members == null) {
            listView.setAdapter(null);
            return;
        }
        mAdapter = new ClubListAdapter(this, members, colorClub, R.layout.item_simple_member_cell);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The id must match the task id under which getMembers is queued; true allows a running
        // request to be interrupted.
        BackgroundExecutor.cancelAll("getMembers", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same cancellation as onDestroy, applied as soon as the activity is no longer visible.
        BackgroundExecutor.cancelAll("getMembers", true);
    }

    @Click(R.id.filterButton)
    public void filterButton() {
        // Hides the soft keyboard before searching; this is skipped when no view holds focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        String filterTxtItem =  filterText.getText().toString();
        // An empty search text does nothing: no request is sent and the list keeps its contents.
        if (TextUtils.isEmpty(filterTxtItem)) return;
        getMembers(filterTxtItem);
    }

}
