/*
 * Lists the member's labor requests, split into pending and finished groups. init starts a
 * background fetch through ClubServiceClient when the member has an id. The fetch reports network
 * and server errors as dialogs and then calls setListAdapter on the main thread. That method tags
 * each request with its category, merges the four category lists and builds a list of headers
 * followed by items; a tapped row opens the detail screen through LaborModuleContext. The fetch is
 * cancelled on stop and on destroy, and onRestart retries it while no response has been kept.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborMyPermissions;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborPermission;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

public class ClubMyPermissionsActivity extends ClubesActivity {

    @ViewById(R.id.listView)
    ListView listView;
    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.mServiceProgressView) View mServiceProgressView;
    ClubListSectionsAdapter mAdapter;
    ClubLaborConfiguration mConfiguration;

    ClubMember mMember;
    /**
     * Holds the last successful response. It stays null until a fetch succeeds, which is the
     * condition onRestart checks.
     */
    ClubLaborMyPermissions myPermissions;
    List<ClubLaborPermission> listPermissions;
    @Bean
    ClubServiceClient service;
    /**
     * Raw list that mixes header elements with permissions; row positions from the adapter index
     * into it.
     */
    List mListablesFilter;


    @AfterViews
    protected void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        mMember = mContext.getMemberInfo(null);

        // Without a member id nothing is fetched, and the list view gets no adapter.
        if(mMember != null && !TextUtils.isEmpty(mMember.idMember))
            getMyPermissions();

        mConfiguration = LaborModuleContext.getInstance().getLaborConfiguration();
        if (mConfiguration!=null)
            setTitle(mConfiguration.labelMyPermissions);

        setupClubInfo(true, null);
    }

    /**
     * Runs off the main thread under the id that onStop and onDestroy cancel.
     */
    @Background(id = "getMyPermissions")
    public void getMyPermissions(){
        showProgressDialog(true);
        // After a caught failure myPermissions keeps its earlier value, which is null on the first
        // load. An IllegalStateException is only logged and shows no dialog.
        try{ myPermissions = service.getLaborMyPermissions(mMember.idMember); }
        catch(IllegalStateException ex){ ex.printStackTrace(); }
        catch(IOException | ClubServiceClient.TimeOutException ex){ showDialogResponse(getString(R.string.conection_error)); }
        catch(ClubServiceClient.ServerDataException ex){ showDialogResponse(ex.getMessage()); }

        showProgressDialog(false);
        // Reached after both success and the caught errors, so a failed first load ends with an
        // empty list.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter(){
        showProgressDialog(false);
        // A null response removes any existing adapter.
        if(myPermissions == null){
            listView.setAdapter(null);
            return;
        }
        // typeData: 1 vacations, 4 certificates, 3 compensatory days, 2 permissions
        listPermissions = new ArrayList<>();
        // setTypeData writes into the response objects themselves, so each permission carries its
        // category to the detail screen.
        if (myPermissions.vacations!= null){
            setTypeData(myPermissions.vacations, 1);
            listPermissions.addAll(myPermissions.vacations);
        }
        if (myPermissions.certifieds!= null) {
            setTypeData(myPermissions.certifieds, 4);
            listPermissions.addAll(myPermissions.certifieds);
        }
        if (myPermissions.compensatories!= null) {
            setTypeData(myPermissions.compensatories, 3);
            listPermissions.addAll(myPermissions.compensatories);
        }
        if (myPermissions.permissions!= null) {
            setTypeData(myPermissions.permissions, 2);
            listPermissions.addAll(myPermissions.permissions);
        }
        this.mListablesFilter = new ArrayList();
        List<ClubLaborPermission> listFilter1 = new ArrayList<>();
        List<ClubLaborPermission> listFilter2 = new ArrayList<>();

        // Inside each group the merge order is kept: vacations, certificates, compensatory days,
        // then permissions. The type check ignores case.
        for(ClubLaborPermission permission: listPermissions){
            if (permission.type.equalsIgnoreCase("Pendientes"))
                listFilter1.add(permission);
            else
                listFilter2.add(permission);
        }

        // Both headers are added even when their group is empty. For example, one pending vacation
        // and two finished permissions give [pending header, vacation, finished header,
        // permission, permission]: positions 0 and 2 are headers and position 1 is the vacation.
        ClubListElement mPendingsSection = new ClubListElement(getString(R.string.labor_pendings));
        mPendingsSection.setListCellType(ClubListableType.HEADER.getIntValue());
        mListablesFilter.add(mPendingsSection);
        mListablesFilter.addAll(listFilter1);

        ClubListElement mFinishedSection = new ClubListElement(getString(R.string.labor_finished));
        mFinishedSection.setListCellType(ClubListableType.HEADER.getIntValue());
        mListablesFilter.add(mFinishedSection);
        mListablesFilter.addAll(listFilter2);

        this.mAdapter = new ClubListSectionsAdapter(
                this, mListablesFilter, "#138A27", R.layout.item_access_section_header_cell,
                R.layout.item_labor_permission_cell,
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.red), null, null);


        this.mAdapter.setListener(new ClubListSectionListener() {
            public void onClickCell(int position) {
            }

            public void onClickCellParent(int position) {
                // The position comes from the adapter and indexes into mListablesFilter, which
                // holds the headers as well as the permissions.
                Object item = mListablesFilter.get(position);
                // Header rows are ClubListElement rather than ClubLaborPermission, so tapping them
                // does nothing.
                if(item instanceof ClubLaborPermission){
                    // The selected permission is stored in the shared module context before
                    // launch, because the intent carries no extras.
                    LaborModuleContext.getInstance().setCurrentPermission((ClubLaborPermission) item);
                    // The generated _ subclass is launched so that its view binding and init run.
                    Intent intent = new Intent(ClubMyPermissionsActivity.this,
                            ClubLaborMyPermissonDetailActivity_.class);
                    startActivity(intent);
                }
            }

            public void onClickCellImageParent(int position) {
            }

            public void onClickCellButton2(int position) {
            }

        });
        listView.setAdapter(mAdapter);
    }

    /**
     * Overwrites typeData on every element of the given list.
     */
    private void setTypeData(List<ClubLaborPermission> list, int i) {
        for (ClubLaborPermission permission: list){
            permission.typeData = i;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The true flag asks cancelAll to interrupt a fetch that is already running, not only to
        // drop queued ones.
        BackgroundExecutor.cancelAll("getMyPermissions", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping also cancels the fetch. A fetch cut off here leaves myPermissions null on the
        // first load, so onRestart retries it.
        BackgroundExecutor.cancelAll("getMyPermissions", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when no response has been kept and the member still has an id.
        if (myPermissions == null && mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getMyPermissions();
        }
    }
}
