/*
 * Shows the signed-in member's PQR records in a list and opens a detail screen for one of them.
 * init takes the bound views, reads the member and calls getUIPQRs, which calls getPQRs to fetch
 * the list through ClubServiceClient. getPQRs then calls setListAdapter to build a fresh adapter.
 * onResume and a successful return from the create screen repeat the same fetch. mPQRs is the
 * state that the fetch, the adapter and the click handler share. When newInstance gets an
 * idElement, the first load that contains that record opens its detail once, and the showDetail
 * flag then stays off.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubCreatePQRActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubPQRDetailActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubStatusColorListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ClubPQRFragment extends ClubBaseFragment {

    /**
     * ClubPQRFragment_.onViewChanged fills these view fields before init runs, and its
     * onDestroyView sets them back to null.
     */
    ListView listView;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    TextView textView3;

    /**
     * Holds the last list the service returned and stays null until a fetch succeeds. The click
     * handler and findPQRById both treat null as nothing loaded.
     */
    List<ClubPQR> mPQRs;
    ClubStatusColorListAdapter mAdapter;
    ClubMember mMember;
    String mTitle;

    /**
     * onActivityResult compares against this code to decide whether to reload after the create
     * screen closes.
     */
    private int REQUEST_CODE_CREATE_PQR = 2;

    /**
     * Set from the arguments and cleared once the record named by idElement has been opened, so
     * later refreshes do not open it again.
     */
    private boolean showDetail;
    private String idElement;

    ClubServiceClient service;

    /**
     * Action name sent with the fetch; ClubPQRFragment_ reads it from a string resource before
     * onCreate.
     */
    String serverActionMemberPQRS;

    @Override
    protected void init(){
        super.init();
        // Hands this fragment's layout and progress view to the base-class fields before
        // setupClubInfo and any progress calls use them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();

        mMember = mContext.getMemberInfo(null);

        // Without a member id there is nothing to query, so the list stays unloaded.
        if(mMember != null && !TextUtils.isEmpty(mMember.idMember)){
            getUIPQRs();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that arrive before any list has loaded are ignored.
                if(mPQRs == null || mPQRs.get(position) == null) return;
                ClubPQR pqr = mPQRs.get(position);
                goToPQR(pqr);
            }
        });

        // A title of "Reclamos" gives the header "Mis Reclamos"; with no title the layout text is
        // kept.
        if(!TextUtils.isEmpty(mTitle)){
            textView3.setText("Mis " + mTitle);
        }
    }

    private void goToPQR(ClubPQR pqr){
        if(pqr == null) return;
        Intent intent = new Intent(getActivity(), ClubPQRDetailActivity_.class);
        // The detail screen receives only the record id and a type of 0, not the record object.
        intent.putExtra("PQR_DETAIL_PARAM", pqr.idPQR);
        intent.putExtra("PQR_TYPE_PARAM", 0);
        startActivity(intent);
    }

    public void getUIPQRs(){
        getPQRs();
    }

    /**
     * Blocking network call that ClubPQRFragment_ runs on a background thread. A null result and
     * every caught exception except IllegalStateException show a dialog; IllegalStateException is
     * only logged. setListAdapter runs afterwards in every case, so the progress indicator is
     * always hidden.
     */
    public void getPQRs(){
        showProgressDialog(true);
        try {
            mPQRs = service.getPQRs(getActivity(), mMember.idMember, serverActionMemberPQRS);
            if(mPQRs  == null) {
                showDialogResponse(getString(R.string.server_error));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        setListAdapter();
    }

    /**
     * Hides progress first, so even a failed fetch stops the indicator. It then stops when nothing
     * is loaded or the fragment is detached, because getActivity and getResources need an attached
     * fragment.
     */
    public void setListAdapter(){
        showProgressDialog(false);
        if(mPQRs == null) return;
        if(!isAdded()) return;
        // Pending link from the arguments: opens the matching record's detail, then the list is
        // still built underneath it.
        if(showDetail){
            ClubPQR pqr = findPQRById(idElement);
            if(pqr != null) {
                showDetail = false;
                goToPQR(pqr);
            }
        }
        // Each load replaces the adapter with a new one over the current mPQRs, using the club
        // color plus fixed gray and white resource colors.
        mAdapter= new ClubStatusColorListAdapter(getActivity(),
                mPQRs,
                colorClub,
                getResources().getColor(R.color.gray_member),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.gray_member_text),
                null,
                null, R.layout.item_pqr_cell);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search on idPQR. Returns null when nothing is loaded or no record matches.
     */
    private ClubPQR findPQRById(String id){
        if(mPQRs == null) return null;
        for (ClubPQR pqr: mPQRs) {
            if(pqr.idPQR.equals(id)){
                return pqr;
            }
        }
        return null;
    }

    public ClubPQRFragment() {}

    /**
     * A map with title "PQR" and idElement "15" gives showDetail true and idElement "15". An empty
     * idElement or a null map gives showDetail false and no idElement key.
     */
    public static ClubPQRFragment_ newInstance(HashMap<String, Object> params) {
        ClubPQRFragment_ fragment = new ClubPQRFragment_();
        if(params == null){
            params = new HashMap<>();
        }
        Bundle args = new Bundle();
        // Map values are cast, so a non-String title or idElement throws ClassCastException.
        args.putString("title", (String) params.get("title"));
        String idElement = (String) params.get("idElement");
        boolean showDetail = false;
        if(!TextUtils.isEmpty(idElement)){
            showDetail = true;
            args.putString("idElement", idElement);
        }
        args.putBoolean("showDetail",showDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            // Reads back what newInstance stored; idElement is read only when showDetail is true.
            showDetail = getArguments().getBoolean("showDetail");
            if(showDetail){
                idElement = getArguments().getString("idElement");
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
        // Reloads each time the fragment resumes, as long as init has already found a member with
        // an id.
        if(mMember != null && !TextUtils.isEmpty(mMember.idMember)){
            getUIPQRs();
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
        // The create screen's result comes back through onActivityResult under
        // REQUEST_CODE_CREATE_PQR.
        startActivityForResult(new Intent(getActivity(), ClubCreatePQRActivity_.class), REQUEST_CODE_CREATE_PQR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only a successful create triggers a reload; a cancelled create and other request codes
        // are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CREATE_PQR) {
            getUIPQRs();
        }
    }
}
