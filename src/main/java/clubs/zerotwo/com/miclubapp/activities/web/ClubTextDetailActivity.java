/*
 * Shows an HTML text passed in the launching intent inside a web view, with an optional title also
 * taken from the intent. Either extra may be missing.
 */
package clubs.zerotwo.com.miclubapp.activities.web;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_club_text_detail)
public class ClubTextDetailActivity extends ClubesActivity {

    public static final String TEXT_PARAM = "TEXT_PARAM";
    public static final String TITLE_PARAM = "TITLE_PARAM";

    @ViewById
    LinearLayout parentLayout;
    @ViewById
    WebView body;

    @AfterViews
    public void init() {
        parentClubLayout = parentLayout;
        String title = getIntent().getStringExtra(TITLE_PARAM);
        // A missing or empty title keeps the screen's default title, and any title is set before
        // setupClubInfo runs.
        if (!TextUtils.isEmpty(title))
            setTitle(title);
        setupClubInfo(true, null);
        String text = getIntent().getStringExtra(TEXT_PARAM);
        // The text is rendered as HTML in UTF-8; without it the web view stays blank.
        if (!TextUtils.isEmpty(text))
            body.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
    }
}
