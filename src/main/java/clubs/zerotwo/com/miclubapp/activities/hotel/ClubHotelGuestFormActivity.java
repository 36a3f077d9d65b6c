/*
 * Shows a form for one hotel-reservation guest and posts it to the server, either as a new guest
 * or as an update of the GUEST_EDIT guest passed in. init() switches to edit mode when that extra
 * exists and fills the fields from it. Sending first checks that the four text fields are
 * non-empty, turns the child checkbox into isMinorAge, then builds the request in setGuest. After
 * the server message is acknowledged, a new guest is parsed from the response data and returned to
 * ClubGuestHotelActivity as VALUE_GUEST_PARAM. An edit just returns RESULT_OK with the launching
 * intent.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Actividad encargada de cargar el formulario de datos de los invitados de la reservacion de hotel.
 * */
public class ClubHotelGuestFormActivity extends ClubesActivity{

    /**
     * Same key string as ClubGuestHotelActivity.GUEST_EDIT, which sends the guest under that name;
     * a different value would leave the form in add mode.
     */
    public static final String GUEST_EDIT = "GUEST_EDIT";

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ClubServiceClient service;

    EditViewSFUIDisplayThin name;
    EditViewSFUIDisplayThin lastName;
    EditViewSFUIDisplayThin numDocument;
    EditViewSFUIDisplayThin email;
    Button sendGuestButton;
    CheckBox checkChild;

    ClubHotelGuess editGuest;
    boolean editMode;
    String editGuestAction;

    /**
     * Filled by checkFields and read by setGuest, so setGuest sends current values only after a
     * successful checkFields.
     */
    String sName,sLastName,sNumDocument,sEmail;
    private String isMinorAge;
    String serverKey,saveGuest;

    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // No GUEST_EDIT extra leaves editMode false and the fields empty, so the form adds a new
        // guest.
        editGuest = (ClubHotelGuess) getIntent().getParcelableExtra(GUEST_EDIT);
        if (editGuest!= null){
            editMode = true;
            sendGuestButton.setText(getString(R.string.access_save_guest));
            setupInfoGuest();
        }
    }

    /**
     * Cargamos la informacion del invitado a editar en los campos del formulario.
     * */
    private void setupInfoGuest() {
        name.setText(editGuest.name);
        lastName.setText(editGuest.lastName);
        numDocument.setText(editGuest.documentNumber);
        email.setText(editGuest.email);
        // The child checkbox mirrors isYounger() of the guest being edited.
        checkChild.setChecked(editGuest.isYounger());
    }

    /**
     * Limpiamos los campos del formulario.
     * */
    private void cleanFields() {
        name.setText("");
        lastName.setText("");
        numDocument.setText("");
        email.setText("");
    }

    /**
     * Lanzamos la peticion de guardado segun los datos ingresados en los campos.
     * */
    public void sendGuestButton(){
        // checkChild must run before setGuest, because setGuest sends isMinorAge as it stands.
        if (checkFields()){
            checkChild();
            setGuest();
        }
    }

    public void checkChild(){
        // Checked gives "S" and unchecked gives "N"; setGuest sends this string as MenorEdad.
        isMinorAge =  ((checkChild.isChecked()) ? "S" : "N" );
    }

    /**
     * Peticion que actualiza o guarda un invitado nuevo de la reservacion.
     * */
    public void setGuest(){
        // Without member info there is no IDSocio to send, so the request is skipped before any
        // progress view appears.
        if (mContext == null || mContext.getMemberInfo(null) == null)
            return;
        showProgressDialog(true);
        try {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
            // Edit mode sends the ids and guest type of editGuest so the request refers to that
            // record; add mode sends only the action.
            if (editMode){
                params.add("action", editGuestAction);
                params.add("IDReservaHotelInvitado", editGuest.id);
                params.add("IDReserva", editGuest.idReservation);
                params.add("TipoInvitado", editGuest.typeGuest);
            }else {
                params.add("action", saveGuest);
            }
            params.add("IDSocio", mContext.getMemberInfo(null).idMember);
            params.add("Documento", sNumDocument);
            params.add("Nombre", sName);
            params.add("Apellido", sLastName);
            params.add("Email", sEmail);
            params.add("MenorEdad", isMinorAge);
            // A null response shows no dialog and leaves the form open; the progress view is still
            // hidden below.
            final ClubServerResponse response = service.sendPostAction(this,params);
            if(response != null){
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override public void doButtonPositive() {
                        if (editMode){
                            Intent intent = getIntent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }else {
                            // Only the first entry of the response data is read, as a map of
                            // strings. A null or empty list closes the dialog without returning
                            // anything and keeps the form open.
                            List dataResponse = (List)response.data;
                            if (dataResponse != null && !dataResponse.isEmpty() && dataResponse.get(0) != null){
                                LinkedHashMap<String,String> data = (LinkedHashMap<String,String>)dataResponse.get(0);
                                // Keys map onto constructor arguments in this order: guest id,
                                // document, first name, last name, email, minor flag. A missing
                                // key gives null for that argument.
                                ClubHotelGuess guessModel = new ClubHotelGuess(
                                        data.get("IDInvitadoHotel"),
                                        data.get("Documento"),
                                        data.get("Nombre"),
                                        data.get("Apellido"),
                                        data.get("Email"),
                                        data.get("MenorEdad")
                                        );
                                Intent intent = getIntent();
                                intent.putExtra(ClubGuestHotelActivity.VALUE_GUEST_PARAM, guessModel);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        }
                    }

                    @Override public void doButtonNegative() {}
                });
            }
        }catch (IOException | ClubServiceClient.TimeOutException e){
            showDialogResponse(getString(R.string.conection_error));
        }catch (ClubServiceClient.ServerDataException e){
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after each caught error, so the progress view is hidden either
        // way. The dialog's button callback runs later, when the user taps it.
        showProgressDialog(false);
    }

    /**
     * Verificacion de datos ingresados por el usuario.
     * @return true si todos los campos tienen datos.
     * */
    public boolean checkFields(){
        // Fields are checked in the order name, last name, document, email. The first empty one
        // gets the error and focus and ends the check. Example: with name filled and last name
        // empty, sName is set, lastName is flagged, and sNumDocument and sEmail are not read.
        sName = name.getText().toString();
        if (TextUtils.isEmpty(sName)){
            name.setError(getString(R.string.invalid_field));
            name.requestFocus();
            return false;
        }
        sLastName = lastName.getText().toString();
        if (TextUtils.isEmpty(sLastName)){
            lastName.setError(getString(R.string.invalid_field));
            lastName.requestFocus();
            return false;
        }
        sNumDocument = numDocument.getText().toString();
        if (TextUtils.isEmpty(sNumDocument)){
            numDocument.setError(getString(R.string.invalid_field));
            numDocument.requestFocus();
            return false;
        }
        sEmail = email.getText().toString();
        if (TextUtils.isEmpty(sEmail)){
            email.setError(getString(R.string.invalid_field));
            email.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // In edit mode, leaving the form still reports RESULT_OK. ClubGuestHotelActivity handles
        // that under REQUEST_EDIT_GUEST as a finished edit and closes with a null guest.
        if (editMode){
            Intent intent = getIntent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        super.onBackPressed();
    }
}
