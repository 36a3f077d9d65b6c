/*
 * Fragment that lets a member scan a QR code and send the scanned value to the club server.
 * onCreate reads moduleId from the arguments, and init shows HTML scan instructions or a default
 * text. sendButton starts ClubQRActivity for a result, and onActivityResult passes the scanned
 * string through calculateQR to setQR. setQR posts the value with an action and field name chosen
 * by module id, shows the server reply only for module 120, and opens the value as a URL for
 * module 45. The view fields and service are assigned by the ClubQRFragment_ subclass before init
 * runs.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;
import java.util.HashMap;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubQRFragment
    extends ClubBaseFragment
{

    /**
     * Request code for the scanner activity; onActivityResult acts only when this code comes back
     * together with RESULT_OK.
     */
    private static final int SHOW_CAMERA = 100;

    RelativeLayout parentLayout;
    View mServiceProgressView;

    ClubServiceClient service;

    TextView instructionsDefault;

    WebView instructions;

    /**
     * Module id read in onCreate; it stays 0 when there are no arguments, and setQR branches on 45
     * and 120.
     */
    private int idModule;


    @Override
    protected void init()
    {
        super.init();
        // Hands the bound layout and progress view to the base-class fields before setupClubInfo
        // runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        setupInstructions();
    }


    private void setupInstructions()
    {
        String text = mContext.getQRInstructions();
        // Non-empty instructions are loaded as UTF-8 HTML with JavaScript enabled, and the default
        // text is hidden; null or empty instructions show the default TextView instead.
        if (!TextUtils.isEmpty(text))
        {
            instructionsDefault.setVisibility(View.GONE);
            instructions.getSettings().setJavaScriptEnabled(true);
            instructions.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
        }
        else {
            instructionsDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null map is treated as empty, and a missing moduleId defaults to 45, e.g. {} gives 45 and
     * {"moduleId": 120} gives 120; a non-Integer value fails the cast with ClassCastException.
     */
    public static ClubQRFragment_ newInstance(HashMap<String, Object> params)
    {
        ClubQRFragment_ fragment = new ClubQRFragment_();
        if (params == null)
            params = new HashMap<>();

        Bundle args = new Bundle();

        if (params.get("moduleId") != null)
            args.putInt("moduleId", (Integer) params.get("moduleId"));
        else
            args.putInt("moduleId", 45);

        fragment.setArguments(args);
        return fragment;
    }

    public void sendButton() {

        final Intent intent = new Intent(getActivity(), ClubQRActivity.class);
        startActivityForResult(intent, SHOW_CAMERA);

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            idModule = getArguments().getInt("moduleId");
        }
    }




    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == Activity.RESULT_OK && requestCode == SHOW_CAMERA) {
            // The format extra defaults to 0 when absent; only the string extra is sent on to
            // setQR.
            final int data = intent.getIntExtra("VALUES_FORMAT", 0);
            final String paramQR = intent.getStringExtra("VALUES_PARAM");

            calculateQR(paramQR, data);

        }
    }

    private void calculateQR(String data, final int type) {
        setQR(data);

    }


    /**
     * Opens the string with any app that handles ACTION_VIEW; when none exists, a dialog is shown
     * instead of letting ActivityNotFoundException escape.
     */
    private void openUrl(String url)
    {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
        catch (ActivityNotFoundException anfe)
        {
            showDialogResponse(getString(R.string.not_activity_found));
        }
    }


    public void setQR(String data)
    {
        // The progress indicator is hidden after the try/catch, so it also closes after each of
        // the three caught failures.
        showProgressDialog(true);

        try
        {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
            // A user type of "Empleado", compared ignoring case, sends the id as IDUsuario; every
            // other type sends it as IDSocio.
            if (mContext.getUserType().equalsIgnoreCase("Empleado"))
                params.add("IDUsuario", mContext.getMemberInfo(null).idMember);
            else
                params.add("IDSocio",mContext.getMemberInfo(null).idMember);

            // Module 45 uses action_set_qr with field CodigoQR; any other id, including the
            // default 0, uses action_set_qr1 with field Codigo.
            if (idModule == 45)
            {
                params.add("action", getString(R.string.action_set_qr));
                params.add("CodigoQR", data);
            }
            else
            {
                params.add("action", getString(R.string.action_set_qr1));
                params.add("Codigo", data);
            }



            final ClubServerResponse serverResponse =
                    service.sendPostAction(
                            getActivity(),
                            params);

            // Only module 120 shows the server's message; other modules give no feedback after a
            // successful request.
            if (idModule == 120) {
                showDialogResponse(serverResponse.message);
            }

        }
        catch (IOException e)
        {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch(ClubServiceClient.ServerDataException sde)
        {
            showDialogResponse(sde.getMessage());
        }
        catch(ClubServiceClient.TimeOutException toe)
        {
            showDialogResponse(getString(R.string.conection_error));
        }

        showProgressDialog(false);

        // Module 45 opens the scanned value as a URL even after a caught failure, because the
        // catch blocks do not return.
        if (idModule == 45)
        {
            openUrl(data);

        }
    }
}
