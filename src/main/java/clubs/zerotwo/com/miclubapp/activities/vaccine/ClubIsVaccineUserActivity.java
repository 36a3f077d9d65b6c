/*
 * Shows the vaccination status screen and sends the member's answer to the club server. After the
 * views are bound, init reads the shared vaccine configuration and the member, fills the HTML
 * text, the question label and the Yes/No captions, and locks the choice when the configuration
 * already marks the user vaccinated. The send button may first ask the user to accept terms. Then
 * setVaccineUser posts the answer in the background and, once the server returns a message, closes
 * the screen with RESULT_OK when the dialog is confirmed.
 */
package clubs.zerotwo.com.miclubapp.activities.vaccine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.VaccineModuleContext;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Asks the user whether they are vaccinated or not.
 */
@EActivity(R.layout.activity_club_is_vaccine_user)
public class ClubIsVaccineUserActivity extends ClubesActivity {



    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.rYes)
    RadioButton rYes;

    @ViewById(R.id.rNo)
    RadioButton rNo;

    @ViewById(R.id.sendButton)
    Button sendButton;

    @Bean
    ClubServiceClient service;

    ClubMember mMember;

    @ViewById(R.id.body)
    WebView body;

    @ViewById(R.id.textisvaccine)
    TextView textisvaccine;
    /**
     * Read once in init; null leaves the screen with layout defaults and makes both send paths
     * return early.
     */
    ClubVaccineConfiguration configuration;
    @StringRes(R.string.action_save_user_is_vaccined)
    String saveVaccineUserAction;


    @AfterViews
    void init(){
        // Hands this screen's root and progress views to the ClubesActivity fields before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        configuration = VaccineModuleContext.getInstance().getVaccineConfig();
        // mMember may be null; sendButton and setVaccineUser then do nothing.
        mMember=mContext.getMemberInfo(null);

        if(configuration!=null){
            if (!TextUtils.isEmpty(configuration.legacyText)) {
                body.getSettings().setJavaScriptEnabled(true);
                // The HTML is loaded with an empty base URL and with JavaScript enabled.
                body.loadDataWithBaseURL("", configuration.legacyText, "text/html", "UTF-8", "");
            }

            if (!TextUtils.isEmpty(configuration.labelIsVaccine)) {
                textisvaccine.setText(configuration.labelIsVaccine);
            }
            // An already vaccinated user sees Yes fixed and disabled, so the status cannot be sent
            // back as No.
            if(configuration.isUserVaccine()){
                rYes.setChecked(true);
                rYes.setEnabled(false);
                rNo.setEnabled(false);
                //when the user is mark as vacine then it hide the button
                sendButton.setVisibility(View.GONE);
            }

            rYes.setText(Utils.getStringText(getString(R.string.yes), configuration.yesLabel));
            rNo.setText(Utils.getStringText(getString(R.string.no), configuration.noLabel));
        }



    }

    @Click(R.id.sendButton)
    public void sendButton(){
        if ( mMember == null )
            return;
        if ( configuration == null )
            return;

        // When the allowAskTerms flag passes Utils.checkShowServiceField, sending waits for OK in
        // the terms dialog; Cancel leaves everything unchanged.
        if (Utils.checkShowServiceField(configuration.allowAskTerms ))
            showMessageTwoButton(
                    getString(R.string.accept_vaccine_terms),
                    R.string.dialog_ok, R.string.dialog_cancel,
                    new AlertMessageDialogFragmentListener() {


                        @Override
                        public void doButtonPositive() {
                            setVaccineUser();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
        else
            setVaccineUser();


    }

    @Background
    public void setVaccineUser() {
        if ( mMember == null )
            return;
        if(configuration==null)
            return;
        // Progress is shown here and hidden at the end, after success or after either caught
        // failure.
        showProgressDialog(true);

        ClubServerResponse clubResponse;
        try {
            MultiValueMap<String, String> valueMap= new LinkedMultiValueMap<>();
            valueMap.add("action", saveVaccineUserAction);
            // The key name comes from mContext, and the value is read from a fresh getMemberInfo
            // call rather than from mMember.
            valueMap.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            // Yes checked sends S; No checked, or nothing checked, sends N.
            valueMap.add("Vacunado", rYes.isChecked() ? "S" : "N");
            clubResponse= service.sendPostAction(this, valueMap);
            // A null response or an empty message shows nothing and keeps the screen open.
            if(clubResponse!=null && !TextUtils.isEmpty(clubResponse.message)) {
                showMessageOneButton(clubResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        final Intent intent = getIntent();
                        // The launching intent is returned as the result data with RESULT_OK
                        // before the activity closes.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    @Override
                    public void doButtonNegative() {

                    }
                });
            }


        } catch (IOException | ClubServiceClient.TimeOutException  e) {
            // I/O errors and timeouts get the generic connection message; a ServerDataException
            // shows its own text.
            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);

        }


}
