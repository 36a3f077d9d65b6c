/*
 * Shows the current member's missing-object requests in a list. Once views are bound, init reads
 * the member and calls getConfig, which reuses the cached status configuration or fetches it off
 * the main thread. getConfig then chains into getMissinObjs to fetch the list, and setListAdapter
 * fills in status names on the main thread and shows the rows. Tapping a row opens the detail
 * screen, and onStop and onDestroy cancel a list load that is still running.
 */
package clubs.zerotwo.com.miclubapp.activities.missingObj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

/**
 * Lists the missing object requests of the current member.
 */

@EActivity(R.layout.activity_club_member_missing_obj)
public class ClubMissingUserObjActivity extends ClubesActivity {



    ClubMember member;
    List<MissingObj> missingObjs;
    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    ListView listView;
    @ViewById
    View mServiceProgressView;
    @Bean
    ClubServiceClient service;

    ClubListAdapter mAdapter;
    private static final int INTENT_EDIT_OBJ = 77;
    MissingObjConfig config;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Background
    public void getConfig() {
        config = mContext.getMissingObjConfig();

        // Fetches only when nothing is cached; a fetched config is stored on mContext so later
        // visits skip the request.
        if(config==null){
            showProgressDialog(true);
            try {
                config = service.getMissingObjConfiguration(this,member.idMember);
                mContext.setMissingObjConfig(config);
            } catch (IllegalStateException e){
                e.printStackTrace();
            }
            catch (IOException | ClubServiceClient.ServerDataException e) {
                // without a config the list is shown without status names
            } catch (ClubServiceClient.TimeOutException e) {
                // without a config the list is shown without status names
            }
        }

        // Called through this, so the subclass override starts the list load as a new background
        // task under the id that onStop and onDestroy cancel.
        getMissinObjs();
    }


    @AfterViews
    void init() {
        // The layout and progress view are copied into inherited fields before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);

        member = mContext.getMemberInfo(null);
        // Starts with an empty list, so the click listener and onRestart have a non-null list
        // before the first load finishes.
        missingObjs = new ArrayList<>();

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter was built from, because
                // setListAdapter builds the adapter on missingObjs.
                goToMissingobj(missingObjs.get(position));
            }
        });

        getConfig();
    }
    /**
     * Request code for the detail screen launched by goToMissingobj.
     */
    private int INTENT_DETAIL_OBJ = 78;


    private void goToMissingobj(MissingObj missing) {
        Intent intent = new Intent(this, ClubMissingObjDetailActivity_.class);
        intent.putExtra("PARAM_OBJ", missing);
        startActivityForResult(intent, INTENT_DETAIL_OBJ);
    }




    @Background
    public void getMissinObjs(){
        showProgressDialog(true);
        try {
            missingObjs = service.getMemberMissingRequests(this,member.idMember);

            // A null or empty result shows the not-found message and returns before
            // setListAdapter, so the adapter already on screen is left unchanged.
            if (missingObjs == null || missingObjs.size() == 0) {
                showDialogResponse(getString(R.string.server_not_found));
                showProgressDialog(false);
                return;
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Also reached after a caught error, when missingObjs still holds its previous value, for
        // example the empty list from init; the list then shows that value and the progress view
        // is hidden.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {

        showProgressDialog(false);
        if (missingObjs == null) return;

        // Status names are filled only when a config with statuses exists; rows whose idState is
        // null or empty keep their statusName.
        if(config!=null && config.statuses!=null)
        for(MissingObj missing : missingObjs){
            if(!TextUtils.isEmpty(missing.idState)) {
                setStatusName(missing);
            }
        }

        mAdapter = new ClubListAdapter(this, missingObjs,colorClub ,R.layout.item_missing_member_list);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void setStatusName(MissingObj missing) {
        // Linear search in which the first status whose id equals idState supplies the name; e.g.
        // idState "3" against statuses with ids "1" and "3" takes the second one's name. With no
        // match, statusName is left unchanged.
        for (MissingObjStatus status : config.statuses) {
            if (missing.idState.equals(status.id)) {
                missing.statusName = status.name;
                break;
            }
        }
    }


    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Cancels, interrupting if already running, only tasks with the id used by the list
        // loader's background task; the getConfig task runs under its own id.
        BackgroundExecutor.cancelAll("getMissingMemberObjs", true);
    }
    @Override
    protected void onStop(){
        super.onStop();
        BackgroundExecutor.cancelAll("getMissingMemberObjs", true);
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        // Reloads only when no rows are held, for example after onStop cancelled a load before it
        // filled the list.
        if (missingObjs == null || missingObjs.isEmpty()) {
            getMissinObjs();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

}
