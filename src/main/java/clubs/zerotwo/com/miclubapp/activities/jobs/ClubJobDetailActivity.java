/*
 * Shows one job vacancy and, based on its state, either offers the apply buttons or shows the
 * applications received. setupJobInfo fills in the text and branches on idState. setupConfigModule
 * sets the buttons' visibility and labels from the shared job module config. paintApplicants
 * inflates one row per application, with a button that opens its CV link. The apply and edit
 * buttons start other screens for a result, and a successful return closes this screen with
 * RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.jobs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobApplications;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_club_job_detail)
public class ClubJobDetailActivity extends ClubesActivity {

    public static final String JOB_DETAIL_PARAM = "JOB_DETAIL_PARAM";
    /**
     * Saved-state key for the last CV link a row button tried to open.
     */
    public static final String CURRENT_FILE = "CURRENT_FILE";
    /**
     * Extra added to the returned intent only when the result came from an apply screen.
     */
    public static final String APPLY_JOB = "APPLY_JOB";

    JobVacancy mJob;
    String currentFile;

    @ViewById
    ViewGroup parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    TextView title1, text1, text2, text3, text4, status, textJobApplicants;

    @ViewById
    Button applyForMe, applyForOther, edit;

    @ViewById
    LinearLayout parentApplicants;
    JobModuleContext moduleContext;
    JobVacancyConfig config;


    /**
     * Request codes that let onActivityResult tell an apply result from an edit result.
     */
    private static final int INTENT_APPLY = 177;
    private static final int REQUEST_EDIT = 178;

    @AfterViews
    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mJob = getIntent().getParcelableExtra(JOB_DETAIL_PARAM);
        // Without a job nothing is filled in, and the buttons keep their layout visibility.
        if (mJob != null) {
            moduleContext = JobModuleContext.getInstance();
            config = moduleContext.getConfig();
            setupJobInfo();
        }
    }
    private void setupJobInfo(){

        // The applicants header is hidden first; only state "2" shows it again, through
        // paintApplicants.
        textJobApplicants.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mJob.position)) {
            title1.setText(mJob.position);
        }
        if (mJob.isAllowPubish()) {
            if (!TextUtils.isEmpty(mJob.name)) {
                text1.setText(mJob.name);
            }
        }
        if(!TextUtils.isEmpty(mJob.initDate)){
            text2.setText(getString(R.string.publish_date) + mJob.initDate);
        }
        if (!TextUtils.isEmpty(mJob.description)) {
            text3.setText(mJob.description);
        }

        if (!TextUtils.isEmpty(mJob.comment)) {
            text4.setText(mJob.comment);
        }

        // State "2" shows the status, the edit button and the applicant list, and hides the apply
        // buttons. State "3" only hides the apply buttons. Any other non-empty state shows the
        // buttons the config allows. An empty state skips setupConfigModule, so the buttons stay
        // as laid out.
        if (!TextUtils.isEmpty(mJob.idState)) {
            if (mJob.idState.equals("2")) {
                if (!TextUtils.isEmpty(mJob.status)) {
                    status.setVisibility(View.VISIBLE);
                    status.setText(getString(R.string.status) + ":" + mJob.status);
                }
                edit.setVisibility(View.VISIBLE);
                setupConfigModule(true);
                paintApplicants();
            }else if(mJob.idState.equals("3")){
                setupConfigModule(true);
            }else{
                setupConfigModule(false);
            }
        }
    }
    /**
     * When b is true, both apply buttons are hidden. Otherwise each button is shown only if its
     * config flag passes Utils.checkShowServiceField. The labels are set in both cases, using the
     * config label combined with the default text.
     */
    public void setupConfigModule(boolean b) {
        if (moduleContext != null && config != null) {
            if (b) {
                applyForMe.setVisibility(View.GONE);
                applyForOther.setVisibility(View.GONE);
                textJobApplicants.setVisibility(View.GONE);
            }else {
                applyForMe.setVisibility(Utils.checkShowServiceField(config.allowApplyForMe) ? View.VISIBLE : View.GONE);
                applyForOther.setVisibility(Utils.checkShowServiceField(config.allowApplyForOther) ? View.VISIBLE : View.GONE);
            }
            applyForMe.setText(Utils.getStringText(getString(R.string.job_state_1), config.labelApplyForMe));
            applyForOther.setText(Utils.getStringText(getString(R.string.job_state_2), config.labelApplyForOther));
        }
    }

    public void paintApplicants() {
        textJobApplicants.setVisibility(View.VISIBLE);
        // Clearing first keeps a repeated call from adding duplicate rows. With a null list the
        // container stays empty while its header stays visible.
        parentApplicants.removeAllViews();
        if (mJob.applications == null) return;
        for (int i = 0; i < mJob.applications.size(); i++) {
            View v = createView(mJob.applications.get(i));
            if (v != null) parentApplicants.addView(v);
        }
    }

    private View createView(final JobApplications jobApplication) {
        // Inflated with no parent because the row is added to parentApplicants by the caller.
        RelativeLayout rowOffer = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_offer_cell, null);
        setColor(rowOffer);
        TextView title1 = (TextView) rowOffer.findViewById(R.id.title1);
        TextView title2 = (TextView) rowOffer.findViewById(R.id.title2);
        TextView title3 = (TextView) rowOffer.findViewById(R.id.title3);
        TextView title4 = (TextView) rowOffer.findViewById(R.id.title4);
        View button1 = rowOffer.findViewById(R.id.button1);
        // With a name, the row reads the name, a line break, then the recommended-for label and
        // the member. For example, "Ana" recommended by "Luis" shows "Ana" above "recommended
        // for:Luis". Without a name, only the member is shown.
        title1.setText(!TextUtils.isEmpty(jobApplication.name) ? (jobApplication.name + "\n" + getString(R.string.recommended_for) + ":" + jobApplication.member) : jobApplication.member);
        title2.setText(getString(R.string.email)+":"+jobApplication.email);
        title3.setText(getString(R.string.phone)+":"+jobApplication.phone);
        title4.setText(getString(R.string.date)+":"+ jobApplication.date);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is kept in currentFile so that it survives a state save. An empty link
                // shows a message instead of starting a viewer.
                currentFile = jobApplication.file;
                if (TextUtils.isEmpty(currentFile)) {
                    showDialogResponse(getString(R.string.not_curriculum));
                    return;
                }
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(currentFile));
                startActivity(in);
            }
        });

        return rowOffer;
    }
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // The job and the last file link are put into the bundle before the superclass saves its
        // own state.
        savedInstanceState.putParcelable(JOB_DETAIL_PARAM, mJob);
        savedInstanceState.putString(CURRENT_FILE, currentFile);
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mJob = savedInstanceState.getParcelable(JOB_DETAIL_PARAM);
        currentFile = savedInstanceState.getString(CURRENT_FILE);
    }

    @Click
    public void applyForMe() {
        // Both apply buttons open the same form and differ only in the FOR_ME extra that
        // ClubJobApplyActivity reads.
        Intent in = new Intent(ClubJobDetailActivity.this, ClubJobApplyActivity_.class);
        in.putExtra(ClubJobApplyActivity.JOB_DETAIL_PARAM, mJob);
        in.putExtra(ClubJobApplyActivity.FOR_ME, true);
        startActivityForResult(in, INTENT_APPLY);
    }

    @Click
    public void applyForOther() {
        Intent in = new Intent(ClubJobDetailActivity.this, ClubJobApplyActivity_.class);
        in.putExtra(ClubJobApplyActivity.JOB_DETAIL_PARAM, mJob);
        in.putExtra(ClubJobApplyActivity.FOR_ME, false);
        startActivityForResult(in, INTENT_APPLY);
    }

    @Click
    public void edit(){
        Intent in = new Intent(ClubJobDetailActivity.this, ClubJobPublishActivity_.class);
        // The publish screen receives the job under the key "JOB_OFFER" and reports back through
        // REQUEST_EDIT.
        in.putExtra("JOB_OFFER", mJob);
        startActivityForResult(in, REQUEST_EDIT);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves this screen open and unchanged.
        if(resultCode != RESULT_OK)
            return;
        if (requestCode == INTENT_APPLY){
            // After an application, the launching intent is returned with APPLY_JOB set to true.
            // After an edit, it is returned without that flag, and either way this screen closes.
            Intent in = getIntent();
            in.putExtra(APPLY_JOB,true);
            setResult(RESULT_OK, in);
            finish();
        }
        if(requestCode == REQUEST_EDIT){
            Intent in = getIntent();
            setResult(RESULT_OK, in);
            finish();
        }
    }

}
