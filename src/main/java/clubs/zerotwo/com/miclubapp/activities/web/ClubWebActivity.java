/*
 * Loads the URL passed in the intent into a web view with JavaScript enabled. A progress indicator
 * and a waiting text stay visible until the page finishes. init hands the layout and progress view
 * to the base class, applies the club info and then sets up the page.
 */
package clubs.zerotwo.com.miclubapp.activities.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pay_web)
public class ClubWebActivity extends ClubesActivity {

    public static final String PARAM_URL = "PARAM_URL";

    @ViewById
    LinearLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    WebView body;
    @ViewById
    TextView textWebWait;

    @AfterViews
    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        setupWebInfo();
    }

    /**
     * Runs on the UI thread because it configures views. Without a URL nothing loads and no
     * progress is shown.
     */
    @UiThread
    public void setupWebInfo() {
        String url = getIntent().getStringExtra(PARAM_URL);
        if (TextUtils.isEmpty(url))
            return;
        showProgressDialog(true);
        textWebWait.setVisibility(View.VISIBLE);
        body.getSettings().setJavaScriptEnabled(true);
        body.setWebViewClient(new WebViewClient() {
            // Progress and the waiting text are hidden only here, when the web view reports the
            // page finished.
            @Override
            public void onPageFinished(WebView view, String url) {
                showProgressDialog(false);
                textWebWait.setVisibility(View.GONE);
            }
        });
        body.loadUrl(url);
    }
}
