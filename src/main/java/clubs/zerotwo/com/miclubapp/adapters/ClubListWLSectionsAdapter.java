/*
 * Extends the sectioned binding for bookable elements grouped under hour headers. The parent binds
 * every row first. Headers then get the optional hour colours and the bold setting.
 * ClubResDateElement cells get a waiting-list button, an add-to-group button, a registrations
 * button and a clickable photo. Each tap is reported with the element itself through
 * ClubListWLSectionListener, which is set separately through setListenerDate and may be absent.
 * Rows of any other class keep the parent's binding.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;

import java.util.List;

/**
 * Secciones por hora de elementos de reserva: lista de espera y grupo en los ocupados,
 * foto del elemento e inscritos
 */
public class ClubListWLSectionsAdapter extends ClubListSectionsAdapter {

    /**
     * Element-level listener, separate from the position-based listener that the parent's switch
     * notifies. It is null until setListenerDate is called, and taps are ignored while it is null.
     */
    private ClubListWLSectionListener listener;
    private final boolean allowWaitingList;
    private final boolean allowAddGroup;
    /**
     * Colour strings for hour headers. Null or empty keeps the header's own colours; otherwise the
     * string must parse with Color.parseColor.
     */
    private final String hourTextColor;
    private final String hourBgColor;
    private final boolean allowHourTextBold;

    public ClubListWLSectionsAdapter(Context context, List listables, String colorClub, int resourceHeader, int resourceCell,
                                     int bcgAvailabeColor, int bcgReservedColor, int textReservedColor,
                                     String availableText, String reservedText, boolean allowWaitingList,
                                     boolean allowAddGroup, String hourTextColor, String hourBgColor,
                                     boolean allowHourTextBold) {
        super(context, listables, colorClub, resourceHeader, resourceCell, bcgAvailabeColor, bcgReservedColor,
                textReservedColor, availableText, reservedText);
        this.allowWaitingList = allowWaitingList;
        this.allowAddGroup = allowAddGroup;
        this.hourTextColor = hourTextColor;
        this.hourBgColor = hourBgColor;
        this.allowHourTextBold = allowHourTextBold;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = super.getView(position, view, parent);
        ClubListable listable = (ClubListable) mListables.get(position);

        // Header rows are restyled after the parent has already tinted them, so these hour colours
        // take precedence.
        if (ClubListableType.HEADER.equals(listable.getListCellType())) {
            if (!TextUtils.isEmpty(hourBgColor))
                view.setBackgroundColor(Color.parseColor(hourBgColor));
            TextView title = (TextView) view.findViewById(R.id.title1);
            if (title != null) {
                if (!TextUtils.isEmpty(hourTextColor))
                    title.setTextColor(Color.parseColor(hourTextColor));
                // setTypeface(null, style) applies the style to the default font. It runs for
                // every header, so a recycled header loses an earlier bold state when
                // allowHourTextBold is false.
                title.setTypeface(null, allowHourTextBold ? Typeface.BOLD : Typeface.NORMAL);
            }
            return view;
        }

        if (!(listable instanceof ClubResDateElement))
            return view;
        final ClubResDateElement element = (ClubResDateElement) listable;
        ClubListHolder holder = (ClubListHolder) view.getTag();
        // Both action buttons apply to occupied elements only.
        boolean reserved = !element.isListableAvailable();

        if (holder.button1 != null) {
            // Example: a free element hides button1 even when allowWaitingList is true.
            holder.button1.setVisibility(reserved && allowWaitingList ? View.VISIBLE : View.GONE);
            // Click listeners are replaced on every bind and capture the current element, so a
            // recycled row reports the element it now shows.
            holder.button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClickCell(element);
                }
            });
        }
        if (holder.button2 != null) {
            // Example: a reserved element with allowAddGroup true and 0 free spaces hides button2;
            // with 2 free spaces it shows.
            holder.button2.setVisibility(reserved && allowAddGroup && element.getAvalaibleSpaces() > 0 ? View.VISIBLE : View.GONE);
            holder.button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClickCellButton2(element);
                }
            });
        }
        Button registers = (Button) view.findViewById(R.id.inscriptionButton);
        if (registers != null) {
            registers.setVisibility(element.isShowRegistersAllow() ? View.VISIBLE : View.GONE);
            // An empty labelRegisters keeps whatever text the button already has.
            if (!TextUtils.isEmpty(element.labelRegisters))
                registers.setText(element.labelRegisters);
            registers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClickCellButton3(element);
                }
            });
        }
        // The photo tap goes on parentImage when the layout has one, and on imageView otherwise.
        View photo = holder.parentImage != null ? holder.parentImage : holder.imageView;
        if (photo != null) {
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClickPhoto(element);
                }
            });
        }
        return view;
    }

    /**
     * Can be called at any time. Clicks read the field when they happen, so rows bound earlier
     * also use the new listener.
     */
    public void setListenerDate(ClubListWLSectionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback carries the tapped element: onClickCell for the waiting-list button,
     * onClickCellButton2 for the group button, onClickCellButton3 for registrations and
     * onClickPhoto for the photo.
     */
    public interface ClubListWLSectionListener {
        void onClickCell(ClubResDateElement element);

        void onClickCellButton2(ClubResDateElement element);

        void onClickPhoto(ClubResDateElement element);

        void onClickCellButton3(ClubResDateElement element);
    }
}
