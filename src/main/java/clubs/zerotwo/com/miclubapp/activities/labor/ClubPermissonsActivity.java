/*
 * A form for sending a labor permission request. init() shows the member name and module title and
 * loads the labor configuration. The user picks a permission type from a list opened for result,
 * then a start and an end date-time, each a date picker followed by an hour picker. sendButton
 * checks the fields and asks for confirmation. setPermissions then posts the form on a background
 * thread and finishes with RESULT_OK after the server's message is acknowledged. The picker
 * callbacks, the validation and the send all share the date parts, string fields and selected type
 * stored on the instance.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubPermissionType;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_labor_permissions)
public class ClubPermissonsActivity extends ClubesActivity{

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.setPermissionType)
    EditText setPermissionType;

    @ViewById(R.id.setdays)
    EditText setdays;

    @ViewById(R.id.setDate2)
    EditText setDate2;

    @ViewById(R.id.setDate)
    EditText setDate;

    @ViewById(R.id.setComment)
    EditText setComment;

    @ViewById(R.id.username)
    TextView username;

    @ViewById(R.id.rYes)
    RadioButton rYes;

    @ViewById(R.id.rNo)
    RadioButton rNo;

    /**
     * The request code for the type list; onActivityResult only handles results that carry it.
     */
    private int REQUEST_PERMISSIONS_TYPE = 2;

    /**
     * Date parts from the start picker; they stay 0 until a date is chosen, and setHour checks
     * this.
     */
    int year;
    int monthOfYear;
    int dayOfMonth;

    /**
     * Date parts from the end picker, read by setHour when dateField is not 1.
     */
    int year2;
    int monthOfYear2;
    int dayOfMonth2 = 0;

    String sComment;
    String sDate;
    String sDate2;
    String sDays;
    /**
     * Set from R.string.action_save_labor_permissions in ClubPermissonsActivity_.init_ before
     * onCreate, and sent as the "action" parameter.
     */
    String savePermissions;

    @Bean
    ClubServiceClient service;

    ClubMember mMember;

    /**
     * Chosen from mConfiguration.permissionsType in onActivityResult; it stays null until then,
     * which blocks sendButton.
     */
    ClubPermissionType permissonSelected;
    ClubLaborConfiguration mConfiguration;


    @AfterViews
    void init() {

        // Passes the bound views to inherited fields so the inherited progress and message helpers
        // act on this screen.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        // If no member is returned, the name label stays unchanged and setPermissions later
        // returns without sending.
        mMember = mContext.getMemberInfo(null);
        if (mMember!=null) {
            username.setText(mMember.memberName);
        }
        mConfiguration = LaborModuleContext.getInstance().getLaborConfiguration();

        // The title is replaced only when the configuration returns a non-empty value for this
        // module key.
        String titleModule = mConfiguration.getTitleModule("3");
        if (!TextUtils.isEmpty(titleModule)) {
            setTitle(titleModule);
        }

        setupClubInfo(true, null);
    }

    @Click(R.id.sendButton)
    public void sendButton() {

        // Checks run in order (days, start, end, then type); the first empty one gets an error and
        // stops the send, so only one error shows at a time.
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

        sDate2 = setDate2.getText().toString();
        if (TextUtils.isEmpty(sDate2)) {
            setDate2.setError(getString(R.string.empty_field));
            return;
        }

        // The comment is optional and may be sent empty.
        sComment = setComment.getText().toString();


        if (permissonSelected == null) {
            setPermissionType.setError(getString(R.string.empty_field));
            return;
        }


        // The confirmation text is formatted with the start then end strings; only the positive
        // button sends.
        showMessageTwoButton(String.format(getString(R.string.activity_labor_dates_confirm),sDate,sDate2), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setPermissions();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * The id "setPermissions" lets onStop and onDestroy cancel this task.
     */
    @Background(id = "setPermissions")
    public void setPermissions() {

        if (mMember==null) {
            return;
        }

        // The progress indicator is hidden at the end after a normal return or any of the three
        // caught exceptions.
        showProgressDialog(true);

        try {


            MultiValueMap map = new LinkedMultiValueMap<>();
            map.add("action", savePermissions);
            // The user-id parameter name comes from the context; the member is read again here
            // rather than from mMember.
            map.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            // By this point sendButton has checked that a type is chosen, so the empty-string
            // branch only matters if this is called another way.
            map.add("IDMotivo", permissonSelected!=null ? permissonSelected.id : "");
            map.add("FechaHoraInicio", sDate);
            map.add("FechaHoraFin", sDate2);
            map.add("DiasHabiles", sDays);
            // "S" = paid leave, "N" = unpaid
            map.add("Remunerado", rYes.isChecked() ? "S" : "N");
            map.add("Comentario", sComment);

            ClubServerResponse resp = service.sendPostAction(this, map);
            // A dialog appears only when the response has a non-empty message; otherwise the
            // screen stays open with the progress indicator hidden.
            if (resp!=null &&!TextUtils.isEmpty(resp.message)) {

                showMessageOneButton(resp.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Returns the launching intent with RESULT_OK so the caller can react to a
                        // successful send.
                        Intent returnedIntent = getIntent();
                        setResult(RESULT_OK, returnedIntent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });

            }

        } catch (IOException ioe) {
            // IO failures and timeouts both show the generic connection error; a
            // ServerDataException shows its own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException sde) {
            showDialogResponse(sde.getMessage());
        } catch (ClubServiceClient.TimeOutException toe) {
            showDialogResponse(getString(R.string.conection_error));
        }

        showProgressDialog(false);
    }

    @Click(R.id.setPermissionType)
    public void setPermissionType() {

        // Does nothing when the type list is null or empty.
        if (mConfiguration.permissionsType!=null && mConfiguration.permissionsType!=null &&mConfiguration.permissionsType.size()>0 ) {

            // The names keep list order, so the position the list returns is also the index into
            // permissionsType.
            String[] data = new String[mConfiguration.permissionsType.size()];
            for (int i = 0; i < mConfiguration.permissionsType.size(); i++) {
                data[i] = mConfiguration.permissionsType.get(i).name;
            }
            showIntentList(ClubPermissonsActivity.this, data, null, REQUEST_PERMISSIONS_TYPE);
        }
    }

    @Click(R.id.setDate2)
    public void setDate2() {

        // Although named for time, this picker reports a date; the hour is asked next through
        // setHour(2).
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year,
                                       int monthOfYear,
                                       int dayOfMonth) {
                ClubPermissonsActivity.this.year2 = year;
                ClubPermissonsActivity.this.monthOfYear2 = monthOfYear;
                ClubPermissonsActivity.this.dayOfMonth2 = dayOfMonth;

                setHour(2);

            }
        });

    }

    @Click(R.id.setDate)
    public void setDate() {

        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year,
                                       int monthOfYear,
                                       int dayOfMonth) {
                ClubPermissonsActivity.this.year = year;
                ClubPermissonsActivity.this.monthOfYear = monthOfYear;
                ClubPermissonsActivity.this.dayOfMonth = dayOfMonth;


                setHour(1);
            }
        });
    }

    /**
     * dateField 1 fills the start field; any other value fills the end field.
     */
    public void setHour(final int dateField) {
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hourOfDay,
                                       int minute) {

                if (dateField==1) {
                    // Text is written only when year and day are non-zero, meaning a date was
                    // picked; month is not checked because it can be 0.
                    if ((year != 0 && dayOfMonth != 0)) {
                        sDate = getStringDateHourFormat(year, monthOfYear, dayOfMonth, hourOfDay, minute);
                        setDate.setText(sDate);
                    }
                } else {
                    if ((year2 != 0 && dayOfMonth2 != 0)) {
                        sDate2 = getStringDateHourFormat(year2, monthOfYear2, dayOfMonth2, hourOfDay, minute);
                        setDate2.setText(sDate2);
                    }
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every result, including cancelled ones, so a progress indicator left from the
        // list launch is cleared.
        showProgressDialog(false);

        if (resultCode == RESULT_OK) {
            if (requestCode==REQUEST_PERMISSIONS_TYPE) {
                if (mConfiguration.permissionsType!=null) {

                    // Expects a non-null data intent whose extra holds the chosen index as text,
                    // e.g. "1" selects the second type; non-numeric text makes parseInt throw.
                    String nameToSearch = data.getStringExtra("PARAM_ID_FOR_RESULT");
                    int position = Integer.parseInt(nameToSearch);
                    permissonSelected = mConfiguration.permissionsType.get(position);
                    setPermissionType.setText(permissonSelected.name);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true interrupts a send that is already running, not only pending ones.
        BackgroundExecutor.cancelAll("setPermissions", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling on stop also means leaving the screen during a send abandons it.
        BackgroundExecutor.cancelAll("setPermissions", true);
    }
}
