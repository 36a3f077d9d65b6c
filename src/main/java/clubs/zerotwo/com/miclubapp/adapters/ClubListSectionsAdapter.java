/*
 * Binds a flat list that mixes header rows and cells, and each row picks its own view type.
 * Headers go through the inherited binding with the header layout swapped in, then get the club
 * colour. Cells get a status text before the inherited binding and a background and text colour
 * after it, all from their availability. An optional switch edits availability in place. A status
 * colour of 0 turns off the styling for that state.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import java.util.List;

/**
 * List of cells grouped under header rows (ClubListableType.HEADER); colours 0 keep the layout's colours.
 */
public class ClubListSectionsAdapter extends ClubListAdapter {

    /**
     * Layout for header rows. It sits in mResource only while a header is being bound.
     */
    private final int mResourceHeader;
    private final int bcgAvailabeColor;
    private final int bcgReservedColor;
    private final int textReservedColor;
    private final String availableText;
    private final String reservedText;

    public ClubListSectionsAdapter(Context context, List listables, String colorClub, int resourceHeader, int resourceCell,
                                   int bcgAvailabeColor, int bcgReservedColor, int textReservedColor,
                                   String availableText, String reservedText) {
        super(context, listables, colorClub, resourceCell);
        mResourceHeader = resourceHeader;
        this.bcgAvailabeColor = bcgAvailabeColor;
        this.bcgReservedColor = bcgReservedColor;
        this.textReservedColor = textReservedColor;
        this.availableText = availableText;
        this.reservedText = reservedText;
    }

    @Override
    public int getViewTypeCount() {
        // Android needs this to cover every value getItemViewType can return, so header views and
        // cell views are only recycled for rows of their own type.
        return ClubListableType.getTypes();
    }

    @Override
    public int getItemViewType(int position) {
        return ((ClubListable) mListables.get(position)).getListCellType();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ClubListable listable = (ClubListable) mListables.get(position);

        if (ClubListableType.HEADER.equals(listable.getListCellType())) {
            // a header is bound as a cell of the header layout (its texts, buttons and photos)
            int cell = mResource;
            // mResource is swapped only for this call and restored right after it, so cells bound
            // later still use the cell layout.
            mResource = mResourceHeader;
            view = super.getView(position, view, parent);
            mResource = cell;
            if (view instanceof ViewGroup)
                setColor((ViewGroup) view, colorClub);
            return view;
        }

        // The status text goes into the item before the inherited binding so that it shows as the
        // row's third text. The item's own available or reserved text wins when it is non-empty.
        // Example: an available item with an empty getAvalaibleText and a non-zero
        // bcgAvailabeColor shows availableText.
        boolean available = listable.isListableAvailable();
        if (available && bcgAvailabeColor != 0) {
            listable.setText3(TextUtils.isEmpty(listable.getAvalaibleText()) ? availableText : listable.getAvalaibleText());
        } else if (!available && bcgReservedColor != 0) {
            listable.setText3(TextUtils.isEmpty(listable.getReservedText()) ? reservedText : listable.getReservedText());
        }

        view = super.getView(position, view, parent);
        ClubListHolder holder = (ClubListHolder) view.getTag();

        // Colours are applied after binding because the row view and its holder exist only then.
        // When the colour for the current state is 0, both the background and the third-text
        // colour are skipped.
        if (available && bcgAvailabeColor != 0) {
            view.setBackgroundColor(bcgAvailabeColor);
            // colorClub must then be a string that Color.parseColor accepts, such as "#RRGGBB", or
            // the call throws IllegalArgumentException.
            if (holder.title3 != null && !TextUtils.isEmpty(colorClub))
                holder.title3.setTextColor(Color.parseColor(colorClub));
        } else if (!available && bcgReservedColor != 0) {
            view.setBackgroundColor(bcgReservedColor);
            if (holder.title3 != null)
                holder.title3.setTextColor(textReservedColor);
        }

        // Layouts without a switchView skip this step. The switch is set from the item on every
        // bind. On a tap, its new checked state is copied back into the item before mListener
        // hears the position, so the listener reads the updated availability.
        final Switch switchView = (Switch) view.findViewById(R.id.switchView);
        if (switchView != null) {
            switchView.setChecked(available);
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listable.setListableAvailable(switchView.isChecked());
                    if (mListener != null)
                        mListener.onClickCell(position);
                }
            });
        }
        return view;
    }
}
