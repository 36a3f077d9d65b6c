package clubs.zerotwo.com.miclubapp.activities.submodules;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubSubmoduleHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.notifications.BadgeNotificationManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubType;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmodule;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_submodules)
public class ClubSubModuleActivity extends ClubesActivity implements BadgeNotificationManager.OnNotificationInteractionListener{


    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    public static final String PARAM_ID_SECTION = "PARAM_ID_SECTION";

    public static final String PARAM_ID_ELEMENT = "PARAM_ID_ELEMENT";

    public static final String PARAM_ID_SUBMODULE = "PARAM_ID_SUBMODULE";

    @ViewById(R.id.submodulesList)
    RecyclerView submodulesList;

    @ViewById(R.id.showMyReservations)
    Button showMyReservations;

    @ViewById(R.id.parentLayout)
    ViewGroup parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    ClubServiceClient service;

    RecyclerFilterAdapter<ClubSubmoduleInfo, ClubSubmoduleHolder> mAdapter;

    ClubMember mMember;

    List<ClubSubmodule> submodulesServer;

    List<ClubSubmoduleInfo> submodules;

    String idModule;

    String idSection;

    String idElement;

    String idSubModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BadgeNotificationManager.getInstance().addListener(this);
    }

    @AfterViews
    public void init() {

        idModule = getIntent().getStringExtra(PARAM_ID_MODULE);
        idSection = getIntent().getStringExtra(PARAM_ID_SECTION);
        idElement = getIntent().getStringExtra(PARAM_ID_ELEMENT);
        idSubModule = getIntent().getStringExtra(PARAM_ID_SUBMODULE);

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        mMember = mContext.getMemberInfo(null);

        getSubModules();
    }

    @Background
    public void getSubModules() {

        if (TextUtils.isEmpty(idModule))
            return;

        showProgressDialog(true);

        try {
            String memberId = mMember != null ? mMember.idMember : "";
            submodulesServer = service.getSubModules(this, idModule, memberId);
        } catch (IllegalStateException st) {
            st.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        fillSubModules();
        getNotificationsCount();
    }

    @Background
    public void getNotificationsCount() {
        try {
            BadgeNotificationManager.getInstance().loadNotifications(
                    this,
                    service,
                    mContext.getMemberInfo(null).idMember,
                    true);
        } catch (ClubServiceClient.TimeOutException e){
            e.printStackTrace();
        } catch (ClubServiceClient.ServerDataException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @UiThread
    public void fillSubModules() {
        showProgressDialog(false);

        if (submodulesServer == null || submodulesServer.size() == 0)
            return;

        submodules = new ArrayList<>();

        ClubSubmodule submodule = submodulesServer.get(0);

        if (submodule != null) {

            showMyReservations.setVisibility(submodule.isShowMyReservationButton() ? View.VISIBLE : View.GONE);

            if (submodule.news != null && submodule.news.get(0) != null) {
                ClubSubmoduleInfo news = submodule.news.get(0);
                news.typeSubModule = ClubSubType.NEWS;
                submodules.add(news);
            }

            if (submodule.galleries != null && submodule.galleries.get(0) != null) {
                ClubSubmoduleInfo galleries = submodule.galleries.get(0);
                galleries.typeSubModule = ClubSubType.GALLERY;
                submodules.add(galleries);
            }

            if (submodule.events != null && submodule.events.get(0) != null) {
                ClubSubmoduleInfo events = submodule.events.get(0);
                events.typeSubModule = ClubSubType.EVENT;
                submodules.add(events);
            }

            if (submodule.files != null && submodule.files.get(0) != null) {
                ClubSubmoduleInfo files = submodule.files.get(0);
                files.typeSubModule = ClubSubType.FILE;
                submodules.add(files);
            }

            if (submodule.reservations != null) {
                for (ClubSubReservation reservationService : submodule.reservations) {
                    ClubSubmoduleInfo submoduleService = new ClubSubmoduleInfo(reservationService.nameService
                            , reservationService.iconService);
                    submoduleService.typeSubModule = ClubSubType.RESERVATION;
                    submodules.add(submoduleService);
                    submoduleService.reservation = reservationService;
                }
            }

            if (submodule.modules != null && submodule.modules.size() > 0) {
                for (ClubAppModule moduleEntity : submodule.modules) {
                    ClubSubmoduleInfo submoduleModule =
                            new ClubSubmoduleInfo(
                                    moduleEntity.id,
                                    moduleEntity.name,
                                    moduleEntity.position,
                                    moduleEntity.icon);

                    submoduleModule.typeSubModule = ClubSubType.MODULE;
                    submodules.add(submoduleModule);
                }
            }
        }

        /** Paint submodules sended by server*/
        paintSubModules();

        // Check for 'idSubModule' to show selected.
        if (!TextUtils.isEmpty(idSubModule) && submodules != null) {
            for (ClubSubmoduleInfo submodInfo : submodules) {
                if (submodInfo != null
                        && !TextUtils.isEmpty(submodInfo.idModule)
                        && submodInfo.idModule.equals(idSubModule)) {
                    Intent iSubmodule = new Intent(ClubSubModuleActivity.this,
                            ClubFragmentSubmoduleActivity_.class);
                    iSubmodule.putExtra("submodule", submodInfo);
                    iSubmodule.putExtra(PARAM_ID_SECTION, idSection);
                    iSubmodule.putExtra(PARAM_ID_ELEMENT, idElement);
                    startActivity(iSubmodule);
                    break;
                }
            }
        }
    }

    @UiThread
    public void paintSubModules() {

        if (mContext == null)
            return;

        if (submodules == null || submodules.size() == 0)
            return;

        mAdapter = new RecyclerFilterAdapter<ClubSubmoduleInfo, ClubSubmoduleHolder>(submodules
                , R.layout.item_recycler_app_module_cell, ClubSubmoduleHolder.class) {

            @Override
            protected void populateViewHolder(ClubSubmoduleHolder viewHolder, ClubSubmoduleInfo model, int position) {
                viewHolder.setData(colorClub, model, new ClubSubmoduleHolder.OnItemListener() {
                    @Override
                    public void onHomeItemSelected(ClubSubmoduleInfo value) {
                        if (value != null) {
                            Intent iSubmodule = new Intent(ClubSubModuleActivity.this,
                                    ClubFragmentSubmoduleActivity_.class);
                            iSubmodule.putExtra("submodule", value);
                            startActivity(iSubmodule);
                        }
                    }
                });
            }
        };

        submodulesList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Click(R.id.showMyReservations)
    public void showMyReservations() {

        Intent iReservations = new Intent(this, ClubReservationsMemberActivity_.class);
        startActivity(iReservations);
    }

    @Override
    public void onFinishedLoadNotifications(final int countNotReaded) {
        setNotificationsCount(countNotReaded);
    }

    @Override
    public void onFinishedNotificationReads(String notificationDetailResult) {
        // Do nothing..
    }

    /** Sets the unread notification count on every submodule.
     * @param countNotReaded Number of unread notifications.*/
    @UiThread
    public void setNotificationsCount(final int countNotReaded) {

        if (mAdapter == null)
            return;

        if (submodules != null && submodules.size() != 0) {
            ClubSubmoduleInfo item;
            for (int idx = 0; idx < submodules.size(); idx++) {
                item = submodules.get(idx);
                item.countNotReaded = countNotReaded;
            }
        }

        // Update data
        mAdapter.notifyDataSetChanged();
    }
}
