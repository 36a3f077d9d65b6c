/*
 * Shows a room detail screen built from three intent extras: a title and a short text go into two
 * TextViews, and an HTML description is rendered in a WebView. init runs once the views are bound.
 * It links the root layout to the inherited club header through setupClubInfo, reads the extras
 * and then paints them. The same three keys save and restore the strings when the activity is
 * recreated.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;

@EActivity(R.layout.activity_club_room_detail)
public class ClubRoomDetailActivity extends ClubesActivity {

    public static final String PARAM_TITLE ="PARAM_TITLE";
    public static final String PARAM_TEXT="PARAM_TEXT";
    public static final String PARAM_DESC ="PARAM_DESC";

    @ViewById RelativeLayout parentLayout;
    @ViewById TextView title1, text1;
    @ViewById WebView body;

    String stitle, stext1, sdescription;

    @AfterViews
    public void init(){
        // Assigned before setupClubInfo runs, so the inherited layout field already points at this
        // screen's root when that call reads it.
        this.parentClubLayout = parentLayout;
        setupClubInfo(true, null);
        stitle = getIntent().getStringExtra(PARAM_TITLE);
        stext1 = getIntent().getStringExtra(PARAM_TEXT);
        sdescription = getIntent().getStringExtra(PARAM_DESC);
        setupInfo();

    }

    private void setupInfo(){
        // A field is painted only when it is non-null and non-empty, so a missing extra leaves the
        // layout's own text in place.
        if(!TextUtils.isEmpty(stitle)) {
            title1.setText(stitle);
        }

        if(!TextUtils.isEmpty(stext1)) {
            text1.setText(stext1);
        }

        if(!TextUtils.isEmpty(sdescription)){
            body.getSettings().setJavaScriptEnabled(true);
            // The description is loaded as inline HTML decoded as UTF-8, not fetched from a URL.
            body.loadDataWithBaseURL("", sdescription, "text/html", "UTF-8", "");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PARAM_TITLE,stitle);
        outState.putString(PARAM_TEXT,stext1);
        outState.putString(PARAM_DESC,sdescription);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the string fields are restored here; this method does not repaint the views.
        stitle = savedInstanceState.getString(PARAM_TITLE);
        stext1 = savedInstanceState.getString(PARAM_TEXT);
        sdescription = savedInstanceState.getString(PARAM_DESC);
    }
}
