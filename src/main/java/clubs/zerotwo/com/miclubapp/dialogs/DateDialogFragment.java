/*
 * Wraps a DatePickerDialog in a fragment. newInstance stores the start date and the allowBefore
 * flag in the arguments and puts the listener in a static field. onCreateDialog builds the picker
 * from these and forwards the picked date to the listener.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class DateDialogFragment extends DialogFragment {

    /**
     * Shared by all instances; the latest newInstance call wins.
     */
    private static DateDialogFragmentListener mlistener;

    /**
     * @param initialDate [Optional] date shown first (today when null)
     * @param allowBefore whether days before today can be chosen
     */
    public static DateDialogFragment newInstance(Calendar initialDate, boolean allowBefore, DateDialogFragmentListener mlistener) {
        DateDialogFragment frag = new DateDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("initialDate", initialDate);
        args.putBoolean("allowBefore", allowBefore);
        frag.setArguments(args);
        DateDialogFragment.mlistener = mlistener;
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar date = (Calendar) getArguments().getSerializable("initialDate");
        if (date == null) {
            date = Calendar.getInstance();
        }
        // Calendar.MONTH is zero-based and the picker reports months the same way, so the listener
        // gets 2 for March.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (null != mlistener)
                    mlistener.onDateSelected(year, month, dayOfMonth);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (!getArguments().getBoolean("allowBefore")) {
            // The lower bound is now minus one second, so today stays selectable and earlier days
            // are disabled.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
        return dialog;
    }
}
