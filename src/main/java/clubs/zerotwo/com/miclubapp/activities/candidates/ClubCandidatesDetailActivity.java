/*
 * Shows one candidate's summary and a list made of the candidate followed by its beneficiaries,
 * and lets the member send a comment about that candidate. onCreate reads the member and the
 * candidate. Once views are bound, init fetches screen labels off the UI thread (getUIConfig →
 * getConfig → setupConfigInfo) and fills the list in parallel. Pressing send opens a text dialog,
 * keeps the text in sComment and asks for confirmation; only then does sendCommentServer post the
 * form. labelComment, taken from the config, replaces the default confirmation text when it is not
 * empty.
 */
package clubs.zerotwo.com.miclubapp.activities.candidates;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableImageHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputTextAreaDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.CandidateConfig;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidate;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidateBeneficiary;

import java.io.IOException;
import java.util.ArrayList;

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

@EActivity(R.layout.activity_club_candidates)
public class ClubCandidatesDetailActivity extends ClubesActivity {

    public static final String PARAM_CANDIDATE = "PARAM_CANDIDATE";
    private static final int SHOW_FILTER_MEMBER = 17777;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    TextView summary;

    @ViewById
    Button send;

    @ViewById
    Button title;

    @ViewById
    RecyclerView benefiaciesList;

    ClubMember mMember;
    ClubCandidate candidate;
    /**
     * Backs the adapter; index 0 is always the candidate itself, and its beneficiaries follow.
     */
    ArrayList<ClubCandidateBeneficiary> candidates;
    RecyclerFilterAdapter<ClubCandidateBeneficiary,ClubListableImageHolder> mAdapter;
    CandidateConfig config;

    /**
     * Last non-empty text accepted in the dialog; it prefills the dialog when it is opened again
     * and is the value sendCommentServer posts.
     */
    String sComment;
    /**
     * Null until the config loads; confirmComment uses the default string while it is null or
     * empty.
     */
    String labelComment;

    @StringRes(R.string.server_send_comment_candidate_action)
    String serverSendCommentCandidate;

    @AfterViews
    public void init(){
        // Points the base activity's layout and progress fields at this screen's views before
        // anything below shows progress.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // The config load is asynchronous and the list below does not wait for it, so button
        // labels can change after the list appears.
        getUIConfig();
        setupInfoCandidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both values are read here, before the layout is set and init runs, so init already sees
        // them.
        mMember = mContext.getMemberInfo(null);
        candidate = getIntent().getParcelableExtra(PARAM_CANDIDATE);

        // finish() only asks for the screen to close; onCreate goes on, so later methods check
        // candidate and mMember for null themselves.
        if (mMember == null) {
            finish();
        }

        if (candidate == null){
            finish();
        }

    }

    @Bean
    ClubServiceClient service;

    @UiThread
    public void getUIConfig(){
        getConfig();
    }

    /**
     * Runs off the UI thread. On any caught exception config stays null, and setupConfigInfo then
     * returns early, keeping the layout's own labels.
     */
    @Background
    public void getConfig(){

        // The subclass posts this toggle to the UI thread, so it may be called from here.
        showProgressDialog(true);

        try {

            config = service.getCandidatesConfig();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
        }

        showProgressDialog(false);
        // Posted to the UI thread, because it touches views.
        setupConfigInfo();
    }

    @UiThread
    public void setupConfigInfo(){

        if (config == null){
            return;
        }

        // An empty or null label leaves the text from the layout in place.
        if (!TextUtils.isEmpty(config.labelComentButton)){
            send.setText(config.labelComentButton);
        }

        if (!TextUtils.isEmpty(config.labelResumeHeader)){
            title.setText(config.labelResumeHeader);
        }

        // Copied even when empty; confirmComment falls back to its default message in that case.
        labelComment = config.labelSendComent;

    }

