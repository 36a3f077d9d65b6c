/*
 * Binds a single-line row for any ClubListable: it applies the club color to the row, shows the
 * item's first text and reports taps to an optional listener.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

public class ClubListableHolder extends ClubBaseHolder {

    ViewGroup parentText;
    TextView title1;


    public interface OnItemListener {
        void onItemSelected(ClubListable module);
    }

    public ClubListableHolder(View itemView) {
        super(itemView);

        parentText = (ViewGroup) itemView.findViewById(R.id.parentLayout);
        title1 = (TextView) itemView.findViewById(R.id.title1);
    }

    public void setData(final String colorClub, final ClubListable modelo,
                        final OnItemListener listener) {
        Utils.setColor(parentText, colorClub);

        // An empty text1 leaves the label's current text in place.
        if (!TextUtils.isEmpty(modelo.getText1())) {
            title1.setText(modelo.getText1());
        }

        parentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed here, and taps are then ignored.
                if (listener != null) {
                    listener.onItemSelected(modelo);
                }
            }
        });
    }
}
