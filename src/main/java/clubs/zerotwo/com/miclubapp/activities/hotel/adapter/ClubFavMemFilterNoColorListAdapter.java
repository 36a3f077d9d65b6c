/*
 * Member list with favourites that builds cells exactly like its parent adapter, except that
 * setColor does nothing, so no cell gets the club colour.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel.adapter;

import android.content.Context;
import android.view.ViewGroup;

import clubs.zerotwo.com.miclubapp.adapters.ClubListMemberListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubMemberFavoriteListAdapter;

import java.util.List;

/**
 * Lista de socios con favoritos, sin el color del club en las celdas.
 */
public class ClubFavMemFilterNoColorListAdapter extends ClubMemberFavoriteListAdapter {

    public ClubFavMemFilterNoColorListAdapter(Context context, List listables, String colorClub, int resource, ClubListMemberListener listener) {
        super(context, listables, colorClub, resource, listener);
    }

    /**
     * Leaves each cell with the layout's own colours. colorClub is still handed to the parent
     * constructor but is never applied by this override.
     */
    @Override
    protected void setColor(ViewGroup parentLayout, String colorClub) {
    }
}
