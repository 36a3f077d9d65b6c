/*
 * Shows one benefit as a header image, text fields, an HTML body and a map marker, with actions to
 * open a photo gallery, call the phone number or open the location in a maps viewer. init() is the
 * entry point and must run after the view fields are assigned. It links the views to the base
 * class, reads the Benefit from the launching intent, starts the asynchronous map load and fills
 * the views. The map callback later reads the same benefit to place its marker, and the
 * instance-state hooks keep the benefit across recreation.
 */
package clubs.zerotwo.com.miclubapp.activities.benefits;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;

import com.fenritor.activities.GalleryPagerActivity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ClubBenefitDetailActivity extends ClubesActivity implements OnMapReadyCallback {

    public static final String PARAM_BENEFIT = "PARAM_BENEFIT";

    RelativeLayout parentLayout;

    View mServiceProgressView;

    ImageView image;

    ProgressBar progressImage;

    TextView title1;

    TextView title2;

    TextView title3;

    TextView phone;

    TextView webpage;

    TextView tag;

    WebView body;

    /**
     * The item shown; read from the intent in init() and replaced from saved state on restore.
     */
    Benefit benefit;
    MapFragment map;
    private GoogleMap mMap;

    /**
     * Marker coordinates; they start at zero and keep their last value when parsing fails.
     */
    double latitudeProj = 0;
    double longitudeProj = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    void init() {
        // The base class drives its layout and progress view through these fields, so they are set
        // before setupClubInfo.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        benefit = getIntent().getParcelableExtra(PARAM_BENEFIT);
        if (benefit == null)
        {
            finish();
        }
        map =
                (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // Map setup is asynchronous; onMapReady fires later and reads benefit at that point.
        map.getMapAsync(this);
        map.getView().setEnabled(false);
        setListAdapter();
    }

    public void setListAdapter() {
        if (benefit == null)
            return;
        boolean hasImage = false;
        // Only the first photo is used for the header, and all four checks must pass; otherwise
        // the placeholder drawable is shown and the spinner is hidden, because no load will run to
        // clear it.
        if (benefit.photos != null && benefit.photos.size() > 0
                && benefit.photos.get(0) != null && !TextUtils.isEmpty(benefit.photos.get(0).photo))
        {
            hasImage = true;
        }
        if (hasImage) {
            ImageLoader.getInstance().displayImage(benefit.photos.get(0).photo, image, options, new ClubSimpleImageLoadingListener(progressImage));
        } else {
            image.setImageResource(R.drawable.thumbail_empty);
            progressImage.setVisibility(View.GONE);
        }
        // Each text is set only when it is non-empty, so a missing value leaves the layout's
        // default text in place.
        if (!TextUtils.isEmpty(benefit.name)) {
            title1.setText(benefit.name);

        }
        if (!TextUtils.isEmpty(benefit.intro)) {
            title2.setText(benefit.intro);

        }
        if (!TextUtils.isEmpty(benefit.description)) {
            title3.setText(benefit.description);
        }
        if (!TextUtils.isEmpty(benefit.htmldescription)) {
            // The HTML is loaded from a string with UTF-8 encoding, not fetched from a URL.
            body.getSettings().setJavaScriptEnabled(true);
            body.loadDataWithBaseURL("", benefit.htmldescription, "text/html", "UTF-8", "");      }
        if (!TextUtils.isEmpty(benefit.phone)) {
            phone.setText(benefit.phone);
        }
        if (!TextUtils.isEmpty(benefit.web)) {
            webpage.setText(benefit.web);
        }
        if (!TextUtils.isEmpty(benefit.getTag())) {

            tag.setText(benefit.getTag());
        }
    }

    public void showPhotos() {
        if (benefit == null)
            return;
        if (benefit.photos == null)
            return;
        // Parallel arrays for the gallery, one entry per photo with a blank caption for each; the
        // gallery opens at the first image.
        String images[] = new String [benefit.photos.size()];
        String texts[] = new String [benefit.photos.size()];
        for (int i = 0; i < benefit.photos.size(); i++)
        {
            images[i] = benefit.photos.get(i).photo;
            texts[i] ="";
        }

        Intent my = new Intent(this, GalleryPagerActivity.class);

        my.putExtra("IMAGES_PARAMETER", images);
        my.putExtra("TEXTS_PARAMETER", texts);
        my.putExtra("INDEX_PARAMETER", 0);
        startActivity(my);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the intent extra's key, so both sources use one name.
        outState.putParcelable(PARAM_BENEFIT, benefit);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putParcelable(PARAM_BENEFIT, benefit);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so a restored benefit replaces the one init() read from the intent.
        benefit = savedInstanceState.getParcelable(PARAM_BENEFIT);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        if (mMap != null)
        {
            try {
                // Both parses share one try block: for latitude "4.6" and longitude "x", latitude
                // becomes 4.6 and longitude keeps its previous value, 0 on first use.
                latitudeProj = Double.parseDouble(benefit.latitude);
                longitudeProj = Double.parseDouble(benefit.longitude);
            } catch (Exception e) {
            }
            LatLng point = new LatLng(latitudeProj, longitudeProj);
            mMap.addMarker(new MarkerOptions()
                    .position(point).title(benefit.name).snippet(benefit.phone).anchor(0.5f, 1f)).showInfoWindow();
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(point, 15);
            mMap.moveCamera(center);
        }
    }


    public void button1() {
        callPhone(benefit.phone);
    }

    public void button2() {
        if (benefit == null)
            return;
        // Both coordinates must be present. The query puts them before the name in parentheses:
        // latitude 4.6, longitude -74.08 and name Spa give q=4.6,-74.08(Spa)&z=15.
        if (TextUtils.isEmpty(benefit.latitude)) {
            return;
        }
        if (TextUtils.isEmpty(benefit.longitude)) {
            return;
        }
        String url = "http://maps.google.com/maps?q="+benefit.latitude + ","+benefit.longitude + "(" + benefit.name + ")&z=15";
        Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }
}
