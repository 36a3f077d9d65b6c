/*
 * Shows an employee three groups of PQRs in an expandable list and opens a detail screen for a
 * chosen one. init() hands views to the base class, loads the member and starts a chain: members'
 * PQRs, then employees' PQRs, then the employee's own. Each list is tagged with a type, and
 * finally setListAdapter builds the grouped adapter. The same chain runs again on resume and after
 * a PQR is created. Arguments from newInstance may carry an id, and setListAdapter opens that PQR
 * once it is found among the loaded lists.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubCreatePQRActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubPQRDetailActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubExpandableAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListExpandableListener;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ClubPQREmployeeFragment extends ClubBaseFragment {

    ExpandableListView listView;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    /**
     * Server action names passed to getPQRs to choose which list is fetched; the subclass fills
     * them from string resources before calling super.onCreate.
     */
    String serverActionMemberPQRS;

    String serverActionEmployeesPQRS;

    String serverActionEmployeeMyPQRs;

    String mTitle;

    ClubServiceClient service;

    ClubExpandableAdapter mAdapter;

    /**
     * Maps each group header to its child list; key order must match group positions, which is why
     * setListAdapter fills a LinkedHashMap.
     */
    HashMap<ClubListable, List> mListables;

    /**
     * True while an idElement from the arguments has not yet been opened.
     */
    private boolean showDetail;

    private String idElement;

    /**
     * Matched in onActivityResult to recognise the return from the create screen.
     */
    private int REQUEST_CODE_CREATE_PQR = 2;

    ClubMember mMember;

    /**
     * Each list keeps its last fetched value when a fetch fails, and stays null until the first
     * successful fetch.
     */
    List<ClubPQR> memberPQRs;

    List<ClubPQR> employeesPQRs;

    List<ClubPQR> myPQRs;

    @Override
    protected void init() {
        super.init();
        // Gives the bound views to the base-class fields parentClubLayout and mProgressView.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        mMember = mContext.getMemberInfo(null);

        // Loading needs a member with a non-empty id, because every fetch sends mMember.idMember.
        if (null != mMember && !TextUtils.isEmpty(mMember.idMember)) {
            getUIMembersPQRs();
        }

    }

    public void getUIMembersPQRs() {
        getMembersPQRs();
    }

    /**
     * Each step fetches, reports any error and then calls the next step whatever the outcome, so
     * one failed list does not stop the others.
     */
    public void getMembersPQRs() {
        showProgressDialog(true);
        try {
            memberPQRs = service.getPQRs(getActivity(), mMember.idMember,
                    serverActionMemberPQRS);
            // Members' PQRs get type 1, employees' get 2 and the employee's own get 0; goToPQR
            // passes this value to the detail screen.
            setType(memberPQRs, 1);
        } catch (IllegalStateException e) {
            // IllegalStateException is only logged, network and timeout errors show the generic
            // connection message, and server data errors show the server's own message.
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        getEmployeesPQRs();
    }

    public void getEmployeesPQRs() {
        showProgressDialog(true);
        try {
            employeesPQRs = service.getPQRs(getActivity(), mMember.idMember,
                    serverActionEmployeesPQRS);
            setType(employeesPQRs, 2);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        getMyPQRs();
    }

    public void getMyPQRs() {
        showProgressDialog(true);
        try {
            myPQRs = service.getPQRs(getActivity(), mMember.idMember,
                    serverActionEmployeeMyPQRs);
            setType(myPQRs, 0);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // The last fetch ends the chain by building the list.
        setListAdapter();
    }

    public void setType(List<ClubPQR> list, int type) {
        // Null or empty lists are left unchanged.
        if (list == null) {
            return;
        }

        if (list.size() == 0) {
            return;
        }

        for (ClubPQR item : list) {
            item.typePqr = type;
        }
    }

    public void setListAdapter() {
        showProgressDialog(false);
        // Returns early when the view is gone or the fragment is detached; the progress indicator
        // has already been hidden above.
        if (listView == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        // On the first load that contains idElement, its detail opens and showDetail is cleared;
        // if it is not found, the flag stays set and the next load tries again.
        if(showDetail){
            ClubPQR pqr = this.findPQRById(idElement);
            if(pqr != null){
                showDetail = false;
                goToPQR(pqr);
            }
        }

        // Insertion order fixes the groups: position 0 is members', 1 is employees', 2 is the
        // employee's own.
        mListables = new LinkedHashMap<>();

        // Each header formats mTitle into its string resource.
        ClubListElement membersPQRs = new ClubListElement(
                String.format(getString(R.string.members_pqrs), mTitle));
        mListables.put(membersPQRs, memberPQRs);

        ClubListElement employeesPQRS = new ClubListElement(
                String.format(getString(R.string.employees_pqrs), mTitle));
        mListables.put(employeesPQRS, employeesPQRs);


        ClubListElement myPQRSS = new ClubListElement(
                String.format(getString(R.string.my_pqrs), mTitle));
        mListables.put(myPQRSS, myPQRs);

        mAdapter = new ClubExpandableAdapter(getActivity(), mListables, colorClub,
                R.layout.item_pqr_cell, R.layout.item_pqr_header_cell, getResources()
                .getColor(R.color.gray_member),
                getResources().getColor(R.color.white), getResources().getColor(
                R.color.gray_member_text), null, null) {

        };

        mAdapter.setListener(new ClubListExpandableListener() {
            @Override
            public void onClickCell(int parentPosition, int childPosition) {
            }

            @Override
            public void onClickCellParent(int parentPosition, int childPosition) {
                // Positions map back through the key order; for example, parentPosition 1 and
                // childPosition 3 pick employeesPQRs.get(3).
                List<ClubListable> keys = new ArrayList<>(mListables.keySet());
                ClubListable item = keys.get(parentPosition);
                List list = mListables.get(item);
                Object object = list.get(childPosition);
                // Only ClubPQR children open a detail screen.
                if (object instanceof ClubPQR) {
                    final ClubPQR pqr = (ClubPQR) object;
                    goToPQR(pqr);
                }
            }
        });
        listView.setAdapter(mAdapter);
    }

    /**
     * Searches members', then employees', then own PQRs and returns the first id match, or null
     * when none matches.
     */
    private ClubPQR findPQRById(String idPQR){

        if(memberPQRs != null){
            for(ClubPQR pqr : memberPQRs){
                if(pqr.idPQR.equals(idPQR)){
                    return pqr;
                }
            }
        }

        if(employeesPQRs != null){
            for(ClubPQR pqr : employeesPQRs){
                if(pqr.idPQR.equals(idPQR)){
                    return pqr;
                }
            }
        }

        if(myPQRs != null){
            for(ClubPQR pqr : myPQRs){
                if(pqr.idPQR.equals(idPQR)){
                    return pqr;
                }
            }
        }
        return null;
    }

    private void goToPQR(ClubPQR pqr){
        Intent intent = new Intent(getActivity(), ClubPQRDetailActivity_.class);
        // The detail screen receives the id together with the type set by setType.
        intent.putExtra("PQR_DETAIL_PARAM", pqr.idPQR);
        intent.putExtra("PQR_TYPE_PARAM", pqr.typePqr);
        startActivity(intent);
    }

    /**
     * Null params are treated as empty. A non-empty idElement is stored and sets showDetail;
     * otherwise showDetail is false and no id key is written.
     */
    public static ClubPQREmployeeFragment_ newInstance(HashMap<String, Object> params) {
        ClubPQREmployeeFragment_ mFragment = new ClubPQREmployeeFragment_();
        if (null == params) {
            params = new HashMap<>();
        }
        Bundle args = new Bundle();
        args.putString("title", (String) params.get("title"));
        String idElement = (String) params.get("idElement");
        boolean showDetail = false;
        if(!TextUtils.isEmpty(idElement)){
            showDetail = true;
            args.putString("idElement", idElement);
        }
        args.putBoolean("showDetail", showDetail);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the keys written by newInstance; idElement is read only when showDetail is
        // set.
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            this.showDetail = getArguments().getBoolean("showDetail");
            if(this.showDetail){
                this.idElement = getArguments().getString("idElement");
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
    public void onResume() {
        super.onResume();
        // Reloads all three lists on every resume once init has set mMember.
        if (null != mMember && !TextUtils.isEmpty(mMember.idMember)) {
            getUIMembersPQRs();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void createPQR(){
        Intent intent = new Intent(getActivity(), ClubCreatePQRActivity_.class);
        // The result comes back through onActivityResult with this request code.
        startActivityForResult(intent, REQUEST_CODE_CREATE_PQR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only a successful result from the create screen triggers the full reload chain, starting
        // at getMembersPQRs.
        if (resultCode == activity.RESULT_OK) {
            if(requestCode == REQUEST_CODE_CREATE_PQR) {
                getMembersPQRs();
            }
        }
    }
}
