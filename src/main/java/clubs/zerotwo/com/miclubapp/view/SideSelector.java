/*
 * Vertical A–Z index strip that scrolls the ListView given to setListView. onDraw spreads the
 * letters evenly over the view's height, and a touch's height picks the matching section through
 * the adapter's SectionIndexer.
 */
package clubs.zerotwo.com.miclubapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class SideSelector extends View {

    public static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;

    public SideSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slice, with text at 80% of the slice and the baseline at the
        // slice's bottom: a 520 px view gives 20 px slices and 16 px letters.
        float step = (float) getHeight() / ALPHABET.length;
        paint.setTextSize(step * 0.8f);
        for (int i = 0; i < ALPHABET.length; i++) {
            canvas.drawText(String.valueOf(ALPHABET[i]), getWidth() / 2f, step * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listView == null || !(listView.getAdapter() instanceof SectionIndexer) || getHeight() == 0)
            return super.onTouchEvent(event);
        // At a height of 520 px, a touch at y=130 gives 130/520*26 = 6.5, truncated to section 6;
        // the clamp keeps drags above or below the view within 0–25.
        int section = (int) (event.getY() / getHeight() * ALPHABET.length);
        section = Math.max(0, Math.min(ALPHABET.length - 1, section));
        listView.setSelection(((SectionIndexer) listView.getAdapter()).getPositionForSection(section));
        return true;
    }
}
