/*
 * A bold-family shape button that swaps in a regular-weight Lato font and can switch between a
 * filled look and an outlined look in a given colour. The font is loaded from assets once, into a
 * static field that every instance shares.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import clubs.zerotwo.com.miclubapp.R;

public class ShapeButtonSFUIDisplayThin extends ShapeButtonSFUIDisplayBold {

    private static Typeface mFont;

    public ShapeButtonSFUIDisplayThin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // The asset is read only on the first init; later buttons reuse the cached Typeface.
        if (mFont == null)
            mFont = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/lato/Lato-Regular.ttf");
        setTypeface(mFont);
    }

    // Strong: filled with the colour and white text; otherwise outlined in the colour
    public void toggleStrongStyle(boolean strong, String color) {
        setBackgroundResource(strong ? R.drawable.button_style1 : R.drawable.button_style2);
        // mutate() gives this button its own drawable state, so the colour or stroke set below
        // does not leak into other views built from the same drawable resource.
        GradientDrawable gD = (GradientDrawable) getBackground().mutate();
        if (strong) {
            gD.setColor(Color.parseColor(color));
            setTextColor(Color.WHITE);
        } else {
            // The stroke width of 3 is in pixels. Text and border use the same parsed colour.
            gD.setStroke(3, Color.parseColor(color));
            setTextColor(Color.parseColor(color));
        }
    }
}
