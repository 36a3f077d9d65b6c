/*
 * Receives a picked date; DateDialogFragment passes the month zero-based, with January as 0.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

public interface DateDialogFragmentListener {
    void onDateSelected(int year, int month, int day);
}
