/*
 * Shows one text and an optional photo, both passed in the launching intent, inside the club
 * screen frame. init runs once the views are bound: it hands the layout and progress view to the
 * base class before calling setupClubInfo, then reads PARAM_TEXT and PARAM_PHOTO. A photo is
 * loaded asynchronously, with a listener tied to the progress bar, and tapping it opens a
 * one-image gallery; with no photo the image view is hidden.
 */
package clubs.zerotwo.com.miclubapp.activities.mail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_club_detail)
public class ClubDetailActivity extends ClubesActivity {


    /**
     * Intent extra keys read in init; the caller puts the photo URL under PARAM_PHOTO and the body
     * text under PARAM_TEXT.
     */
    public static final String PARAM_PHOTO = "PARAM_PHOTO";
    public static final String PARAM_TEXT = "PARAM_TEXT";

    @ViewById
    TextView textView;

    @ViewById
    View mServiceProgressView;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    ImageView imageView;

    @ViewById
    ProgressBar progressView;

    @AfterViews
    void init() {



        // These base-class fields are set before setupClubInfo runs, so parentClubLayout and
        // mProgressView already point at this layout's views when it is called.
        parentClubLayout=parentLayout;
        mProgressView= mServiceProgressView;




        setupClubInfo(true,null);

        String text = getIntent().getStringExtra(PARAM_TEXT);
        String photo = getIntent().getStringExtra(PARAM_PHOTO);

        textView.setText(text);


        // TextUtils.isEmpty is true for both null and "", so a missing extra and an empty string
        // both take the else branch and hide the image.
        if(!TextUtils.isEmpty(photo)){


            // The gallery takes parallel arrays of images and captions: here one image with an
            // empty caption, opened at index 0. They are final so the click listener can capture
            // them.
            final String [] images={photo};
            final String [] texts={""};


         // options comes from the base class; the listener is given progressView so the spinner
         // follows the load of this one image.
         ImageLoader.getInstance().displayImage(photo, imageView, options,new ClubSimpleImageLoadingListener(progressView));

                    imageView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {

                            Intent intent = new Intent(ClubDetailActivity.this, GalleryPagerActivity.class);
                            intent.putExtra("IMAGES_PARAMETER", images);
                            intent.putExtra("TEXTS_PARAMETER", texts);
                            intent.putExtra("INDEX_PARAMETER", 0);
                            intent.putExtra("TITLE_PARAMETER",getString(R.string.title_activity_club_restaurant_detail));
                            startActivity(intent);
                        }
                    });





        }else {

            imageView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);

        }




    }
}
