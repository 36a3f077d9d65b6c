/*
 * Shows a titled list of options with single selection and OK and Cancel buttons, and reports the
 * chosen text and index on OK. The current choice is held in one-element arrays that the item
 * click listener updates and the OK listener reads. The listener is static and is cleared in
 * onDestroy.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;

import java.util.Arrays;
import java.util.List;

public class SingleChoiceDialogFragment extends DialogFragment {

    /**
     * Static: the last newInstance call sets it for all instances, and onDestroy of any instance
     * sets it to null.
     */
    private static SingleChoiceFragmentListener mListener;

    /**
     * Creates a SingleChoice alert dialog fragment with attributes from parameters.
     *
     * @param title        [Required] the title of the alert dialog.
     * @param checkedItem  [Optional] (-1 for none). specifies which item is checked.
     * @return SingleChoiceDialogFragment
     */
    public static SingleChoiceDialogFragment newInstance(String title, String[] itemsArray, int checkedItem,
                                                         SingleChoiceFragmentListener mListener) {

        SingleChoiceDialogFragment singleChoiceFragment = new SingleChoiceDialogFragment();
        SingleChoiceDialogFragment.mListener = mListener;

        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putStringArray("options", itemsArray);
        arguments.putInt("checkedItem", checkedItem);
        singleChoiceFragment.setArguments(arguments);

        return singleChoiceFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String[] itemsArray = getArguments().getStringArray("options");
        int checkedItem = getArguments().getInt("checkedItem");

        // Computed before the null check so the defaults are valid; a checkedItem outside 0 to
        // length-1, such as -1, counts as no selection.
        final boolean hasChecked = itemsArray != null && checkedItem >= 0 && checkedItem < itemsArray.length;
        // One-element arrays are used because the anonymous listeners can only capture final
        // variables yet must change the selection. Example: with checkedItem -1 and OK pressed
        // without a tap, the listener receives ("", 0).
        final String[] selected = {hasChecked ? itemsArray[checkedItem] : ""};
        final int[] posSelected = {hasChecked ? checkedItem : 0};

        // Get title from arguments
        String title = getArguments().getString("title");

        // With no options, no dialog is built and null is returned.
        if (itemsArray == null) {
            return null;
        }

        // Arrays.asList wraps itemsArray, so the index this_item maps straight to the text of the
        // tapped option.
        List<String> mItems = Arrays.asList(itemsArray);

        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());

        // Tapping an item only records it; nothing reaches the listener until OK.
        adb.setSingleChoiceItems(itemsArray, checkedItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int this_item) {
                selected[0] = mItems.get(this_item);
                posSelected[0] = this_item;
            }
        });

        adb.setTitle(title);
        adb.setPositiveButton(getActivity().getString(R.string.dialog_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onChoicesSelected(selected[0], posSelected[0]);
                        }
                    }
                });

        adb.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel never calls the listener.
                SingleChoiceDialogFragment.this.dismiss();
            }
        });

        return adb.show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mListener = null;
    }

    public interface SingleChoiceFragmentListener {
        void onChoicesSelected(String option, int pos);
    }
}
