/*
 * Shows one mail item passed in through intent extras, collects a delivery date, hour and receiver
 * name, and posts them to the server as that item's delivery record. init reads the extras once
 * the views are bound. The date and hour pickers store their results in sEntryDate and sHour. send
 * validates through checkFields, asks for confirmation and then runs setMailData on a background
 * thread. On success the fields are cleared, and confirming the server's message returns RESULT_OK
 * and finishes. The three extras are also written to and read back from the instance state bundle.
 */
package clubs.zerotwo.com.miclubapp.activities.mail;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailData;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_mail_delivery)
public class ClubMailDeliveryFormActivity extends ClubesActivity{


    /**
     * Keys used both for the launching intent's extras and for the saved instance state bundle.
     */
    public static final String PARAM_HOUSE_NAME = "PARAM_HOUSE_NAME";
    public static final String PARAM_ID_MEMBER = "PARAM_ID_MEMBER";
    public static final String PARAM_MAIL = "PARAM_MAIL";

    /**
     * Request code passed to startActivityForResult in deliveryTo.
     */
    private static final int SHOW_FILTER_MEMBER = 200;

    /**
     * Mail item whose name and destiny are displayed and whose id is sent as IDCorrespondencia.
     */
    ClubMailData mailData;

    String houseName;

    /**
     * Sent as IDSocio, separate from the logged-in user's id, which goes out as IDUsuario.
     */
    String idMember;



    @ViewById
    View mServiceProgressView;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    Button setEntryDate;

    @ViewById
    Button setHour;

    //TextNumber
    @ViewById
    TextView textView;

    //DeliveryTo
    @ViewById
    TextView textDelivery;

    //Receptor name.
    @ViewById
    EditViewSFUIDisplayThin name;


    @Bean
    ClubServiceClient service;


    @StringRes(R.string.server_key)
    String serverKey;

    @StringRes(R.string.action_set_mail_user)
    String serverActionSetMail;


    /**
     * Picker results; a null or empty value means nothing was chosen, and checkFields rejects it.
     */
    String sEntryDate;

    String sHour;

    String sName;





    @AfterViews
    protected void init(){



        // The base class fields are assigned first so they are in place when setupClubInfo runs.
        parentClubLayout=parentLayout;
        mProgressView= mServiceProgressView;
        setupClubInfo(true,null);

        // mailData is dereferenced just below, so the launching intent must carry PARAM_MAIL. For
        // example, houseName "B12" and mail name "45" fill mail_number_desc's two arguments in
        // that order.
        mailData = getIntent().getParcelableExtra(PARAM_MAIL);
        houseName = getIntent().getStringExtra(PARAM_HOUSE_NAME);
        idMember = getIntent().getStringExtra(PARAM_ID_MEMBER);

        textView.setText(String.format(getString(R.string.mail_number_desc),houseName,mailData.name));
        textDelivery.setText(String.format(getString(R.string.delivery_to),mailData.destiny));



    }


    public void setEntryDate(){


        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {

                // Formatted by the base class and kept both for sending and as the button label.
                sEntryDate = getStringDateFormat(year, month, day);
                setEntryDate.setText(sEntryDate);
            }
        });


    }


    public void deliveryTo(){

        // Opens the member filter screen; its result comes back under SHOW_FILTER_MEMBER.
        Intent intent = new Intent(ClubMailDeliveryFormActivity.this, ClubSimpleMemberFilterActivity_.class);

        startActivityForResult(intent, SHOW_FILTER_MEMBER);
    }

    public void setHour(){

        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hourOfDay, int minute) {

                // Same pattern as the date: the formatted hour is stored for sending and shown on
                // the button.
                sHour = getStringHourFormat(hourOfDay,minute);
                setHour.setText(sHour);
            }
        });

    }

    /**
     * Restores the placeholder labels and empties the stored values, so a later checkFields fails
     * until the date, hour and name are entered again.
     */
    private void cleanFields(){

        setEntryDate.setText(getString(R.string.receive_date));
        setHour.setText(getString(R.string.hour));
        name.setText("");
        sEntryDate="";
        sHour="";

    }


    public void send(){

        if(checkFields()){

            // The request is sent only after the user confirms; cancel leaves the fields as they
            // are.
            showMessageTwoButton(getString(R.string.confirm_mail_delivery), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {

                @Override
                public void doButtonPositive() {

                    setMailData();
                }

                @Override
                public void doButtonNegative() {

                }
            });

        }

    }



    /**
     * Checks date, then hour, then name, and stops at the first empty one, so only that view shows
     * an error and takes focus. A field's old error is cleared only when its own check is reached.
     */
    public boolean checkFields(){


        setEntryDate.setError(null);
        if(TextUtils.isEmpty(sEntryDate)){
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            return false;
        }

        setHour.setError(null);
        if(TextUtils.isEmpty(sHour)){
            setHour.setError(getString(R.string.invalid_field));
            setHour.requestFocus();
            return false;
        }

        name.setError(null);
        // The name is captured here, and this is the value setMailData sends as EntregadoA.
        sName=name.getText().toString();
        if(TextUtils.isEmpty(sName)){
            name.setError(getString(R.string.invalid_field));
            name.requestFocus();
            return false;
        }


        return true;

    }

    /**
     * Runs on a background thread through the annotation, so cleanFields, which touches views, is
     * posted to the UI thread.
     */
    @Background
    public void setMailData(){

        showProgressDialog(true);

        try {

            // POST form fields; the keys are the server's parameter names.
            MultiValueMap<String, String> data = new LinkedMultiValueMap<>();
            data.add("action", serverActionSetMail);
            data.add("IDUsuario", mContext.getMemberInfo(null).idMember);
            data.add("IDSocio", idMember);
            data.add("IDCorrespondencia", mailData.id);
            data.add("EntregadoA", sName);
            data.add("FechaEntrega", sEntryDate);
            data.add("HoraEntrega", sHour);


            ClubServerResponse response = service.sendPostAction(this, data);



            // A false status shows nothing here and keeps the entered fields; only the progress
            // indicator is hidden below.
            if (response.status) {

                runOnUiThread(this::cleanFields);
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {

                    @Override
                    public void doButtonPositive() {

                        // Hands back the launching intent unchanged, so the caller receives the
                        // same extras with RESULT_OK.
                        Intent intent = getIntent();

                        setResult(RESULT_OK, intent);
                        finish();

                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });

            }


        } catch (IOException |ClubServiceClient.TimeOutException e) {
            // Network failures and timeouts get a generic connection message, while server data
            // errors show the server's own text.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());

        }

        // Reached after success, after a false status and after each caught exception, so the
        // progress indicator is hidden on all of those paths.
        showProgressDialog(false);

    }




        @Override
        public void onBackPressed(){

        super.onBackPressed();

    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        // Saves the three values that init read from the intent so they survive recreation.
        outState.putParcelable(PARAM_MAIL,mailData);
        outState.putString(PARAM_HOUSE_NAME,houseName);
        outState.putString(PARAM_ID_MEMBER,idMember);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        // Keep the values read from the intent when nothing was saved.
        if (savedInstanceState.containsKey(PARAM_MAIL)) {
            // Replaces the intent values with the saved ones only when the mail key is present.
            mailData=savedInstanceState.getParcelable(PARAM_MAIL);
            houseName=savedInstanceState.getString(PARAM_HOUSE_NAME);
            idMember=savedInstanceState.getString(PARAM_ID_MEMBER);
        }


    }

}
