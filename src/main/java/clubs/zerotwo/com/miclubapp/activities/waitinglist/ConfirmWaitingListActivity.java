/*
 * Collects a waiting-list request for either a hotel stay or a timed reservation and posts it to
 * the club web service. onCreate copies dates, hours, type and ids from the launching intent. init
 * runs once the views are bound: it sets up the club info, loads the member and fills the form
 * through setWaitingListData. The send button goes through verifyData to setWaitingList, which
 * builds the form fields and posts them. On success the user confirms a dialog and the activity
 * finishes with RESULT_OK. The hour pickers list the intent's hours and report the chosen position
 * back through onActivityResult.
 */
package clubs.zerotwo.com.miclubapp.activities.waitinglist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ConfirmWaitingListActivity extends ClubesActivity {
    /**
     * Llave para el acceso al WS
     */
    String serverKey;

    /**
     * Nombre de la acción para inscribirse en la lista de espera
     */
    String serverActionSetWaitingList;

    /**
     * Intent extra keys the caller uses to pass the request window, type and ids; each is read
     * once in onCreate.
     */
    public static final String PARAM_END_HOUR = "PARAM_END_HOUR";
    public static final String PARAM_INIT_HOUR = "PARAM_INIT_HOUR";
    public static final String PARAM_INIT_DATE = "PARAM_INIT_DATE";
    public static final String PARAM_END_DATE = "PARAM_END_DATE";
    public static final String PARAM_ID_SERVICE = "PARAM_ID_SERVICE";
    public static final String PARAM_TYPE_WL = "PARAM_TYPE_WL";
    public static final String PARAM_ID_ELEMENT_SERVICE = "PARAM_ID_ELEMENT_SERVICE";
    public static final String PARAM_ID_MEMBER_EMPLOYEE = "PARAM_ID_MEMBER_EMPLOYEE";
    public static final String PARAM_ID_AUXILIAR = "PARAM_ID_AUXILIAR";
    public static final String PARAM_HOURS = "PARAM_HOURS";

    /**
     * Request values sent by setWaitingList. For non-hotel types sInitDate is overwritten with
     * sEndDate, and the hours can be replaced by picker results.
     */
    private String sInitDate;
    private String sEndDate;
    private String sInitHour;
    private String sEndHour;
    private String sType;
    private String sIdService;
    private String sIdElementService;
    private String sIdMemberEmployee;
    private String sIdAssistant;
    private String sPhone;

    /**
     * Request codes for showIntentList; onActivityResult handles only REQUEST_INIT_HOUR and
     * REQUEST_END_HOUR.
     */
    private static final int REQUEST_STATES = 2;
    private static final int REQUEST_CATEGORIES = 1;
    private static final int REQUEST_INIT_HOUR = 4;
    private static final int REQUEST_END_HOUR = 5;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    EditText setInitHour;

    EditText setEndHour;

    LinearLayout smsParent;

    EditText setInitDate;

    EditText setEndDate;

    EditText ePhone;

    CheckBox acceptCheck;

    TextView waitingListMsg;

    TextView waitingListAcceptMsg;

    /**
     * Objeto de Acceso al WS
     */
    ClubServiceClient service;

    ClubMember mMember;

    /**
     * Hours offered by both pickers. onActivityResult indexes this list with the returned
     * position, so its order must match the array given to showIntentList.
     */
    List<String> hours;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra comes back as null; setWaitingListData checks the values that the chosen
        // type requires.
        sInitDate = getIntent().getStringExtra(PARAM_INIT_DATE);
        sEndDate = getIntent().getStringExtra(PARAM_END_DATE);
        sInitHour = getIntent().getStringExtra(PARAM_INIT_HOUR);
        sEndHour = getIntent().getStringExtra(PARAM_END_HOUR);
        sType = getIntent().getStringExtra(PARAM_TYPE_WL);
        sIdService = getIntent().getStringExtra(PARAM_ID_SERVICE);
        sIdElementService = getIntent().getStringExtra(PARAM_ID_ELEMENT_SERVICE);
        hours = getIntent().getStringArrayListExtra(PARAM_HOURS);
        sIdMemberEmployee = getIntent().getStringExtra(PARAM_ID_MEMBER_EMPLOYEE);
        sIdAssistant = getIntent().getStringExtra(PARAM_ID_AUXILIAR);
    }

    /**
     * Hands this screen's layout and progress view to the inherited fields before setupClubInfo
     * and any later progress calls use them.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // A null member makes setWaitingList return without sending anything.
        mMember = mContext.getMemberInfo(null);

        setWaitingListData();
    }

    public void setWaitingListData() {
        showProgressDialog(false);

        // An empty type, or any missing required value below, returns early. The form then keeps
        // its layout defaults, and the message texts and SMS row are never set.
        if (TextUtils.isEmpty(sType)) {
            return;
        }
        // Hotel requests use a date range without hours, so both date fields are filled and both
        // hour fields are hidden.
        if (sType.equalsIgnoreCase("Hotel")) {
            if (TextUtils.isEmpty(sInitDate)) {
                return;
            }
            if (TextUtils.isEmpty(sEndDate)) {
                return;
            }

            setInitDate.setText(sInitDate);
            setEndDate.setText(sEndDate);

            setInitHour.setVisibility(View.GONE);
            setEndHour.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mContext.getMsgHotelWL())) {
                waitingListMsg.setText(mContext.getMsgHotelWL());
            }

            if (!TextUtils.isEmpty(mContext.getMsgAcceptReservationWL())) {
                waitingListAcceptMsg.setText(mContext.getMsgAcceptReservationWL());
            }
        } else {
            // Other types cover a single day. The end date is required and is copied into
            // sInitDate, so FechaInicio and FechaFin carry the same value.
            if (TextUtils.isEmpty(sEndDate)) {
                return;
            }
            if (TextUtils.isEmpty(sInitHour)) {
                return;
            }
            if (TextUtils.isEmpty(sEndHour)) {
                return;
            }

            sInitDate = "" + sEndDate;
            setInitDate.setVisibility(View.GONE);
            setEndDate.setText(sEndDate);

            setInitHour.setText(sInitHour);
            setEndHour.setText(sEndHour);

            if (!TextUtils.isEmpty(mContext.getMsgReservationWL())) {
                waitingListMsg.setText(mContext.getMsgReservationWL());
            }

            if (!TextUtils.isEmpty(mContext.getMsgAcceptReservationWL())) {
                waitingListAcceptMsg.setText(mContext.getMsgAcceptReservationWL());
            }
        }

        // The phone row is shown only when the club allows SMS. verifyData still reads the field
        // either way.
        smsParent.setVisibility(mContext.isAllowSMSWL() ? View.VISIBLE : View.GONE);
    }

    public void send() {
        verifyData();
    }

    private void verifyData() {
        // The terms checkbox must be ticked; otherwise a dialog explains why and nothing is sent.
        if (!acceptCheck.isChecked()) {
            showDialogResponse(getString(R.string.acept_waiting_list));
            return;
        } else {
            ePhone.setError(null);

            // When the SMS row is hidden this is usually an empty string, and it is sent as
            // Celular all the same.
            sPhone = ePhone.getText().toString();

            setWaitingList();
        }
    }

    /**
     * Copies the hour list into an array in the same order, so array index i matches hours index
     * i. With a null or empty list the tap does nothing.
     */
    public void setInitHour() {
        if (hours != null && hours.size() > 0) {
            String[] dataArray = new String[hours.size()];
            for (int i = 0; i < hours.size(); i++) {
                dataArray[i] = hours.get(i);
            }
            showIntentList(this, dataArray, null, REQUEST_INIT_HOUR);
        }
    }

    /**
     * Same as setInitHour, but the choice comes back under REQUEST_END_HOUR.
     */
    public void setEndHour() {
        if (hours != null && hours.size() > 0) {
            String[] dataArray = new String[hours.size()];
            for (int i = 0; i < hours.size(); i++) {
                dataArray[i] = hours.get(i);
            }
            showIntentList(this, dataArray, null, REQUEST_END_HOUR);
        }
    }

    /**
     * Blocking network call; the subclass runs it on the background task "setWaitingList". With no
     * member it returns before the progress indicator is shown.
     */
    public void setWaitingList() {
        if (mMember == null) {
            return;
        }
        showProgressDialog(true);
        try {
            MultiValueMap<String, String> vars = new LinkedMultiValueMap<>();
            vars.add("action", serverActionSetWaitingList);

            // Service ids are sent only for these two types, and "Auxiliar" also adds IDAuxiliar.
            // Hotel requests send dates, type and member only.
            if (sType.equalsIgnoreCase("Reserva")) {
                vars.add("IDServicio", sIdService);
                vars.add("IDServicioElemento", sIdElementService);
            }
            if (sType.equalsIgnoreCase("Auxiliar")) {
                vars.add("IDServicio", sIdService);
                vars.add("IDAuxiliar", sIdAssistant);
                vars.add("IDServicioElemento", sIdElementService);
            }

            vars.add("FechaInicio", sInitDate);
            vars.add("FechaFin", sEndDate);
            vars.add("Tipo", sType);
            // For employees, IDSocio is the member id received in the intent (left out when empty)
            // and IDUsuario is the signed-in user's id. For everyone else, IDSocio is the
            // signed-in member.
            if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                if (!TextUtils.isEmpty(sIdMemberEmployee)) {
                    vars.add("IDSocio", sIdMemberEmployee);
                }
                vars.add("IDUsuario", mContext.getMemberInfo(null).idMember);
            } else {
                vars.add("IDSocio", mContext.getMemberInfo(null).idMember);
            }

            // For hotel requests the hour fields are hidden, so these carry whatever the intent
            // passed.
            vars.add("HoraInicio", sInitHour);
            vars.add("HoraFin", sEndHour);
            // Always "S", because verifyData reaches this point only with the checkbox ticked.
            vars.add("AceptoTerminos", "S");
            vars.add("Celular", sPhone);

            ClubServerResponse response = service.sendPostAction(this,
                    vars);

            // Only a successful response is reported here. Otherwise the method just hides the
            // progress indicator.
            if (response.status) {
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // RESULT_OK tells the caller the request was accepted.
                        Intent returnIntent = new Intent();
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network and timeout failures show a generic message, while a server data error shows
            // the server's own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Reached on success, on a false status and after any caught error, so the indicator is
        // hidden on all of these paths.
        showProgressDialog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending or running task with id "setWaitingList", allowing interruption. It
        // is also called in onStop, so leaving the screen abandons a request still in flight.
        BackgroundExecutor.cancelAll("setWaitingList", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("setWaitingList", true);
    }

    @Override
    public void onResume() {
        super.onResume();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves both hours unchanged. The picker returns the position as a
        // string, for example "2" maps to hours.get(2), and the text field is updated to match.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_INIT_HOUR) {
                int pos = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                sInitHour = hours.get(pos);
                setInitHour.setText(sInitHour);
            }
            if (requestCode == REQUEST_END_HOUR) {
                int pos = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                sEndHour = hours.get(pos);
                setEndHour.setText(sEndHour);
            }
        }
    }
}
