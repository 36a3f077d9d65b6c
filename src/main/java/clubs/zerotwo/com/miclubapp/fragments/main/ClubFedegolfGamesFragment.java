/*
 * Fragment that lists a member's Fedegolf handicap games and opens a detail screen for a tapped
 * game. init runs once the views are bound and picks either the Fedegolf code from the arguments
 * or the logged-in member's id. getHandicapGames then loads the games through the service, and
 * setListAdapter formats each game's cell text and fills the ListView. The loader, the adapter and
 * the click handler all share the list in mGames, so a tapped position indexes the same list the
 * adapter was built from.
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
import clubs.zerotwo.com.miclubapp.activities.fedegolf.ClubFedegolfHandicapDetailActivity_;
import clubs.zerotwo.com.miclubapp.adapters.fedegolf.ClubListHandicapAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ClubFedegolfGamesFragment extends ClubBaseFragment {

    public static final String PARAM_USER_CODE_FEDEGOLF = "PARAM_USER_CODE_FEDEGOLF";

    /**
     * Returns the subclass so view binding and threading apply. Only the codeUser entry is copied.
     * A null map is replaced by an empty one, so a missing key stores a null string.
     */
    public static ClubFedegolfGamesFragment_ newInstance(HashMap<String, Object> args) {
        ClubFedegolfGamesFragment_ fragment = new ClubFedegolfGamesFragment_();
        if (args == null) {
            args = new HashMap<String, Object>();
        }

        Bundle arguments = new Bundle();
        arguments.putString("codeUser", (String)args.get("codeUser"));
        fragment.setArguments(arguments);
        return fragment;
    }

    RelativeLayout parentLayout;
    View mServiceProgressView;

    ClubServiceClient service;
    ListView listView;

    private String codeUser;

    List<ClubFedegolfHandicapGame> mGames;
    ClubMember mMember;

    ClubListHandicapAdapter mAdapter;

    public ClubFedegolfGamesFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            codeUser = getArguments().getString("codeUser");
        }
    }

    /**
     * Points the base class's layout and progress fields at this screen's views before
     * setupClubInfo. A non-empty codeUser takes priority and is sent with an empty member id.
     * Otherwise the member id is sent with an empty code. With neither value, no request is made.
     */
    public void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();

        mMember = mContext.getMemberInfo(null);

        if (!TextUtils.isEmpty(codeUser)) {
            getUIHandicaps("", codeUser);
        } else if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getUIHandicaps(mMember.idMember, "");
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // Only games with a non-empty score open the detail screen. codeUser is passed
                // even when it is null because the member-id path was used.
                if (mGames != null && mGames.get(position) != null) {
                    String mScore = mGames.get(position).score;

                    if (!TextUtils.isEmpty(mScore)) {
                        Intent iadetail = new Intent(getActivity(), ClubFedegolfHandicapDetailActivity_.class);
                        iadetail.putExtra("PARAM_SCORE", mScore);
                        iadetail.putExtra(PARAM_USER_CODE_FEDEGOLF, codeUser);
                        startActivity(iadetail);
                    }
                }
            }
        });

    }

    public void getUIHandicaps(String idMember, final String code) {
        getHandicapGames(idMember, code);
    }

    /**
     * Blocking service call. A null or empty result shows server_not_found, and both IO and
     * timeout errors show conection_error. A ServerDataException shows its own message. If an
     * exception is thrown, mGames keeps its previous value. setListAdapter runs in every case, so
     * the progress indicator is always hidden.
     */
    public void getHandicapGames(String idMember, String code) {
        showProgressDialog(true);

        try {
            mGames = service.getHandicapGames(idMember, code);
            if (mGames == null || mGames.size() == 0) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }

        setListAdapter();
    }

    public void setListAdapter() {
        showProgressDialog(false);

        if (mGames == null) {
            listView.setAdapter(null);
        } else {
            for (ClubFedegolfHandicapGame game : mGames) {
                // The eight values must follow the order of the placeholders in
                // activity_handicap_cell_game; reordering either side scrambles the cell text.
                game.setText3(String.format(getString(R.string.activity_handicap_cell_game), game.date, game.club, game.course, game.record, game.scoreAdjust, game.diff, game.curvePattern, game.fieldPattern));
            }

            // A fresh adapter is built on each call from the current list and colorClub.
            mAdapter = new ClubListHandicapAdapter(getActivity(), mGames, colorClub);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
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
}
