/*
 * Holds one pending calendar event (a flag, a title and a date string) in a single shared instance
 * and turns it into the device's calendar insert screen. Callers store the event with init or the
 * setters. A later call to createCalendarDeviceActivity reads the shared instance, clears it, and
 * opens an edit screen for a one-hour event.
 */
package clubs.zerotwo.com.miclubapp.wrappers.calendar;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class DeviceCalendarManager {

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static DeviceCalendarManager instance;

    private boolean createEvent;
    private String nameEvent;
    private String dateEvent;

    public String getNameEvent() {
        return nameEvent;
    }

    public void setNameEvent(String nameEvent) {
        this.nameEvent = nameEvent;
    }

    public String getDateEvent() {
        return dateEvent;
    }

    public void setDateEvent(String dateEvent) {
        this.dateEvent = dateEvent;
    }

    public boolean isCreateEvent() {
        return createEvent;
    }

    public void setCreateEvent(boolean createEvent) {
        this.createEvent = createEvent;
    }

    // Singleton

    protected DeviceCalendarManager() {}

    public static DeviceCalendarManager getInstance() {
        if(instance == null) {
            instance = new DeviceCalendarManager();
        }
        return instance;
    }

    /**
     * change becomes the createEvent flag; the date argument comes before the name.
     */
    public void init(boolean change,String dateEvent, String nameEvent) {
        createEvent = change;
        this.nameEvent = nameEvent;
        this.dateEvent = dateEvent;
    }

    /**
     * Resets to no pending event, using empty strings, which the isEmpty check in
     * createCalendarDeviceActivity also treats as nothing to show.
     */
    public void cleanData(){
        createEvent = false;
        nameEvent = "";
        dateEvent = "";
    }

    public void createCalendarDeviceActivity(Activity activity) {
        // State is read through getInstance, so the shared instance's fields are used whichever
        // object this is called on.
        if(DeviceCalendarManager.getInstance().isCreateEvent()){
            String dateEvent =  DeviceCalendarManager.getInstance().getDateEvent();
            String nameEvent =  DeviceCalendarManager.getInstance().getNameEvent();

            // A null or empty date returns early and leaves the pending state as it was.
            if(TextUtils.isEmpty(dateEvent)){
                return;
            }

            //Limpio
            cleanData();

            // The pending event was cleared just above, before parsing, so even an unparseable
            // date consumes it and the screen is offered at most once.
            Calendar cal = Calendar.getInstance();
            try {

                Date date = Utils.reservationcalendarsaveshdf.parse(dateEvent);
                Objects.requireNonNull(date);
                cal.setTime(date);

                Intent addEventCalendar = new Intent(Intent.ACTION_EDIT);
                addEventCalendar.setType("vnd.android.cursor.item/event");

                addEventCalendar.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,cal.getTimeInMillis());
                // End time is the start plus one hour, so 10:00 gives 11:00.
                cal.add(Calendar.HOUR,1);
                addEventCalendar.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,cal.getTimeInMillis());
                addEventCalendar.putExtra(CalendarContract.Events.ALL_DAY,false);
                addEventCalendar.putExtra(CalendarContract.Events.TITLE,nameEvent);
                activity.startActivity(addEventCalendar);

            } catch (ParseException e) {
                // When the date does not match the Utils formatter, the stack trace is printed and
                // no screen is started.
                e.printStackTrace();
            }
        }
    }
}
