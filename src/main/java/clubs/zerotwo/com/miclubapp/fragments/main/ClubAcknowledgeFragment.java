/*
 * Shows the club's acknowledgement screen. It loads an acknowledgement config for the current
 * member, then fetches two category lists, one under the config's leaving-mark id and one under
 * its security id. The config's labels go on the title and history buttons. The leaving-mark
 * categories appear twice: as a row of top buttons that open the create screen, and in the first
 * list. The security categories fill the second list, and items in either list open the voting
 * screen. Network calls run on a background thread and view updates on the UI thread, chained as
 * onCreate → getUIConfig → geAkwnoledgeConfig → getCategoryDetail → showCategories.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.aknowledge.ClubCreateAknowledgeActivity_;
import clubs.zerotwo.com.miclubapp.activities.aknowledge.ClubHistoryAknowledgeActivity_;
import clubs.zerotwo.com.miclubapp.activities.aknowledge.ClubVotingsAknowledgeActivity_;
import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity_;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubAcknowledgeCategoryHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.AcknowledgeContext;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.util.List;

@EFragment
public class ClubAcknowledgeFragment extends ClubBaseFragment {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.aknowledgeList)
    RecyclerView aknowledgeList;
    @ViewById(R.id.aknowledgeList2)
    RecyclerView aknowledgeList2;

    @ViewById(R.id.parentTopButtons)
    LinearLayout parentTopButtons;


    @ViewById(R.id.title)
    Button title;
    @ViewById(R.id.title2)
    Button title2;
    @ViewById(R.id.title3)
    Button title3;
    @ViewById(R.id.historyButton)
    Button historyButton;

    @Bean(ClubServiceClient.class)
    ClubServiceClient service;

    DisplayMetrics displaymetrics;

    /**
     * Written on a background thread by getCategoryDetail and read on the UI thread by
     * showCategories. It stays null when the config lacks either id or the request fails; the null
     * lists are then skipped when drawing.
     */
    List<ClubAcknowledgeCategory> categoriesLeavingMark;
    List<ClubAcknowledgeCategory> categoriesSecurity;
    /**
     * Set by geAkwnoledgeConfig. While it is null, the detail and history buttons do nothing and
     * no categories are fetched. Both click paths also pass it to the next screen under
     * "CONFIG_DETAIL_PARAM".
     */
    ClubAcknowledgeConfig acknowledgeConfig;

    ClubMember mMember;

    public ClubAcknowledgeFragment() {
        // Required empty public constructor
    }

    @Override
    protected void init() {
        super.init();

        // Hands the bound root and progress views to the base-class fields, so base helpers such
        // as showProgressDialog act on this layout.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();
        // geAkwnoledgeConfig and getCategoryDetail return early while this is null, so no data
        // loads unless init has already run and found a member.
        mMember = mContext.getMemberInfo(null);

        // A span count of 1 makes each grid a plain single-column vertical list; each of the two
        // lists gets its own manager, because one layout manager cannot serve two RecyclerViews.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        aknowledgeList.setNestedScrollingEnabled(false);
        aknowledgeList.setLayoutManager(gridLayoutManager);
        aknowledgeList.setHasFixedSize(true);


        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        aknowledgeList2.setNestedScrollingEnabled(false);
        aknowledgeList2.setLayoutManager(gridLayoutManager2);
        aknowledgeList2.setHasFixedSize(true);


    }

    /**
     * Runs off the UI thread. It is reached only from geAkwnoledgeConfig, after the config request
     * has finished or failed.
     */
    @Background
    public void getCategoryDetail() {
        if (mMember == null) {
            return;
        }
        showProgressDialog(true);
        try {
            // Both ids must be present, or neither list is fetched. The two requests run one after
            // the other, so a failure in the second leaves the first list set and the second
            // unchanged.
            if (acknowledgeConfig != null && !TextUtils.isEmpty(acknowledgeConfig.idLeavingMark) && !TextUtils.isEmpty(acknowledgeConfig.idSecurity)) {
                categoriesLeavingMark = service.getAcknowledgeCategories(mMember.idMember, acknowledgeConfig.idLeavingMark);
                categoriesSecurity = service.getAcknowledgeCategories(mMember.idMember, acknowledgeConfig.idSecurity);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
        }
        // Called even when the fetch failed or was skipped, so the progress indicator is always
        // cleared and any lists already held are drawn.
        showCategories();
        showProgressDialog(false);

    }


    @UiThread
    public void showCategories() {
        if (getActivity() == null) {
            return;
        }
        // The metrics are read here, before the adapters are built, because every holder's setData
        // receives displaymetrics.
        displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        showProgressDialog(false);
        showTopParent();
        showCategoriesList(categoriesLeavingMark, aknowledgeList);
        showCategoriesList(categoriesSecurity, aknowledgeList2);

    }

    /**
     * Each call adds one inflated view per leaving-mark category to parentTopButtons; nothing is
     * added when the list is null.
     */
    private void showTopParent(){
        if (categoriesLeavingMark == null) {
            return;
        }
        LayoutInflater inflater=getActivity().getLayoutInflater();
        for (ClubAcknowledgeCategory category: categoriesLeavingMark)  {
            View child=createViewCategory(inflater,category);
            if(child!=null){
                parentTopButtons.addView(child);
            }

        }




    }

    /**
     * Returns null only when no inflater is given, and showTopParent skips null results.
     */
    private View createViewCategory(LayoutInflater inflater,final ClubAcknowledgeCategory category){
        if(inflater==null){
            return null;
        }
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.activity_club_aknowledge_item_top, null);
        setColor(view);
        ImageView image = (ImageView) (view).findViewById(R.id.recImage1);
        ProgressBar progressBar = (ProgressBar) (view).findViewById(R.id.recProgress1);
        if (!TextUtils.isEmpty(category.image)) {
            ImageLoader.getInstance().displayImage(category.image, image, options, new ClubSimpleImageLoadingListener(progressBar));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClubCreateAknowledgeActivity_.class);
                intent.putExtra("CONFIG_DETAIL_PARAM", acknowledgeConfig);
                // The chosen category goes through the AcknowledgeContext singleton rather than
                // the intent, and it is stored before startActivity so the opened screen can read
                // it.
                AcknowledgeContext.getInstance().setmCategory(category);
                startActivity(intent);
            }
        });
        return view;
    }

    @Click({R.id.detailButton})
    public void detailButton() {
        if(acknowledgeConfig==null){
            return;
        }

        // The detail screen shows the leaving-mark description under the fixed detail_acknowledge
        // title; a null description is passed on as is.
        String text=acknowledgeConfig.descriptionLeavingMark;

        Intent intent = new Intent(getActivity(), ClubTextDetailActivity_.class);
        intent.putExtra("TEXT_PARAM", text);
        intent.putExtra("TITLE_PARAM", getString(R.string.detail_acknowledge));
        startActivity(intent);
    }

    @Click({R.id.historyButton})
    public void historyButton() {
        if(acknowledgeConfig==null){
            return;
        }

        Intent intent = new Intent(getActivity(), ClubHistoryAknowledgeActivity_.class);
        intent.putExtra("TITLE_PARAM", acknowledgeConfig.labelHistoryButton);
        startActivity(intent);
    }



    /**
     * A fresh adapter replaces any earlier one on each call. A null list or view leaves the
     * RecyclerView as it was.
     */
    private void showCategoriesList(final List<ClubAcknowledgeCategory> categories,RecyclerView mRecyclerView ) {
        if (categories == null) {
            return;
        }
        if (mRecyclerView == null) {
            return;
        }
        RecyclerFilterAdapter<ClubAcknowledgeCategory, ClubAcknowledgeCategoryHolder> adapter = new RecyclerFilterAdapter<ClubAcknowledgeCategory, ClubAcknowledgeCategoryHolder>(categories, R.layout.activity_club_aknowledge_item_category, ClubAcknowledgeCategoryHolder.class) {
            @Override
            protected void populateViewHolder(ClubAcknowledgeCategoryHolder viewHolder, final ClubAcknowledgeCategory model, int position) {
                // Items in either list open the voting screen for the tapped category, carrying
                // the current config.
                viewHolder.setData(colorClub, model, displaymetrics, new ClubAcknowledgeCategoryHolder.OnItemListener() {
                    @Override
                    public void onHomeItemSelected(ClubAcknowledgeCategory item) {
                        Intent intent = new Intent(getActivity(), ClubVotingsAknowledgeActivity_.class);
                        intent.putExtra("CONFIG_DETAIL_PARAM", acknowledgeConfig);
                        AcknowledgeContext.getInstance().setmCategory(item);
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Runs on the UI thread and only hands the work on to the background loader.
     */
    @UiThread
    public void getUIConfig() {
        geAkwnoledgeConfig();
    }

    @Background
    public void geAkwnoledgeConfig() {
        if (getActivity() == null) {
            return;
        }
        if (mMember == null) {
            return;
        }
        // showProgressDialog is redirected to the UI thread, so it can be called from this
        // background method.
        showProgressDialog(true);
        try {
            acknowledgeConfig = service.getAcknowledge(mMember.idMember);
            // Labels are applied only after a successful fetch; on failure acknowledgeConfig keeps
            // its previous value.
            setLabels();

        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            e.printStackTrace();
        }
        // The category fetch runs whatever the outcome above, so after a failure it sees the old
        // or null config and fetches nothing.
        getCategoryDetail();

    }

    @UiThread
    public void setLabels(){
        if(acknowledgeConfig!=null){
            if (!TextUtils.isEmpty(acknowledgeConfig.labelAcknowledge)) {
                title.setText(acknowledgeConfig.labelAcknowledge);
            }

            if (!TextUtils.isEmpty(acknowledgeConfig.labelMyAcknowledge)) {
                title2.setText(acknowledgeConfig.labelMyAcknowledge);
            }
            if (!TextUtils.isEmpty(acknowledgeConfig.nameSecurity)) {
                title3.setText(acknowledgeConfig.nameSecurity);
            }
            if (!TextUtils.isEmpty(acknowledgeConfig.labelHistoryButton)) {
                historyButton.setText(acknowledgeConfig.labelHistoryButton);
            }
        }
    }

    /**
     * Returns the subclass that binds views and dispatches threads, with an empty argument bundle.
     */
    public static ClubAcknowledgeFragment_ newInstance() {
        ClubAcknowledgeFragment_ fragment = new ClubAcknowledgeFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the load chain as soon as the fragment is created; the data calls bail out until
        // init has set mMember.
        getArguments();
        getUIConfig();
    }

}
