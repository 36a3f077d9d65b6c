/*
 * Contract for views that expose a style tag and accept the club colour as a colour string.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

public interface ClubViewComponent {
    String getStyleTag();
    void setClubColor(String color);
}
