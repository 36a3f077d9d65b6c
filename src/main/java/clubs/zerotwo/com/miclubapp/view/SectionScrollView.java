/*
 * Horizontally scrolling row with one button per section, built by inflateScrollView; each tap
 * forwards that button's position to the given listener.
 */
package clubs.zerotwo.com.miclubapp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;

import java.util.List;

public class SectionScrollView extends HorizontalScrollView {

    private final LinearLayout buttonsLayout;

    public SectionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A HorizontalScrollView holds a single direct child, so the buttons go into this
        // LinearLayout, whose default orientation is horizontal.
        buttonsLayout = new LinearLayout(context);
        addView(buttonsLayout);
    }

    // One button per section; a click reports the index of its section
    public void inflateScrollView(List<ClubSection> sections, Activity activity, final SectionScrollButtonClickListener listener) {
        // Clearing first lets the row be rebuilt for a new section list without duplicating
        // buttons.
        buttonsLayout.removeAllViews();
        for (int i = 0; i < sections.size(); i++) {
            // Each button captures its own final copy of i, so it reports its own position.
            final int index = i;
            Button button = new Button(activity);
            button.setText(sections.get(i).name);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSectionButtonClicked(index);
                }
            });
            buttonsLayout.addView(button);
        }
    }
}
