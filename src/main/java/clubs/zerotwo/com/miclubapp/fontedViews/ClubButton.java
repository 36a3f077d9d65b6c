/*
 * Button that reads a style tag and two other custom attributes from XML. When given the club
 * colour, it changes its text colour only if the app style registered for that tag is marked
 * colorizable.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import clubs.zerotwo.com.miclubapp.ClubConstants;
import clubs.zerotwo.com.miclubapp.R;

import java.util.Hashtable;

public class ClubButton extends Button implements ClubViewComponent {

    protected String clubTagStyle;
    protected String clubStyle;
    protected String customColor;

    public ClubButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the custom attributes are not read, which leaves the tag null.
        if (!isInEditMode())
            init(attrs);
    }

    public ClubButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            init(attrs);
    }

    /**
     * A button built from code has no attributes, so the tag stays null and setClubColor does
     * nothing.
     */
    public ClubButton(Context context) {
        super(context);
    }

    protected void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ClubCustomView);
        clubTagStyle = a.getString(R.styleable.ClubCustomView_tagStyle);
        clubStyle = a.getString(R.styleable.ClubCustomView_clubStyle);
        customColor = a.getString(R.styleable.ClubCustomView_customColor);
        // The TypedArray is recycled as soon as the three values are copied out.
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
        // The flag must be present and true; the colour string goes through Color.parseColor, so a
        // value such as "#FF0000" works.
        if (keyValues.containsKey("colorizable") && (Boolean) keyValues.get("colorizable")) {
            setTextColor(Color.parseColor(color));
        }
    }
}
