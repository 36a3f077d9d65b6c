/*
 * Shows a swipeable full-screen gallery of images, each page with an optional caption, under a
 * custom action bar that holds a title and a back button. onCreate reads the image URLs, captions,
 * start index and title from the launching Intent. It then builds the action bar in the club
 * color, attaches a GalleryAdapter to the pager and builds the shared static display options. The
 * adapter creates one GalleryFragment per image and passes its URL and caption through fragment
 * arguments. Each fragment loads its image through the Universal Image Loader singleton with those
 * static options and shows a progress bar while it loads.
 */
package com.fenritor.activities;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubRelativeLayout;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;

import com.diegocarloslima.byakugallery.lib.GalleryViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GalleryPagerActivity extends FragmentActivity {

    /**
     * Intent extra keys; IMAGES_PARAMETER and INDEX_PARAMETER are also reused as keys in the saved
     * instance state Bundle.
     */
    public static final String IMAGES_PARAMETER = "IMAGES_PARAMETER";
    public static final String INDEX_PARAMETER = "INDEX_PARAMETER";
    public static final String TEXTS_PARAMETER = "TEXTS_PARAMETER";
    public static final String TITLE_PARAMETER = "TITLE_PARAMETER";


    private String[] images, texts;
    private int position;
    /**
     * Static so the nested static GalleryFragment can read it; it is assigned only in onCreate,
     * which fragments depend on having run.
     */
    private static DisplayImageOptions options;
    String title;
    TextViewSFUIDisplayThin mTitle;
    String colorClub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gallery_view_pager_sample);
        // Read before setupActionBar, which falls back to the activity's own title when this is
        // null or empty.
        title=getIntent().getStringExtra(TITLE_PARAMETER);
        ClubApplication actualClub = (ClubApplication) this.getApplication();
        // Must be set before setupActionBar, which tints the bar layout, title and back icon with
        // it.
        colorClub = actualClub.getContext().getColorApp(actualClub);
        setupActionBar(true);
        images = getIntent().getStringArrayExtra(IMAGES_PARAMETER);
        texts = getIntent().getStringArrayExtra(TEXTS_PARAMETER);
        // Defaults to the first page when the extra is missing.
        position = getIntent().getIntExtra(INDEX_PARAMETER, 0);


        GalleryViewPager galleryPager = (GalleryViewPager) findViewById(R.id.gallery_view_pager_sample_gallery);
        galleryPager.setAdapter(new GalleryAdapter(images,texts));
        // Keeps one page on each side of the current one alive, so neighbouring images are already
        // loading before the user swipes to them.
        galleryPager.setOffscreenPageLimit(1);
        galleryPager.setCurrentItem(position, true);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
    /**
     * Replaces the standard action bar content with the inflated action_bar_title layout, and
     * DISPLAY_SHOW_CUSTOM is the only display option set. A false hasBackButton hides only the
     * arrow image; the back container still has its click listener and calls onBackPressed.
     */
    protected void setupActionBar(boolean hasBackButton) {
        ActionBar actionBar = getActionBar();
        // getActionBar returns null when the theme has no action bar, and then nothing is
        // customized.
        if (actionBar != null) {


            actionBar.setIcon(
                    new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            LayoutInflater inflater = LayoutInflater.from(this);
            ClubRelativeLayout v = (ClubRelativeLayout) inflater.inflate(R.layout.action_bar_title, null);
            v.setClubColor(colorClub);
            mTitle = (TextViewSFUIDisplayThin) v.findViewById(R.id.title_text);
            if(TextUtils.isEmpty(title))
                mTitle.setText(getTitle());
            else
                mTitle.setText(title);
            mTitle.setClubColor(colorClub);
            ClubImage backImage=((ClubImage) v.findViewById(R.id.backImage));
            LinearLayout backButton=((LinearLayout) v.findViewById(R.id.back));
            backImage.setClubColor(colorClub);
            backImage.setVisibility(hasBackButton?View.VISIBLE:View.GONE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            actionBar.setCustomView(v);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // position is only read from the Intent and is not updated on swipes, so the saved index
        // is the starting one.
        outState.putStringArray(IMAGES_PARAMETER, images);
        outState.putInt(INDEX_PARAMETER, position);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        images = savedInstanceState.getStringArray(IMAGES_PARAMETER);
        position = savedInstanceState.getInt(INDEX_PARAMETER);
    }

    /**
     * FragmentStatePagerAdapter destroys fragments that leave the offscreen range and keeps only
     * their saved state. The page count comes from images alone, so texts needs at least as many
     * entries, since getItem indexes both arrays with the same position.
     */
    private final class GalleryAdapter extends FragmentStatePagerAdapter {

        private String[] images,texts;

        GalleryAdapter(String[] images,String[] texts) {
            super(getSupportFragmentManager());
            this.images = images;
            this.texts = texts;
        }

        @Override
        public int getCount() {
            // A null image array gives an empty pager instead of an exception.
            return images != null ? images.length : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return GalleryFragment.getInstance(images[position],texts[position]);
        }

    }

    public static final class GalleryFragment extends Fragment {

        /**
         * Data travels in arguments rather than fields, so a fragment the framework recreates gets
         * the same URL and caption back.
         */
        public static GalleryFragment getInstance(String url,String text) {
            GalleryFragment fragment = new GalleryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("imageId", url);
            bundle.putString("text", text);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            String url = getArguments().getString("imageId");
            String text= getArguments().getString("text");
            // With no URL the page gets no view and stays blank.
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            View view = inflater.inflate(R.layout.gallery_view_pager_sample_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.gallery_view_pager_sample_item_image);

            LinearLayout parent_text=(LinearLayout)view.findViewById(R.id.parent_text);
            TextView textView = (TextView)view.findViewById(R.id.text);
            // A null or empty caption hides the whole caption container instead of showing an
            // empty text area.
            if(TextUtils.isEmpty(text))
                parent_text.setVisibility(View.GONE);
            else
                textView.setText(text);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.gallery_view_pager_sample_item_progress);
            // Loading is asynchronous: the loading placeholder from options shows at first and the
            // empty drawable on failure; the listener receives the progress bar so it can react to
            // loading events.
            ImageLoader.getInstance().displayImage(url, imageView, options, new ClubSimpleImageLoadingListener(progressBar));
            return view;
        }

    }
}
