/*
 * Callback that receives the zero-based position of the tapped button in SectionScrollView.
 */
package clubs.zerotwo.com.miclubapp.view;

public interface SectionScrollButtonClickListener {
    void onSectionButtonClicked(int buttonIndex);
}
