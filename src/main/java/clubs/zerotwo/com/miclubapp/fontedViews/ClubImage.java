/*
 * Image view that reads a style tag from XML and, when given the club colour, tints its picture
 * with it if the app style for that tag is colorizable.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import clubs.zerotwo.com.miclubapp.ClubConstants;
import clubs.zerotwo.com.miclubapp.R;

import java.util.Hashtable;

public class ClubImage extends ImageView implements ClubViewComponent {

    protected String clubTagStyle;

    public ClubImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor, which leaves the tag null.
        if (!isInEditMode())
            init(attrs);
    }

    protected void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ClubCustomView);
        clubTagStyle = a.getString(R.styleable.ClubCustomView_tagStyle);
        a.recycle();
    }

    @Override
    public String getStyleTag() {
        return clubTagStyle;
    }

    @Override
    public void setClubColor(String color) {
        if (TextUtils.isEmpty(clubTagStyle))
            return;

        Hashtable<String, Object> keyValues = ClubConstants.STYLE_APP.getKeyStyle(clubTagStyle);
        if (keyValues.containsKey("colorizable") && (Boolean) keyValues.get("colorizable")) {
            // setColorFilter with a single colour uses SRC_ATOP, so opaque pixels take the club
            // colour while transparent ones stay clear.
            setColorFilter(Color.parseColor(color));
        }
    }
}
