/*
 * Editable text view that applies a Lato face loaded from the app assets, skipped in the layout
 * preview.
 */
package clubs.zerotwo.com.miclubapp.fontedViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class EditViewSFUIDisplayThin extends ClubAutoCompleteTextView {

    public EditViewSFUIDisplayThin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode())
            init();
    }

    public EditViewSFUIDisplayThin(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            init();
    }

    public EditViewSFUIDisplayThin(Context context) {
        super(context);
        if (!isInEditMode())
            init();
    }

    /**
     * mFont is the static field declared in ClubAutoCompleteTextView, so the first subclass to
     * fill it sets the face this view gets; later calls reuse it without reading the assets again.
     */
    protected void init() {
        if (mFont == null)
            mFont = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/lato/Lato-Regular.ttf");
        setTypeface(mFont);
    }

}
