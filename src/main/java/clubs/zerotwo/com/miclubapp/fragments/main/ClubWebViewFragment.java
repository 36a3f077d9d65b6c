/*
 * Shows a web page inside the club app, either for an app module fetched from the server or for a
 * billing record whose payment is confirmed by sending an optional code. With a module argument,
 * onCreate goes through getUIWebInfo to getWebInfo, which loads the module's URL and header off
 * the UI thread. With a billing argument, the URL, header and comments come straight from the
 * parcelable. Both paths end in setDataWeb, which configures the body and header WebViews and
 * shows the code input only for billing. The finish button validates the code when the billing
 * demands one and posts it through setPayCode, whose success dialog closes the activity with
 * RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.webview.ClubWebView;

import java.io.IOException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EFragment(R.layout.fragment_club_webview)
public class ClubWebViewFragment extends ClubBaseFragment {

	/**
	 * Bundle key for the module id; a non-empty value makes onCreate take the server-fetch path
	 * instead of the billing path.
	 */
	public static String PARAM_MODULE_APP = "PARAM_MODULE_APP";
	/**
	 * Bundle key for the ClubBilling parcelable, used only when the module argument is empty.
	 */
	public static String PARAM_BILLING = "PARAM_BILLING";
	
	@ViewById
	LinearLayout parentLayout;
	
	@ViewById(R.id.inputParent)
	LinearLayout inputParent;
	
	@ViewById
	WebView body;
	
	@ViewById
	TextView comments;
	
	@ViewById
	TextView textWebWait;
	
	@ViewById
	EditText code;
	
	@ViewById
	WebView header;
	
	@ViewById
	ViewGroup webViewControls;

	@ViewById
	View mServiceProgressView;
	
	private String moduleApp;
	
    /**
     * Decides whether setDataWeb shows the pay-code row: true on the billing path, false after a
     * module fetch.
     */
    private boolean bShowCodeInput;
    
	// semantic injects
	@Bean
	ClubServiceClient service;
	@StringRes(R.string.action_set_pay_billing_code)
	String setCode;
	@StringRes(R.string.server_key)
	String serverKey;
    
	// local instances
	ClubWebView webViewData;

	/**
	 * Inputs for setDataWeb: the page for body, raw HTML for header, and text for comments;
	 * commentsWeb is only filled on the billing path, so module pages set the comments text to
	 * null.
	 */
	String urlWeb;
	String headerWeb;
	String commentsWeb;
	

    /**
     * Only set on the billing path; finishButton and setPayCode read it, so they presume the
     * fragment was built with a billing.
     */
    ClubBilling billing;
    String sCode;
	
	/**
	 * Module variant: the billing key stays absent, so onCreate reads billing as null and must
	 * find a non-empty module.
	 */
	public static ClubWebViewFragment_ newInstance(String moduleApp) {
        ClubWebViewFragment_ fragment = new ClubWebViewFragment_();
        Bundle args = new Bundle();
        args.putString(PARAM_MODULE_APP, moduleApp);
        fragment.setArguments(args);
        return fragment;
    }

	/**
	 * Billing variant: with no module key, onCreate sees an empty module id and takes the
	 * billing's web fields.
	 */
	public static ClubWebViewFragment_ newInstance(ClubBilling billing) {
        ClubWebViewFragment_ fragment = new ClubWebViewFragment_();
        Bundle args = new Bundle();
        args.putParcelable(PARAM_BILLING, billing);
        fragment.setArguments(args);
        return fragment;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments pick the mode: a non-empty module id fetches the page from the server;
		// otherwise the billing parcelable supplies it and the code input is shown.
		if (getArguments() != null) {
			moduleApp = getArguments().getString(PARAM_MODULE_APP);
			billing = getArguments().getParcelable(PARAM_BILLING);

			if (!TextUtils.isEmpty(moduleApp)){
				bShowCodeInput = false;
				getUIWebInfo();
			}
			else{
				bShowCodeInput = true;
				// An empty module id means the billing constructor was used, so billing is
				// expected to be present here.
				urlWeb = billing.webviewUrl;
				headerWeb = billing.webviewHeader;
				commentsWeb = billing.comments;
				setDataWeb();
			}
		}
		
	}

	/**
	 * Called from onViewChanged after the views are bound, so the base fields receive the real
	 * views rather than null.
	 */
	@Override
	protected void init() {
		super.init();
		parentClubLayout = parentLayout;
		mProgressView = mServiceProgressView;
		setupClubInfo();
	}
	
	/**
	 * The UI-thread hop only forwards to getWebInfo, which runs on a background executor, so the
	 * network request never runs on the caller's thread.
	 */
	@UiThread
	public void getUIWebInfo()
	{
		getWebInfo();
	}
	
	@Background
	public void getWebInfo()
	{
    	// Called from a background thread; the override posts the progress change to the UI
    	// thread.
    	showProgressDialog(true);
    	try {
    		// On any caught failure webViewData keeps its previous value (null on first use), so
    		// the null check below ends the method; IllegalStateException is only logged, with no
    		// dialog.
    		webViewData = service.getWebViewModuleInfo(getActivity(), mContext.getMemberInfo(null).idMember, moduleApp);
        } 
        catch (final IllegalStateException e) {
        	e.printStackTrace();
        }
        catch (final IOException e) {
        	showDialogResponse(getString(R.string.server_not_found));
        }
        catch (final ClubServiceClient.TimeOutException e) {
        	showDialogResponse(getString(R.string.conection_error));
        }
    	showProgressDialog(false);
    	
    	if (webViewData == null)
    		return;
    	
    	// Only url and header are copied from the module data; commentsWeb is left unchanged.
    	urlWeb = webViewData.url;
    	headerWeb = webViewData.header;
      	bShowCodeInput = false;
    	setDataWeb();
	}
	
	
	/**
	 * Posts action, IDSocio, IDFactura and Codigo as form fields; sCode is only read from the
	 * field when the code is mandatory, otherwise it holds an earlier value or null.
	 */
	@Background
    public void setPayCode()
	{
	    // With no member known, nothing is sent and no progress is shown.
	    if (mContext == null || mContext.getMemberInfo(null) == null ) return;

    	showProgressDialog(true);
    	try {
            MultiValueMap<String, String> postMethods = new LinkedMultiValueMap<>();
            postMethods.add("action", setCode);
            postMethods.add("IDSocio", mContext.getMemberInfo(null).idMember);
            postMethods.add("IDFactura", billing.id);
            postMethods.add("Codigo", sCode);

    		ClubServerResponse response = service.sendPostAction(getActivity(), postMethods);
    		// Any non-null response shows its message; pressing OK returns RESULT_OK with the
    		// activity's own intent and finishes the activity.
    		if (response != null) {
	        	showMessageOneButton(
		           response.message,
		           R.string.dialog_ok,
		           new AlertMessageDialogFragmentListener() {
		            @Override
		            public void doButtonPositive() {
		            	Intent intent = getActivity().getIntent();
		            	getActivity().setResult(Activity.RESULT_OK, intent);  	
		            	getActivity().finish();
		            }
		            @Override
		            public void doButtonNegative() {	
		            }
		            
		          });
	        	
    		}       	
        } 
        catch (final IOException e) {
        	showDialogResponse(getString(R.string.conection_error));
        }
        catch (final ClubServiceClient.TimeOutException e) {
        	showDialogResponse(getString(R.string.conection_error));
        }
		catch (final ClubServiceClient.ServerDataException e) {
        	showDialogResponse(e.getMessage());
		}
    	// Runs after success and after each handled failure alike.
    	showProgressDialog(false);
    
    }
	
	/**
	 * Progress shown here is hidden by body's onPageFinished; the header WebView has no such
	 * client, so only the body page ends the wait.
	 */
	@UiThread
	public void setDataWeb()
	{
		showProgressDialog(true);

		comments.setText(commentsWeb);
		inputParent.setVisibility(bShowCodeInput ? View.VISIBLE: View.GONE);
		// Navigation controls and header need module data that asks for them; on the billing path
		// webViewData is null, so both stay hidden even though header HTML may still be loaded
		// below.
		webViewControls.setVisibility(webViewData != null && webViewData.showNavigationController() ? View.VISIBLE : View.GONE);
        header.setVisibility(webViewData != null && webViewData.showHeader() ? View.VISIBLE : View.GONE);
        body.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		WebSettings webSettings = body.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        
        body.setWebViewClient(new WebViewClient() {
			@Override
		    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		    	if ( url.startsWith("ot://") )
		        {
		    		showMessageTwoButton(
		    				getString(R.string.ontrack_open),
		    				R.string.dialog_ok,
		    				R.string.dialog_cancel,
		    				new AlertMessageDialogFragmentListener() {
		    					@Override
		    					public void doButtonPositive() {
		    						if (mListener != null){
				    		    		mListener.onOpenOnTrackURL(url);
		    						}
		    					}
		    					@Override
		    					public void doButtonNegative() {}

		    				});
			        }
			        else
			        	 view.loadUrl(url);
			        
		        return true;
		
		    }
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs on every finished page, including later navigations, so these calls must
				// stay harmless when repeated.
				body.setVisibility(View.VISIBLE);
				showProgressDialog(false);
				textWebWait.setVisibility(View.GONE);
			}
        });
        
        if (!TextUtils.isEmpty(urlWeb))
        	body.loadUrl(urlWeb);
        
        if (!TextUtils.isEmpty(headerWeb)){
        	header.getSettings().setJavaScriptEnabled(true);
	        // The header is loaded from an HTML string with an empty base URL rather than fetched
	        // from a URL.
	        header.loadDataWithBaseURL("", headerWeb, "text/html", "UTF-8", "");
        }

	}
	
    // Container Activity must implement this interface
    public interface OnFragmentInteractionListener  {
        public void onOpenOnTrackURL(String url);
    }
    
    // local implementation of the callback
    private OnFragmentInteractionListener mListener;
    
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    
    @Override
    public void onDetach() {
        super.onDetach();
    }

	/**
	 * body is nulled in onDestroyView, hence the check.
	 */
	@Click(R.id.goBackWebView)
	public void goBackWebView(){
		if (body != null)
			body.goBack();
	}

	@Click(R.id.goForwardWebView)
	public void goForwardWebView(){
		if (body != null)
			body.goForward();
	}
	
	/**
	 * Example: code mandatory and field empty -> billing.codeText is shown as the field error and
	 * no request is sent; code optional -> setPayCode runs without reading the field.
	 */
	@Click(R.id.finishButton)
	public void finishButton(){
		//send pin code to server 
		if (billing.isMandatoryCodeInput()){
	        // Clears a previous error before checking again.
	        code.setError(null);
	        
	        sCode = code.getText().toString();
	
	        // Check for a valid "pin" code
	        if (TextUtils.isEmpty(sCode)) {
	            code.setError(billing.codeText);
	            return;
	        } 
		}
		
		setPayCode();
	}
	
	
}
