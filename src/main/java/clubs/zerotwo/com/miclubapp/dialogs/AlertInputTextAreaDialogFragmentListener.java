/*
 * Callbacks for a text-area dialog: positive and negative buttons, each with the typed text, and
 * an extra button.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

public interface AlertInputTextAreaDialogFragmentListener {
    void doButtonPositive(String value);
    void doButtonNegative(String value);
    void doButtonIntern();
}
