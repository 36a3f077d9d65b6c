/*
 * Button that loads a heavy Lato face once and, on setClubColor, picks its background and colours
 * from the inherited clubStyle code. Codes 1, 2 and 5 use the club color only when the tag style
 * is marked colorizable. Code 3 uses only customColor. Code 4 prefers customColor and falls back
 * to the club color.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import clubs.zerotwo.com.miclubapp.ClubConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.style.ClubStyle;

import java.util.Hashtable;

public class ShapeButtonSFUIDisplayBold extends ClubButton {

    /**
     * Private and static, so the first instance loads the face and every later one reuses it.
     */
    private static Typeface mFont;

    public ShapeButtonSFUIDisplayBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode())
            init();
    }

    public ShapeButtonSFUIDisplayBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            init();
    }

    public ShapeButtonSFUIDisplayBold(Context context) {
        super(context);
        if (!isInEditMode())
            init();
    }

    protected void init() {
        if (mFont == null)
            mFont = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/lato/Lato-Heavy.ttf");
        setTypeface(mFont);
    }

    @Override
    public void setClubColor(String color) {

        // Without a style code or tag style there is nothing to choose from, so the button keeps
        // its current look.
        if (clubStyle == null)
            return;

        ClubStyle style = ClubConstants.STYLE_APP;

        if (TextUtils.isEmpty(clubTagStyle))
            return;

        Hashtable<String, Object> keyValues = style.getKeyStyle(clubTagStyle);

        Context context = getContext();
        if (clubStyle.equals("1")) {
            setBackgroundResource(R.drawable.button_style1);
            // The cast relies on button_style1 giving a GradientDrawable; when colorizable, the
            // shape is filled with the club color and the text turns white over it.
            GradientDrawable gD = ((GradientDrawable) this.getBackground());

            if (keyValues.containsKey("colorizable")) {
                if ((Boolean) keyValues.get("colorizable")) {
                    gD.setColor(Color.parseColor(color));
                    setTextColor(Color.parseColor("#ffffff"));
                }
            }

            // Sets 5 pixels of horizontal padding and no vertical padding for style 1, whether or
            // not it was colorized.
            setPadding(5, 0, 5, 0);

        } else if (clubStyle.equals("2")) {
            setBackgroundResource(R.drawable.button_style2);
            GradientDrawable gD = ((GradientDrawable) this.getBackground());

            if (keyValues.containsKey("colorizable")) {
                if ((Boolean) keyValues.get("colorizable")) {
                    // Outlined look: a 3 pixel stroke and the text share the club color, and the
                    // fill stays as the drawable defines it.
                    gD.setStroke(3, Color.parseColor(color));
                    setTextColor(Color.parseColor(color));
                }
            }

        } else if (clubStyle.equals("3")) {
            // Style 3 ignores the club color and stops here when no custom color is set.
            if (TextUtils.isEmpty(customColor))
                return;
            setBackgroundResource(R.drawable.button_style2);
            GradientDrawable gD = ((GradientDrawable) this.getBackground());
            gD.setStroke(3, Color.parseColor(customColor));
            setTextColor(Color.parseColor(customColor));

        } else if (clubStyle.equals("4")) {
            // With a transparent background, only the text color shows the style.
            setBackgroundResource(android.R.color.transparent);
            if (!TextUtils.isEmpty(customColor))
                setTextColor(Color.parseColor(customColor));
            else {
                if (keyValues.containsKey("colorizable")) {
                    if ((Boolean) keyValues.get("colorizable")) {
                        setTextColor(Color.parseColor(color));
                    }
                }
            }

        } else if (clubStyle.equals("5")) {
            setBackgroundResource(R.drawable.edit_text_white_style);
            if (keyValues.containsKey("colorizable")) {
                if ((Boolean) keyValues.get("colorizable")) {
                    setTextColor(Color.parseColor(color));
                }
            }
        }
    }
}
