/*
 * View holder for one member row: the check and star icons, the name and document texts, the two
 * tap areas, and an extra view mButton1.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClubListFavoriteMemberHolder {
    public ImageView checkImageView;
    public ImageView favoriteImageView;
    public TextView nameMember;
    public TextView documentMember;
    public LinearLayout checkImageEvent;
    public LinearLayout favoriteEvent;
    public View mButton1;
}
