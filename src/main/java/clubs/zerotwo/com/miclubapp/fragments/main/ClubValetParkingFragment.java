/*
 * Shows the member's valet-parking vehicles and lets them request or cancel the service, either
 * for one of their own listed plates or for a third-party plate typed into a text box. init stores
 * the member and starts getUIConfig, which leads to getConfig: it loads the parking config,
 * applies its texts and then calls getMemberPlates, whose result paintVehicles turns into one row
 * per vehicle. Row buttons and the third-party buttons call setValetParking, or cancelValetParking
 * after a confirmation dialog. Both post a form to the server and, on success, reload the list or
 * toggle the third-party cancel panel.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubMemberVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubParkingConfig;

import java.io.IOException;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubValetParkingFragment extends ClubBaseFragment {

    ViewGroup parentLayout;

    View mServiceProgressView;

    TextView requestMemberText;

    Button setOtherVehicle;

    LinearLayout parentPlates;

    Button cancelOtherVehicle;

    TextView requestOtherText, timeOtherText;

    ViewGroup cancelLayoutOther;

    @Override
    protected void init() {
        super.init();
        // Hands this screen's root layout and progress view to the base-class fields; the subclass
        // binds these views before it calls init.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView; //set progress
        setupClubInfo();
        // Cached member; setValetParking and cancelValetParking do nothing while it is null.
        member = mContext.getMemberInfo(null);
        getUIConfig();
    }

    public void showParkings() {
    }

    /**
     * Reloads only the vehicles; the config already loaded by getConfig is kept.
     */
    public void refreshList() {
        getMemberPlates();
    }

    public void getUIConfig() {
        getConfig();
    }

    /**
     * Service client and action strings are assigned in the subclass's init_ during onCreate,
     * before any request method can run.
     */
    ClubServiceClient service;

    String serverActionSetReqVehicle;

    String serverActionCancelReqVehicle;

    public void getConfig() {

        // Returns early when the fragment has no activity, because the client call needs it.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        showProgressDialog(true);
        try {
            // On any of the three caught failures, config keeps its previous value (null on the
            // first load) and setupButtonsInfo is skipped, leaving the layout's own texts.
            config = service.getParkingConfig(getActivity());

            setupButtonsInfo();

        } catch (IOException e) {
            e.printStackTrace();

        } catch (ClubServiceClient.TimeOutException tout) {
            tout.printStackTrace();
        } catch (ClubServiceClient.ServerDataException e) {
            e.printStackTrace();
        }
        showProgressDialog(false);
        // Runs whether or not the config loaded, so the vehicle list still appears after a config
        // failure.
        getMemberPlates();
    }

    public void getMemberPlates() {

        if (getActivity() == null)
            return;

        showProgressDialog(true);

        // Uses the member id read fresh from mContext, not the cached member field.
        try {
            //obtenemos los estatus de los vehiculos
            vehicles = service.getVehiclesMember(getActivity(), mContext.getMemberInfo(null).idMember);
            paintVehicles();

        } catch (IllegalStateException ise) {
            ise.printStackTrace();

        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
        }
        // Network, timeout and server-data failures are dropped without a message, so vehicles
        // keeps its old list and no repaint happens. The progress indicator is still hidden here.
        showProgressDialog(false);
    }

    /**
     * Last fetched list; it is null until the first successful fetch, and paintVehicles does
     * nothing while it is null.
     */
    List<ClubMemberVehicle> vehicles;

    ClubMember member;

    /**
     * Server-supplied button and message texts; null until getConfig succeeds.
     */
    ClubParkingConfig config;

    public void paintVehicles() {

        if (vehicles == null)
            return;

        // Clears the old rows so each paint replaces the list instead of appending to it.
        parentPlates.removeAllViews();

        for (ClubMemberVehicle memberVehicle : vehicles) {

            // Only statuses Recibido, Cancelado or Solicitado, compared case-insensitively, get a
            // row. For statuses ["Solicitado", "Entregado"], only the first plate is shown.
            if (!memberVehicle.status.equalsIgnoreCase("Recibido") &&
                    !memberVehicle.status.equalsIgnoreCase("Cancelado")
                    && !memberVehicle.status.equalsIgnoreCase("Solicitado"))
                continue;

            final View view = createView(memberVehicle);
            if (view != null) {
                parentPlates.addView(view);
            }

        }
    }

    private View createView(final ClubMemberVehicle memberVehicle) {

        LinearLayout inflate = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_valet_plate, null);

        setColor(inflate);

        ((TextView) inflate.findViewById(R.id.plate)).setText(memberVehicle.plate);

        Button setMemberVehicle = (Button) inflate.findViewById(R.id.setMemberVehicle);
        Button cancelMemberVehicle = (Button) inflate.findViewById(R.id.cancelMemberVehicle);
        //other data
        TextView timeText = (TextView) inflate.findViewById(R.id.timeText);
        Button finishService = (Button) inflate.findViewById(R.id.finishService);
        LinearLayout cancelLayoutMember = (LinearLayout) inflate.findViewById(R.id.cancelLayoutMember);

        // config stays null when loading it failed
        if (config != null) {
            // A config text replaces the layout's default only when it is non-empty.
            if (!TextUtils.isEmpty(config.cancelButton))
                cancelMemberVehicle.setText(config.cancelButton);

            if (!TextUtils.isEmpty(config.cancelMessage))
                timeText.setText(config.cancelMessage);

            if (!TextUtils.isEmpty(config.requestButton))
                setMemberVehicle.setText(config.requestButton);
        }

        //show cancelation
        cancelMemberVehicle.setVisibility(memberVehicle.canBeCanceled() ? View.VISIBLE : View.GONE);

        //hide request
        setMemberVehicle.setVisibility(memberVehicle.canBeCanceled() ? View.GONE : View.VISIBLE);

        // canBeCanceled splits the row into two exclusive states. When true, it shows the cancel
        // button, cancel layout, finish button and time text and hides request; when false, only
        // the request button shows.
        cancelLayoutMember.setVisibility(memberVehicle.canBeCanceled() ? View.VISIBLE : View.GONE);

        finishService.setVisibility(memberVehicle.canBeCanceled() ? View.VISIBLE : View.GONE);

        timeText.setVisibility(memberVehicle.canBeCanceled() ? View.VISIBLE : View.GONE);

        // Each listener captures this row's vehicle, so the plate sent is the one on the row; true
        // marks it as the member's own vehicle.
        setMemberVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setValetParking(true, memberVehicle.plate);
            }
        });

        cancelMemberVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConfirmCancel(true, memberVehicle.plate);
            }
        });

        finishService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish only reloads the list; nothing is sent to the server.
                getMemberPlates();
            }
        });

        return inflate;
    }


    /**
     * Applies the same non-empty rule as the rows to the third-party section's widgets; does
     * nothing until a config has loaded.
     */
    public void setupButtonsInfo() {

        if (config == null)
            return;

        if (!TextUtils.isEmpty(config.cancelButton))
            cancelOtherVehicle.setText(config.cancelButton);

        if (!TextUtils.isEmpty(config.cancelMessage))
            timeOtherText.setText(config.cancelMessage);

        if (!TextUtils.isEmpty(config.requestMessage))
            requestMemberText.setText(config.requestMessage);

        if (!TextUtils.isEmpty(config.requestOtherMessage))
            requestOtherText.setText(config.requestOtherMessage);

        if (!TextUtils.isEmpty(config.requestButtonOther))
            setOtherVehicle.setText(config.requestButtonOther);
    }

    public void setOtherVehicle() {
        // validateVehicleOther stores the typed plate in sPlate, which cancelOtherVehicle reuses
        // later.
        if (validateVehicleOther()) {
            setValetParking(false, sPlate);
        }
    }

    public void setValetParking(final boolean memberVehicle, String plate) {

        // Without a cached member there is no IDSocio to send, so nothing is posted and no
        // progress is shown.
        if (member == null) {
            return;
        }


        showProgressDialog(true);

        try {

            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("action", serverActionSetReqVehicle);
            params.add("IDSocio", member.idMember);
            params.add("Placa", plate);
            // Tercero is "N" for the member's own vehicle and "S" for a third-party plate, so
            // setValetParking(true, "ABC123") sends Placa=ABC123 and Tercero=N.
            params.add("Tercero", memberVehicle ? "N" : "S");

            ClubServerResponse response = service.sendPostAction(getActivity(), params);

            // A null response, or one with status false, shows no dialog; only the progress
            // indicator is hidden below.
            if (response != null && response.status) {
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {

                        // After the user acknowledges, own vehicles are reloaded to show their new
                        // status, while a third-party request swaps the request button for the
                        // cancel panel.
                        if (memberVehicle) {
                            getMemberPlates();
                        } else {
                            showOtherCancelation(true);
                        }
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }


        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network and timeout failures show a generic connection message; server-data errors
            // show the exception's own message.
            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Reached on success and on every caught failure, so the indicator is hidden either way.
        showProgressDialog(false);

    }

    public void setConfirmCancel(final boolean memberVehicle, final String plate) {

        // Only the positive button triggers cancelValetParking; the negative one just closes the
        // dialog.
        showMessageTwoButton(getString(R.string.cancel_vehicle_confirm), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                cancelValetParking(memberVehicle, plate);
            }

            @Override
            public void doButtonNegative() {

            }
        });

    }

    public void cancelValetParking(final boolean memberVehicle, String plate) {

        if (member == null) {
            return;
        }

        // An empty or null plate sends nothing, for example a third-party cancel before any plate
        // was validated, while sPlate is still null.
        if (TextUtils.isEmpty(plate))
            return;

        showProgressDialog(true);

        try {

            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("action", serverActionCancelReqVehicle);
            params.add("IDSocio", member.idMember);
            params.add("Placa", plate);
            params.add("Tercero", memberVehicle ? "N" : "S");

            ClubServerResponse response = service.sendPostAction(getActivity(), params);

            if (response != null && response.status) {
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {

                        if (memberVehicle) {
                            getMemberPlates();
                        } else {
                            // For a third party, success hides the cancel panel, restores the
                            // request button and clears the typed plate.
                            showOtherCancelation(false);
                            cleanFields();
                        }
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

    /**
     * The cancel panel and request button are exclusive: show=true reveals the panel and hides the
     * button.
     */
    public void showOtherCancelation(boolean show) {
        cancelLayoutOther.setVisibility(show ? View.VISIBLE : View.GONE);
        setOtherVehicle.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void cancelOtherVehicle() {
        setConfirmCancel(false, sPlate);
    }

    /**
     * Closes the third-party panel locally without contacting the server.
     */
    public void finishOtherService() {
        showOtherCancelation(false);
        cleanFields();
    }

    public void cleanFields() {
        // Only the text box is cleared; sPlate keeps the last validated plate.
        plate2.setText("");
    }


    EditText plate2;

    String sPlate;

    /**
     * Clears the earlier error and copies the box text into sPlate even when it is empty, then
     * fails with an error on the box if it is empty.
     */
    private boolean validateVehicleOther() {

        // Reset errors.
        plate2.setError(null);


        // Store the entered plate.
        sPlate = plate2.getText().toString();

        // Check for a non-empty plate.
        if (TextUtils.isEmpty(sPlate)) {
            plate2.setError(getString(R.string.empty_field));
            return false;
        }

        return true;
    }


    /**
     * Returns the subclass, whose overrides bind the views and run network calls off the main
     * thread.
     */
    public static ClubValetParkingFragment_ newInstance() {
        ClubValetParkingFragment_ fragment = new ClubValetParkingFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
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
