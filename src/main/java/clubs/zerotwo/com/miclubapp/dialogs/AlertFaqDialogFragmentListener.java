/*
 * Callback that passes back a like value for an answer, as a string.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

public interface AlertFaqDialogFragmentListener {
    void likeAnswer(String like);
}
