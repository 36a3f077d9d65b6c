/*
 * A TextView that keeps a style tag from the ClubCustomView XML attribute and recolours its text
 * from the app-wide ClubStyle whenever setClubColor is called. The two constructors that take
 * attributes read the tag, except in the layout editor. The context-only constructor leaves the
 * tag null, so setClubColor then does nothing.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.style.ClubStyle;

import java.util.Hashtable;

public class ClubTextView extends TextView implements ClubViewComponent {

    protected static Typeface mFont;
    protected String clubTagStyle;

    public ClubTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode())
            init(attrs);
    }

    public ClubTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            init(attrs);
    }

    public ClubTextView(Context context) {
        super(context);
    }

    /**
     * The TypedArray is recycled once its single string is read. The tag stays null when the
     * layout does not set the attribute.
     */
    protected void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ClubCustomView);
        clubTagStyle = a.getString(R.styleable.ClubCustomView_tagStyle);
        a.recycle();
    }

    @Override
    public String getStyleTag() {
        return clubTagStyle;
    }

    /**
     * The tag's explicit textColor is applied first and is then replaced by the passed colour when
     * colorizable is true. A tag with no entry in ClubStyle gets only colorizable=true, so it
     * takes the club colour. Color.parseColor throws IllegalArgumentException on a string it
     * cannot parse.
     */
    @Override
    public void setClubColor(String color) {
        ClubStyle style = ClubConstants.STYLE_APP;

        if (TextUtils.isEmpty(clubTagStyle))
            return;

        Hashtable<String, Object> keyValues = style.getKeyStyle(clubTagStyle);
        if (keyValues.containsKey("textColor")) {
            setTextColor(Color.parseColor((String) keyValues.get("textColor")));
        }

        if (keyValues.containsKey("colorizable")) {
            if ((Boolean) keyValues.get("colorizable")) {
                setTextColor(Color.parseColor(color));
            }
        }
    }
}
