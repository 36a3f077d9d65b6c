/*
 * Shows job vacancies on three tabs (other members' offers, the member's own offers and the
 * member's applications) and opens the detail and publish screens. init takes the JobModuleContext
 * singleton and its JobAction, then getUIConfig leads to getConfig. getConfig fetches the module
 * configuration, stores it in the module context and calls getJobs, which loads the member's whole
 * job list once. Switching tabs only refilters that cached list locally by idState in
 * setListAdapter. Results from the detail or publish screens reload the list and pick a tab. A
 * deep-linked idElement opens its detail after a load whose list contains that job.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.jobs.ClubJobDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.jobs.ClubJobPublishActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobAction;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClubJobsFragment extends ClubBaseFragment implements ClubListSectionListener {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    LinearLayout bTab1;
    LinearLayout bTab2;
    LinearLayout bTab3;
    TextView tTab1;
    TextView tTab2;
    TextView tTab3;
    ListView listView;
    Button createJob;

    ClubMember mMember;
    /**
     * jobs holds the full server list; listablesJobs is the filtered subset shown now, and cell
     * indexes from the adapter refer to it.
     */
    List<JobVacancy> jobs;
    List<JobVacancy> listablesJobs;

    private String idElement;
    private boolean showDetail;

    /**
     * Request codes that tell onActivityResult which screen returned.
     */
    private int REQUEST_DETAIL = 999;
    private int REQUEST_PUBLISH = 779;

    /**
     * Compared with JobVacancy.idState to decide which tab a job belongs to.
     */
    public final static String OTHERS_STATE = "1";
    public final static String MY_OFFERS_STATE = "2";
    public final static String MY_APPLICATIONS_STATE = "3";

    JobModuleContext moduleContext;
    JobVacancyConfig config;
    JobAction actions;

    ClubListAdapter mAdapter;

    ClubServiceClient service;

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();
        moduleContext = JobModuleContext.getInstance();
        actions = moduleContext.getJobAction();
        getUIConfig();

    }

    /**
     * Highlighting happens only when colorClub is non-empty: the chosen tab gets the club color
     * and the other two a fixed color. The list is rebuilt either way. An unrecognised state
     * changes no tab and yields an empty list, since no job's idState matches it.
     */
    public void onTabSelected(String tabState){
        if (!TextUtils.isEmpty(colorClub)) {
            if (tabState.equals(OTHERS_STATE)) {
                bTab1.setBackgroundColor(Color.parseColor(colorClub));
                bTab2.setBackgroundColor(Color.parseColor("#97979c"));
                bTab3.setBackgroundColor(Color.parseColor("#97979c"));
            }
            if (tabState.equals(MY_OFFERS_STATE)) {
                bTab2.setBackgroundColor(Color.parseColor(colorClub));
                bTab1.setBackgroundColor(Color.parseColor("#97979c"));
                bTab3.setBackgroundColor(Color.parseColor("#97979c"));
            }
            if (tabState.equals(MY_APPLICATIONS_STATE)) {
                bTab3.setBackgroundColor(Color.parseColor(colorClub));
                bTab1.setBackgroundColor(Color.parseColor("#97979c"));
                bTab2.setBackgroundColor(Color.parseColor("#97979c"));
            }
        }
        setListAdapter(tabState);
    }

    private void showIntentJob(JobVacancy job){
        // A null job is ignored, so the deep-link and cell paths can pass lookups straight
        // through.
        if (job == null) return;

        Intent intent = new Intent(getActivity(), ClubJobDetailActivity_.class);
        intent.putExtra("JOB_DETAIL_PARAM", job);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    public void createJob() {
        Intent intent = new Intent(getActivity(), ClubJobPublishActivity_.class);
        startActivityForResult(intent, REQUEST_PUBLISH);
    }

    /**
     * Linear, case-insensitive search returning the first match; a null idJob matches nothing,
     * since equalsIgnoreCase(null) is false.
     */
    private JobVacancy findJobResponseById(String idJob){

        if (jobs == null) return null;
        for(JobVacancy job : jobs) {
            if(job.id.equalsIgnoreCase(idJob))
                return job;
        }
        return null;
    }

    public void getJobs(String tabState) {

        // Without actions there is no endpoint to call, and without an activity the strings and
        // dialogs cannot be shown.
        if (actions == null) return;
        if (getActivity() == null) return;

        showProgressDialog(true);
        try {
            jobs = service.getJobsUser(actions.actionGetJobs, mContext.getMemberInfo(null).idMember);
            // A null list replaces the cached one and returns before any tab is applied, so the
            // visible list keeps its old adapter.
            if (jobs == null) {
                showDialogResponse(getString(R.string.server_not_found));
                showProgressDialog(false);
                return;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // After a caught exception jobs keeps its previous value and the tab is redrawn from it;
        // this call also hides the progress indicator through setListAdapter.
        onTabSelected(tabState);
    }

    public void bTab1(){
        onTabSelected(OTHERS_STATE);
    }
    public void bTab2(){
        onTabSelected(MY_OFFERS_STATE);
    }
    public void bTab3(){
        onTabSelected(MY_APPLICATIONS_STATE);
    }

    /**
     * Filters by exact idState match. Example: states "1","3","1" with tabState "1" give two rows.
     * showDetail is cleared only when the job is found, so a deep link stays pending across loads
     * until a list containing it arrives.
     */
    public void setListAdapter(String tabState){
        showProgressDialog(false);

        if (jobs == null) {
            listView.setAdapter(null);
            return;
        }

        listablesJobs = new ArrayList<>();
        for(JobVacancy job : jobs) {
            if (job.idState.equals(tabState))
                listablesJobs.add(job);
        }

        mAdapter = new ClubListAdapter(getActivity(), listablesJobs, colorClub, R.layout.item_job_cell);
        mAdapter.setListener(this);
        listView.setAdapter(mAdapter);

        if (showDetail) {
            JobVacancy job = findJobResponseById(idElement);
            if (job != null) {
                showDetail = false;
                showIntentJob(job);
            }
        }
    }

    /**
     * Same argument packing as the hotel fragment: idElement is stored and showDetail set only
     * when it is non-empty.
     */
    public static ClubJobsFragment_ newInstance(HashMap<String, Object>  initParams)
    {
        ClubJobsFragment_ fragment = new ClubJobsFragment_();
        if (initParams == null) initParams = new HashMap<>();

        Bundle args = new Bundle();
        boolean showDetails = false;

        String idElement = (String)initParams.get("idElement");
        if (!TextUtils.isEmpty(idElement)){
            showDetails = true;
            args.putString("idElement", idElement);
        }

        args.putBoolean("showDetail", showDetails);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so getConfig can use the member id later.
        mMember = mContext.getMemberInfo(null);
        if (getArguments() != null) {
            showDetail = getArguments().getBoolean("showDetail");
            if (showDetail)
                idElement = getArguments().getString("idElement");
        }
    }

    /**
     * getJobs runs only when the configuration call does not throw; a null config is still stored
     * in the module context. setupConfigModule runs in every caught case and returns early when no
     * config is available.
     */
    public void  getConfig() {
        if (actions == null) return;

        showProgressDialog(true);
        try {
            config =  service.getJobObjConfiguration(actions.actionGetConfig, mMember.idMember);
            moduleContext.setConfig(config);
            getJobs(OTHERS_STATE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setupConfigModule();
    }

    public void setupConfigModule(){
        if (moduleContext == null) return;
        if (config == null) return;

        // Only the create button and the second tab can be hidden by configuration; the first and
        // third tabs stay visible.
        createJob.setVisibility(Utils.checkShowServiceField(config.allowShowCreateJobs) ? View.VISIBLE : View.GONE);
        bTab2.setVisibility(Utils.checkShowServiceField(config.allowShowTabMyJobsCreated) ? View.VISIBLE : View.GONE);

        // Each label comes from Utils.getStringText, given the default string resource and the
        // configured label.
        tTab1.setText(Utils.getStringText(getString(R.string.job_state_1), config.labelOthersJobs));
        tTab2.setText(Utils.getStringText(getString(R.string.job_state_2), config.labelMyJobs));
        tTab3.setText(Utils.getStringText(getString(R.string.job_state_3), config.labelMyApplications));
    }

    public void  getUIConfig() {
        getConfig();
    }

    public void  getUIJobs(String tabState) {
        // An empty state falls back to the first tab.
        if (TextUtils.isEmpty(tabState))
            tabState = OTHERS_STATE;

        getJobs(tabState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reload; data is read only for REQUEST_DETAIL, where a true
        // APPLY_JOB extra selects MY_OFFERS_STATE and otherwise OTHERS_STATE.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == REQUEST_DETAIL)
        {
            boolean canApply = data.getBooleanExtra("APPLY_JOB", false);
            getUIJobs(canApply ? MY_OFFERS_STATE : OTHERS_STATE);
        }

        if (requestCode == REQUEST_PUBLISH)
        {
            getUIJobs(MY_OFFERS_STATE);
        }
    }

    /*Listable Methods*/
    @Override
    public void onClickCell(int index) {
        // index comes from the adapter built over listablesJobs, so it addresses the filtered
        // list, not jobs.
        if (listablesJobs != null) {
            JobVacancy job = listablesJobs.get(index);
            showIntentJob(job);
        }
    }

    /**
     * The remaining ClubListSectionListener callbacks do nothing in this screen.
     */
    @Override
    public void onClickCellImageParent(int index) {

    }

    @Override
    public void onClickCellParent(int index) {

    }

    @Override
    public void onClickCellButton2(int index) {

    }
}
