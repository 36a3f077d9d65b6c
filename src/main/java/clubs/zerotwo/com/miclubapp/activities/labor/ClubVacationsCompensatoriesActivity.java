/*
 * Lets a member request vacation days (module "1") or compensatory days (module "2"), chosen by
 * the PARAM_MODULE extra. init loads the member and the shared labor configuration, and
 * setInfoModule derives the day limit and builds the list of day counts. The member picks a day
 * count and a start date, then calculateEndDate asks the server for the end date on a background
 * thread. Changing the day count or the start date clears that end date, so it must be calculated
 * again. sendButton needs all three values and a confirmation before setActionServer posts the
 * request, and tapping OK on the server's message closes the screen with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborVacations;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Pantalla de solicitud de vacaciones o compensatorios
 */
@EActivity(R.layout.activity_club_labor_vacations_compensatories)
public class ClubVacationsCompensatoriesActivity extends ClubesActivity {
    /**
     * Key under which both the launching intent and the saved instance state carry the module
     * code.
     */
    public static final java.lang.String PARAM_MODULE = "PARAM_MODULE";

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.setdays)
    EditText setdays;

    @ViewById(R.id.setDate)
    EditText setDate;

    @ViewById(R.id.username)
    TextView username;

    @ViewById(R.id.textInfo)
    TextView textInfo;

    @ViewById(R.id.sendButton)
    Button sendButton;

    @ViewById(R.id.setComment)
    EditText setComment;

    @ViewById(R.id.endDate)
    TextView endDate;

    @Bean
    ClubServiceClient service;

    /**
     * Module code: "1" means vacations, and any other value uses the compensatory strings when
     * confirming and posting. setInfoModule fills the info text only for "1" and "2".
     */
    String moduleFrom = "1";

    @StringRes(R.string.action_save_vacations)
    String saveVacations;

    @StringRes(R.string.action_save_compensatories)
    String saveCompensatories;

    ClubMember mMember;
    String[] options;
    ClubLaborConfiguration mConfiguration;
    /**
     * daysMax is the highest day count that can be chosen. possel is the index preselected in the
     * choice dialog and is always reset to 0.
     */
    int daysMax = 0, possel = 0;
    /**
     * Values copied from the fields when the buttons are pressed. sEndDate comes from the server
     * and is set back to null whenever the days or the start date change.
     */
    String sDate, sDays, sComment, sEndDate;

    @AfterViews
    void init() {
        // These are set before setupClubInfo is called, so the inherited fields already point at
        // this screen's views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        mMember = mContext.getMemberInfo(null);

        if (mMember != null) {
            username.setText(mMember.memberName);
        }

        // Replaces the default "1" with the module code passed by the caller.
        moduleFrom = getIntent().getStringExtra(PARAM_MODULE);
        mConfiguration = LaborModuleContext.getInstance().getLaborConfiguration();

        if (!TextUtils.isEmpty(mConfiguration.getTitleModule(moduleFrom))) {
            setTitle(mConfiguration.getTitleModule(moduleFrom));
        }

        setupClubInfo(true, null);
        setInfoModule();
    }

    private void setInfoModule() {
        if (mConfiguration != null) {
            if(moduleFrom.equals("1")) {
                StringBuilder data = new StringBuilder();

                if(mConfiguration.vacations != null) {
                    for (ClubLaborVacations vacation : mConfiguration.vacations) {
                        // Days are added up across periods; for example, periods of 5 and 10 days
                        // give daysMax 15, with each period on its own line in data.
                        daysMax += vacation.days;
                        data.append(vacation.period).append("\n");
                    }
                }

                String message;

                // With nothing pending, the send button is hidden, so no request can be made.
                if(daysMax == 0) {
                    message = getString(R.string.not_pending_days);
                    sendButton.setVisibility(View.GONE);
                } else {
                    message = String.format(
                            getString(R.string.vacations_text), daysMax, data.toString());
                }

                textInfo.setText(message);
            } else if (moduleFrom.equals("2")) {
                daysMax = mConfiguration.compensatoryDays;
                String message = String.format(
                        getString(R.string.compensatories_text), daysMax);
                textInfo.setText(message);
            }
        }

        // Builds the labels "1" to daysMax; for example, daysMax 3 gives {"1","2","3"}, and
        // daysMax 0 gives an empty array.
        options = new String[daysMax];
        possel = 0;

        for (int i = 0; i < daysMax; i++) {
            options[i] = (i + 1) + "";
        }
    }

    @Background(id = "getEndDate")
    public void getEndDate() {
        // The progress indicator is shown before the call and hidden after every caught case,
        // because the hide step follows the catch blocks.
        showProgressDialog(true);

        try {
            sEndDate = service.getLaborEndDate(mMember.idMember, sDate, sDays);
            // This method runs on the background executor, so the view update is posted to the UI
            // thread.
            runOnUiThread(() -> endDate.setText(sEndDate));
        } catch (IllegalStateException e) {
            // An IllegalStateException is only logged, and no dialog is shown to the member.
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }

    @Click(R.id.setdays)
    public void setdays() {
        // Stops the dialog from opening with an empty option list.
        if (daysMax == 0) {
            showDialogResponse(getString(R.string.not_days_to_select));
            return;
        }

        showListChoiceDialog(options, possel, getString(R.string.labor_select_compensatories), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String item, int position) {
                try {
                    if (TextUtils.isEmpty(item)) {
                        setdays.setText("1");
                    } else {
                        // Parsing and converting back trims the label, for example "07" becomes
                        // "7". If parsing fails, the empty catch leaves the field unchanged.
                        item = Integer.parseInt(item) + "";
                        setdays.setText(item);
                    }
                    // Clearing the end date forces a new calculation, because sendButton rejects
                    // an empty sEndDate.
                    sEndDate = null;
                    endDate.setText("");
                } catch (Exception e) {
                }
            }
        });
    }

    @Click(R.id.sendButton)
    public void sendButton() {
        sDays = setdays.getText().toString();
        if (TextUtils.isEmpty(sDays)) {
            setdays.setError(getString(R.string.empty_field));
            return;
        }

        sDate = setDate.getText().toString();
        if (TextUtils.isEmpty(sDate)) {
            setDate.setError(getString(R.string.empty_field));
            return;
        }

        // An end date only exists after a successful calculateEndDate with the current days and
        // start date.
        if (TextUtils.isEmpty(sEndDate)) {
            endDate.setError(getString(R.string.empty_field));
            return;
        }

        sComment = setComment.getText().toString();
        // The chosen module string is formatted with the start date and the end date, in that
        // order.
        showMessageTwoButton(
                String.format(moduleFrom.equals("1") ?
                                getString(R.string.activity_labor_vacations) :
                                getString(R.string.activity_labor_compensatories),
                        sDate, sEndDate),
                R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setActionServer();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });

    }

    @Background(id = "setActionServer")
    public void setActionServer() {
        // Returns without showing progress when no member was loaded.
        if (mMember == null) return;
        showProgressDialog(true);

        try {
            MultiValueMap<String, String> map = new LinkedMultiValueMap<String, String>();
            // The action name comes from string resources and is chosen by the module code.
            map.add("action", moduleFrom.equals("1") ?
                    saveVacations : saveCompensatories);
            map.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            map.add("FechaInicio", sDate);
            map.add("FechaFin", sEndDate);
            map.add("Dias", sDays);
            map.add("Comentario", sComment);

            ClubServerResponse response = service.sendPostAction(this, map);

            // A null response or an empty message shows nothing, and the screen stays open.
            if (response != null && !TextUtils.isEmpty(response.message)) {
                showMessageOneButton(response.message, R.string.dialog_ok,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // The launching intent is sent back as the result data, so the
                                // caller can refresh on RESULT_OK.
                                Intent returnIntent = getIntent();
                                setResult(Activity.RESULT_OK, returnIntent);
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

        showProgressDialog(false);
    }

    @Click(R.id.calculateEndDate)
    public void calculateEndDate() {
        sDays = setdays.getText().toString();

        if (TextUtils.isEmpty(sDays)) {
            setdays.setError(getString(R.string.empty_field));
            return;
        }

        sDate = setDate.getText().toString();

        if (TextUtils.isEmpty(sDate)) {
            setDate.setError(getString(R.string.empty_field));
            return;
        }

        // getEndDate sends the sDate and sDays captured just above, and runs as the background
        // task "getEndDate".
        getEndDate();
    }

    @Click(R.id.setDate)
    public void setDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The start date is stored in the form produced by the inherited date formatter,
                // which is the form sent to the server.
                sDate = getStringDateFormat(year, month, day);
                ClubVacationsCompensatoriesActivity.this.setDate.setText(sDate);
                sEndDate = null;
                endDate.setText("");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued or running "setActionServer" tasks by id, interrupting them if they are
        // running.
        BackgroundExecutor.cancelAll("setActionServer", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("setActionServer", true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The module code is saved so that a recreated activity keeps the vacation or compensatory
        // mode.
        outState.putString(PARAM_MODULE, moduleFrom);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the mode after recreation. This runs after init, which read the code from the
        // intent.
        moduleFrom = savedInstanceState.getString(PARAM_MODULE);
    }
}
