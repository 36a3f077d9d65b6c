/*
 * Notification list built on the inherited cell binding. After the parent binds a row, the row's
 * first title is made bold for an unread notification and normal for a read one.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;

import java.util.List;

/**
 * Lista de notificaciones: las no leídas con el título en negrita.
 */
public class ClubListNotificationAdapter extends ClubListAdapter {

    public ClubListNotificationAdapter(Context context, List<ClubNotification> notifications, String colorClub, int resource) {
        super(context, notifications, colorClub, resource);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = super.getView(position, view, parent);
        ClubListHolder holder = (ClubListHolder) view.getTag();
        ClubNotification notification = (ClubNotification) getItem(position);
        if (holder.title1 != null && notification != null) {
            // The style is set both ways on every bind, starting from the current typeface, so a
            // recycled row that was bold turns normal when it shows a read notification.
            holder.title1.setTypeface(Typeface.create(holder.title1.getTypeface(), notification.hasReaded() ? Typeface.NORMAL : Typeface.BOLD));
        }
        return view;
    }
}
