/*
 * Runs the form a club member fills in to apply for a job vacancy, either for themselves or on
 * behalf of someone else. init reads the job and the for-me flag from the launching intent, then
 * setupJobInfo and setupConfigModule fill in the text and decide which inputs to show from the
 * shared job module config. The show flags set there are read again by verifyData, which checks
 * the visible fields in order and then asks for confirmation. setJob posts the form and the
 * optional CV file as one multipart request, and on success returns RESULT_OK to the caller.
 */
package clubs.zerotwo.com.miclubapp.activities.jobs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobAction;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_job_apply)
public class ClubJobApplyActivity extends ClubesActivity {

    /**
     * Intent and saved-state key for the JobVacancy parcelable; the detail screen uses the same
     * key when it launches this form.
     */
    public static final String JOB_DETAIL_PARAM = "JOB_DETAIL_PARAM";
    /**
     * Intent and saved-state key for the mode flag; when the extra is absent, init treats the
     * application as for the member themselves.
     */
    public static final String FOR_ME = "FOR_ME";
    JobVacancy mJob;
    boolean bForMe;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    EditText eName;

    @ViewById
    EditText email;

    @ViewById
    EditText phone;

    @ViewById
    TextView title1, text1, introJob, contactDataName, tFile, namemember, regards;

    @ViewById
    LinearLayout pphone, pemail, pFile;

    JobModuleContext moduleContext;
    JobVacancyConfig config;
    JobAction actions;
    /**
     * These flags start as true in init and are lowered only when a module config exists;
     * verifyData validates a field only while its flag is true.
     */
    boolean bShowName;
    boolean bShowPhone;
    boolean bShowEmail;
    boolean bShowFile;

    @Bean
    ClubServiceClient service;

    /**
     * The CV picked through loadCurriculum; it stays null until setCurrentFile runs, and setJob
     * attaches it only when set.
     */
    ChosenFile file;

    /**
     * These hold what verifyData read from the inputs; a hidden field is never read, so its value
     * stays null when setJob posts it.
     */
    String sName;
    String sPhone;
    String sEmail;
    ClubMember mMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void init() {
        // The layout and progress view are handed to the ClubesActivity fields before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // The member is needed for the for-me name label and for the user id sent in setJob;
        // setJob stops without sending when it is null.
        mMember = mContext.getMemberInfo(null);
        bForMe = getIntent().getBooleanExtra(FOR_ME, true);
        mJob = getIntent().getParcelableExtra(JOB_DETAIL_PARAM);
        //show all by default
        bShowName = true;
        bShowPhone = true;
        bShowEmail = true;
        bShowFile = true;

        // Without a job nothing is filled in, and every show flag keeps its default of true.
        if (mJob != null) {
            moduleContext = JobModuleContext.getInstance();
            config = moduleContext.getConfig();
            actions = moduleContext.getJobAction();

            setupJobInfo();
        }
    }

    private void setupJobInfo() {
        if (!TextUtils.isEmpty(mJob.position)) {
            title1.setText(mJob.position);
        }
        // The job's name is shown only when the vacancy allows publishing it; otherwise text1
        // keeps its layout text.
        if (mJob.isAllowPubish()) {
            if (!TextUtils.isEmpty(mJob.name)) {
                text1.setText(mJob.name);
            }
        }

        String db;
        if (bForMe) db = getString(R.string.data_job_forme);
        else db = getString(R.string.data_job_forother);

        contactDataName.setText(db);
        setupConfigModule();
    }

    /**
     * Builds the intro text with the job name in the mode-specific template. When the module has a
     * config, it reads that mode's allow flags, header and footer. Header and footer go to
     * Utils.getStringText together with the default intro and regards text. Panels change
     * visibility only inside the config branch, so without a config the layout defaults stay.
     */
    public void setupConfigModule() {
        String intro;
        if (bForMe) {
            intro = String.format(getString(R.string.intro_job_forme), mJob.name);
        } else {
            intro = String.format(getString(R.string.intro_job_forother), mJob.name);
        }

        String header = "";
        String footer = "";
        if (moduleContext != null && config != null) {
            if (bForMe) {
                bShowPhone = Utils.checkShowServiceField(config.allowPhoneApplyForMe);
                bShowEmail = Utils.checkShowServiceField(config.allowEmailApplyForMe);
                bShowFile = Utils.checkShowServiceField(config.allowCVApplyForMe);
                header = config.headerApplyForMe;
                footer = config.footerApplyForMe;
                // For the member themselves the free-text name is hidden and the member's own name
                // is shown instead. verifyData also skips the name check in this mode, because it
                // requires !bForMe.
                eName.setVisibility(View.GONE);
                namemember.setText(mMember.memberName);
            } else {
                bShowName = Utils.checkShowServiceField(config.allowNameApplyForOther);
                bShowPhone = Utils.checkShowServiceField(config.allowPhoneApplyForOther);
                bShowEmail = Utils.checkShowServiceField(config.allowEmailApplyForOther);
                bShowFile = Utils.checkShowServiceField(config.allowCVApplyForOther);
                header = config.headerApplyForOther;
                footer = config.footerApplyForOther;
                eName.setVisibility(bShowName ? View.VISIBLE : View.GONE);
                namemember.setVisibility(View.GONE);
            }
            pphone.setVisibility(bShowPhone ? View.VISIBLE : View.GONE);
            pemail.setVisibility(bShowEmail ? View.VISIBLE : View.GONE);
            pFile.setVisibility(bShowFile ? View.VISIBLE : View.GONE);
            introJob.setText(Utils.getStringText(intro, header));
            regards.setText(Utils.getStringText(getString(R.string.regards), footer));
        }
    }

