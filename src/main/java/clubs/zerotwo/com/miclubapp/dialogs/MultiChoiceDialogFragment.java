/*
 * Shows a titled list of checkable strings. When OK is pressed, it hands the labels of the checked
 * rows to a listener kept in a static field. The state lives in a local boolean array that the
 * click handler updates and the OK handler reads; Cancel only closes the dialog.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;

import java.util.ArrayList;

public class MultiChoiceDialogFragment extends DialogFragment {

    /**
     * Static, so it is shared by every instance and replaced by each newInstance call.
     */
    private static MultiChoiceFragmentListener mListener;

    /**
     * @param checkedItems [Optional] which items start checked
     */
    public static MultiChoiceDialogFragment newInstance(String title, String[] itemsArray, boolean[] checkedItems,
                                                        MultiChoiceFragmentListener mListener) {
        MultiChoiceDialogFragment fragment = new MultiChoiceDialogFragment();
        MultiChoiceDialogFragment.mListener = mListener;

        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putStringArray("options", itemsArray);
        arguments.putBooleanArray("checkedItems", checkedItems);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] itemsArray = getArguments().getStringArray("options");
        boolean[] checkedItems = getArguments().getBooleanArray("checkedItems");
        // Cloning keeps toggles out of the caller's array, and without initial states every row
        // starts unchecked. A supplied array needs at least as many entries as there are items,
        // because each index is read on OK.
        final boolean[] checked = checkedItems != null ? checkedItems.clone() : new boolean[itemsArray.length];

        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setTitle(getArguments().getString("title"));
        adb.setMultiChoiceItems(itemsArray, checked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Records each toggle so the OK handler sees the final state of every row.
                checked[which] = isChecked;
            }
        });
        adb.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Labels are collected in list order: items {A, B, C} with {true, false, true}
                // give [A, C]. If nothing is checked, an empty list is still passed to the
                // listener.
                ArrayList<String> selected = new ArrayList<>();
                for (int i = 0; i < itemsArray.length; i++) {
                    if (checked[i]) {
                        selected.add(itemsArray[i]);
                    }
                }
                if (mListener != null) {
                    mListener.onChoicesSelected(selected);
                }
            }
        });
        adb.setNegativeButton(R.string.dialog_cancel, null);
        return adb.show();
    }

    public interface MultiChoiceFragmentListener {
        void onChoicesSelected(ArrayList<String> options);
    }
}
