/*
 * Adds schedule-specific button visibility on top of the sectioned list binding. After the parent
 * binds a row, a ClubScheduleHour item shows button1 only when marking attendance is allowed and
 * button2 only when the hour can be acted on. Items of any other class keep the parent's binding
 * unchanged.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import clubs.zerotwo.com.miclubapp.employees.wrappers.schedule.ClubScheduleHour;

import java.util.List;

/**
 * Agenda por secciones: participantes (button1) cuando se puede marcar asistencia, reservar (button2) cuando la hora esta libre
 */
public class ClubListSectionsScheduleAdapter extends ClubListSectionsAdapter {

    public ClubListSectionsScheduleAdapter(Context context, List listables, String colorClub, int resourceHeader, int resourceCell,
                                           int bcgAvailabeColor, int bcgReservedColor, int textReservedColor,
                                           String availableText, String reservedText) {
        super(context, listables, colorClub, resourceHeader, resourceCell, bcgAvailabeColor, bcgReservedColor,
                textReservedColor, availableText, reservedText);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = super.getView(position, view, parent);
        Object item = mListables.get(position);
        // Both visibilities are set to VISIBLE or GONE on every bind, so a recycled row never
        // keeps the buttons of the hour it showed before.
        if (item instanceof ClubScheduleHour) {
            ClubScheduleHour hour = (ClubScheduleHour) item;
            ClubListHolder holder = (ClubListHolder) view.getTag();
            if (holder.button1 != null)
                holder.button1.setVisibility(hour.isAllowIsPresentButton() ? View.VISIBLE : View.GONE);
            if (holder.button2 != null)
                holder.button2.setVisibility(hour.isActionListableAvailable() ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
