/*
 * Builds a three-button alert dialog from strings stored in the fragment arguments, and sends each
 * button press to a listener held in a static field. newInstance must be called first, because it
 * fills the argument bundle and sets the listener. onCreateDialog then reads the bundle, shows the
 * dialog and tints its buttons with the club colour through DialogColors.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertMessageThreeDialogFragment extends DialogFragment {

    /**
     * Static, so every instance shares one listener: each newInstance call replaces it, and it is
     * kept outside the arguments bundle.
     */
    private static AlertMessageThreeDialogFragmentListener mlistener;

    public static AlertMessageThreeDialogFragment newInstance(String colorClub, String title, String button1TextLabel,
                                                              String button2TextLabel, String button3TextLabel,
                                                              AlertMessageThreeDialogFragmentListener mlistener) {
        AlertMessageThreeDialogFragment frag = new AlertMessageThreeDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("button1", button1TextLabel);
        args.putString("button2", button2TextLabel);
        args.putString("button3", button3TextLabel);
        args.putString("colorClub", colorClub);
        frag.setArguments(args);
        AlertMessageThreeDialogFragment.mlistener = mlistener;
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The "title" argument becomes the dialog message; no title bar is set.
        builder.setMessage(getArguments().getString("title"));
        builder.setPositiveButton(getArguments().getString("button1"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (null != mlistener)
                    mlistener.doButtonPositive();
            }
        });
        builder.setNegativeButton(getArguments().getString("button2"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (null != mlistener)
                    mlistener.doButtonNegative();
            }
        });
        builder.setNeutralButton(getArguments().getString("button3"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (null != mlistener)
                    mlistener.doButtonNeutral();
            }
        });
        // show() runs before tinting because AlertDialog.getButton returns null until the dialog
        // has been shown.
        return DialogColors.colorButtons(builder.show(), getArguments().getString("colorClub"));
    }
}
