/*
 * Shows a fill-in form for one working tool item received in the launching intent and submits the
 * answers to the server. init points the ClubFormActivity base fields at this screen's views,
 * reads the item and the member, chooses the confirmation text, and setupPoll either closes the
 * screen when data is missing or hands the item's fields to the base form for repainting.
 * sendButton checks the fields, asks for confirmation and then calls setWorkingTool, which posts
 * the action, user id, item id and form values. On success it refreshes local notifications and,
 * once the user accepts the server message, returns RESULT_OK. The item is also written to and
 * read back from saved instance state.
 */
package clubs.zerotwo.com.miclubapp.activities.workingTools;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.forms.ClubFormActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubWorkingToolResponse;

import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_poll_form)
public class ClubWorkingToolFormActivity extends ClubFormActivity
{

    /**
     * Key used both for the intent extra and for the saved-state entry, so the two stay in step.
     */
    public static final String WORKING_DETAIL_PARAM = "WORKING_DETAIL_PARAM";
    ClubMember mMember;
    ClubWorkingToolResponse mWorkingTool;
    @ViewById(R.id.parentFieldsLayout)
    LinearLayout                  parentFieldsLayout;
    @ViewById(R.id.title)
    Button                        title;
    @ViewById(R.id.mServiceProgressView)
    View                          mServiceProgressView;
    @ViewById(R.id.parentLayout)
    RelativeLayout                parentLayout;
    String confirmMessage;
    @StringRes(R.string.action_set_working_tool)
    String serverActionSetWorkingTool;
    @Bean
    ClubServiceClient service;

    @AfterViews
    void init()
    {
        // Points the base form's layout, progress view and fields container at the views bound
        // here before setupClubInfo and any repaint.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFields = parentFieldsLayout;
        setupClubInfo(true, null);

        // A missing extra yields null, which setupPoll then treats as a reason to close the
        // screen.
        mWorkingTool = getIntent().getParcelableExtra(WORKING_DETAIL_PARAM);
        mMember= mContext.getMemberInfo(null);
        //Mensaje de dialogo de confirmacion
        confirmMessage=getString(R.string.confirm_poll_form);
        {
            // A server label overrides the default confirmation; TextUtils.isEmpty treats null and
            // "" alike, so either keeps the default string.
            String msgFromServer= LabelManager.getInstance().getStringKey(this,"Dotacion","ConfirmMessage");
            if(TextUtils.isEmpty(msgFromServer)==false)
            {
                confirmMessage=msgFromServer;
            }
        }
        setupPoll();
    }

    private void setupPoll()
    {
        //validar los datos
        if(mWorkingTool==null)
        {
            // Without an item there is no form to draw, so the screen closes before touching
            // fields.
            finish();
            return;
        }

        if(mMember==null)
        {
            finish();
            return;
        }

        // The raw cast shares the item's own list with the base form, so the values entered are
        // read back later through getValuesForm.
        fields = (ArrayList) mWorkingTool.fields;
        //se repinta
        repaintFields();
    }

    @Override
    public void repaintFields()
    {
        // Guards the case where repaintFields is reached before the item is set.
        if(mWorkingTool==null){
            return;
        }

        //Poner titulo
        title.setText(mWorkingTool.name);
        super.repaintFields();
    }

    @Click(R.id.sendButton)
    public void sendButton()
    {
        // Confirmation is shown only when checkFields(true) returns true; otherwise nothing is
        // sent.
        boolean createPoll = checkFields(true);
        if(createPoll)
        {
            //dialogo para confirmar el envio
            showMessageTwoButton(confirmMessage, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener()
            {

                @Override
                public void doButtonNegative()
                {

                }
                @Override
                public void doButtonPositive()
                {
                    // Only the positive button submits; the negative one leaves the form as it is.
                    setWorkingTool();
                }


            });
        }

    }

    /**
     * Both null checks return before the progress indicator is shown, so no spinner is left
     * showing on early exit.
     */
    @Background
    public void  setWorkingTool()
    {
        if(mMember==null) {
            return;
        }
        if(mWorkingTool==null) {
            return;
        }

        showProgressDialog(true);
        try
        {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("action",  serverActionSetWorkingTool);
            // The user id is read again from getMemberInfo rather than from mMember.
            params.add(mContext.getKeyParamWSUserId(),  mContext.getMemberInfo(null).idMember);
            params.add("IDDotacion",  mWorkingTool.id);
            params.add("Respuestas", mWorkingTool.getValuesForm());

            ClubServerResponse response=service.sendPostAction(this,params);
            // A false status shows nothing here and falls through to hiding the progress.
            if(response.status)
            {
                // actualizar notificaciones
                LocalNotificationManager.getInstance().getLocalNotifications(service, this,false);
                showMessageOneButton
                        (
                         response.message,
                         R.string.dialog_ok,
                         new AlertMessageDialogFragmentListener()
                         {
                             @Override
                             public void doButtonNegative()
                             {

                             }
                              @Override
                            public void  doButtonPositive()
                             {
                                 //finalizar activida
                                 Intent data =getIntent();
                                 // Hands back the launching intent as result data so the caller
                                 // sees RESULT_OK with the same extras.
                                 setResult(RESULT_OK, data);
                                 finish();
                             }
                         }
                         );
            }
        }
        catch (IOException | ClubServiceClient.TimeOutException e)
        {
            // IO and timeout failures share a generic connection message, while a server data
            // error shows its own message.
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException e)
        {
            showDialogResponse(e.getMessage());
        }
        // Reached after success, a false status or either caught exception.
        showProgressDialog(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable(WORKING_DETAIL_PARAM,mWorkingTool);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so a restored item replaces the one init read from the intent.
        mWorkingTool = savedInstanceState.getParcelable(WORKING_DETAIL_PARAM);
    }
}
