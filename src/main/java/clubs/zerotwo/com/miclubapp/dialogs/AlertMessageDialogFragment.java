/*
 * Shows a centered text message with one or two buttons, whose labels come either from string
 * resource ids or from plain strings. The two newInstance overloads store labels under different
 * argument keys. onCreateDialog reads all four keys and uses the string label when it is
 * non-empty, otherwise the resource id. typeCallBack decides whether a negative button is added at
 * all. After show(), the message text and the buttons are restyled with Lato fonts and the club
 * color.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;

public class AlertMessageDialogFragment extends DialogFragment {
    /**
     * Static: every newInstance call replaces the listener used by all instances, and clicks read
     * it at the moment they happen.
     */
    private static AlertMessageDialogFragmentListener mlistener;

    /**
     * Values for typeCallBack; any value other than DIALOG_TWO_BUTTON yields a single positive
     * button.
     */
    public static final int DIALOG_ONE_BUTTON=0;
    public static final int DIALOG_TWO_BUTTON=1;

    /**
     * Resource-id overload: it sets only "button1" and "button2", so onCreateDialog finds the
     * string labels null and falls back to these ids.
     */
    public static AlertMessageDialogFragment newInstance(String colorClub, String title, int button1TextLabel,
                                                         int button2TextLabel,int typeCallBack,  AlertMessageDialogFragmentListener mlistener) {
        AlertMessageDialogFragment frag = new AlertMessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("button1", button1TextLabel);
        args.putInt("button2", button2TextLabel);
        args.putInt("typeCallBack",typeCallBack);
        args.putString("colorClub", colorClub);
        frag.setArguments(args);
        AlertMessageDialogFragment.mlistener = mlistener;
        return frag;
    }

    /**
     * String overload: it sets only "button1TextLabel" and "button2TextLabel", so the int keys
     * read back as 0 and are used only when a string label is empty.
     */
    public static AlertMessageDialogFragment newInstance(String colorClub, String title, String button1TextLabel,
                                                         String button2TextLabel,int typeCallBack,  AlertMessageDialogFragmentListener mlistener) {
        AlertMessageDialogFragment frag = new AlertMessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("button1TextLabel", button1TextLabel);
        args.putString("button2TextLabel", button2TextLabel);
        args.putInt("typeCallBack",typeCallBack);
        args.putString("colorClub", colorClub);
        frag.setArguments(args);
        AlertMessageDialogFragment.mlistener = mlistener;
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String colorClub = getArguments().getString("colorClub");
        String title = getArguments().getString("title");
        // A missing int key yields 0 and a missing string key yields null, which is how
        // onCreateDialog tells the two overloads apart.
        int button1 = getArguments().getInt("button1");
        int button2 = getArguments().getInt("button2");
        String button1TextLabel = getArguments().getString("button1TextLabel");
        String button2TextLabel = getArguments().getString("button2TextLabel");
        int typeCallBack = getArguments().getInt("typeCallBack");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(title);

        // Example: newInstance(color, "Delete?", "Yes", "No", DIALOG_TWO_BUTTON, l) gives the
        // non-empty labels "Yes" and "No", so both string branches run; with the int overload both
        // strings are null and the id branches run instead.
        if (!TextUtils.isEmpty(button1TextLabel)) {
            builder.setPositiveButton(button1TextLabel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (null != mlistener) {
                                mlistener.doButtonPositive();
                            }
                        }
                    });
        }else {
            builder.setPositiveButton(button1,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (null != mlistener) {
                                mlistener.doButtonPositive();
                            }
                        }
                    });
        }
        if(typeCallBack==DIALOG_TWO_BUTTON) {
            if (!TextUtils.isEmpty(button2TextLabel)) {
                builder.setNegativeButton(button2TextLabel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (null != mlistener)
                                    mlistener.doButtonNegative();
                            }
                        });
            } else {
                builder.setNegativeButton(button2,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (null != mlistener)
                                    mlistener.doButtonNegative();
                            }
                        });
            }
        }
        AlertDialog alert = builder.show();

        // android.R.id.message is the message view the builder creates; it exists only after
        // show(), and here it is centered and set in Lato Regular.
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if ( textView != null) {
            textView.setGravity(Gravity.CENTER);
            Utils.setTypeFontTextView(textView, Utils.getTypeFace(getActivity(), "lato/Lato-Regular.ttf"));
        }

        Button bpositive = alert.getButton(Dialog.BUTTON_POSITIVE);
        // Button styling is skipped entirely when colorClub is null or empty, so the buttons keep
        // the theme's font and color.
        if (bpositive != null && !TextUtils.isEmpty(colorClub)) {
            Utils.setTypeFontTextView(bpositive, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
            bpositive.setTextColor(Color.parseColor(colorClub));
        }

        Button bNegative =null;
        // The negative button is looked up only in two-button mode; otherwise bNegative stays null
        // and its styling is skipped.
        if(typeCallBack==DIALOG_TWO_BUTTON) {
            bNegative = alert.getButton(Dialog.BUTTON_NEGATIVE);
        }
        if (bNegative != null && !TextUtils.isEmpty(colorClub)) {
            Utils.setTypeFontTextView(bNegative, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
            bNegative.setTextColor(getActivity().getResources().getColor(R.color.color_club));
            bNegative.setTextColor(Color.parseColor(colorClub));
        }

        return alert;

    }
}
