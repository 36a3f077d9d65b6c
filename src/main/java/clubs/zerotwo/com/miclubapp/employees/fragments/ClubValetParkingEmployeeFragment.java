/*
 * Lets an employee record a vehicle received for valet parking, either for a club member picked on
 * a member-filter screen or for another driver identified by name and document number. After the
 * view is bound, init fetches the parking config in the background and applies its texts to the
 * labels and buttons on the UI thread. Each receive button first validates its form, which copies
 * the entered texts into the sPlate, sParkingNumber, sName and sDocNumber fields. setValetParking
 * then posts those fields to the server off the UI thread, and the form is cleared once the
 * success dialog is confirmed. The requested-vehicles list opens from a button or, when the
 * fragment was created with a non-empty idElement, straight from onCreate.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.employees.activities.valetparking.ClubListValetParkingActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubParkingConfig;

import java.io.IOException;
import java.util.HashMap;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Use the {@link ClubValetParkingEmployeeFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */

@EFragment(R.layout.fragment_employee_valet_parking)
public class ClubValetParkingEmployeeFragment extends ClubBaseFragment {


    /**
     * Request code for the member filter screen
     */
    private static final int SHOW_FILTER_MEMBER = 200;

    @ViewById(R.id.parentLayout)
    ViewGroup parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.setMember)
    Button setMember;

    @ViewById(R.id.plate)
    EditText plate;

    @ViewById(R.id.plate2)
    EditText plate2;

    @ViewById(R.id.parkingNumber)
    EditText parkingNumber;

    @ViewById(R.id.parkingNumber2)
    EditText parkingNumber2;

    @ViewById(R.id.name)
    EditText name;

    @ViewById(R.id.documentnumber)
    EditText documentnumber;

    @ViewById(R.id.labelMember)
    TextView labelMember;

    @ViewById(R.id.labelOther)
    TextView labelOther;

    @ViewById(R.id.setMemberVehicle)
    Button setMemberVehicle;

    @ViewById(R.id.setOtherVehicle)
    Button setOtherVehicle;


    /**
     * The logged-in employee, loaded in init. Its idMember is sent as IDUsuario, and
     * setValetParking sends nothing while it is null.
     */
    ClubMember mMemberEmployee;
    /**
     * Parking config from the server. It stays null if the fetch fails, in which case the buttons
     * keep their layout texts and cleanFields falls back to the select_member_vehicle string.
     */
    ClubParkingConfig config;

    @StringRes(R.string.action_set_receive_vehicle)
    String serverActionSetReceiveVehicle;

    /**
     * Client for the config and post requests. It is not set here; the subclass assigns it in its
     * init_ before onCreate runs.
     */
    ClubServiceClient service;

    /**
     * Member chosen on the filter screen, set in onActivityResult and cleared by cleanFields.
     * validateVehicleMember refuses to send while it is null, so setValetParking never reads
     * idMember from null on the member path.
     */
    private ClubMember memberSelected;
    /**
     * True when newInstance got a non-empty idElement; read back from the arguments in onCreate.
     */
    private boolean showDetail;

    public ClubValetParkingEmployeeFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param data             Optional data; a non-empty "idElement" opens the requested vehicles.
     * @return A new instance of fragment ClubValetParkingEmployeeFragment.
     */


    public static ClubValetParkingEmployeeFragment_ newInstance(HashMap<String,Object> data) {

        // Builds the subclass that binds views and dispatches threads. Only whether idElement is
        // empty travels in the arguments, not its value: {"idElement": "17"} gives showDetail
        // true, while a null map, a missing key or "" gives false.
        ClubValetParkingEmployeeFragment_ fragment = new ClubValetParkingEmployeeFragment_();
        data = data == null ? new HashMap<String,Object>() : data;
        String id = (String) data.get("idElement");
        Bundle args = new Bundle();
        args.putBoolean("showDetail", !TextUtils.isEmpty(id));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments showDetail stays false and only the form is shown.
        if (getArguments() != null) {
            showDetail = getArguments().getBoolean("showDetail");
            if(showDetail){
                goToRequestedVehicles();
            }
        }
    }

    @Override
    protected void init() {
        super.init();
        // Points the base fragment's parentClubLayout and mProgressView at this layout's views
        // before setupClubInfo and any showProgressDialog call.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // getMemberInfo(null) supplies the employee whose id every receive request carries.
        mMemberEmployee = mContext.getMemberInfo(null);
        // getUIConfig runs on the UI thread and getConfig then hops to a background thread, so
        // this returns before the config arrives.
        getUIConfig();
    }

    @UiThread
    public void getUIConfig() {
        getConfig();
    }

    @Background
    public void getConfig() {
        // The task may run after the fragment has left its activity. getParkingConfig needs the
        // activity, so the fetch is skipped in that case.
        if (getActivity() == null || !isAdded()) return;
        showProgressDialog(true);
        try {
            // A network call, so it stays on the background thread. setupButtonsInfo is posted
            // back to the UI thread because it touches views.
            config = service.getParkingConfig(getActivity());
            setupButtonsInfo();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClubServiceClient.TimeOutException e) {
            e.printStackTrace();
        } catch (ClubServiceClient.ServerDataException e) {
            e.printStackTrace();
        }
        // Reached after success or after any of the three caught exceptions, so the progress view
        // is hidden in each of those cases. On a failure config keeps its previous value.
        showProgressDialog(false);
    }

    @UiThread
    public void setupButtonsInfo() {
        // Each label and button keeps its layout text unless the config supplies a non-empty
        // replacement.
        if (config == null) return;

        if (!TextUtils.isEmpty(config.labelReceiveMember)) {
            labelMember.setText(config.labelReceiveMember);
        }

        if (!TextUtils.isEmpty(config.findMemberButton)) {
            setMember.setText(config.findMemberButton);
        }
        if (!TextUtils.isEmpty(config.receiveButtonMember)) {
            setMemberVehicle.setText(config.receiveButtonMember);
        }

        if (!TextUtils.isEmpty(config.labelReciveOther)) {
            labelOther.setText(config.labelReciveOther);
        }

        if (!TextUtils.isEmpty(config.receiveButtonOther)) {
            setOtherVehicle.setText(config.receiveButtonOther);
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);
        // -1 is Activity.RESULT_OK. A cancelled filter screen returns here before any member is
        // read.
        int nResultCode = -1;

        if (resultCode != nResultCode) {
            return;
        }
        switch (requestCode) {
            case SHOW_FILTER_MEMBER:
                // The filter screen returns the chosen member under REQUEST_FIELD_EXTRA. The
                // button then shows the member's name in place of its prompt.
                memberSelected = data.getParcelableExtra("REQUEST_FIELD_EXTRA");
                if (memberSelected != null) {
                    setMember.setText(memberSelected.memberName);
                }
                break;

        }

    }

    @Click(R.id.setMember)
    public void setMember() {
        Intent intent = new Intent(getActivity(), ClubSimpleMemberFilterActivity_.class);
        // The result comes back to onActivityResult with request code SHOW_FILTER_MEMBER.
        startActivityForResult(intent, SHOW_FILTER_MEMBER);
    }

    @Click(R.id.setMemberVehicle)
    public void setMemberVehicle() {
        // Validation both checks the member form and fills sPlate and sParkingNumber, so it must
        // run before setValetParking reads them.
        if(validateVehicleMember()){
            setValetParking(true);
        }
    }

    @Click(R.id.setOtherVehicle)
    public void setOtherVehicle() {
        // Works like the member path, but this form also fills sName and sDocNumber.
        if( validateOtherVehicle() ){
            setValetParking(false);
        }
    }

    @Click(R.id.showParkings)
    public void showParkings() {
       goToRequestedVehicles();
    }

    /**
     * Written on the UI thread by the validate methods and read on the background thread by
     * setValetParking. The member path leaves sName and sDocNumber as an earlier other-vehicle
     * entry set them, but does not send them.
     */
    String sParkingNumber, sPlate, sDocNumber, sName;
    @Background
    public void setValetParking(boolean isMemberVehicle) {
        // Runs on a background task through the subclass. Without an employee nothing is sent and
        // no progress view is shown.
        if (mMemberEmployee == null) return;
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
            params.add("action", serverActionSetReceiveVehicle);
            params.add("IDUsuario", mMemberEmployee.idMember);
            // Member vehicles are identified by IDSocio alone. Other vehicles send Cedula and
            // Nombre instead. Both paths send the parking number and plate.
            if(isMemberVehicle){
                params.add("IDSocio", memberSelected.idMember);
            }else{
                params.add("Cedula", sDocNumber);
                params.add("Nombre", sName);
            }
            params.add("NumeroParqueadero", sParkingNumber);
            params.add("Placa", sPlate);
            ClubServerResponse response = service.sendPostAction(getActivity(), params);
            // A null response or a false status only hides the progress view below. Only a success
            // shows the server's message.
            if (response != null && response.status) {
                showMessageOneButton(response.message,
                        R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // cleanFields runs when the success dialog's positive button is
                                // pressed. The negative button leaves the form as it is.
                                cleanFields();
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {

            // Network and timeout failures share one generic connection message. Server-data
            // failures show the message carried by the exception.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after each caught failure, so the progress view is hidden in
        // those cases.
        showProgressDialog(false);
    }

    @UiThread
    public void cleanFields() {
        name.setText("");
        documentnumber.setText("");
        plate.setText("");
        parkingNumber.setText("");
        plate2.setText("");
        parkingNumber2.setText("");
        // Resets the member button to the config prompt, or to the default string when config is
        // missing or its prompt is empty. This undoes the member name set in onActivityResult.
        if(config != null && !TextUtils.isEmpty(config.findMemberButton)){
            setMember.setText(config.findMemberButton);
        }else{
            setMember.setText(getString(R.string.select_member_vehicle));
        }
        // With the selection cleared, the next member submission must pick a member again.
        memberSelected = null;
    }

    private boolean validateVehicleMember() {
        boolean isValid = true;
        // Checks run in the order plate, parking number, member, and stop at the first failure, so
        // only one error shows at a time. Each field's old error is cleared before it is checked
        // again.
        plate.setError(null);

        sPlate = plate.getText().toString();
        if (TextUtils.isEmpty(sPlate)) {
            plate.setError(getString(R.string.empty_field));
            return false;
        }

        parkingNumber.setError(null);

        sParkingNumber = parkingNumber.getText().toString();
        if (TextUtils.isEmpty(sParkingNumber)) {
            parkingNumber.setError(getString(R.string.empty_field));
            return false;
        }

        if (memberSelected == null) {
            showToastMesagge(getString(R.string.member_can_not_be_null));
            return false;
        }

        return isValid;
    }

    private boolean validateOtherVehicle() {
        boolean isValid = true;

        plate2.setError(null);

        // Reads the second pair of inputs into the same sPlate and sParkingNumber fields the
        // member form uses. Checks stop at the first empty field in the order plate, parking
        // number, name, document number. A value of only spaces counts as filled, because
        // TextUtils.isEmpty tests only for null or zero length.
        sPlate = plate2.getText().toString();
        if (TextUtils.isEmpty(sPlate)) {
            plate2.setError(getString(R.string.empty_field));
            return false;
        }

        parkingNumber2.setError(null);

        sParkingNumber = parkingNumber2.getText().toString();
        if (TextUtils.isEmpty(sParkingNumber)) {
            parkingNumber2.setError(getString(R.string.empty_field));
            return false;
        }

        name.setError(null);

        sName = name.getText().toString();
        if (TextUtils.isEmpty(sName)) {
            name.setError(getString(R.string.empty_field));
            return false;
        }

        documentnumber.setError(null);

        sDocNumber = documentnumber.getText().toString();
        if (TextUtils.isEmpty(sDocNumber)) {
            documentnumber.setError(getString(R.string.empty_field));
            return false;
        }

        return isValid;
    }

    /**
     * When called from onCreate, this runs before the view exists and uses only the activity as
     * context.
     */
    private void goToRequestedVehicles() {
        Intent intent = new Intent(getActivity(), ClubListValetParkingActivity_.class);
        startActivity(intent);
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
