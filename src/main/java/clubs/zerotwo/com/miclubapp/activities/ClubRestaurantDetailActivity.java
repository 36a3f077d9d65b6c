/*
 * Shows the details of one restaurant passed in as a parcelable intent extra. It orders the
 * picture URLs into an image strip, fills the three title views and renders the menu HTML in the
 * WebView. `init` reads the view fields, so they must be assigned before it runs. Tapping an image
 * opens a gallery pager at that image with every URL. The restaurant is also written to and read
 * back from the saved instance state under the same key.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubRestaurant;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ClubRestaurantDetailActivity extends ClubesActivity {

    /**
     * Key for both the incoming intent extra and the saved-state bundle entry.
     */
    public static final String RESTAURANT_DETAIL_PARAM = "RESTAURANT_DETAIL_PARAM";

    RelativeLayout parentLayout;
    TextViewSFUIDisplayThin title1;
    TextViewSFUIDisplayThin title2;
    TextViewSFUIDisplayThin title3;
    WebView body;
    LinearLayout parentImages;

    /**
     * Null when the extra is absent; the screen is then left with its layout defaults.
     */
    ClubRestaurant mRestaurant;

    public void init() {

        parentClubLayout = parentLayout;
        setupClubInfo(true, null);

        mRestaurant = getIntent().getParcelableExtra(RESTAURANT_DETAIL_PARAM);

        if (mRestaurant != null) {
            setupNewsInfo();
        }
    }

    private void setupNewsInfo() {
        dpFromPx(getWidthScreenPx());

        // The main picture is inserted at index 0 so it leads the strip. The list is created on
        // demand because `menuPhotos` may arrive null.
        if (!TextUtils.isEmpty(mRestaurant.picture1)) {
            if (mRestaurant.menuPhotos == null) {
                mRestaurant.menuPhotos = new ArrayList<String>();
            }

            mRestaurant.menuPhotos.add(0, mRestaurant.picture1);
        }
        // Example: with photos [A, B] and picture1 P, the list becomes [P, A, B], and menuPhoto M
        // goes to min(1, 3) = 1, giving [P, M, A, B]. With no picture1 and a null list, M goes to
        // min(1, 0) = 0.
        if (!TextUtils.isEmpty(mRestaurant.menuPhoto)) {
            if (mRestaurant.menuPhotos == null) {
                mRestaurant.menuPhotos = new ArrayList<String>();
            }

            // Right after the main picture, or first when there is none
            mRestaurant.menuPhotos.add(Math.min(1, mRestaurant.menuPhotos.size()), mRestaurant.menuPhoto);
        }

        // Null here means no picture fields were set at all, so the strip is not touched.
        if (mRestaurant.menuPhotos != null) {

            // Old cells are removed so repeated calls do not stack duplicate image cells.
            parentImages.removeAllViews();

            // The arrays cover the whole list, including empty URLs, and texts is filled with
            // empty captions of the same length. A cell's gallery index therefore matches the
            // URL's position in `menuPhotos` even when empty entries get no cell.
            final String images[] = new String[mRestaurant.menuPhotos.size()];
            final String texts[] = new String[mRestaurant.menuPhotos.size()];

            for (int i = 0; i < mRestaurant.menuPhotos.size(); i++) {
                images[i] = mRestaurant.menuPhotos.get(i);
                texts[i] = "";
            }

            for (int i = 0; i < mRestaurant.menuPhotos.size(); i++) {

                String url = mRestaurant.menuPhotos.get(i);

                // Empty URLs produce no cell, so the strip can hold fewer cells than the list.
                if (!TextUtils.isEmpty(url) ) {

                    RelativeLayout item = (RelativeLayout) getLayoutInflater().inflate(
                            R.layout.item_restaurant_cell_image, null);

                    setColor(item);

                    ImageView image = (ImageView) item.findViewById(R.id.image);
                    ProgressBar progress = (ProgressBar) item.findViewById(R.id.progress);

                    if (!TextUtils.isEmpty(url)) {

                        ImageLoader.getInstance().displayImage(url, image, options,
                                new ClubSimpleImageLoadingListener(progress));

                        // A final copy of the loop index is needed for capture by the anonymous
                        // listener.
                        final int id = i;
                        image.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {
                                Intent galeria = new Intent(ClubRestaurantDetailActivity.this,
                                        GalleryPagerActivity.class);

                                // The gallery reads these four extras: the URL array, the
                                // captions, the start index and the screen title.
                                galeria.putExtra("IMAGES_PARAMETER", images);
                                galeria.putExtra("TEXTS_PARAMETER", texts);
                                galeria.putExtra("INDEX_PARAMETER", id);
                                galeria.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_restaurant_detail));

                                startActivity(galeria);
                            }
                        });

                    } else {
                        image.setVisibility(View.GONE);
                        image.setVisibility(View.GONE);
                    }

                    parentImages.addView(item);
                }
            }
        }

        // Each title is set only when its field is non-empty; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(mRestaurant.name)) {
            title1.setText(mRestaurant.name);
        }
        if (!TextUtils.isEmpty(mRestaurant.place)) {
            title2.setText(mRestaurant.place);
        }
        if (!TextUtils.isEmpty(mRestaurant.schedule)) {
            title3.setText(mRestaurant.schedule);
        }
        if (!TextUtils.isEmpty(mRestaurant.menu)) {
            // JavaScript is enabled before loading, so scripts inside the menu HTML run. The
            // markup is loaded with an empty base URL.
            body.getSettings().setJavaScriptEnabled(true);
            body.loadDataWithBaseURL("", mRestaurant.menu, "text/html", "UTF-8", "");

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The full restaurant parcelable is stored, including `menuPhotos` as already extended by
        // `setupNewsInfo`.
        outState.putParcelable(RESTAURANT_DETAIL_PARAM, mRestaurant);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This replaces the field only; the views are not rebuilt here.
        mRestaurant = savedInstanceState.getParcelable(RESTAURANT_DETAIL_PARAM);
    }
}
