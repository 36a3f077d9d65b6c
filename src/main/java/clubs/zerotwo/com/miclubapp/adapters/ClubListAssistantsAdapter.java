/*
 * Adds one rule to the plain list adapter: a row's first button is visible only when its item is
 * unavailable and waiting lists are allowed.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import java.util.List;

/**
 * Auxiliares de una reserva; los ocupados muestran el botón de lista de espera si se permite
 */
public class ClubListAssistantsAdapter extends ClubListAdapter {

    private final boolean allowWaitingList;

    public ClubListAssistantsAdapter(Context context, List listables, String colorClub, int resource, boolean allowWaitingList) {
        super(context, listables, colorClub, resource);
        this.allowWaitingList = allowWaitingList;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Relies on the parent storing a ClubListHolder in the view tag. The button may be absent
        // from the layout, hence the null check.
        view = super.getView(position, view, parent);
        ClubListHolder holder = (ClubListHolder) view.getTag();
        if (holder.button1 != null) {
            boolean available = ((ClubListable) mListables.get(position)).isListableAvailable();
            // Visibility is set on every call, so a recycled row never keeps an earlier state.
            // Example: an available item, or any item when waiting lists are off, hides the
            // button.
            holder.button1.setVisibility(!available && allowWaitingList ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
