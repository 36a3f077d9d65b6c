/*
 * After the views are bound, init sets up club styling and the row click handler, then starts
 * getCandidates. getCandidates loads the member's candidates off the main thread and hands the
 * result to setListAdapter on the UI thread. The annotations take effect through the
 * ClubCandidatesFragment_ subclass that newInstance returns.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.candidates.ClubCandidatesDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.candidates.ClubCandidatesDetailActivity_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidate;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Lists the candidates (module 117) and opens one's detail.
 */
@EFragment(R.layout.activity_club_generic_list)
public class ClubCandidatesFragment extends ClubBaseFragment {

    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @Bean
    ClubServiceClient service;

    /**
     * Written on the background thread and read on the main thread. It is null until a load
     * succeeds. Rows map to this list by index.
     */
    List<ClubCandidate> candidates;

    /**
     * Returns the annotated subclass; a plain ClubCandidatesFragment would get no view binding or
     * threading.
     */
    public static ClubCandidatesFragment_ newInstance() {
        return new ClubCandidatesFragment_();
    }

    @AfterViews
    @Override
    protected void init() {
        super.init();
        // These assignments must come before setupClubInfo, which reads parentClubLayout.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ClubCandidatesDetailActivity_.class);
                // Row position is used as the list index, which holds because setListAdapter
                // builds one row per candidate in list order.
                intent.putExtra(ClubCandidatesDetailActivity.PARAM_CANDIDATE, candidates.get(position));
                startActivity(intent);
            }
        });
        getCandidates();
    }

    @Background
    public void getCandidates() {
        showProgressDialog(true);
        // On a caught failure the list keeps its earlier value, which is null on the first load,
        // and setListAdapter still runs so the progress view gets hidden.
        try {
            candidates = service.getCandidates(mContext.getMemberInfo(null).idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        // listView is null once the view has been destroyed, which can happen while the load is
        // still running.
        if (candidates == null || listView == null) {
            return;
        }
        // For example, candidates [Ana, Luis] give the rows "Ana" and "Luis" at positions 0 and 1.
        String[] names = new String[candidates.size()];
        for (int i = 0; i < candidates.size(); i++) {
            names[i] = candidates.get(i).name;
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }
}
