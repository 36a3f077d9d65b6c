/*
 * Callbacks from the guest dialog: validated values, or a missing-field notice.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

public interface GuestReservationInputDialogFragmentListener {
    void doButtonPositive(String valueName, String valueCC,String valueEmail);
    void doButtonNegativeFields();
}
