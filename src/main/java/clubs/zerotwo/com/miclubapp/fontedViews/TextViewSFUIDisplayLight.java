/*
 * Text view that sets a light Lato face from the app assets on each construction outside the
 * layout editor.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class TextViewSFUIDisplayLight extends ClubTextView {

    public TextViewSFUIDisplayLight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode())
            init();
    }

    public TextViewSFUIDisplayLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            init();
    }

    public TextViewSFUIDisplayLight(Context context) {
        super(context);
        if (!isInEditMode())
            init();
    }

    /**
     * isInEditMode guards every call, so the layout preview never reaches this asset load; the
     * inherited mFont is filled only while null.
     */
    protected void init() {
        if (mFont == null)
            mFont = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/lato/Lato-Light.ttf");
        setTypeface(mFont);
    }

}
