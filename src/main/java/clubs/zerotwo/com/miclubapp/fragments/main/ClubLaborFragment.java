/*
 * Shows the labor section for the signed-in member: it loads a labor configuration from the
 * service, turns the enabled sections into a sorted list, and opens a separate activity for each
 * tapped entry. The flow runs in this order: init(), then getUIConfig on the main thread, then
 * getLaborConfig in the background, then setConfigInfo, then paintSubModules. The thread switches
 * come from the annotations, which take effect in the ClubLaborFragment_ subclass. State passes
 * between these steps through the configuration and submodules fields.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubCertifiedsActivity_;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubExtractsActivity_;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubMyPermissionsActivity_;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubPermissonsActivity_;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubVacationsCompensatoriesActivity_;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubLaborHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModule;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

@EFragment
public class ClubLaborFragment extends ClubBaseFragment{

    /**
     * Injected in the subclass's onCreate, before any view exists.
     */
    @Bean
    ClubServiceClient service;
    @ViewById(R.id.submodulesList)
    RecyclerView submodulesList;
    /**
     * Rebuilt from the current submodules on each paintSubModules call.
     */
    RecyclerFilterAdapter<LaborModule, ClubLaborHolder> mAdapter;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.parentLayout)
    ViewGroup parentLayout;
    @ViewById(R.id.showMyPermissions)
    Button showMyPermissions;
    /**
     * Null until a configuration loads. It then holds one entry for each enabled section, using
     * the ids "1" to "5".
     */
    ArrayList<LaborModule> submodules;

    ClubMember mMember;
    /**
     * Last configuration returned by the service. A failed request leaves the earlier value in
     * place.
     */
    ClubLaborConfiguration configuration;


    /**
     * Returns the subclass, with no arguments set. The plain class would have no views bound.
     */
    public static ClubLaborFragment_ newInstance(){
        return new ClubLaborFragment_();
    }

    @AfterViews
    protected void init(){
        // Runs after the views are bound. The base class's layout and progress fields are pointed
        // at this layout's views. Loading starts only for a member with a non-empty id; otherwise
        // the list stays empty.
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        mMember = mContext.getMemberInfo(null);
        if(mMember!=null && !TextUtils.isEmpty(mMember.idMember)){
            getUIConfig();
        }
    }


    @UiThread
    public void getUIConfig(){
        // Runs on the main thread and only starts the background load.
        getLaborConfig();
    }

    @Background
    public void getLaborConfig(){
        // Progress is shown before the request and hidden after it. In the subclass both calls are
        // posted to the main thread.
        showProgressDialog(true);
        try {
            this.configuration = service.getConfigLabor(mMember.idMember);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setConfigInfo();
    }

    public void setConfigInfo(){
        if(configuration == null){
            return;
        }
        // The configuration is also stored in the shared LaborModuleContext instance.
        LaborModuleContext.getInstance().setLaborConfiguration(configuration);
        if(!TextUtils.isEmpty(configuration.labelMyPermissions)){
            showMyPermissions.setText(configuration.labelMyPermissions);
        }
        // A fresh list on each call, so repeated loads never duplicate entries. A section is added
        // only when Utils.checkShowServiceField accepts its show flag. The string id fixed here is
        // what openIntent dispatches on.
        submodules = new ArrayList<>();

        if(Utils.checkShowServiceField(configuration.showVacations)){
            submodules.add(new LaborModule("1",configuration.labelVacations,configuration.iconVacations,configuration.orderVacations));
        }
        if(Utils.checkShowServiceField(configuration.showCompensatoryDays)){
            submodules.add(new LaborModule("2",configuration.labelCompensatory,configuration.iconCompensatory,configuration.orderCompensatory));
        }
        if(Utils.checkShowServiceField(configuration.showPermissions)){
            submodules.add(new LaborModule("3",configuration.labelPermissions,configuration.iconPermissions,configuration.orderPermissions));
        }
        if(Utils.checkShowServiceField(configuration.showStatements)){
            submodules.add(new LaborModule("4",configuration.labelStatements,configuration.iconStatements,configuration.orderStatements));
        }
        if(Utils.checkShowServiceField(configuration.showCertifieds)){
            submodules.add(new LaborModule("5",configuration.labelCertifieds,configuration.iconCertifieds,configuration.orderCertifieds));
        }

        // Sorted by LaborModule's natural ordering before the rows are built.
        Collections.sort(submodules);
        paintSubModules();

    }

    public void paintSubModules(){
        // Nothing is drawn when no section is enabled or mContext is null. In that case any
        // earlier adapter stays on the list.
        if(mContext==null || submodules==null || submodules.size() == 0){
            return;
        }
        mAdapter = new RecyclerFilterAdapter<LaborModule, ClubLaborHolder>(submodules, R.layout.item_app_labor_cell, ClubLaborHolder.class) {
            @Override
            protected void populateViewHolder(ClubLaborHolder viewHolder, LaborModule model, int position) {
                // Each row receives the club colour and a listener that passes the tapped module
                // to openIntent.
                viewHolder.setData(colorClub, model, new ClubLaborHolder.OnItemListener() {
                    @Override
                    public void onHomeItemSelected(LaborModule module) {
                        openIntent(module);
                    }
                });
            }
        };
        submodulesList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void openIntent(LaborModule module){
        // Ids map to screens: "3" opens permissions, "4" opens extracts and "5" opens certifieds.
        // "1" and "2" share one activity, which receives the id in the PARAM_MODULE extra. Any
        // other id opens nothing.
        if(module.idModule.equals("3")){
            startActivity(new Intent(getActivity(), ClubPermissonsActivity_.class));
        }

        if(module.idModule.equals("4")){
            startActivity(new Intent(getActivity(), ClubExtractsActivity_.class));
        }

        if(module.idModule.equals("1") || module.idModule.equals("2")){
            Intent intent = new Intent(getActivity(), ClubVacationsCompensatoriesActivity_.class);
            intent.putExtra("PARAM_MODULE", module.idModule);
            startActivity(intent);
        }
        if(module.idModule.equals("5")){
            startActivity(new Intent(getActivity(), ClubCertifiedsActivity_.class));
        }
    }

    @Click(R.id.showMyPermissions)
    public void showMyPermissions(){
        startActivity(new Intent(getActivity(), ClubMyPermissionsActivity_.class));
    }
}
