/*
 * Lists the logged-in member's exchange history and opens a detail screen for a tapped row.
 * onCreate reads the member and an optional PARAM_ID_DETAIL extra, and starts a fetch when the
 * member has an id; onResume starts one too, so a fresh start requests the list from both.
 * getExchanges does the network call and always ends in setListAdapter, which rebuilds the list
 * and, if the extra matches a loaded exchange, opens its detail once. The subclass runs
 * getExchanges on a background thread and setListAdapter on the main thread, and onStop and
 * onDestroy cancel pending fetches by the id "getExchanges".
 */
package clubs.zerotwo.com.miclubapp.activities.exchanges;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeStory;

import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class ClubExchangesMemberActivity extends ClubesActivity {
    //region Views
    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    TextView noReservationText;
    //endregion
    //region Variables
    public static final String PARAM_ID_DETAIL      = "PARAM_ID_DETAIL";
    String idElementDetail;
    boolean showDetail;
    List<ClubExchangeStory> mExchanges;
    ClubListAdapter mAdapter;
    ClubMember mMember;
    //endregion
    //region Services
    ClubServiceClient service;
    //endregion

    //region General
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
        idElementDetail = getIntent().getStringExtra(PARAM_ID_DETAIL);
        // Detail opening is requested only for a non-empty extra: "42" sets showDetail true, null
        // or "" leave it false.
        showDetail = !TextUtils.isEmpty(idElementDetail);
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember)){
            getExchanges();
        }
    }

    // Called once the views are bound
    void init() {
        // Hands the bound views to the parent's fields so its progress and club-styling helpers
        // act on this layout.
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClubExchangeStory cl = null;
                if(mExchanges != null){
                    // The row position indexes mExchanges directly, which assumes the adapter
                    // shows the list in the same order.
                    cl = mExchanges.get(position);
                    if(cl != null){
                        showDetailExchange(cl);
                    }
                }
            }
        });
    }

    //endregion
    //region Funciones
    private void showDetailExchange(ClubExchangeStory clubExchange){
        Intent i = new Intent(this, ClubExchangeDetailActivity_.class);
        // The exchange travels as an extra under "PARAM_EXCHANGE"; this putExtra compiles only if
        // ClubExchangeStory is Parcelable or Serializable.
        i.putExtra("PARAM_EXCHANGE", clubExchange);
        startActivity(i);
    }
    //endregion
    //region Llamadas al servidor
    // Runs on a background thread
    public void getExchanges(){
        showProgressDialog(true);
        try {
            // On an exception this assignment never happens, so mExchanges keeps the list from the
            // previous fetch.
            mExchanges = service.getExchangesMember(this, mMember.idMember);
            // An empty list shows the not-found dialog but stays non-null, so setListAdapter hides
            // noReservationText and shows an empty adapter.
            if(mExchanges == null || mExchanges.size()==0){
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after every caught failure, which also clears the progress
        // view.
        setListAdapter();
    }

    // Runs on the UI thread
    public void setListAdapter(){
        showProgressDialog(false);
        // Only a null list shows the no-data text; this happens when no fetch has ever returned a
        // list.
        if (mExchanges == null) {
            noReservationText.setVisibility(View.VISIBLE);
            listView.setAdapter(null);
        } else {
            noReservationText.setVisibility(View.GONE);
            mAdapter = new ClubListAdapter(this, mExchanges, colorClub, R.layout.item_exchanges_cell);
            listView.setAdapter(mAdapter);
            if(showDetail){
                ClubExchangeStory ce = findMyExchange(idElementDetail);
                if(ce != null){
                    // Cleared before opening so a later refresh from onResume does not reopen the
                    // same detail.
                    showDetail = false;
                    showDetailExchange(ce);
                }
            }
        }
    }

    private ClubExchangeStory findMyExchange(String id){
        if(mExchanges != null){
            for( ClubExchangeStory ce :mExchanges) {
                // Linear search returning the first matching id; a null id on a loaded exchange
                // would throw here.
                if (ce.id.equals(id))
                    return ce;

            }
        }
        return null;
    }
    //endregion
    //region lifeCycle
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The id must match the task id used for getExchanges; true also interrupts a fetch
        // already running.
        BackgroundExecutor.cancelAll("getExchanges",true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getExchanges",true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mMember != null && !TextUtils.isEmpty(mMember.idMember)) getExchanges();
    }

    //endregion
}
