/*
 * Callbacks for an input dialog: the positive button with the typed text, and the extra button.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

public interface AlertInputDialogFragmentListener {
    void doButtonPositive(String value);
    void doButtonIntern();
}
