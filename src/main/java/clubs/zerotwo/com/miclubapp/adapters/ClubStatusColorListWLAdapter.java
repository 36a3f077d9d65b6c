/*
 * Fills rows of a list whose cells show each item as available or reserved, with an optional
 * waiting-list button. State inherited from the parent adapter drives the styling: the inflater,
 * the cell layout id, and the colours and texts. getView picks the background, the text colour and
 * the third-line text from the availability flag, then binds up to four titles. A tap on the
 * button is reported by row position to the listener set through setListenerDate.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import java.util.List;

public class ClubStatusColorListWLAdapter extends ClubStatusColorListAdapter {

    private ClubListWLSectionListener listener;
    /**
     * When false, the button stays hidden on every row, whatever the item's availability.
     */
    boolean allowWaitingList;

    public ClubStatusColorListWLAdapter(Context context, List listables, String colorClub, int idCellResource, int bcgAvailabeColor, int bcgReservedColor, String availableText, String reservedText, int textReservedColor, boolean allowWaitingList) {

        super(context, listables, colorClub, idCellResource, bcgAvailabeColor, bcgReservedColor, availableText, reservedText, textReservedColor);
        this.allowWaitingList = allowWaitingList;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        ClubListHolder holder;

        // A fresh cell gets the club colour applied once here. Recycled cells keep that colour and
        // reuse the holder stored in their tag instead of searching the view tree again.
        if(view == null){

            view = inflater.inflate(idResource, parent, false);
            holder = new ClubListHolder();

            RelativeLayout parentLayout = (RelativeLayout)view.findViewById(R.id.parentLayout);
            setColor(parentLayout, colorClub);
            holder.parentLayout = parentLayout;
            holder.title1 = (TextView)view.findViewById(R.id.title1);
            holder.title2 = (TextView)view.findViewById(R.id.title2);
            holder.title3 = (TextView)view.findViewById(R.id.title3);
            holder.title4 = (TextView)view.findViewById(R.id.title4);
            holder.button1 = (Button)view.findViewById(R.id.button1);

            view.setTag(holder);

        } else {

            holder = (ClubListHolder) view.getTag();
        }

        // With no list, the cell is returned as inflated or as it was last bound.
        if(mListables != null) {

            ClubListable listable = (ClubListable)mListables.get(position);
            if (listable != null) {

                if(listable.isListableAvailable()){

                    holder.parentLayout.setBackgroundColor(bcgAvailabeColor);
                    if(holder.title3 != null){
                        // Color.parseColor throws IllegalArgumentException if colorClub is not a
                        // colour string such as "#RRGGBB".
                        holder.title3.setTextColor(Color.parseColor(colorClub));
                    }
                    // The label is written into the listable itself, not just the view, so the
                    // third-line binding below shows it. With an empty availableText, text3 keeps
                    // whatever value the item already holds.
                    if(!TextUtils.isEmpty(availableText)){
                        listable.setText3(availableText);
                    }
                }
                else{
                    holder.parentLayout.setBackgroundColor(bcgReservedColor);
                    if(holder.title3 != null) {
                        holder.title3.setTextColor(textReservedColor);
                    }
                    // Reserved rows prefer the item's own reserved text and fall back to the
                    // adapter-wide reservedText, again stored as text3 on the item.
                    if(TextUtils.isEmpty(listable.getReservedText())){
                        listable.setText3(reservedText);
                    }
                    else{
                        listable.setText3(listable.getReservedText());
                    }

                }

                // Each title hides itself when its text is empty, so missing lines take no space
                // in the cell.
                if (holder.title1 != null) {
                    holder.title1.setVisibility(TextUtils.isEmpty(listable.getText1()) ? View.GONE : View.VISIBLE);
                    holder.title1.setText(listable.getText1());
                }

                if (holder.title2 != null) {
                    holder.title2.setVisibility(TextUtils.isEmpty(listable.getText2()) ? View.GONE : View.VISIBLE);
                    holder.title2.setText(listable.getText2());
                }

                if (holder.title3 != null) {
                    holder.title3.setVisibility(TextUtils.isEmpty(listable.getText3()) ? View.GONE : View.VISIBLE);
                    holder.title3.setText(listable.getText3());
                }

                if (holder.title4 != null) {
                    holder.title4.setVisibility(TextUtils.isEmpty(listable.getText4()) ? View.GONE : View.VISIBLE);
                    holder.title4.setText(listable.getText4());
                }

                if (holder.button1 != null) {

                    // Only reserved rows can offer the waiting-list button, and then only when
                    // allowWaitingList is set.
                    if(listable.isListableAvailable())
                        holder.button1.setVisibility(View.GONE);
                    else
                        holder.button1.setVisibility(allowWaitingList ? View.VISIBLE : View.GONE);

                    // The click listener is replaced on every bind, so a recycled button reports
                    // the row it now shows, not the row it was first made for.
                    holder.button1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onClickCell(position);
                        }
                    });
                }
            }
        }

        return view;
    }

    /**
     * Until this is called the listener is null and button taps are ignored.
     */
    public void setListenerDate(ClubListWLSectionListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the waiting-list button; the position is the adapter row index.
     */
    public interface ClubListWLSectionListener{
        void onClickCell(int position);
    }
}
