/*
 * Lists reservation dates in two layouts. Dates whose listable is available get the available
 * cell, and all others get a countdown cell that shows the remaining time. getItemViewType makes
 * the same split (1 for available, 0 for countdown), so a recycled view always has the layout this
 * date needs.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDate;

import java.util.List;

public class ClubReservationDateListAdapter extends ClubAdapter {

    private ClubListSectionListener mListener;
    List<ClubResDate> dates;
    public ClubReservationDateListAdapter(Context context, List<ClubResDate> subclubs, String colorClub, ClubListSectionListener listener){
        super(context, colorClub);
        this.dates = subclubs;
        mListener = listener;
    }

    @Override
    public int getCount() {
        if (dates != null)
            return dates.size();
        else
            return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts: countdown (type 0) and available (type 1), as getItemViewType assigns them.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        if(dates != null)
            return dates.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;

        // The list must be non-null here, unlike in getCount and getItem, which check for null.
        ClubResDate date = dates.get(position);
        if(date.isListableAvailable())
            type = 1;

        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null entry binds nothing, and convertView is returned as received.
        ClubResDate date = dates.get(position);
        ClubListHolder holder;

        if (date != null) {
            if (convertView == null) {
                if(date.isListableAvailable()) {
                    convertView = inflater.inflate(R.layout.item_date_reservation_available_cell, parent, false);
                }else {
                    convertView = inflater.inflate(R.layout.item_date_reservation_countdown_cell, parent, false);
                }

                holder = new ClubListHolder();
                holder.parentLayout = (ViewGroup) convertView.findViewById(R.id.parentLayout);

                setColor(holder.parentLayout, colorClub);

                holder.title1 = (TextView) convertView.findViewById(R.id.title1);
                holder.title2 = (TextView) convertView.findViewById(R.id.title2);

                convertView.setTag(holder);
            } else {
                holder = (ClubListHolder) convertView.getTag();
            }

            if (holder.title1 != null){
                // A date with empty text hides its title line.
                holder.title1.setVisibility(TextUtils.isEmpty(date.date) ? View.GONE : View.VISIBLE);
                holder.title1.setText(date.date);
            }

            // Only countdown rows fill title2, using getLeftTime; available rows leave it as
            // inflated.
            if(holder.title2 != null  && !date.isListableAvailable())
                holder.title2.setText(date.getLeftTime());
        }
        return convertView;
    }
}
