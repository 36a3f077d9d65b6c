/*
 * Callbacks for a dialog's positive and negative button presses.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

public interface AlertMessageDialogFragmentListener {
    void doButtonPositive();
    void doButtonNegative();
}
