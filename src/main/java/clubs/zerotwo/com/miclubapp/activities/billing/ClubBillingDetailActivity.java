/*
 * Loads one bill's details from the club service in the background and renders the returned HTML
 * in a WebView. The pay button then sends the member to the confirmation screen or to a web
 * payment screen, depending on the bill's payType. onCreate checks that both the bill from the
 * intent and the member id exist before starting the fetch, and finishes the screen otherwise. The
 * fetch result is kept in mBillingService, which payButton and setupBillingInfo read. The
 * background task's id getBillingDetail is shared with the cancel calls in onStop and onDestroy,
 * and onRestart fetches again when no result arrived.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

/**
 * Muestra el detalle de una factura y permite iniciar su pago.
 */
@EActivity(R.layout.activity_club_billing_detail)
public class ClubBillingDetailActivity extends ClubesActivity {

    /**
     * Request code for the web payment screen, matched in onActivityResult.
     */
    private static final int PAY_WEB_INTENT = 9897;
    /**
     * Key for the bill in the incoming intent, in the saved state and in the extra passed on to
     * the confirmation screen.
     */
    public static final String BILLING_DETAIL_PARAM = "BILLING_DETAIL_PARAM";

    /**
     * Bill received from the caller; its id and number identify the bill in the detail request.
     */
    ClubBilling mBillingParam;
    /**
     * Detail returned by the service; null until a fetch succeeds.
     */
    ClubBilling mBillingService;
    /**
     * Member whose idMember is sent with the detail request.
     */
    ClubMember mMember;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    WebView body;

    @ViewById
    Button payButton;

    @ViewById
    ProgressBar mServiceProgressView;

    @Bean
    ClubServiceClient service;

    /**
     * An empty or null payType opens the confirmation screen with the fetched detail. A payType of
     * WebView, in any letter case, opens the web payment screen and waits for its result. Any
     * other value does nothing.
     */
    @Click
    public void payButton() {
        if ( TextUtils.isEmpty(mBillingService.payType) ) {
            Intent intent = new Intent(this, ClubBillingConfirmActivity_.class);
            intent.putExtra(BILLING_DETAIL_PARAM, mBillingService);
            startActivity(intent);
        } else if ( mBillingService.payType.equalsIgnoreCase("WebView") ) {
            Intent intent = new Intent(this, ClubWebBillingActivity.class);
            intent.putExtra(ClubWebBillingActivity.PARAM_BILLING, mBillingService);
            startActivityForResult(intent, PAY_WEB_INTENT);
        }
    }

    /**
     * Hands the layout and progress bar to the base class before setupClubInfo; the bill content
     * is filled in later by setupBillingInfo.
     */
    @AfterViews
    public void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
    }

    /**
     * Runs off the main thread under the id getBillingDetail. A null result and each listed
     * failure are reported through showDialogResponse, while an IllegalStateException is only
     * printed.
     */
    @Background(id = "getBillingDetail")
    public void getBillingDetail() {
        showProgressDialog(true);
        try {
            // Assigning the field here lets onRestart tell whether a result ever arrived.
            mBillingService = service.getBillingDetail(this, mBillingParam.id, mBillingParam.number, mMember.idMember);
            if (mBillingService == null) {
                showDialogResponse(getString(R.string.server_error));
            } else {
                setupBillingInfo();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    /**
     * Shows the pay button only when the detail allows it, then loads the detail's HTML into the
     * WebView; with no HTML the WebView is left as it is.
     */
    @UiThread
    public void setupBillingInfo(){
        showProgressDialog(false);
        if ( mBillingService == null ) {
            return;
        }

        payButton.setVisibility(mBillingService.showPayButton() ? View.VISIBLE : View.GONE);

        if ( !TextUtils.isEmpty(mBillingService.body) ) {
            // JavaScript is turned on before the content loads, so scripts in the bill's HTML run.
            body.getSettings().setJavaScriptEnabled(true);
            body.loadDataWithBaseURL("", mBillingService.body , "text/html", "UTF-8", "");
            // Without this client the WebView follows its default link handling; with it, each
            // link the client is asked about is handled below.
            if ( mBillingService.isAllowInternalWebview() ) {
                body.setWebViewClient(new WebViewClient() {

                    /**
                     * Give the host application a chance to take over the control when a new
                     * url is about to be loaded in the current WebView. If WebViewClient is not
                     * provided, by default WebView will ask Activity Manager to choose the
                     * proper handler for the url. If WebViewClient is provided, return true
                     * means the host application handles the url, while return false means the
                     * current WebView handles the url.
                     * This method is not called for requests using the POST "method".
                     *
                     * @param view The WebView that is initiating the callback.
                     * @param url The url to be loaded.
                     * @return True if the host application wants to leave the current WebView
                     *         and handle the url itself, otherwise return false.
                     */
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        String upperUrl = url.toUpperCase();
                        // Matching uses the upper-cased end of the URL, so "Factura.pdf" and
                        // "FACTURA.PDF" both open as files. "factura.pdf?v=1" loads in the WebView
                        // because it does not end with an extension.
                        if ( upperUrl.endsWith(".PDF") || upperUrl.endsWith(".PNG") || upperUrl.endsWith(".JPG") ||
                                upperUrl.endsWith(".DOCX") || upperUrl.endsWith(".DOC") || upperUrl.endsWith(".XLSX") ||
                                upperUrl.endsWith(".PPTX") || upperUrl.endsWith(".XLS") || upperUrl.endsWith(".PPT") ) {
                            onOpenFile(url);
                        } else {
                            view.loadUrl(url);
                        }
                        // Returning true in both branches stops the WebView from loading the URL
                        // again itself after this method.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Only the incoming bill is saved, not the fetched detail, so a recreated screen fetches the
     * detail again from onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(BILLING_DETAIL_PARAM, mBillingParam);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mBillingParam = savedInstanceState.getParcelable(BILLING_DETAIL_PARAM);
    }

    /**
     * Checks the inputs before any fetch: a missing bill, or a member without idMember, ends the
     * screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMember = mContext.getMemberInfo(null);
        mBillingParam = getIntent().getParcelableExtra(BILLING_DETAIL_PARAM);
        if ( mBillingParam == null ) {
            finish();
            return;
        }

        if ( mMember == null || TextUtils.isEmpty(mMember.idMember) ) {
            finish();
            return;
        }

        // Started before the subclass sets the layout. The UI work it triggers is queued on the
        // main thread, which is still busy in onCreate, so that work runs after the views are
        // bound.
        getBillingDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the fetch by its id, interrupting it if it is running, so it does not outlive
        // the screen.
        BackgroundExecutor.cancelAll("getBillingDetail", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping also cancels the fetch; onRestart starts it again if no result had arrived.
        BackgroundExecutor.cancelAll("getBillingDetail", true);
    }

    /**
     * Fetches again only when the earlier fetch left no result, for instance after onStop
     * cancelled it, and the inputs checked in onCreate are still present.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if ( mBillingService == null && mBillingParam != null && mMember != null && !TextUtils.isEmpty(mMember.idMember) ) {
            getBillingDetail();
        }
    }

    /**
     * A successful web payment closes this screen as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ( requestCode == PAY_WEB_INTENT && resultCode == RESULT_OK ) {
            finish();
        }
    }
}
