/*
 * Holds a single static, non-final ClubStyle instance reachable from anywhere in the process.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.fontedViews.style.ClubStyle;

public class ClubConstants {
    public static ClubStyle STYLE_APP = new ClubStyle();
}
