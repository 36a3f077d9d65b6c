/*
 * Final confirmation step of an exchange request. onCreate reads the chosen club, start date, day
 * count and members from the intent. init runs once views are bound and writes a summary into
 * textView. The first sendButton press calls setExchange, which posts the request through the
 * service. On success, showMessageGoHome sets goHome, so a later press finishes with RESULT_OK.
 * The dialog's OK instead reopens the main navigation on the exchanges screen.
 */
package clubs.zerotwo.com.miclubapp.activities.exchanges;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchange;

import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubExchangesConfirmActivity extends ClubesActivity {


    /**
     * Intent extra keys: a parcelable club, a start date string, a day count string and a
     * parcelable member list.
     */
    public static final String PARAM_CLUB_SELECTED = "PARAM_CLUB_SELECTED";
    public static final String PARAM_DATE_SELECTED = "PARAM_DATE_SELECTED";
    public static final String PARAM_DAY_SELECTED = "PARAM_DAY_SELECTED";
    public static final String PARAM_MEMBERS_SELECTED = "PARAM_MEMBERS_SELECTED";

    RelativeLayout parentLayout;

    View mServiceProgressView;

    TextViewSFUIDisplayThin textView;

    Button sendButton;

    ClubExchange clubSelected;
    String dateSelected;
    String daysSelected;
    ArrayList<ClubMember> selectedUsers;

    ClubServiceClient service;

    String serverKey;

    String serverSetExchange;

    /**
     * Set after a successful request; it switches sendButton from sending to finishing.
     */
    boolean goHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clubSelected = getIntent().getParcelableExtra(PARAM_CLUB_SELECTED);
        dateSelected = getIntent().getStringExtra(PARAM_DATE_SELECTED);
        daysSelected = getIntent().getStringExtra(PARAM_DAY_SELECTED);
        selectedUsers = getIntent().getParcelableArrayListExtra(PARAM_MEMBERS_SELECTED);
    }

    public void setExchange(){
        // With no club or an empty date, returns without a request or progress indicator.
        if (clubSelected == null) {
            return;
        }

        if (TextUtils.isEmpty(dateSelected)) {
            return;
        }

        showProgressDialog(true);

        // Builds a bracketed list from each member's getJsonFormatExchangeId joined by commas. No
        // members gives "[]"; two members A and B give "[A,B]".
        String benaficiariesString = "[";
        MultiValueMap<String, String> mPostArguments = new LinkedMultiValueMap<String, String>();
        mPostArguments.add("action",serverSetExchange);
        mPostArguments.add("IDSocio",mContext.getMemberInfo(null).idMember);

        if( selectedUsers.size() > 0 ){
            // The single-member branch produces the same text the loop would.
            if( selectedUsers.size() == 1 ){
                benaficiariesString += selectedUsers.get(0).getJsonFormatExchangeId();
            }else {
                for( int i = 0; i < selectedUsers.size(); i++ ){
                    benaficiariesString += selectedUsers.get(i).getJsonFormatExchangeId();
                    if( i != selectedUsers.size() - 1 ){
                        benaficiariesString += ",";
                    }
                }
            }
        }
        benaficiariesString += "]";

        mPostArguments.add("IDListaClubes", clubSelected.id);
        mPostArguments.add("FechaInicio",dateSelected);
        mPostArguments.add("CantidadDias",daysSelected);
        mPostArguments.add("Beneficiarios",benaficiariesString);
        mPostArguments.add("ValoresFormulario", clubSelected.getValuesForm());

        try {
            // sendPostAction is called synchronously on the calling thread. A null response or a
            // false status shows nothing further.
            ClubServerResponse response = service.sendPostAction(this,mPostArguments);
            if( response != null ){
                if( response.status ){
                    showMessageGoHome(response.message);
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // I/O and timeout failures show the generic connection message; a ServerDataException
            // shows its own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success, failure or either catch, so the progress indicator is hidden in
        // each of those cases.
        showProgressDialog(false);
    }

    public void showMessageGoHome( final String message ){
        // Set before the dialog, so the button already finishes the activity even if the dialog is
        // dismissed without OK.
        goHome = true;
        sendButton.setText(getString(R.string.final_exchange_button));
        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                Intent i = new Intent( ClubExchangesConfirmActivity.this, ClubMainNavigationActivity.class);
                // CLEAR_TOP removes activities above an existing main navigation instance. The
                // extra below tells it to open the exchanges screen.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK) ;
                i.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_EXCHANGES_LAUNCH_ACTIVITY);
                startActivity(i);
                finish();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * Called once the view fields are bound; the intent extras are already read in onCreate.
     */
    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        setupInfo();
    }

    private void setupInfo() {
        String users = "";
        if( selectedUsers != null ) {
            for( ClubMember member : selectedUsers ){
                // Each member adds its name and type label on two lines, then a blank line.
                users += member.memberName + "\n" + member.labelMemberType + "\n\n";
            }
        }

        int numberDays = 0;
        try{
            // A null or non-numeric day count leaves numberDays at 0.
            numberDays = Integer.parseInt(daysSelected);
        }catch (Exception e){}

        String fields = "";

        // Each form field becomes a "name:value" line.
        if( clubSelected.fields != null) {
            for( ClubField field : clubSelected.fields ){
                fields += field.name + ":" + field.valueSelected + "\n";
            }
        }

        // Format arguments: users, club name, start date, offset date and fields. The offset
        // passed is numberDays-1, so "3" days gives 2.
        textView.setText(String.format(getString(R.string.exchanges_final_text),
                users,
                clubSelected.name,
                dateSelected,
                addDayToDate(dateSelected, numberDays-1),
                fields));
    }

    public void sendButton(){
        // Second press after a successful request returns the original intent with RESULT_OK.
        if( goHome ){
            setResult(RESULT_OK, getIntent());
            finish();
        }else{
            setExchange();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels background tasks with id "setExchange" when the screen goes away; onStop does
        // the same.
        BackgroundExecutor.cancelAll("setExchange", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("setExchange", true);
    }
}
