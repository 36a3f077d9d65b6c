/*
 * Shows the photos of one ClubGallery, passed as a parcelable intent extra, in a grid with the
 * gallery name as title. init reads the extra and fills the grid through setupInfo. A tap on a
 * cell copies every photo URL and description into two arrays and opens GalleryPagerActivity at
 * the tapped position. The gallery is also saved to and read back from the instance-state bundle
 * under the same key.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubGridAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGallery;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGalleryPhoto;

import com.fenritor.activities.GalleryPagerActivity;

import java.util.List;

public class ClubDetailGalleryActivity extends ClubesActivity {
    
    /**
     * One key used both for the intent extra and for the saved-instance bundle.
     */
    public static final String GALLERY_DETAIL_PARAM = "GALLERY_DETAIL_PARAM";

    TextViewSFUIDisplayThin title;

    GridView gridView;
    
    RelativeLayout parentLayout;

    int thirtpartScreenWidth;

    ClubGallery gallery;
    
    public void init() {

        parentClubLayout = parentLayout;

        setupClubInfo(true, null);


        ClubGallery aux = getIntent().getParcelableExtra(GALLERY_DETAIL_PARAM);

        gallery = aux;

        // With no gallery or no photo list the grid stays empty, though the click listener is
        // still attached below.
        if (gallery != null && gallery.photos != null) {
            setupInfo();
        }
    
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

           @Override
           public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
           {
               // Guard needed because the listener is attached even when the gallery was missing.
               if (gallery == null || gallery.photos == null) {
                   return;
               }

               // Parallel arrays indexed alike: with 3 photos both have length 3 and index 2 holds
               // the third photo's URL and its description.
               String[] imagesUrls = new String[gallery.photos.size()];
               String[] textsToShow = new String[gallery.photos.size()];

               for (int i = 0; i < gallery.photos.size(); i++) {
                   ClubGalleryPhoto c = gallery.photos.get(i);
                   imagesUrls[i] = c.photo;
                   textsToShow[i] = c.description;
               }


               Intent newIntent = new Intent(ClubDetailGalleryActivity.this, GalleryPagerActivity.class);
               newIntent.putExtra("IMAGES_PARAMETER", imagesUrls);
               newIntent.putExtra("TEXTS_PARAMETER", textsToShow);
               // The tapped grid position becomes the starting page in the pager.
               newIntent.putExtra("INDEX_PARAMETER", position);

               startActivity(newIntent);
           }
       });
    }

    private void setupInfo() {

        // The width from getSizeColumn(0.33f) is kept in thirtpartScreenWidth and also passed to
        // the adapter, so cells are drawn at the column width.
        int columnWidth = getSizeColumn(0.33f);
        thirtpartScreenWidth = columnWidth;
        gridView.setColumnWidth(columnWidth);

        List<ClubGalleryPhoto> itemsGrid = gallery.photos;

        ClubGridAdapter adapter = new ClubGridAdapter(this, itemsGrid, colorClub, thirtpartScreenWidth, R.layout.item_grid_cell);
        gridView.setAdapter(adapter);

        // The title is replaced only when the gallery name is non-empty; otherwise the layout's
        // text stays.
        if (!TextUtils.isEmpty(gallery.name)) {
            title.setText(gallery.name);
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(GALLERY_DETAIL_PARAM, gallery);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the gallery saved in onSaveInstanceState under the same key.
        ClubGallery aux = savedInstanceState.getParcelable(GALLERY_DETAIL_PARAM);

        gallery = aux;
    }
}
