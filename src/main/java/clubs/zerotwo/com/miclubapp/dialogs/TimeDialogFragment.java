/*
 * Shows a 24-hour time picker that opens at the current time, and passes the chosen hour and
 * minute to a listener that newInstance stores in a static field.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimeDialogFragment extends DialogFragment {

    /**
     * Shared by all instances; no arguments bundle is used, so this static is the fragment's only
     * input.
     */
    private static TimeDialogFragmentListener mlistener;

    public static TimeDialogFragment newInstance(TimeDialogFragmentListener mlistener) {
        TimeDialogFragment.mlistener = mlistener;
        return new TimeDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        return new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (null != mlistener)
                    mlistener.onHourSelected(hourOfDay, minute);
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
    }
}
