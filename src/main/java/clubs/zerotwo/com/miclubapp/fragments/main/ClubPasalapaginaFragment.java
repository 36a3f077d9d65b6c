/*
 * Fetches per-member page data from the service and shows the page in a WebView. init binds the
 * layout and calls getUIWebInfo, which calls getPasalapaginaInfo to request a url, referer and
 * source for the member id. When that succeeds, setDataWeb configures the WebView and loads the
 * url with referer and source headers. pasalapaginaInfo carries the fetched data from the fetch to
 * setDataWeb.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.pasalapagina.PasalapaginaInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ClubPasalapaginaFragment extends ClubBaseFragment {

    LinearLayout parentLayout;

    WebView body;

    TextView textWebWait;

    View mServiceProgressView;

    PasalapaginaInfo pasalapaginaInfo;

    ClubServiceClient service;

    @Override
    protected void init(){
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        getUIWebInfo();
    }

    public void getUIWebInfo(){
        getPasalapaginaInfo();
    }


    public void getPasalapaginaInfo(){
        // With no member, no request is sent and no progress indicator is shown.
        if (mContext.getMemberInfo(null) == null) return;
        showProgressDialog(true);
        try {
            // Blocking call that ClubPasalapaginaFragment_ runs on a background thread.
            // IllegalStateException is only logged, while IOException and timeouts show a dialog.
            pasalapaginaInfo = service.getPasalapaginaIngo(mContext.getMemberInfo(null).idMember);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        // Progress is hidden before the null check, so a failed fetch does not leave it showing.
        showProgressDialog(false);
        if(pasalapaginaInfo == null) return;
        setDataWeb();
    }

    public void setDataWeb(){

        // Shown again while the page loads; onPageFinished hides it together with the waiting
        // text.
        showProgressDialog(true);

        WebSettings webSettings = body.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Followed links load in this same WebView, because the client loads each url itself and
        // returns true.
        body.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showProgressDialog(false);
                if(textWebWait != null){
                    textWebWait.setVisibility(View.GONE);
                }
            }
        });
        if(!TextUtils.isEmpty(pasalapaginaInfo.url)){
            Map<String, String> headers = new HashMap<>();
            // The headers go only with this first request; links loaded later through
            // shouldOverrideUrlLoading are sent without them.
            headers.put("referer", pasalapaginaInfo.referer);
            headers.put("source", pasalapaginaInfo.source);
            body.loadUrl(pasalapaginaInfo.url, headers);
        }
    }


    public ClubPasalapaginaFragment() {
    }

    /**
     * The arguments bundle is empty; nothing is read from it in onCreate.
     */
    public static ClubPasalapaginaFragment_ newInstance() {
        ClubPasalapaginaFragment_ fragment = new ClubPasalapaginaFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
