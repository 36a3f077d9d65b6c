/*
 * Lists the votes of one acknowledgement category and opens the detail screen for the vote tapped.
 * onCreate reads the member, the category from AcknowledgeContext and the config from the intent.
 * Once the views are bound, init() sets up the RecyclerView as a one-column vertical grid with
 * dividers and calls setupInfoCategory(). That method fills the header and builds the adapter over
 * mCategory.votings. Tapping a row starts ClubDetailAknowledgeActivity_ with that vote and this
 * screen's config as extras; the config is the one model kept in saved state.
 */
package clubs.zerotwo.com.miclubapp.activities.aknowledge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.AcknowledgeContext;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeVoting;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_club_aknowledge_list)
public class ClubVotingsAknowledgeActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;


    @ViewById(R.id.categoryImage)
    ImageView categoryImage;

    @ViewById(R.id.categoryProgress)
    ProgressBar categoryProgress;

    @ViewById(R.id.nameCategory)
    TextView nameCategory;

    @ViewById(R.id.countCategory)
    TextView countCategory;

    /**
     * Here title is a Button, unlike the TextView on the detail screen; setText works the same on
     * both.
     */
    @ViewById(R.id.title)
    Button title;

    @ViewById(R.id.aknowledgeList)
    RecyclerView aknowledgeList;

    DisplayMetrics displaymetrics;
    ClubMember mMember;
    ClubServiceClient service;

    RecyclerFilterAdapter<ClubAcknowledgeVoting,ClubListableHolder> mAdapter;

    ClubAcknowledgeCategory mCategory;
    ClubAcknowledgeConfig mConfig;

    /**
     * This has the same string value as ClubDetailAknowledgeActivity.CONFIG_DETAIL_PARAM, so the
     * detail screen finds the config passed from here under its own constant.
     */
    public static final String CONFIG_DETAIL_PARAM = "CONFIG_DETAIL_PARAM";

    private static final int SHOW_FILTER_MEMBER = 17777;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
        mCategory = AcknowledgeContext.getInstance().getmCategory();
        mConfig = getIntent().getParcelableExtra(CONFIG_DETAIL_PARAM);
        // A missing category or a missing member finishes the activity, but onCreate carries on
        // past finish(), so later code still checks mCategory.
        if(mCategory == null)
            finish();
        if(mMember == null)
            finish();
    }

    @AfterViews
    public void init(){

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);
        // A span count of 1 makes the grid a single-column vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1,GridLayoutManager.VERTICAL, false);
        aknowledgeList.setNestedScrollingEnabled(false);
        // Nested scrolling and fixed size are set before any adapter exists; the adapter is
        // attached later in setupComments.
        aknowledgeList.setLayoutManager(gridLayoutManager);
        aknowledgeList.setHasFixedSize(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        aknowledgeList.addItemDecoration(dividerItemDecoration);
        setupInfoCategory();
    }

    public void setupInfoCategory(){

        if(mCategory != null) {

            // Appending "" turns the vote count into text before it is set.
            countCategory.setText(mCategory.votes+"");

            try {
                // Both views parse the same string. If it is malformed, the first parseColor
                // throws, so neither view changes color.
                if (!TextUtils.isEmpty(mCategory.textColor)) {
                    countCategory.setTextColor(Color.parseColor(mCategory.textColor));
                    nameCategory.setTextColor(Color.parseColor(mCategory.textColor));
                }
            }catch (Exception e){
                // an unparsable color keeps the default text color
            }

            displaymetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // A missing banner URL shows the placeholder and hides the spinner at once, because no
            // loading listener is attached in that branch.
            if(!TextUtils.isEmpty(mCategory.imageBanner)){
                ImageLoader.getInstance().displayImage(mCategory.imageBanner,categoryImage,options,new ClubSimpleImageLoadingListener(categoryProgress));
            }else {
                categoryImage.setImageResource(R.drawable.thumbail_empty);
                categoryProgress.setVisibility(View.GONE);
            }
            // Sizes the banner from the display metrics read above, using the factor 0.312.
            Utils.setupHeightImage(categoryImage,displaymetrics,0.312);
            // setupComments reads mCategory.votings without its own check on the category, so it
            // is called only inside this non-null branch.
            setupComments();
        }

        if(mConfig != null) {
            if (!TextUtils.isEmpty(mConfig.labelMyAcknowledge)) {
                title.setText(mConfig.labelMyAcknowledge);
            }
        }
    }

    private void setupComments(){

        // A null list leaves the RecyclerView with no adapter, while an empty list produces an
        // adapter with no rows.
        if (mCategory.votings == null) {
            return;
        }

        mAdapter= new RecyclerFilterAdapter<ClubAcknowledgeVoting, ClubListableHolder>(mCategory.votings, R.layout.activity_club_aknowledge_item_cell, ClubListableHolder.class) {
            @Override
            protected void populateViewHolder(ClubListableHolder viewHolder, final ClubAcknowledgeVoting model, int position) {
                // colorClub is not declared in this class; it is passed to each row holder
                // together with the vote model.
                viewHolder.setData(colorClub, model, new ClubListableHolder.OnItemListener() {
                    @Override
                    public void onItemSelected(ClubListable object) {
                        // The cast assumes the holder reports back the same vote model it was
                        // given in setData.
                        ClubAcknowledgeVoting clubListable = (ClubAcknowledgeVoting) object;
                        // The launch targets the underscore subclass, because that is the class
                        // that binds the detail views; the plain parent has no binding of its own.
                        Intent intent = new Intent(ClubVotingsAknowledgeActivity.this, ClubDetailAknowledgeActivity_.class);
                        intent.putExtra(ClubDetailAknowledgeActivity.DETAIL_PARAM,clubListable);
                        // mConfig may be null here; the detail screen then keeps its default
                        // title.
                        intent.putExtra(ClubVotingsAknowledgeActivity.CONFIG_DETAIL_PARAM,mConfig);
                        startActivity(intent);
                    }
                });
            }
        };

        aknowledgeList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the config saved before recreation replaces the one read from
        // the intent.
        mConfig = savedInstanceState.getParcelable(CONFIG_DETAIL_PARAM);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CONFIG_DETAIL_PARAM,mConfig);
    }
}
