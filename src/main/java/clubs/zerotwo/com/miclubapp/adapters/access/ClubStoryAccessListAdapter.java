/*
 * Lists a guest's access log with one row per entry or exit record. Each row shows whether the
 * record is an entry or an exit, together with the matching date. Views are looked up on every
 * bind because no holder is kept.
 */
package clubs.zerotwo.com.miclubapp.adapters.access;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubAdapter;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;

import java.util.List;

/**
 * Historial de entradas y salidas de un invitado
 */
public class ClubStoryAccessListAdapter extends ClubAdapter {

    List<ClubLogGuest> mLogs;
    int mResource;

    public ClubStoryAccessListAdapter(Context context, List<ClubLogGuest> logs, String colorClub, int resource) {
        super(context, colorClub);
        mLogs = logs;
        mResource = resource;
    }

    @Override
    public int getCount() {
        return mLogs != null ? mLogs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mLogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(mResource, parent, false);
            // The club colour is applied once, when the row is inflated.
            setColor((ViewGroup) view.findViewById(R.id.parentLayout), colorClub);
        }
        ClubLogGuest log = mLogs.get(position);
        // Only an entry value of "S", in any case, counts as an entry. A null or any other value
        // shows "Salida" with exitDate.
        boolean isEntry = log.entry != null && log.entry.equalsIgnoreCase("S");
        ((TextView) view.findViewById(R.id.title1)).setText(isEntry ? "Entrada" : "Salida");
        ((TextView) view.findViewById(R.id.title2)).setText(isEntry ? log.entryDate : log.exitDate);
        return view;
    }
}
