/*
 * Club-styled screen that loads one image by URL into an ImageView and shows a progress bar while
 * it loads.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Foto ampliada; la URL llega en PARAM_PHOTO_URL
 */
@EActivity(R.layout.activity_club_image_access)
public class ClubImageDetailActivity extends ClubesActivity {

    public static final String PARAM_PHOTO_URL = "PARAM_PHOTO_URL";

    @ViewById
    View mServiceProgressView;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    ImageView imagePromo;

    @ViewById
    ProgressBar progressPhoto;

    @AfterViews
    void init() {
        // The inherited layout and progress fields are pointed at this screen's views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // The image is loaded through ImageLoader with the inherited display options. When the
        // extra is missing or empty, no load starts and the progress bar is hidden so it does not
        // stay on screen.
        String url = getIntent().getStringExtra(PARAM_PHOTO_URL);
        if (!TextUtils.isEmpty(url))
            ImageLoader.getInstance().displayImage(url, imagePromo, options, new ClubSimpleImageLoadingListener(progressPhoto));
        else
            progressPhoto.setVisibility(View.GONE);
    }
}
