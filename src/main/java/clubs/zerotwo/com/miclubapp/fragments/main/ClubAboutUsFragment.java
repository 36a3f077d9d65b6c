/*
 * Shows the app's version and the club's about-us HTML. The subclass binds the version and body
 * views and then calls init, which reads the version name and code from the package manager into
 * fields before getUIWebInfo writes them to the label and loads the HTML into the WebView.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

public class ClubAboutUsFragment extends ClubBaseFragment {


    /**
     * Assigned by the subclass from R.id.version before init runs.
     */
    TextView version;

    /**
     * Holds the package's versionName string, while versionNCode holds the integer versionCode; if
     * the lookup fails they keep null and 0, which the label then prints as "V.null - 0".
     */
    String versionCode;
    int versionNCode;


    WebView body;


    /**
     * Returns the binding subclass with an empty argument bundle, so the views get wired.
     */
    public static ClubAboutUsFragment_ newInstance() {
        ClubAboutUsFragment_ fragment = new ClubAboutUsFragment_();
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
    protected void init() {
        super.init();
        setupClubInfo();
        try {
            // Flag 0 asks for the basic package info only, which is enough for both version
            // values.
            final PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionCode = pInfo.versionName;
            versionNCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        getUIWebInfo();
    }

    public void getUIWebInfo() {
        // Without a club context nothing is shown, not even the version.
        if(mContext == null){
            return;
        }
        version.setText("V." + versionCode + " - " + versionNCode);
        // HTML is loaded only when the label is non-empty, with an empty base URL, so otherwise
        // the WebView keeps its previous content.
        if (!TextUtils.isEmpty(mContext.getLabelAboutUs()))
            body.loadDataWithBaseURL("", mContext.getLabelAboutUs(), "text/html", "UTF-8", "");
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