    @Click
    public void loadCurriculum() {
        loadFile();
    }

    @Override
    protected void setCurrentFile(ChosenFile file) {
        super.setCurrentFile(file);
        this.file = file;
        // Shows the chosen file's display name after the file-name label.
        tFile.setText(getString(R.string.file_name) + file.getDisplayName());
    }

    @Click
    public void apply() {
        verifyData();
    }

    /**
     * Checks the fields in the order name, email and phone, then the file. Each check clears the
     * old error, and the first empty field gets the error and focus and stops the check. For
     * example, with email and phone both shown and both empty, only email is flagged. The request
     * is sent only after the user confirms the dialog.
     */
    private void verifyData() {
        if (!bForMe && bShowName) {
            eName.setError(null);
            sName = eName.getText().toString();
            if (TextUtils.isEmpty(sName)) {
                eName.setError(getString(R.string.empty_field));
                eName.requestFocus();
                return;
            }
        }

        if (bShowEmail) {
            email.setError(null);
            sEmail = email.getText().toString();
            if (TextUtils.isEmpty(sEmail)) {
                email.setError(getString(R.string.empty_field));
                email.requestFocus();
                return;
            }
        }

        if (bShowPhone) {
            phone.setError(null);
            sPhone = phone.getText().toString();
            if (TextUtils.isEmpty(sPhone)) {
                phone.setError(getString(R.string.empty_field));
                phone.requestFocus();
                return;
            }
        }
        if (bShowFile && file == null) {
            showDialogResponse(getString(R.string.file_select));
            return;
        }

        showMessageTwoButton(getString(R.string.confirm_publish_offer_job), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setJob();
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    /**
     * Runs off the UI thread through the subclass override, which is why progress and dialogs go
     * through the UI-thread wrappers. The guards return before the progress view is shown, so
     * nothing appears to happen when they fail.
     */
    @Background
    public void setJob() {
        if (actions == null)
            return;

        if (mMember == null)
            return;

        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> parameters = new LinkedMultiValueMap<>();
            parameters.add("action", actions.actionSetApplyJob);
            // The user-id parameter name comes from the shared context rather than being fixed
            // here.
            parameters.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            parameters.add("IDOferta", mJob.id);
            parameters.add("NombreRecomendado", sName);
            parameters.add("Telefono", sPhone);
            parameters.add("CorreoElectronico", sEmail);
            // "N" marks an application for the member and "S" one made for another person.
            parameters.add("ANombreTercero", (bForMe) ? "N" : "S");
            if (file != null) {
                createParamFile(parameters, file, "Archivo");
            }

            ClubServerResponse res = service.sendPostAction(this, parameters);
            // A null response or a false status shows nothing; only the progress view is hidden
            // below.
            if (res != null && res.status) {
                showMessageOneButton(res.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // The caller gets back its own launching intent with RESULT_OK before this
                        // screen closes.
                        Intent in = getIntent();
                        setResult(RESULT_OK, in);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success, after either handled exception, and after a rejected response, so
        // the progress view is hidden in each of these cases.
        showProgressDialog(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress view is hidden on every return from another activity, whatever the result.
        showProgressDialog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the job and the mode are saved; the chosen file and the typed values are not.
        savedInstanceState.putParcelable(JOB_DETAIL_PARAM, mJob);
        savedInstanceState.putBoolean(FOR_ME, bForMe);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // These fields are written after init has already built the screen from the intent extras.
        mJob = savedInstanceState.getParcelable(JOB_DETAIL_PARAM);
        bForMe = savedInstanceState.getBoolean(FOR_ME);
    }
}
