/*
 * Holds style tables keyed by tag, each one a map from style key to value. Only "NavigationBar" is
 * defined, and its values are colour resource ids.
 */
package clubs.zerotwo.com.miclubapp.fontedViews.style;

import clubs.zerotwo.com.miclubapp.R;

import java.util.Hashtable;

public class ClubStyle {

    private final Hashtable<String, Hashtable<String, Object>> styles = new Hashtable<>();

    public ClubStyle() {
        Hashtable<String, Object> navigationBar = new Hashtable<>();
        navigationBar.put("bcg_drawer", R.color.white);
        navigationBar.put("mask_photo_user_drawer", R.color.color_club);
        styles.put("NavigationBar", navigationBar);
    }

    // Tags without an own entry take the club colour
    public Hashtable<String, Object> getKeyStyle(String tag) {
        // Hashtable.get throws NullPointerException on a null tag, which is why ClubTextView
        // checks for an empty tag before calling. A stored table is returned itself, not a copy,
        // while a miss builds a fresh table on every call.
        Hashtable<String, Object> style = styles.get(tag);
        if (style == null) {
            style = new Hashtable<>();
            style.put("colorizable", true);
        }
        return style;
    }
}
