/*
 * Callbacks for a dialog's positive, negative and neutral button presses.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

public interface AlertMessageThreeDialogFragmentListener {
    void doButtonPositive();
    void doButtonNegative();
    void doButtonNeutral();
}
