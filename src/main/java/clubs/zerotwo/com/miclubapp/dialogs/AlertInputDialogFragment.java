/*
 * Dialog fragment with a title, a text box prefilled with a default value, a positive button, a
 * cancel button and an optional extra button. newInstance stores the texts and the colour in the
 * arguments and the listener in a static field. onCreateDialog builds the dialog from those
 * arguments. On a button tap it calls the listener with the current text, or calls the extra
 * action.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;

public class AlertInputDialogFragment extends DialogFragment {

    /**
     * Static, so every instance shares whichever listener the latest newInstance call passed, and
     * the listener outlives the fragment itself.
     */
    private static AlertInputDialogFragmentListener mlistener;

    public static AlertInputDialogFragment newInstance(String colorClub, String title, String defaultText, int button1TextLabel,
                                                       String internButtonLabel, AlertInputDialogFragmentListener mlistener) {
        AlertInputDialogFragment frag = new AlertInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("defaultText", defaultText);
        // A string resource id, not text, and it is passed to setPositiveButton as such.
        args.putInt("button1", button1TextLabel);
        args.putString("internButton", internButtonLabel);
        args.putString("colorClub", colorClub);
        frag.setArguments(args);
        AlertInputDialogFragment.mlistener = mlistener;
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String internButton = getArguments().getString("internButton");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_textarea_input, null);
        final EditText inputText = (EditText) root.findViewById(R.id.inputText);
        // The arguments are read here, so the fragment must have been created through newInstance.
        inputText.setText(getArguments().getString("defaultText"));
        ((TextView) root.findViewById(R.id.textView2)).setText(getArguments().getString("title"));
        builder.setView(root);

        builder.setPositiveButton(getArguments().getInt("button1"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != mlistener) {
                    // The text is read when the button is tapped, so it holds what the user typed.
                    mlistener.doButtonPositive(inputText.getText().toString());
                }
            }
        });
        // Cancel has no listener and only dismisses the dialog.
        builder.setNegativeButton(R.string.dialog_cancel, null);
        // The extra button appears only when internButton is non-empty.
        if (!TextUtils.isEmpty(internButton)) {
            builder.setNeutralButton(internButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (null != mlistener) {
                        mlistener.doButtonIntern();
                    }
                }
            });
        }
        // builder.show() shows and returns the dialog. That dialog goes with the club colour to
        // DialogColors.colorButtons, and the result is returned as this fragment's dialog.
        return DialogColors.colorButtons(builder.show(), getArguments().getString("colorClub"));
    }
}
