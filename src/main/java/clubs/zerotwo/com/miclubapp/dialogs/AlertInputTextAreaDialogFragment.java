/*
 * Asks the user for free text in a dialog with a title, an editable area prefilled with
 * defaultText, and two buttons with string labels. Whichever button is pressed, the current text
 * is passed to the matching listener method, so the caller decides what the negative action does
 * with it. Values travel through fragment arguments, and the listener is kept in a static field
 * shared by all instances.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;

public class AlertInputTextAreaDialogFragment extends DialogFragment {

    private static AlertInputTextAreaDialogFragmentListener mlistener;

    /**
     * Labels here are plain strings rather than resource ids. colorClub must parse with
     * Color.parseColor, or styling the buttons after show() throws IllegalArgumentException.
     */
    public static AlertInputTextAreaDialogFragment newInstance(String colorClub, String title, String button1TextLabel,
            String button2TextLabel,  AlertInputTextAreaDialogFragmentListener mlistener, String defaultText) {
            AlertInputTextAreaDialogFragment frag = new AlertInputTextAreaDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("button1", button1TextLabel);
        args.putString("button2", button2TextLabel);
        args.putString("colorClub", colorClub);
        args.putString("defaultText",defaultText);
        frag.setArguments(args);
            AlertInputTextAreaDialogFragment.mlistener = mlistener;
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String colorClub = getArguments().getString("colorClub");
        String title = getArguments().getString("title");
        String button1 = getArguments().getString("button1");
        String button2 = getArguments().getString("button2");
        String defaultText = getArguments().getString("defaultText");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_textarea_input, null);

        // Declared final so the button callbacks can read it; they read the text at click time, so
        // any edits made after the dialog opens are what get reported.
        final EditViewSFUIDisplayThin inputText = (EditViewSFUIDisplayThin) root.findViewById(R.id.inputText);
        inputText.setText(defaultText);

        TextViewSFUIDisplayThin myMsg = (TextViewSFUIDisplayThin) root.findViewById(R.id.textView2);

        myMsg.setText(title);

        builder.setView(root);

        // The AlertDialog closes itself after either click, once the listener call returns.
        builder.setPositiveButton(button1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null!=mlistener) {
                    mlistener.doButtonPositive(inputText.getText().toString());
                }
            }

        });


        // Both buttons forward the text, even an empty string; nothing here checks it.
        builder.setNegativeButton(button2, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null!=mlistener) {
                    mlistener.doButtonNegative(inputText.getText().toString());
                }
            }

        });

        // Both buttons get Lato Bold and the club color once the shown dialog has created them; a
        // button that is missing is skipped.
        AlertDialog alert = builder.show();
        Button bpositive = alert.getButton(Dialog.BUTTON_POSITIVE);
        if (bpositive != null) {
            Utils.setTypeFontTextView(bpositive, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
            bpositive.setTextColor(Color.parseColor(colorClub));
        }

        Button bNegative = alert.getButton(Dialog.BUTTON_NEGATIVE);
        if (bNegative != null) {
            Utils.setTypeFontTextView(bNegative, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
            bNegative.setTextColor(Color.parseColor(colorClub));
        }

        return alert;

    }
}
