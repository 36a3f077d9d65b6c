/*
 * Looks up handicap players through the club service and shows their data: a typed code is
 * searched with getHandicapUserCode, and the first match opens ClubFedeGolfHandicapActivity_. A
 * name search instead opens a pick list when it does not return exactly one user. The state that
 * carries the flow is shared in fields: sCode and sName feed getUsers, and users keeps the last
 * result so the list index that comes back in onActivityResult can be mapped to a player. The pick
 * triggers a second lookup by that player's code. init must run only after the view fields are
 * bound, because it hands those views to the base class.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.fedegolf.ClubFedeGolfHandicapActivity_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;

import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class ClubHandicapFragment extends ClubBaseFragment {

    ClubMember member;

    RelativeLayout parentLayout;

    TextView labelcode;

    TextView labelhelp;


    ImageView logoClub;

    View mServiceProgressView;

    EditText code;

    String sName;
    String sCode;

    List<ClubFedegolfUser> users;
    ClubFedegolfUser selectedUser;

    private final int REQUEST_CODE_USER = 2;

    ClubServiceClient service;

    /**
     * Builds the ClubHandicapFragment_ subclass rather than this class, so the views, the service
     * client and the thread routing are set up. The Bundle is empty, because this screen reads no
     * arguments.
     */
    public static ClubHandicapFragment newInstance() {
        ClubHandicapFragment_ fr = new ClubHandicapFragment_();
        Bundle b = new Bundle();
        fr.setArguments(b);
        return fr;
    }

    public ClubHandicapFragment() {

    }


    public void init() {

        super.init();

        // Hands this screen's views to the base-class fields that its progress and club-logo
        // helpers work on. If this ran before view binding, those fields would be null.
        super.parentClubLayout = parentLayout;
        super.parentClubLogo = logoClub;
        super.mProgressView = mServiceProgressView;

        setupClubInfo();
        setupLabels();
    }

    private void setupLabels() {

        // With no context, the labels and hint keep whatever the layout defines.
        if(mContext != null) {

            String strLabelCode =  mContext.getLabelDescHandicapCode();
            String strCodeText =  mContext.getLabelDescHandicapCodeText();
            // This result is not kept, so a name label never reaches the screen.
            mContext.getLabelDescHandicapName();
            String strLabelHelp =  mContext.getLabelDescHandicapHelp();



            // An empty club label hides the view instead of leaving a blank gap. The help label
            // below follows the same rule.
            if(!TextUtils.isEmpty(strLabelCode))
                labelcode.setText(strLabelCode);
            else
                labelcode.setVisibility(View.GONE);

            // The hint is built by Utils.getStringText from the local resource text and the club's
            // own code text.
            code.setHint(Utils.getStringText(getString(R.string.fragment_handicap_code), strCodeText));

            if(!TextUtils.isEmpty(strLabelHelp))
                labelhelp.setText(strLabelHelp);
            else
                labelhelp.setVisibility(View.GONE);


        }
    }

    public void sendButton() {
        if(checkFields()) {
            getUsers(false);
        }
    }

    /**
     * Blocks on the service call, so callers go through the subclass, which runs it on a
     * background thread. A null list shows the server-not-found message. In a name search, exactly
     * one result opens it directly, while 0 or 3 results go to showUsers (which quietly returns on
     * 0). A code search always goes to showUser, which uses only the first entry. The service's
     * checked exceptions become dialogs: connection errors get the shared message, and server data
     * errors show the server's own text.
     */
    public void getUsers(boolean getByNames) {
        showProgressDialog(true);
        try {
            if(getByNames)
                users = service.getHandicapUserName(sName);
            else
                users = service.getHandicapUserCode(sCode);

            if(users == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
             else {
                if (getByNames) {
                    if (users.size() == 1)
                        showUser();
                    else
                        showUsers();
                }
                else
                    showUser();
            }

        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    /**
     * Hides the progress indicator before any early return, so an empty or null result still
     * clears it. putExtra needs ClubFedegolfUser to be Serializable or Parcelable, and the detail
     * activity reads it under "ARG_PAR_FEDEGOLF_USER".
     */
    public void showUser() {
        showProgressDialog(false);
        if(users == null)
            return;

        if(users.size() == 0)
            return;

        if(users.get(0) == null)
            return;

        Intent inn = new Intent(getActivity(), ClubFedeGolfHandicapActivity_.class);
        inn.putExtra("ARG_PAR_FEDEGOLF_USER", users.get(0));
        startActivity(inn);
    }


    /**
     * Clears the error from the previous attempt first. Whitespace-only input passes, because
     * TextUtils.isEmpty tests only for null or zero length.
     */
    public  boolean checkFields() {

        code.setError(null);



        sCode = code.getText().toString();

        if (TextUtils.isEmpty(sCode)) {
            code.setError(getString(R.string.invalid_field));
            code.requestFocus();
            return false;
        }



        return true;
    }


    public void showUsers() {

        if(users == null)
            return;

        if(users.size() <= 0)
            return;

        // Row i of this array is users.get(i), and onActivityResult depends on that matching
        // index.
        String[] aUsers = new String[users.size()];

        for (int i = 0; i < users.size(); i++){
            aUsers[i] = users.get(i).name + " " + users.get(i).lastName;
        }

        showIntentList(getActivity(), aUsers, null, REQUEST_CODE_USER);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the progress indicator for every result, including cancelled picks.
        showProgressDialog(false);

        switch (resultCode) {
            case Activity.RESULT_OK:
                switch(requestCode) {
                    case(REQUEST_CODE_USER):
                        if(users == null)
                            return;
                        // The picker returns the chosen row as a string index. For example, "1"
                        // selects users.get(1).
                        int id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));

                        ClubFedegolfUser user = users.get(id);
                        selectedUser = null;

                        if(user == null)
                            return;

                        selectedUser = user;
                        // Looks up the chosen player again by code, so the detail screen gets the
                        // code-search record.
                        sCode = selectedUser.codePlayer;
                        getUsers(false);



                    break;
                }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels queued or running lookups tagged "getUsers", interrupting them, so a late result
        // does not reach a fragment that is gone. onDetach below does the same.
        BackgroundExecutor.cancelAll("getUsers", true);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        BackgroundExecutor.cancelAll("getUsers", true);
    }
}
