/*
 * Lists the member's score polls and opens a form activity for a poll when it is tapped, when the
 * fragment was created with an element id, or when the context holds a pending poll id. onCreate
 * reads the arguments and starts loading: getUIScorePolls fetches the poll configuration while
 * none is held, then the polls, and setListAdapter binds them and does the automatic openings.
 * Returning from the form reloads the list. The service must be set before onCreate runs, since
 * loading starts there.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.scorePolls.ClubScorePollFormActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.scorePoll.ClubScorePollConfig;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubScorePollResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ClubScorePollFragment extends ClubBaseFragment {

    RelativeLayout parentLayout;

    View mServiceProgressView;

    ListView listView;

    ClubMember mMember;

    ClubListAdapter mAdapter;

    /**
     * Id of the poll to open automatically; it is read only when showDetail is true.
     */
    private String idElement;

    String idPoll;

    /**
     * True until the argument poll has been opened once, so later reloads do not open it again.
     */
    private boolean showDetail;

    List<ClubScorePollResponse> polls;

    /**
     * Request code matched in onActivityResult to reload the list after the form closes.
     */
    private int REQUEST_FORM = 999;

    ClubServiceClient service;

    ClubScorePollConfig config;

    /**
     * A null map is treated as empty. showDetail is stored as true only when idElement is
     * non-empty; for example, an idElement of "7" stores true with id "7", while an empty string
     * stores false and no id.
     */
    public static ClubScorePollFragment_ newInstance(HashMap<String, Object> params) {
        ClubScorePollFragment_ botonesFragment = new ClubScorePollFragment_();
        if (params == null) params = new HashMap<>();
        Bundle arguments = new Bundle();
        boolean showDetail = false;
        String idElement = (String) params.get("idElement");
        if (!TextUtils.isEmpty(idElement)) {
            showDetail = true;
            arguments.putString("idElement", idElement);
        }
        arguments.putBoolean("showDetail", showDetail);
        botonesFragment.setArguments(arguments);
        return botonesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
        if (getArguments() != null) {
            showDetail = getArguments().getBoolean("showDetail");
            if (showDetail) {
                idElement = getArguments().getString("idElement");
            }
        }
        getUIScorePolls();
    }


    public void getUIScorePolls() {
        // Fetches the configuration only while none is held; both paths end in getScorePoll.
        if (config == null) {
            getConfig();
        } else {
            getScorePoll();
        }
    }

    /**
     * Failures of the configuration request are ignored and config stays null, so the polls still
     * load and the form opens without the results label.
     */
    public void getConfig() {
        if (getActivity() == null) return;
        showProgressDialog(true);
        try {
            config = service.getConfigScoringPoll(getActivity(), mContext.getMemberInfo(null).idMember);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
        }
        getScorePoll();
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // The tap position indexes polls directly, which matches the rows because the adapter is
        // built from the same list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClubScorePollResponse clubScorePollResponse = polls.get(position);
                goToPoll(clubScorePollResponse);
            }
        });
    }

    private void goToPoll(ClubScorePollResponse response) {
        if (response == null) return;
        Intent intent = new Intent(getActivity(), ClubScorePollFormActivity_.class);
        // The response is passed as an intent extra, so its type must be Serializable or
        // Parcelable.
        intent.putExtra("POLL_DETAIL_PARAM", response);
        if (config != null) {
            intent.putExtra("POLL_LABEL_PARAM", config.labelResults);
        }
        startActivityForResult(intent, REQUEST_FORM);
    }

    private ClubScorePollResponse findScorePoll(String id) {
        // Compares ids ignoring case and returns the first match, or null when polls is null or
        // nothing matches.
        if (polls == null) return null;
        for (ClubScorePollResponse poll : polls) {
            if (poll.id.equalsIgnoreCase(id)){
                return poll;
            }
        }
        return null;
    }

    /**
     * A null list shows the not-found message and stops without rebinding. On an exception the
     * message depends on its type, and setListAdapter still runs with whatever polls already held.
     */
    public void getScorePoll() {
        if (getActivity() == null) return;
        showProgressDialog(true);
        try {
            polls = service.getScorePoll(getActivity(), mContext.getMemberInfo(null).idMember);
            if (polls == null) {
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
     * Hides progress first. The argument poll is opened at most once because showDetail is reset,
     * and the context's pending id is cleared before its poll opens, so it is used only once.
     */
    public void setListAdapter() {
        showProgressDialog(false);
        if (polls == null) {
            listView.setAdapter(null);
        } else {
            mAdapter = new ClubListAdapter(getActivity(), polls, colorClub, R.layout.item_poll_score);
            listView.setAdapter(mAdapter);
            if (showDetail) {
                ClubScorePollResponse poll = findScorePoll(idElement);
                if (poll != null) {
                    showDetail = false;
                    goToPoll(poll);
                }
            }
            idPoll = mContext.getCurrentScoreIdPoll();
            if (!TextUtils.isEmpty(idPoll)) {
                ClubScorePollResponse poll = findScorePoll(idPoll);
                if (poll != null) {
                    mContext.setCurrentIdScorePoll("");
                    goToPoll(poll);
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the form, whatever its resultCode, reloads the configuration if it is
        // missing and then the polls.
        if (requestCode == REQUEST_FORM) {
            getUIScorePolls();
        }
    }




}
