/*
 * Loads a payment page by POSTing form parameters from the PayManager singleton into a WebView. It
 * finishes when the page navigates to a URL that starts with the app's scheme string, and hands
 * that URL back as the result. init binds the shared layout, reads the member and manager, and
 * calls setupBillingInfo. Pressing back returns a cancelled result.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pay_web)
public class ClubPayWebActivity extends ClubesActivity {

    @ViewById
    LinearLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    WebView body;
    @ViewById
    TextView textWebWait;

    ClubMember mMember;
    PayManager mPayManager;

    @AfterViews
    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        mPayManager = PayManager.getInstance();
        setupBillingInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with a cancelled result that carries the launching
        // intent.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    @UiThread
    public void setupBillingInfo() {
        showProgressDialog(true);
        textWebWait.setVisibility(View.VISIBLE);
        body.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                finisReservation(url);
                // Returning false lets the WebView keep loading the URL itself; finisReservation
                // only watches for the app scheme.
                return false;
            }

            // Older string-based callback, for platform versions that do not call the
            // request-based one.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                finisReservation(url);
                return false;
            }
        });
        body.getSettings().setJavaScriptEnabled(true); // enable javascript
        HashMap<String, String> params = mPayManager.getPostWebParams();
        String strParams = "";
        try {
            // Builds a form body such as a=x+y&b=1 from {a: "x y", b: "1"}. Only values are
            // encoded, and the pair order follows HashMap iteration.
            for(String key : params.keySet()) {
                if(!TextUtils.isEmpty(strParams))
                    strParams += "&";
                strParams += key + "=" + URLEncoder.encode(params.get(key), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // With no parameters nothing is loaded and only the wait text stays visible.
        if(!TextUtils.isEmpty(strParams))
            body.postUrl(mPayManager.getAction(), strParams.getBytes());
        // postUrl returns before the page loads, so the progress view is hidden while the page is
        // still loading.
        showProgressDialog(false);
    }

    private void finisReservation(String url) {
        // Any other URL is ignored here and keeps loading normally.
        if(!url.startsWith(getString(R.string.scheme_app)))
            return;
        Intent data = getIntent();
        data.putExtra("URL_SCHEME", url);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onResume(){
        super.onResume();
        showProgressDialog(false);
    }

}
