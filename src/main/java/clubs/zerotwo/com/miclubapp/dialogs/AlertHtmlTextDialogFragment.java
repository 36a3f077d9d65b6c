/*
 * Shows an HTML string in a WebView inside an AlertDialog with one button in the club color. The
 * arguments carry the color, the HTML and the resource id of the button label. The listener sits
 * in a static field and is read when the button is pressed.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;

public class AlertHtmlTextDialogFragment extends DialogFragment {

    /**
     * Static, so the most recent newInstance call sets the listener for every instance of this
     * dialog.
     */
    private static AlertMessageDialogFragmentListener mlistener;

    public static AlertHtmlTextDialogFragment newInstance(String colorClub, String htmlText, int button1TextLabel,AlertMessageDialogFragmentListener mlistener) {
        AlertHtmlTextDialogFragment frag = new AlertHtmlTextDialogFragment();
        Bundle args = new Bundle();
        args.putInt("button1", button1TextLabel);
        args.putString("colorClub", colorClub);
        args.putString("htmlText",htmlText);
        frag.setArguments(args);
        AlertHtmlTextDialogFragment.mlistener = mlistener;
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String colorClub = getArguments().getString("colorClub");
        final int button1 = getArguments().getInt("button1");
        String htmlText = getArguments().getString("htmlText");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_text_html, null);

        WebView webView =  (WebView) root.findViewById(R.id.body);

        webView.loadDataWithBaseURL("", htmlText, "text/html", "UTF-8", "");

        builder.setView(root);

        // Although it is placed as the positive button, its tap calls doButtonNegative on the
        // listener; the AlertDialog closes itself after the click either way.
        builder.setPositiveButton(button1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null!=mlistener) {
                    mlistener.doButtonNegative();
                }
            }

        });

        // The button is looked up after show() because getButton returns null before the dialog
        // exists; its font and color are set only when it is found.
        AlertDialog alert = builder.show();
        Button bpositive = alert.getButton(Dialog.BUTTON_POSITIVE);
        if (bpositive != null) {
            Utils.setTypeFontTextView(bpositive, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
            bpositive.setTextColor(Color.parseColor(colorClub));
        }

        return alert;

    }
}
