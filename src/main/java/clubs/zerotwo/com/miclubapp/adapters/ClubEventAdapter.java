/*
 * Binds a list of ClubEvents to rows using a cached view holder. typeCell picks the row layout
 * when the view is inflated, and typeView decides whether each row shows an image thumbnail or a
 * calendar badge. The badge has a colored background and day and month text built from
 * "yyyy-MM-dd" start and end strings. The title rows are hidden when their text is empty.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClubEventAdapter extends ClubAdapter   {

    /**
     * The typeView value that selects the image thumbnail; an empty typeView selects it too.
     */
    public static final String DEFAULT_IMAGE_TEXT = "Imagen";


    List<ClubEvents> events;
    String typeView;
    /**
     * Color string given to Color.parseColor for the calendar badge background.
     */
    String colorCalendar;
    /**
     * Fixed in the constructor, so every row, recycled or new, is inflated from the same layout.
     */
    private String typeCell;
    private ClubListSectionListener mListener;

    public ClubEventAdapter(Context context, List<ClubEvents> events, String colorClub, String typeView, String colorCalendar, String typeCell) {
        super(context, colorClub);
        this.events = events;
        this.typeView = typeView;
        this.colorCalendar = colorCalendar;
        this.typeCell = typeCell;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty list.
        if(events!=null)
            return events.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        if(events!=null)
            return events.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EventHolder holder = null;
        if (convertView == null) {
            // Only a typeCell equal to "Ancho" (ignoring case) switches to the header layout;
            // empty, "Compacto" and any other value keep item_cell_event.
            int res = R.layout.item_cell_event;
            if (!TextUtils.isEmpty(typeCell) && !typeCell.equalsIgnoreCase("Compacto")) {
                if (typeCell.equalsIgnoreCase("Ancho")) {
                    res = R.layout.item_cell_event_header;
                }
            }
            convertView = inflater.inflate(res, parent, false);
            holder = new EventHolder();

            // Both layouts must give parentLayout as a RelativeLayout, or this cast throws.
            setColor((RelativeLayout) convertView.findViewById(R.id.parentLayout), colorClub);

            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);

            holder.title1 = (TextView) convertView.findViewById(R.id.title1);
            holder.title2 = (TextView) convertView.findViewById(R.id.title2);
            holder.title3 = (TextView) convertView.findViewById(R.id.title3);
            holder.title4 = (TextView) convertView.findViewById(R.id.title4);
            holder.day = (TextView) convertView.findViewById(R.id.day);
            holder.month = (TextView) convertView.findViewById(R.id.month);
            holder.imageVParent = (ViewGroup) convertView.findViewById(R.id.imageView2);
            holder.calendarVParent = (RelativeLayout) convertView.findViewById(R.id.calendar);

            convertView.setTag(holder);

        } else {

            holder = (EventHolder) convertView.getTag();

        }

        if(events!=null) {
            ClubEvents e = events.get(position);
            if (e != null) {

                // Image mode hides the calendar badge. The image views are null-checked so a
                // layout without them can still be bound.
                if (TextUtils.isEmpty(typeView) || typeView.equalsIgnoreCase(DEFAULT_IMAGE_TEXT)) {
                    holder.calendarVParent.setVisibility(View.GONE);
                    holder.imageVParent.setVisibility(View.VISIBLE);
                    if (holder.imageView != null && holder.progressBar != null) {
                        e.getImage();
                        if (!TextUtils.isEmpty(e.getImage())) {
                            ImageLoader.getInstance().displayImage(e.getImage(), holder.imageView, options, new ClubSimpleImageLoadingListener(holder.progressBar));
                        } else {
                            holder.imageView.setImageResource(R.drawable.thumbail_empty);
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    }
                }

                // In calendar mode a bad color string or an unparseable date throws, and the catch
                // leaves the badge as far as it got. A typeView that is neither this value nor the
                // image value changes neither container.
                if (!TextUtils.isEmpty(typeView) && typeView.equalsIgnoreCase("Calendario")) {
                    try {
                        holder.calendarVParent.setVisibility(View.VISIBLE);
                        holder.imageVParent.setVisibility(View.GONE);
                        holder.calendarVParent.setBackgroundColor(Color.parseColor(colorCalendar));
                        holder.day.setText(getDayEventFormat(e.date, e.endDate));
                        holder.month.setText(getMonthEventFormat(e.date, e.endDate));
                    } catch (Exception evv) {

                    }

                }

                // Each title is shown only when its text is non-empty and is null-checked, since a
                // layout may lack it.
                if(holder.title1 != null) {
                    holder.title1.setVisibility(TextUtils.isEmpty(e.getText1()) ? View.GONE : View.VISIBLE);
                    holder.title1.setText(e.getText1());
                }

                if(holder.title2 != null) {
                    holder.title2.setVisibility(TextUtils.isEmpty(e.getText2()) ? View.GONE : View.VISIBLE);
                    holder.title2.setText(e.getText2());
                }

                if(holder.title3 != null) {
                    holder.title3.setVisibility(TextUtils.isEmpty(e.getText3()) ? View.GONE : View.VISIBLE);
                    holder.title3.setText(e.getText3());
                }

                if(holder.title4 != null) {
                    holder.title4.setVisibility(TextUtils.isEmpty(e.getText4()) ? View.GONE : View.VISIBLE);

                    holder.title4.setText(e.getText4());
                }
                // Hides the tag when its text is empty, and only runs when holder.tag is not null.
                if(holder.tag != null) {
                    holder.tag.setVisibility(TextUtils.isEmpty(e.getTag()) ? View.GONE : View.VISIBLE);
                    holder.tag.setText(e.getTag());
                }

            }
        }

        return convertView;
    }

    /**
     * Gives the start month as an abbreviated name in US English, with " - " and the end month
     * added when the months differ. For example, a March start and April end give "Mar - Apr", and
     * a start and end in the same March give "Mar". Only the month field is compared.
     */
    private String getMonthEventFormat(String date, String endDate) throws ParseException {
        if(TextUtils.isEmpty(date))
            return "";

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat daf = new SimpleDateFormat("MMM", Locale.US);
        Date d = f.parse(date);
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        String calendarCell = daf.format(c.getTime());
        if(!TextUtils.isEmpty(endDate)){
            int month = c.get(Calendar.MONTH);
            Date d2 = f.parse(endDate);
            Calendar c2 = Calendar.getInstance();
            c2.setTime(d2);
            if(month != c2.get(Calendar.MONTH)){
                calendarCell = calendarCell + " - "+daf.format(c2.getTime());
            }
        }
        return calendarCell;
    }

    /**
     * Gives the zero-padded start day, plus " - " and the end day whenever endDate is present. For
     * example, days 5 and 7 give "05 - 07", and days 5 and 5 give "05 - 05".
     */
    private String getDayEventFormat(String date, String endDate) throws ParseException {
        if(TextUtils.isEmpty(date))
            return "";

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat daf = new SimpleDateFormat("dd", Locale.ENGLISH);
        Date d = f.parse(date);
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        String calendarCell = daf.format(c.getTime());
        if(!TextUtils.isEmpty(endDate)){
            Date d2 = f.parse(endDate);
            Calendar c2 = Calendar.getInstance();
            c2.setTime(d2);
            calendarCell = calendarCell+" - "+daf.format(c2.getTime());
        }
        return calendarCell;
    }

    public void setListener(ClubListSectionListener listener) {
        mListener = listener;
    }

    /**
     * Views of one event row, cached in its tag; a field stays null when the inflated layout lacks
     * that id.
     */
    class EventHolder {
        public TextView title1;
        public TextView title2;
        public TextView title3;
        public TextView title4;
        public TextView tag;
        public TextView day;
        public RelativeLayout calendarVParent;
        public TextView month;
        public ViewGroup imageVParent;
        public ProgressBar progressBar;
        public ImageView imageView;
    }

}
