/*
 * Shows the member's polls or votings and sends a tapped poll through an optional second-password
 * check and an optional geolocation check before opening the poll form. The arguments built by
 * newInstance are read in onCreate. getUIPolls then fetches the voting config first, but only for
 * TYPE_VOTING when none is cached, and getPolls loads the list on a background thread.
 * setListAdapter binds that list on the UI thread. The fields polls, configVoting and currentPoll
 * carry state between these steps. currentPoll is set in showIntentPoll and read again in goToPoll
 * after the geo-check activity returns.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity_;
import clubs.zerotwo.com.miclubapp.activities.polls.ClubPollFormActivity_;
import clubs.zerotwo.com.miclubapp.activities.web.ClubWebActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubPollsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubVotingConfig;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

@EFragment(R.layout.fragment_club_polls)
public class ClubPollsFragment extends ClubBaseFragment {
    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @Bean
    ClubServiceClient service;

    @ViewById(R.id.parVoting)
    ViewGroup parVoting;

    /**
     * Request types. Any value other than TYPE_VOTING is handled here like TYPE_POLL, except that
     * it is still passed to the form as POLL_TYPE_ANSWER.
     */
    public final static int TYPE_POLL = 0;
    public final static int TYPE_VOTING = 1;
    public final static int TYPE_DIAGNOSIC = 2;
    public final static int TYPE_SCORE_POLL = 3;
    public final static int TYPE_MOVILITY = 4;


    /**
     * Latest list from getPolls. It is written on a background thread and read on the UI thread by
     * setListAdapter, the item-click listener and findPollResponseById. It is null before a load
     * completes and whenever the service returns null.
     */
    List<ClubPollResponse> polls;
    ClubPollsAdapter mAdapter;
    /**
     * Request code for the poll form; a RESULT_OK from the form reloads the list in
     * onActivityResult.
     */
    private int REQUEST_FORM = 999;

    private String idElement;
    /**
     * True while a poll named by idElement still has to be opened. It is cleared once that poll is
     * found, so a later reload does not reopen it.
     */
    private boolean showDetail;

    /**
     * Poll picked for opening. It is kept across the geo-check round trip because goToPoll reads
     * this field rather than taking a parameter.
     */
    ClubPollResponse currentPoll;
    ClubMember mMember;
    /**
     * Request code for the geo-check activity, distinct from REQUEST_FORM so only one branch of
     * onActivityResult matches.
     */
    private int REQUEST_GPS_CHECK = 777;
    private int typePollReq;
    String idPoll;
    /**
     * Voting settings: results URL, button labels and whether results may be shown. They are
     * fetched once and reused on refresh, and stay null if the fetch fails.
     */
    ClubVotingConfig configVoting;

    @ViewById(R.id.showResults)
    Button showResults;

    @ViewById(R.id.refreshList)
    Button refreshList;

    /**
     * Packs params into the fragment arguments. A non-empty idElement turns on showDetail, and a
     * missing typePollReq falls back to TYPE_POLL. A null map is treated as empty. For example,
     * {typePollReq: 1} gives typePollReq=1, showDetail=false and no idElement key.
     */
    public static ClubPollsFragment_ newInstance(HashMap<String, Object> params) {
        ClubPollsFragment_ fragment = new ClubPollsFragment_();
        Bundle b = new Bundle();

        boolean showDetail = false;

        if (params == null)
            params = new HashMap<>();

        String idElement = (String) params.get("idElement");

        if(!TextUtils.isEmpty(idElement)){
            showDetail = true;
            b.putString("idElement", idElement);
        }

        Integer typePollReq = (Integer) params.get("typePollReq");
        b.putInt("typePollReq", typePollReq != null ? typePollReq : TYPE_POLL);
        b.putBoolean("showDetail", showDetail);

        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The member read here is used only by verifySecondPwd; the load methods read the member
        // from mContext again on each call.
        mMember = mContext.getMemberInfo(null);

        // Without arguments typePollReq stays 0, which equals TYPE_POLL, and showDetail stays
        // false.
        if(getArguments() != null){
            typePollReq = getArguments().getInt("typePollReq", TYPE_POLL);

            showDetail = getArguments().getBoolean("showDetail");

            if(showDetail){
                idElement = getArguments().getString("idElement");
            }
        }

        // The fetch starts here, before init binds the views; its result is applied later by
        // setListAdapter.
        getUIPolls();

    }

    /**
     * Picks the load path. For TYPE_VOTING with no config yet, getConfigVoting runs and then calls
     * getPolls itself; otherwise the list is fetched directly. Called from onCreate, the refresh
     * button and a successful form result.
     */
    @UiThread
    public void getUIPolls(){
        if(typePollReq == TYPE_VOTING){
            if(configVoting == null){
                getConfigVoting();
            }else{
                getPolls();
            }

        }else{
            getPolls();
        }
    }

    @AfterViews
    protected void init() {
        super.init();
        // Hands this screen's layout and progress view to the inherited fields before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list position indexes polls directly because the adapter is built from this
                // same list.
                ClubPollResponse poll = polls.get(position);

                askAuthorization(poll);

            }
        });

    }

    /**
     * Gate before opening a poll. Null or already-answered polls are ignored. Polls that need a
     * second password go through an input dialog and then verifySecondPwd, and all others go
     * straight to showIntentPoll.
     */
    private void askAuthorization(final ClubPollResponse poll){
        if(poll == null || poll.isAnswered())
            return;

        if(poll.isSecondPwdRequired()){

            showInputDialog(getString(R.string.get_second_pwd), "", R.string.accept, new AlertInputDialogFragmentListener() {
                @Override
                public void doButtonPositive(String text) {
                    verifySecondPwd(text, poll);
                }

                @Override
                public void doButtonIntern() {
                    // The forgot-password link shows the club's own text from mContext when it is
                    // set, otherwise the default string.
                    String labelCus = getString(R.string.forget_second_message);

                    if(!TextUtils.isEmpty(mContext.getLabelSecondPwdVoting()))
                        labelCus = mContext.getLabelSecondPwdVoting();

                    showDialogResponse(labelCus);
                }
            }, getString(R.string.forget_second_password));
        }else{
            showIntentPoll(poll);
        }

    }

    /**
     * Runs on a background thread and checks the password with the server. The poll is opened only
     * when the response status is true; otherwise the server's message is shown. Network and
     * timeout errors show a generic connection message. The spinner is turned off after success,
     * refusal or any of the caught errors.
     */
    @Background
    public void verifySecondPwd(String pwd, ClubPollResponse pollResponse) {
        showProgressDialog(true);

        ClubServerResponse responseService = null;
        String message = null;
        boolean success = false;

        try {
            responseService = service.validatePwd(getActivity(), pwd, mMember.idMember);

            success = responseService.status;
            message = responseService.message;

            if(success){
                showIntentPoll(pollResponse);

            }else{
                showDialogResponse(message);

            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());

        }

        showProgressDialog(false);
    }


    /**
     * Stores the poll in currentPoll, then opens either the geo-check activity with the poll's geo
     * info or the form directly. In the geo case the form is opened later from onActivityResult.
     */
    private void showIntentPoll(ClubPollResponse poll){
        currentPoll = poll;
        if(poll.isGeoReferenced()){
            Intent i = new Intent(getActivity(), ClubGeoCheckActivity_.class);
            i.putExtra("PARAM_GEO_OBJ", poll.getGeoInfo());
            startActivityForResult(i, REQUEST_GPS_CHECK);

        }else{
            goToPoll();
        }
    }

    private void goToPoll() {
        if(currentPoll == null)
            return;

        Intent i = new Intent(getActivity(), ClubPollFormActivity_.class);
        // The form receives the poll and the request type; its RESULT_OK reloads the list.
        i.putExtra("POLL_DETAIL_PARAM", currentPoll);
        i.putExtra("POLL_TYPE_ANSWER", typePollReq);

        startActivityForResult(i, REQUEST_FORM);
    }



    /**
     * Linear search by id, ignoring case. Returns null when the list is not loaded or nothing
     * matches; a null id matches nothing because equalsIgnoreCase(null) is false.
     */
    private ClubPollResponse findPollResponseById(String idPoll){
        if(polls == null)
            return null;
        for (ClubPollResponse p : polls){
            if(p.id.equalsIgnoreCase(idPoll)){
                return p;
            }
        }
        return null;
    }

    /**
     * Fetches the voting config in the background, then chains into getPolls whatever the outcome.
     * A failed fetch therefore only keeps the voting bar hidden, since setListAdapter checks
     * configVoting. When the fragment is detached it returns early and loads nothing.
     */
    @Background
    public void getConfigVoting() {
        if(getActivity() == null)
            return;

        if(!isAdded())
            return;

        showProgressDialog(true);

        try {
            configVoting = service.getConfigVoting(getActivity(), mContext.getMemberInfo(null).idMember);

        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException | ClubServiceClient.TimeOutException e) {

        } catch (ClubServiceClient.ServerDataException e) {

        }

        getPolls();

    }

    /**
     * Picks the server action by type, loads the list into polls and hands off to setListAdapter.
     * A null list shows a not-found message and stops the spinner without rebinding. Caught errors
     * show a message but still call setListAdapter, which then rebinds whatever polls held before.
     */
    @Background
    public void getPolls() {

        if(getActivity() == null)
            return;

        if(!isAdded())
            return;

        showProgressDialog(true);

        try {
            String actionToCall = getString(R.string.action_get_user_polls);

            if(typePollReq == TYPE_VOTING){
                actionToCall = getString(R.string.action_get_user_voting);
            }

            polls = service.getPollsUser(getActivity(), mContext.getMemberInfo(null).idMember, actionToCall);

            if(polls == null){
                showDialogResponse(getString(R.string.server_not_found));
                showProgressDialog(false);
                return;
            }


        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        setListAdapter();

    }

    /**
     * Reloads with the cached config; the config is fetched again only if it is still null.
     */
    @Click(R.id.refreshList)
    public void refreshList(){
        getUIPolls();

    }

    /**
     * Opens the results page only when a config exists and its results URL is non-empty.
     */
    @Click(R.id.showResults)
    public void showResults(){
        if(configVoting == null)
            return;

        if(TextUtils.isEmpty(configVoting.urlResults))
            return;

        Intent i = new Intent(getActivity(), ClubWebActivity_.class);
        i.putExtra("PARAM_URL", configVoting.urlResults);
        startActivity(i);
    }

    /**
     * UI-thread step after each load. It stops the spinner and binds polls, or clears the list
     * when polls is null. For votings it shows the voting bar with labels from the config, then
     * opens any pending poll.
     */
    @UiThread
    public void setListAdapter() {
        if(getActivity() == null)
            return;

        if(!isAdded())
            return;

        showProgressDialog(false);

        if(polls == null){
            listView.setAdapter(null);

        }else{

            if(typePollReq == TYPE_VOTING && configVoting != null){
                parVoting.setVisibility(View.VISIBLE);
                showResults.setText(configVoting.labelResults);
                refreshList.setText(configVoting.labelRefresh);

                // Only the results button depends on the config flag; the refresh button in the
                // same bar stays visible.
                showResults.setVisibility(configVoting.isAllowShowResults() ? View.VISIBLE : View.GONE);

            }

            mAdapter = new ClubPollsAdapter(getActivity(), colorClub, polls);

            if (listView != null) {
                listView.setAdapter(mAdapter);
            }

            // Deep link from idElement. showDetail is cleared only when the poll is found, so a
            // later reload tries again if the poll was missing.
            if(showDetail){
                ClubPollResponse selectedPoll = findPollResponseById(idElement);

                if(selectedPoll != null){
                    showDetail = false;
                    askAuthorization(selectedPoll);
                }

            }

            // A second pending poll id is held in mContext. It is cleared there once matched, so
            // that poll opens only on this load.
            idPoll = mContext.getCurrentIdPoll();

            if(!TextUtils.isEmpty(idPoll)){
                ClubPollResponse selectedPoll = findPollResponseById(idPoll);

                if(selectedPoll != null){
                    mContext.setCurrentIdPoll("");
                    askAuthorization(selectedPoll);

                }

            }



        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only RESULT_OK is handled. A form result reloads the list. A geo check whose PARAM_RESULT is
     * true continues to goToPoll with the stored currentPoll, while a false or missing flag leaves
     * the poll unopened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_FORM){
                getUIPolls();
            }

            if(requestCode == REQUEST_GPS_CHECK){
                boolean result = data.getBooleanExtra("PARAM_RESULT", false);
                if(result){
                    goToPoll();
                }
            }
        }
    }
}
