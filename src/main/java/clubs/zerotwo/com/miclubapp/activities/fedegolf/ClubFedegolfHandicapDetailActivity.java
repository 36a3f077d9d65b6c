/*
 * Shows a member's handicap detail as HTML in a WebView. init reads the score and an optional user
 * code from the launching intent, then asks the service client for the detail. The request is
 * keyed by the user code when one is present, and otherwise by the logged member's id.
 * setupHandicapInfo renders the returned body. The score and code are kept in the saved-state
 * bundle, and onRestart repeats the request when no detail was loaded.
 */
package clubs.zerotwo.com.miclubapp.activities.fedegolf;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapDetail;

import java.io.IOException;

import org.androidannotations.api.BackgroundExecutor;

public class ClubFedegolfHandicapDetailActivity extends ClubesActivity {

    // --- Param names

    public static final String PARAM_SCORE = "PARAM_SCORE";
    /**
     * Like PARAM_SCORE, this names both an intent extra and a key in the saved-state bundle.
     */
    public static final String PARAM_USER_CODE_FEDEGOLF = "PARAM_USER_CODE_FEDEGOLF";

    // --- UI Refs.

    LinearLayout parentLayout;

    WebView body;

    ProgressBar mServiceProgressView;

    ClubServiceClient service;

    /**
     * Stays null until a request returns a result; onRestart checks this to decide whether to
     * fetch again.
     */
    ClubFedegolfHandicapDetail handicapDetail;

    String score;

    private String codeUser;

    public void init() {
        // Points the inherited layout and progress fields at this screen's views, so the
        // base-class helpers act on them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        score = getIntent().getStringExtra(PARAM_SCORE);
        codeUser = getIntent().getStringExtra(PARAM_USER_CODE_FEDEGOLF);
        setupClubInfo(true, null);
        if (application != null) {

            ClubContext clubContext = application.getContext();
            if(clubContext != null) {
                // A Fedegolf user code takes precedence over the logged member's id
                if(! TextUtils.isEmpty(codeUser)){
                    // The member id is sent as an empty string, and no score is required on this
                    // path.
                    getHandicapDetail("",codeUser);
                }else {
                    ClubMember memberInfo = clubContext.getMemberInfo(null);
                    if(memberInfo!= null){
                        // Without both a member id and a score, no request is made and the WebView
                        // stays empty.
                        if (!TextUtils.isEmpty(memberInfo.idMember) && !TextUtils.isEmpty(score)) {
                            getHandicapDetail(memberInfo.idMember,"");
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PARAM_SCORE, score);
        outState.putString(PARAM_USER_CODE_FEDEGOLF, codeUser);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, where init has already made its first request, so these values only
        // feed later retries in onRestart.
        score = savedInstanceState.getString(PARAM_SCORE);
        codeUser = savedInstanceState.getString(PARAM_USER_CODE_FEDEGOLF);
    }

    /**
     * A blocking call here; the subclass runs it on a background thread. A null result shows a
     * server-error dialog, I/O and timeout errors show a connection-error dialog, and server data
     * errors show the server's own message. An IllegalStateException only prints its stack trace.
     */
    public void getHandicapDetail(String idMember, String codeUser) {
        showProgressDialog(true);
        try {
            handicapDetail = service.getHandicapDetail(idMember, codeUser, score);
            if (handicapDetail == null) {
                showDialogResponse(getString(R.string.server_error));
            } else {
                setupHandicapInfo();
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex) {
            showDialogResponse(ex.getMessage());
        }
    }

    public void setupHandicapInfo() {
        showProgressDialog(false);

        // With an empty body only the progress indicator is hidden and the WebView is left
        // untouched.
        if(!TextUtils.isEmpty(handicapDetail.body)) {
            body.getSettings().setJavaScriptEnabled(true);
            body.getSettings().setBuiltInZoomControls(true);

            // The body is loaded as inline HTML text rather than fetched from a URL, with empty
            // base and history URLs.
            body.loadDataWithBaseURL("", handicapDetail.body, "text/html", "UTF-8", "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels, with interruption, any queued or running task carrying the id that the subclass
        // gives its background fetch.
        BackgroundExecutor.cancelAll("getHandicapDetail",true);

    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getHandicapDetail",true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Retries only while no detail has been loaded, with the same precedence as init: the user
        // code first, otherwise the member id plus a score.
        if (handicapDetail == null && application != null && application.getContext() != null) {
            if (!TextUtils.isEmpty(codeUser)) {
                getHandicapDetail("", codeUser);
            } else {
                ClubMember memberInfo = application.getContext().getMemberInfo(null);
                if (memberInfo != null && !TextUtils.isEmpty(memberInfo.idMember) && !TextUtils.isEmpty(score)) {
                    getHandicapDetail(memberInfo.idMember, "");
                }
            }
        }
    }
}
