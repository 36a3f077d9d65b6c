/*
 * Shows an employee the valet-parking vehicle requests fetched from the club service, lets them
 * filter the list by a typed number, and marks a chosen vehicle as delivered. Loading runs in the
 * background and rebuilds the list adapter on the UI thread, keeping the last good list in
 * reqVehicles. A tapped row is looked up in that same list, confirmed in a dialog, and posted as
 * an action together with the employee's member id. A successful post shows the server message,
 * and its OK button closes the screen.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.valetparking;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubReqVehicle;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * ClubListValetParkingActivity_ extends this class and supplies the view binding, bean creation
 * and thread switching that these annotations ask for.
 */
@EActivity(R.layout.activity_club_employee_delivery_vehicle)
public class ClubListValetParkingActivity extends ClubesActivity implements ClubListSectionListener {

    @ViewById(R.id.listView)
    ListView listView;
    ClubListAdapter mAdapter;
    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @Bean
    ClubServiceClient service;

    /**
     * Holds the list the adapter was last built from, so onClickCell positions index the same rows
     * the user sees; it stays null until a load succeeds.
     */
    List<ClubReqVehicle> reqVehicles;

    @ViewById(R.id.filterText)
    EditText filterText;

    /**
     * It may be null, and setVehicle then returns at once without sending anything.
     */
    ClubMember memberEmployee;

@StringRes(R.string.action_set_delivery_vehicle)
    String setDeliveryVehicle;

    @AfterViews
    protected void init(){
        // These base-class fields are filled with this screen's views before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        memberEmployee = mContext.getMemberInfo(null);

        getUIReqVehicles();
    }

    @UiThread
    public void getUIReqVehicles(){
        // The first load sends an empty filter.
        getVehicles("");
    }

    @Background
    public void getVehicles(String number) {
        List<ClubReqVehicle> vehicles = null;
        // This runs off the UI thread; setListAdapter always follows and hides the progress view
        // again, even when the load fails.
        showProgressDialog(true);

        try
        {
            vehicles = service.getVehicles(this, number);
            if (vehicles == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IllegalStateException e) {
            // This case is only logged, with no dialog for the user.
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        // A failed or null load keeps the previous list, so an earlier result stays on screen
        // after a bad filter request.
        if (vehicles != null)
            reqVehicles = vehicles;
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);

        if (reqVehicles == null)
            return;

        // A new adapter is built on every load rather than updating the old one.
        mAdapter = new ClubListAdapter(this, reqVehicles, colorClub, R.layout.item_set_vehicle);
        // The row listener is set only when the list view is bound, so without it taps are not
        // reported.
        if (listView != null){
            listView.setAdapter(mAdapter);
            mAdapter.setListener(this);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Background
    public void  setVehicle(ClubReqVehicle vehicle){
        if (memberEmployee == null)
            return;
        showProgressDialog(true);

        try
        {
            // The form fields sent to the server pair the action name from resources with the
            // vehicle's id, member and plate and the employee's id.
            MultiValueMap<String, String > url = new LinkedMultiValueMap<>();
                url.add("action", setDeliveryVehicle);
            url.add("IDValetParking", vehicle.id);
            url.add("IDUsuario", memberEmployee.idMember);
            url.add("IDSocio", vehicle.memberId);
            url.add("Placa", vehicle.plate);

            ClubServerResponse response = service.sendPostAction(
                    this, url);

            // A null response shows nothing and leaves the screen open.
            if (response != null) {
                showMessageOneButton(response.message, R.string.dialog_ok,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {

                                // Pressing OK on the server's reply closes the activity, so the
                                // employee returns to the previous screen instead of the list.
                                ClubListValetParkingActivity.this.finish();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        }
                );
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
            // The progress view is hidden after the success path and after each caught failure.
            showProgressDialog(false);
    }

    @Click(R.id.filterButton)
    public void filterButton() {
        // The focused view's window token is needed to close the soft keyboard; with no focused
        // view this step is skipped.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The typed text is passed to the service as the number filter, and an empty field reloads
        // the full list.
        getVehicles(filterText.getText().toString());
    }

    // implements ClubListSectionListener
    @Override
    public void onClickCell(int position) {
        // This requires reqVehicles to be non-null, which holds once a row exists because rows
        // come only from a loaded list.
        final ClubReqVehicle vehicle = reqVehicles.get(position);

        if (vehicle != null){
            showMessageTwoButton(getString(R.string.sure_delivery_vehicle),
                    R.string.dialog_ok, R.string.dialog_cancel,
                    new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // The delivery is sent only after the user confirms; cancel does
                            // nothing.
                            setVehicle(vehicle);
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
        }
    }

    /**
     * The other cell events from the adapter are ignored on this screen.
     */
    @Override
    public void onClickCellParent(int position) {

    }

    @Override
    public void onClickCellImageParent(int position) {

    }

    @Override
    public void onClickCellButton2(int position) {

    }
}
