/*
 * Shows a plain list in which each row's look follows its availability. On every bind, the status
 * sets the background colour and the colour of the third text. It also sets the status text, which
 * is written into the item's third text. Then up to four texts are shown and empty ones are
 * hidden. The adapter keeps its own list and holder handling and uses one cell layout for all
 * rows.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import java.util.List;

/**
 * Lista cuyas celdas cambian de fondo y texto de estado según estén disponibles u ocupadas
 */
public class ClubStatusColorListAdapter extends ClubAdapter {

    /**
     * May be null, in which case the list is empty.
     */
    protected List mListables;
    /**
     * Layout inflated for every row.
     */
    protected int idResource;
    protected int bcgAvailabeColor;
    protected int bcgReservedColor;
    protected int textReservedColor;
    protected String availableText;
    protected String reservedText;

    public ClubStatusColorListAdapter(Context context, List listables, String colorClub, int bcgAvailabeColor,
                                      int bcgReservedColor, int textReservedColor, String availableText,
                                      String reservedText, int idCellResource) {
        super(context, colorClub);
        mListables = listables;
        this.bcgAvailabeColor = bcgAvailabeColor;
        this.bcgReservedColor = bcgReservedColor;
        this.textReservedColor = textReservedColor;
        this.availableText = availableText;
        this.reservedText = reservedText;
        idResource = idCellResource;
    }

    @Override
    public int getCount() {
        return mListables == null ? 0 : mListables.size();
    }

    @Override
    public Object getItem(int position) {
        return mListables == null ? null : mListables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ClubListHolder holder;
        // Views are looked up once per inflated row and cached in the holder tag, and the club
        // colour is applied only at that point.
        if (view == null) {
            view = inflater.inflate(idResource, parent, false);
            holder = new ClubListHolder();
            holder.parentLayout = (ViewGroup) view.findViewById(R.id.parentLayout);
            setColor(holder.parentLayout, colorClub);
            holder.title1 = (TextView) view.findViewById(R.id.title1);
            holder.title2 = (TextView) view.findViewById(R.id.title2);
            holder.title3 = (TextView) view.findViewById(R.id.title3);
            holder.title4 = (TextView) view.findViewById(R.id.title4);
            view.setTag(holder);
        } else {
            holder = (ClubListHolder) view.getTag();
        }

        ClubListable listable = (ClubListable) getItem(position);
        if (listable == null)
            return view;

        // Colours go on parentLayout when the layout has one, and on the row root otherwise.
        View background = holder.parentLayout != null ? holder.parentLayout : view;
        if (listable.isListableAvailable()) {
            background.setBackgroundColor(bcgAvailabeColor);
            if (holder.title3 != null && !TextUtils.isEmpty(colorClub))
                holder.title3.setTextColor(Color.parseColor(colorClub));
            // An empty availableText leaves the item's current third text in place.
            if (!TextUtils.isEmpty(availableText))
                listable.setText3(availableText);
        } else {
            background.setBackgroundColor(bcgReservedColor);
            if (holder.title3 != null)
                holder.title3.setTextColor(textReservedColor);
            // For a reserved item, its own reserved text wins over the adapter default. Example:
            // with an empty getReservedText and reservedText set, the row shows reservedText.
            listable.setText3(TextUtils.isEmpty(listable.getReservedText()) ? reservedText : listable.getReservedText());
        }

        // The texts are read after the status step, so title3 shows the status text that was just
        // written into the item.
        setText(holder.title1, listable.getText1());
        setText(holder.title2, listable.getText2());
        setText(holder.title3, listable.getText3());
        setText(holder.title4, listable.getText4());
        return view;
    }

    /**
     * Hides the text view for null or empty text, and does nothing for views the layout lacks.
     */
    private void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            textView.setText(text);
        }
    }
}
