/*
 * Shows the detail of one acknowledgement vote. The category comes from the shared
 * AcknowledgeContext singleton, while the vote and the screen configuration arrive as Parcelable
 * intent extras under DETAIL_PARAM and CONFIG_DETAIL_PARAM. The view fields have no binding of
 * their own in this class, so a subclass must fill them before init() runs. init() hands the root
 * layout and progress view to ClubesActivity, then calls setupInfoCategory() to draw the banner
 * and texts. Of the three models, only the vote is written to the saved-state bundle.
 */
package clubs.zerotwo.com.miclubapp.activities.aknowledge;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.AcknowledgeContext;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeVoting;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ClubDetailAknowledgeActivity extends ClubesActivity {

    RelativeLayout parentLayout;

    View mServiceProgressView;

    /**
     * Intent extra key for the vote shown, and also the key under which the vote is kept in the
     * saved-state bundle.
     */
    public static final String DETAIL_PARAM = "DETAIL_PARAM";
    public static final String CONFIG_DETAIL_PARAM = "CONFIG_DETAIL_PARAM";

    ImageView categoryImage;

    ProgressBar categoryProgress;

    TextView title;

    TextView title1;

    TextView title2;

    TextView title3;

    DisplayMetrics displaymetrics;

    ClubAcknowledgeCategory mCategory;
    ClubAcknowledgeVoting mVoting;
    ClubAcknowledgeConfig mConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCategory = AcknowledgeContext.getInstance().getmCategory();
        mVoting = getIntent().getParcelableExtra(DETAIL_PARAM);
        mConfig = getIntent().getParcelableExtra(CONFIG_DETAIL_PARAM);
        // finish() does not end onCreate early, so code that runs afterwards can still see a null
        // mCategory; this is why setupInfoCategory checks it again.
        if(mCategory == null)
            finish();
    }

    public void init(){
        // Fills fields inherited from ClubesActivity before setupClubInfo runs, so the base class
        // works on this screen's layout and progress view.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);
        setupInfoCategory();
    }

    public void setupInfoCategory(){

        if(mCategory != null){

            displaymetrics = new DisplayMetrics();
            // The display metrics are passed to Utils.setupHeightImage below, together with the
            // factor 0.4087, to size the banner.
            this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            if(!TextUtils.isEmpty(mCategory.imageDetailBanner)){
                ImageLoader.getInstance().displayImage(mCategory.imageDetailBanner,categoryImage,options,new ClubSimpleImageLoadingListener(categoryProgress));
            }else {
                categoryImage.setImageResource(R.drawable.thumbail_empty);
                categoryProgress.setVisibility(View.GONE);
            }
            Utils.setupHeightImage(categoryImage,displaymetrics,0.4087);

            if(mVoting != null){
                title1.setText(mVoting.date);
                title2.setText(mVoting.nameVoting);
                // The comment text is prefixed with the localized coments string and a space, for
                // example "<label> Very helpful".
                title3.setText(getString(R.string.coments) +" "+ mVoting.comment);
            }

        }
        // The label override does not depend on the category, so it applies even when mCategory is
        // null; a null config or an empty label keeps the layout's default title.
        if(mConfig != null) {
            if(!TextUtils.isEmpty(mConfig.labelMyAcknowledge)){
                title.setText(mConfig.labelMyAcknowledge);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the restored vote replaces the one read from the intent; the
        // config is not saved here and is read from the intent again.
        mVoting = savedInstanceState.getParcelable(DETAIL_PARAM);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(DETAIL_PARAM,mVoting);
    }
}