    @UiThread
    public void setupInfoCandidate(){

        if (candidate != null){

            summary.setText(candidate.summary);

            // Rebuilt on every call, so earlier rows are discarded.
            candidates = new ArrayList<>();

            // The candidate is listed first, followed by its beneficiaries
            candidates.add(new ClubCandidateBeneficiary(candidate.name, "", candidate.image));

            // With no beneficiaries the list shows only the candidate row; with two it shows three
            // rows.
            if (candidate.beneficiaries != null) {
                candidates.addAll(candidate.beneficiaries);
            }

            setupList();

        }
    }

    private void setupList(){

        if (candidates == null){
            return;
        }

        mAdapter = new RecyclerFilterAdapter<ClubCandidateBeneficiary, ClubListableImageHolder>(candidates,R.layout.item_cell_candidate_benefits, ClubListableImageHolder.class) {
            @Override
            protected void populateViewHolder(ClubListableImageHolder viewHolder, ClubCandidateBeneficiary model, int position) {
                // Each row is bound with the club colour held by the activity.
                viewHolder.setData(ClubCandidatesDetailActivity.this.colorClub, model, null);
            }
        };

        benefiaciesList.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

    }

    @Click
    public void send(){

        if (candidate != null) {

            // sComment is passed as the starting text, so a comment that was confirmed but not
            // sent reappears.
            showTextAreaInputDialog(getString(R.string.comment_candidate), sComment, getString(R.string.accept),getString(R.string.dialog_cancel), new AlertInputTextAreaDialogFragmentListener() {
                @Override
                public void doButtonPositive(String stringContent) {
                    // Blank input is ignored: sComment keeps its old value and no confirmation is
                    // shown.
                    if (!TextUtils.isEmpty(stringContent)) {
                        sComment = stringContent;
                        confirmComment();
                    }
                }

                @Override
                public void doButtonIntern() {

                }

                @Override
                public void doButtonNegative(String stringContent) {

                }
            });

        }

    }

    public void confirmComment(){

        String message = getString(R.string.confirm_candidate_comment);

        if (!TextUtils.isEmpty(labelComment)){
            message = labelComment;
        }

        // Only the positive button sends; cancelling keeps sComment for the next attempt.
        showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                sendCommentServer();
            }

            @Override
            public void doButtonNegative() {

            }
        });

    }

    /**
     * Posts the comment as a form. A non-null reply message is shown in a dialog whose OK closes
     * the screen. A null message shows nothing, and the screen stays open. Connection errors show
     * a generic message; server data errors show the exception's message.
     */
    @Background
    @SuppressWarnings("unchecked")
    public void sendCommentServer(){

        if (candidate == null){
            return;
        }

        if (mMember == null){
            return;
        }

        showProgressDialog(true);

        // LinkedMultiValueMap keeps the fields in the order they are added.
        MultiValueMap<String, String> multiValueMap = new LinkedMultiValueMap<>();
        multiValueMap.add("Comentario", sComment);
        multiValueMap.add("IDPostulado", candidate.id);
        multiValueMap.add("action", serverSendCommentCandidate);
        multiValueMap.add("IDSocio", mMember.idMember);

        try {

            String message = service.sendPostAction(ClubCandidatesDetailActivity.this, multiValueMap).message;

            if (message != null){
                showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        finish();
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

        // Reached after success and after either caught error. Any other exception skips it and
        // reaches the default uncaught-exception handler through the background task wrapper.
        showProgressDialog(false);

    }

    @Click
    public void showDocument(){

        if (candidate != null && !TextUtils.isEmpty(candidate.document)){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The document string is parsed as a URI and handed to whatever app handles viewing
            // it.
            intent.setData(Uri.parse(candidate.document));
            startActivity(intent);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate and replaces the candidate read from the intent with the saved copy.
        candidate = savedInstanceState.getParcelable(PARAM_CANDIDATE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(PARAM_CANDIDATE, candidate);
    }
}
