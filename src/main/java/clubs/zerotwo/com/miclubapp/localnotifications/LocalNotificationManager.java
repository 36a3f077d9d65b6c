/*
 * Keeps device alarms in step with the club's local notifications. merge is the main pipeline: it
 * cancels and deletes all alarm rows, drops past reservations, stores the fetched notifications,
 * resets the alarm id counter, expands each notification into dated alarm rows in ClubContext and
 * registers them with AlarmManager, so LocalNotificationBootReceiver later calls sendNotification.
 * Finally it removes the alarms of notifications already responded to. Alarm ids come from a
 * SharedPreferences counter and serve as row key, PendingIntent request code and notification id.
 * getLocalNotifications fetches on a BackgroundExecutor task, and doBackgroundTask schedules
 * LocalNotificationWorker every six hours.
 */
package clubs.zerotwo.com.miclubapp.localnotifications;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.general.ConfigContext;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubFlagLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalAlarm;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalDay;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubReservationLocalNotification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.androidannotations.api.BackgroundExecutor;

public class LocalNotificationManager {

    /**
     * Alarms are generated at most this many days past now, or past the notification start when
     * that start is in the future.
     */
    public static final int MAX_DAYS_ALARMS = 5;
    /**
     * Limits passed to getAlarmsCount when registering alarms: general ("0") alarms here,
     * reservation ("1") alarms on the next line.
     */
    public static final int MAX_ALARMS_CREATE = 200;
    public static final int MAX_ALARMS_RESERVATIONS_CREATE = 50;
    public static final int MAX_ALARMS_SHOW = 10;

    private static LocalNotificationManager instance = null;
    /**
     * SharedPreferences key holding the last issued alarm id; see getNextAlarmNotId.
     */
    private static final String PREFERENCE_LAST_NOTIF_ID = "PREFERENCE_LAST_NOTIF_ID";
    private static final String TAG_SYNC_DATA = "TAG_SYNC_DATA";
    /**
     * A unique work name, so repeated doBackgroundTask calls keep a single periodic job and
     * stopBackgroundTask can cancel it by name.
     */
    private static final String SYNC_LOCAL_NOTIFICATIONS_WORK = "SYNC_LOCAL_NOTIFICATIONS_WORK";

    protected LocalNotificationManager() {
    }

    /**
     * Lazily created shared instance. The class holds no other state; its data lives in
     * ClubContext and SharedPreferences.
     */
    public static LocalNotificationManager getInstance() {
        if (instance == null) {
            instance = new LocalNotificationManager();
        }
        return instance;
    }

    /**
     * Cancels every registered alarm and deletes its row, then empties both notification tables.
     */
    public void removeAllAlarmsAndNotifications(Context context) {
        if (context == null) {
            return;
        }
        ClubApplication mApplication = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = mApplication.getContext();

        //clean alarms in manager
        cleanAlarmsFromDBAndManager(context);
        clubContext.deleteNotifications();
        clubContext.deleteReservationNotifications();

    }

    /**
     * Order matters here. Alarms must be cancelled before reStartIdAlarmNot, otherwise new ids
     * starting again at 1 would reuse the request codes of still-live PendingIntents. computeFlags
     * runs last so the alarms it deletes already exist. The rebuild is synchronous because the
     * shown caller already runs on a background task.
     */
    public void merge(Context context, List<ClubLocalNotification> clubLocalNotifications, List<ClubFlagLocalNotification> clubFlagLocalNotifications) {

        if (context == null) {
            return;
        }
        ClubApplication mApplication = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = mApplication.getContext();

        //first delete all alarms
        cleanAlarmsFromDBAndManager(context);
        clearAlarmsFromLocalReservationsDate(context);

        // Stores the fetched general notifications. Reservation notifications are not in this list
        // and keep whatever the pruning step left.
        clubContext.writeLocalNotifications(clubLocalNotifications);
        reStartIdAlarmNot(context);

        rebootNotificationsFromDB(context, false);

        computeFlags(context, clubFlagLocalNotifications);
    }

    /**
     * Each pass cancels the listed alarms in AlarmManager, deletes their rows and queries again.
     * The loop ends only when getAlarms returns null or an empty list.
     */
    private void cleanAlarmsFromDBAndManager(Context context) {

        if (context == null) {
            return;
        }

        ClubApplication mApplication = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = mApplication.getContext();

        List<ClubLocalAlarm> clubAlarms = clubContext.getAlarms();
        while (clubAlarms != null && clubAlarms.size() > 0) {
            removeAlarmFromManager(context, clubAlarms);
            for (ClubLocalAlarm clubLocalAlarm : clubAlarms) {
                clubContext.removeAlarmFromDB(clubLocalAlarm);
            }
            clubAlarms = clubContext.getAlarms();
        }
    }

    /**
     * Deletes reservation notifications whose date, parsed with Utils.sdfhdf, is before now. The
     * try wraps the whole loop, so one unparsable date ends the pass and leaves later reservations
     * as they are.
     */
    private void clearAlarmsFromLocalReservationsDate(Context context) {
        if (context == null) {
            return;
        }

        ClubApplication mApplication = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = mApplication.getContext();

        try {
            Calendar calendarNow = Calendar.getInstance();

            List<ClubReservationLocalNotification> clubReservationLocalNotifications = clubContext.getReservationNotifications();
            if (clubReservationLocalNotifications != null) {
                for (ClubReservationLocalNotification notification : clubReservationLocalNotifications) {
                    Calendar calendarNotification = Calendar.getInstance();
                    calendarNotification.setTime(Utils.sdfhdf.parse(notification.date));

                    if (calendarNow.after(calendarNotification)) {
                        clubContext.removeLocalReservationNotification(notification.idReservation);
                    }
                }
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Returns early when both stored lists are empty. With isBackground, the work runs on the
     * "rebootNotificationsManager" BackgroundExecutor task, and any pending or running task with
     * that id is cancelled first. Existing alarm rows are not cleared here; merge clears them
     * beforehand.
     */
    public void rebootNotificationsFromDB(final Context context, boolean isBackground) {

        if (context == null) {
            return;
        }

        ClubApplication mApplication = (ClubApplication) context.getApplicationContext();
        final ClubContext clubContext = mApplication.getContext();

        final List<ClubLocalNotification> clubLocalNotifications = clubContext.getNotifications();
        final List<ClubReservationLocalNotification> clubReservationLocalNotifications = clubContext.getReservationNotifications();

        if ((clubLocalNotifications == null || clubLocalNotifications.size() == 0) &&
                (clubReservationLocalNotifications == null || clubReservationLocalNotifications.size() == 0)) {
            return;
        }

        if (isBackground) {

            BackgroundExecutor.cancelAll("rebootNotificationsManager", true);

            BackgroundExecutor.execute(
                    new BackgroundExecutor.Task("rebootNotificationsManager", 0L, "") {
                        @Override
                        public void execute() {
                            createAndSetupAlarms(clubLocalNotifications, clubReservationLocalNotifications, context);
                        }
                    });
        } else {
            createAndSetupAlarms(clubLocalNotifications, clubReservationLocalNotifications, context);
        }
    }

    /**
     * Writes one alarm row per reservation and one per time slot of each general notification. The
     * rows must exist before setupAlarmInManager reads them from the store.
     */
    private void createAndSetupAlarms(List<ClubLocalNotification> clubLocalNotifications,
                                      List<ClubReservationLocalNotification> clubReservationLocalNotifications,
                                      Context context) {

        //create alarms for create bd
        if (clubReservationLocalNotifications != null) {
            for (ClubReservationLocalNotification clubReservationLocalNotification : clubReservationLocalNotifications) {
                createAlarmReservationDB(context, clubReservationLocalNotification);
            }
        }
        if (clubLocalNotifications != null) {
            for (ClubLocalNotification clubLocalOneNotification : clubLocalNotifications) {
                createAlarmDB(context, clubLocalOneNotification);
            }
        }

        //reboot alarms in the manager
        setupAlarmInManager(context);
    }

    /**
     * A reservation gets a single type "1" alarm at its own date-time, and the new alarm id is
     * written back to the reservation record. An empty or unparsable date gets no alarm.
     */
    private void createAlarmReservationDB(Context context, ClubReservationLocalNotification clubReservationLocalNotification) {

        if (clubReservationLocalNotification == null) {
            return;
        }

        if (!TextUtils.isEmpty(clubReservationLocalNotification.date)) {
            try {

                ClubApplication mApplication = (ClubApplication) context.getApplicationContext();
                ClubContext clubContext = mApplication.getContext();

                Calendar cl = Calendar.getInstance();
                cl.setTime(Utils.sdfhdf.parse(clubReservationLocalNotification.date));

                String id_alarm = saveAlarmDB(context, clubReservationLocalNotification.idReservation, 1, cl);
                if (!TextUtils.isEmpty(id_alarm)) {
                    clubContext.upgradeIdAlarmInReservation(clubReservationLocalNotification, id_alarm);
                }

            } catch (Exception ex) {

            }
        }
    }

    /**
     * Expands a general notification into type "0" alarm rows. For each allowed day in the window,
     * it creates one alarm every periodicityMinuts from initHour through endHour inclusive and
     * skips times already past. Example: 08:00 to 09:00 every 20 minutes on a future allowed day
     * gives 08:00, 08:20, 08:40 and 09:00.
     */
    private void createAlarmDB(Context context, ClubLocalNotification clubLocalOneNotification) {

        if (clubLocalOneNotification == null) {
            return;
        }

        // All five fields are required; if any is empty, no alarms are created.
        if (TextUtils.isEmpty(clubLocalOneNotification.initDate)
                || TextUtils.isEmpty(clubLocalOneNotification.endDate)
                || TextUtils.isEmpty(clubLocalOneNotification.initHour)
                || TextUtils.isEmpty(clubLocalOneNotification.endHour)
                || TextUtils.isEmpty(clubLocalOneNotification.periodicityMinuts)) {
            return;
        }

        try {

            boolean datesIsOk = false;
            // Equal dates pass; otherwise Utils.dateIsAfter(initDate, endDate) must return true.
            if (clubLocalOneNotification.initDate.equals(clubLocalOneNotification.endDate)) {
                datesIsOk = true;
            } else {
                if (Utils.dateIsAfter(clubLocalOneNotification.initDate, clubLocalOneNotification.endDate)) {
                    datesIsOk = true;
                }
            }

            if (!datesIsOk) {
                return;
            }

            // The hours must pass Utils.hourIsAfter, with no separate case for equal values.
            boolean hourIsOk = Utils.hourIsAfter(clubLocalOneNotification.initHour, clubLocalOneNotification.endHour);
            if (!hourIsOk) {
                return;
            }

            // A non-numeric value throws and is caught below, so the notification gets no alarms.
            // Values above 1440 minutes are rejected as well.
            int minutesPeriodicity = Integer.parseInt(clubLocalOneNotification.periodicityMinuts);
            // a zero periodicity would never advance the loops below
            if (minutesPeriodicity <= 0 || minutesPeriodicity > 24 * 60) {
                return;
            }

            Calendar calendarNow = Calendar.getInstance();

            Calendar calendarStart = Calendar.getInstance();
            // Date and hour are joined into one Utils.sdfhdf string, so the first day starts at
            // initHour and the last ends at endHour.
            calendarStart.setTime(Utils.sdfhdf.parse(clubLocalOneNotification.initDate + " " + clubLocalOneNotification.initHour));

            Calendar calendarEnd = Calendar.getInstance();
            calendarEnd.setTime(Utils.sdfhdf.parse(clubLocalOneNotification.endDate + " " + clubLocalOneNotification.endHour));

            Calendar limitCalendarEnd = Calendar.getInstance();
            // The window ends MAX_DAYS_ALARMS days after the later of now and the start. Example:
            // with a start three days ago and an end thirty days away, calendarEnd is cut to
            // exactly five days from now; with a start next week, it is cut to five days after
            // that start.
            if (calendarStart.before(calendarNow)) {
                limitCalendarEnd.setTime(calendarNow.getTime());
                limitCalendarEnd.add(Calendar.DATE, MAX_DAYS_ALARMS);
            } else {
                limitCalendarEnd.setTime(calendarStart.getTime());
                limitCalendarEnd.add(Calendar.DATE, MAX_DAYS_ALARMS);
            }

            if (calendarEnd.after(limitCalendarEnd)) {
                calendarEnd = limitCalendarEnd;
            }

            Calendar hourStart = Calendar.getInstance();
            hourStart.setTime(Utils.hdf.parse(clubLocalOneNotification.initHour));

            // hourEnd holds only a clock time, so the inner loop bounds each day by time of day,
            // not by calendarEnd.
            Calendar hourEnd = Calendar.getInstance();
            hourEnd.setTime(Utils.hdf.parse(clubLocalOneNotification.endHour));

            while (calendarStart.before(calendarEnd) || calendarStart.equals(calendarEnd)) {

                // Days missing from the allowed list are skipped, and nextDay resets the time to
                // initHour.
                boolean notificationConfigure = dateIsInDaysNotification(calendarStart, clubLocalOneNotification.days);
                if (!notificationConfigure) {
                    nextDay(calendarStart, clubLocalOneNotification.initHour);
                    continue;
                }

                // The clone keeps this day at initHour. After the inner loop moves calendarStart
                // forward by minutes, the clone is restored so nextDay steps from this day and not
                // from the last slot.
                Calendar day = (Calendar) calendarStart.clone();
                Calendar timeCalendarStart = Calendar.getInstance();
                // This clock-only copy advances in step with calendarStart, and its comparison
                // with hourEnd decides the day's last slot.
                timeCalendarStart.setTime(Utils.hdf.parse(clubLocalOneNotification.initHour));

                while (timeCalendarStart.before(hourEnd) || timeCalendarStart.equals(hourEnd)) {

                    //change next minutes
                    if (calendarStart.before(calendarNow)) {

                        timeCalendarStart.add(Calendar.MINUTE, minutesPeriodicity);
                        calendarStart.add(Calendar.MINUTE, minutesPeriodicity);
                        continue;

                    }

                    saveAlarmDB(context, clubLocalOneNotification.id, 0, calendarStart);
                    timeCalendarStart.add(Calendar.MINUTE, minutesPeriodicity);
                    calendarStart.add(Calendar.MINUTE, minutesPeriodicity);
                }

                //change next date
                calendarStart = day;
                nextDay(calendarStart, clubLocalOneNotification.initHour);

            }

        } catch (Exception ex) {
        }
    }

    /**
     * Adds one day, keeps only the date through Utils.sdf and re-parses it with initHour, which
     * puts the time back to the day's first slot.
     */
    private void nextDay(Calendar calendarStart, String initHour) throws ParseException {

        calendarStart.add(Calendar.DAY_OF_WEEK, 1);
        Date d = calendarStart.getTime();
        String dateString = Utils.sdf.format(d);
        calendarStart.setTime(Utils.sdfhdf.parse(dateString + " " + initHour));

    }

    /**
     * A null or empty list allows every day. Otherwise each code is compared, ignoring case, with
     * the English weekday name: L Monday, M Tuesday, X Wednesday, J Thursday, V Friday, S
     * Saturday, D Sunday. Unknown codes match nothing. Locale.ENGLISH keeps the names independent
     * of the device language.
     */
    private boolean dateIsInDaysNotification(Calendar calendarStart, List<ClubLocalDay> clubLocalDayList) {

        //is ok, there is no config for restriction days
        if (clubLocalDayList == null || clubLocalDayList.size() == 0) {
            return true;
        }

        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH); // the day of the week spelled out completely
        String dayWeek = simpleDateformat.format(calendarStart.getTime());

        for (ClubLocalDay clubLocalDays : clubLocalDayList) {

            String day = clubLocalDays.day;

            if (day.equalsIgnoreCase("L") && dayWeek.equalsIgnoreCase("MONDAY")) {
                return true;
            }
            if (day.equalsIgnoreCase("M") && dayWeek.equalsIgnoreCase("TUESDAY")) {
                return true;
            }
            if (day.equalsIgnoreCase("X") && dayWeek.equalsIgnoreCase("WEDNESDAY")) {
                return true;
            }
            if (day.equalsIgnoreCase("J") && dayWeek.equalsIgnoreCase("THURSDAY")) {
                return true;
            }
            if (day.equalsIgnoreCase("V") && dayWeek.equalsIgnoreCase("FRIDAY")) {
                return true;
            }
            if (day.equalsIgnoreCase("S") && dayWeek.equalsIgnoreCase("SATURDAY")) {
                return true;
            }
            if (day.equalsIgnoreCase("D") && dayWeek.equalsIgnoreCase("SUNDAY")) {
                return true;
            }
        }

        return false;

    }

    /**
     * For each responded flag, cancels and deletes the type "0" alarms that findAlarmByDateId
     * returns for that notification id and today's Utils.sdf date. Reservation alarms are left in
     * place.
     */
    private void computeFlags(Context context, List<ClubFlagLocalNotification> clubFlagLocalNotificationList) {

        if (context == null) {
            return;
        }

        if (clubFlagLocalNotificationList == null) {
            return;
        }

        Calendar calendarNow = Calendar.getInstance();
        String dateNow = Utils.sdf.format(calendarNow.getTime());

        ClubApplication mApplication = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = mApplication.getContext();

        for (ClubFlagLocalNotification clubFlagLocalNotification : clubFlagLocalNotificationList) {

            if (clubFlagLocalNotification.isResponded()) {

                //delete nexts alarms with this notifica
                List<ClubLocalAlarm> clubLocalAlarms = clubContext.findAlarmByDateId(clubFlagLocalNotification.id, dateNow);

                List<ClubLocalAlarm> clubLocalAlarmsToDelete = new ArrayList<>();
                for (ClubLocalAlarm clubLocalAlarm : clubLocalAlarms) {

                    if (clubLocalAlarm.type.equals("0")) {
                        clubLocalAlarmsToDelete.add(clubLocalAlarm);
                    }
                }

                //first remove on the manager
                removeAlarmFromManager(context, clubLocalAlarmsToDelete);

                //remove db;
                for (ClubLocalAlarm clubLocalAlarm : clubLocalAlarms) {
                    if (clubLocalAlarm.type.equals("0")) {
                        clubContext.removeAlarmFromDB(clubLocalAlarm);
                    }
                }
            }
        }
    }

    /**
     * notification ID start from 0
     */
    private void reStartIdAlarmNot(Context context) {
        // Stores 0, so the next getNextAlarmNotId call returns 1.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt(PREFERENCE_LAST_NOTIF_ID, 0).apply();
    }

    /**
     * Increments the stored id and saves it with apply(), giving 1, 2, 3 and so on after a reset.
     * When the increment reaches Integer.MAX_VALUE, it stores and returns 0, which
     * sendNotification shows under id 1.
     */
    private int getNextAlarmNotId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int lastId = prefs.getInt(PREFERENCE_LAST_NOTIF_ID, 0) + 1;
        //reset to 0 when reaching max
        if (lastId == Integer.MAX_VALUE) {
            lastId = 0;
        }
        prefs.edit().putInt(PREFERENCE_LAST_NOTIF_ID, lastId).apply();
        return lastId;
    }

    /**
     * Writes one alarm row: a fresh id, the owning notification id, the Utils.sdf day string, the
     * full Utils.sdfhdf date-time and the type ("0" general, "1" reservation). Returns the id as a
     * string, or null without a context.
     */
    private String saveAlarmDB(Context context, String idNotification, int type, Calendar calendar) {

        if (context == null) {
            return null;
        }

        ClubApplication mApplication = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = mApplication.getContext();

        int idAlarm = getNextAlarmNotId(context);

        //create alarm
        Date d = calendar.getTime();

        String date = Utils.sdf.format(d);
        String hour = Utils.sdfhdf.format(calendar.getTime());

        ClubLocalAlarm clubLocalAlarm = new ClubLocalAlarm("" + idAlarm, idNotification, date, hour, "" + type);
        clubContext.writeAlarm(clubLocalAlarm);

        return "" + idAlarm;
    }

    /**
     * Registers the rows getAlarmsCount returns for each type and limit. Each alarm broadcasts to
     * LocalNotificationBootReceiver, carrying the notification id, alarm id and type as extras.
     */
    private void setupAlarmInManager(Context context) {

        if (context == null) {
            return;
        }

        ClubApplication mApplication = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = mApplication.getContext();

        /**
         * 1 Alarmas generales
         * 2 Alarmas de reservas
         */
        List<ClubLocalAlarm> clubLocalAlarms01 = clubContext.getAlarmsCount(MAX_ALARMS_CREATE, "0");
        List<ClubLocalAlarm> clubLocalAlarms02 = clubContext.getAlarmsCount(MAX_ALARMS_RESERVATIONS_CREATE, "1");
        List<ClubLocalAlarm> clubLocalAlarms = new ArrayList<>();
        if (clubLocalAlarms01 != null) {
            clubLocalAlarms.addAll(clubLocalAlarms01);
        }
        if (clubLocalAlarms02 != null) {
            clubLocalAlarms.addAll(clubLocalAlarms02);
        }

        if (clubLocalAlarms.size() == 0) {
            return;
        }

        try {
            for (ClubLocalAlarm clubLocalAlarm : clubLocalAlarms) {

                Intent notificationIntent = new Intent(context, LocalNotificationBootReceiver.class);
                notificationIntent.putExtra("id_db", clubLocalAlarm.idNotification);
                notificationIntent.putExtra("id_alarm", Integer.parseInt(clubLocalAlarm.id));
                notificationIntent.putExtra("type_alarm", clubLocalAlarm.type);

                // The alarm id is the request code, so each alarm has its own PendingIntent.
                // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same id.
                PendingIntent broadcast = PendingIntent.getBroadcast(context, Integer.parseInt(clubLocalAlarm.id), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                Calendar calendarAlarm = Calendar.getInstance();
                // The trigger time is parsed from sCalendar with Utils.sdfhdf. The try wraps the
                // loop, so a row that fails to parse stops registration of the rows after it.
                calendarAlarm.setTime(Utils.sdfhdf.parse(clubLocalAlarm.sCalendar));

                // RTC does not wake the device; the broadcast is delivered once the device is
                // awake.
                alarmManager.set(AlarmManager.RTC, calendarAlarm.getTimeInMillis(), broadcast);

                Log.d("CLUBES", "setup alarma id alarma: " + clubLocalAlarm.id + " IDNOTIFICACION: " + clubLocalAlarm.idNotification + " Tiempo: " + clubLocalAlarm.sCalendar + "TIPO " + clubLocalAlarm.type);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * The Intent carries no extras because PendingIntent matching ignores extras; the receiver
     * class and the request code identify the alarm. A null list does nothing.
     */
    private void removeAlarmFromManager(Context context, List<ClubLocalAlarm> clubLocalAlarms) {

        if (clubLocalAlarms == null) {
            return;
        }
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            for (ClubLocalAlarm clubLocalAlarm : clubLocalAlarms) {

                Intent notificationIntent = new Intent(context, LocalNotificationBootReceiver.class);
                PendingIntent broadcast = PendingIntent.getBroadcast(context, Integer.parseInt(clubLocalAlarm.id), notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                alarmManager.cancel(broadcast);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Shows one system notification; an id of 0 becomes 1, and an empty message or title shows
     * nothing. A type_flag of "S" (any case) opens URLMessage, and nothing is shown when that URL
     * is empty; any other flag opens ClubMainNavigationActivity with the module, submodule,
     * element and section ids. A later call with the same id replaces the visible notification.
     */
    public void sendNotification(Context context, String message, String title, String idAppModule, String idSubmodule, String idSection, String idOperation, String idElement, int countNotifications, String URLMessage, String type_flag, int id_alarm) {

        if (id_alarm == 0) {
            id_alarm = 1;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (TextUtils.isEmpty(title)) {
            return;
        }

        boolean isUrlTypeNotification = false;

        if (!TextUtils.isEmpty(type_flag)) {
            isUrlTypeNotification = type_flag.equalsIgnoreCase("S");
        }

        Intent resultIntent = null;

        if (isUrlTypeNotification) {

            if (!TextUtils.isEmpty(URLMessage)) {
                resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URLMessage));
            }
        } else {
            resultIntent = new Intent(context, ClubMainNavigationActivity.class);
            resultIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.NOTIFICATION_QR_ACTIVITY);
            resultIntent.putExtra(ClubMainNavigationActivity.ID_APP_MODULE, idAppModule);
            resultIntent.putExtra(ClubMainNavigationActivity.ID_SUBMODULE, idSubmodule);
            resultIntent.putExtra(ClubMainNavigationActivity.ID_ELEMENT, idElement);
            resultIntent.putExtra(ClubMainNavigationActivity.ID_SECTION, idSection);
        }

        if (resultIntent == null) {
            return;
        }

        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id doubles as request code, and FLAG_ONE_SHOT lets the tap intent be used only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, id_alarm, resultIntent, PendingIntent.FLAG_ONE_SHOT);
        try {

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android O and later the channel is created once per app scheme. It takes the
            // title of the first notification as its name, and later titles don't rename it.
            String channelId = "default_channel_" + context.getString(R.string.scheme_app);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                if (notificationManager.getNotificationChannel(channelId) == null) {
                    NotificationChannel channel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_HIGH);
                    channel.enableVibration(true);
                    // Android reads the pattern as alternating wait and vibrate durations in
                    // milliseconds, starting with a wait.
                    channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                    notificationManager.createNotificationChannel(channel);
                }
            }

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context.getApplicationContext(), channelId);
            mBuilder.setContentTitle(title)
                    .setSmallIcon(R.drawable.news_icon)
                    .setContentText(message)
                    .setTicker(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setNumber(countNotifications)
                    .setContentIntent(resultPendingIntent)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            notificationManager.notify(id_alarm, mBuilder.build());

        } catch (Exception ex) {
            Log.d("CLUB_TAG", "Notification error: " + ex.toString());
        }
    }

    /**
     * With avoidIfReaded, fetches only when there is no config or its list is not yet marked read.
     * Without it, always fetches and passes null, so the read mark is not set.
     */
    public void getLocalNotifications(final ClubServiceClient service,
                                      final Context context,
                                      final boolean avoidIfReaded) {

        if (context == null) {
            return;
        }

        if (service == null) {
            return;
        }

        ClubApplication mApplication = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = mApplication.getContext();

        final ConfigContext configContext = clubContext.getContextConfig();

        if (avoidIfReaded) {
            if (configContext == null) {
                backGroungCallConfig(service, context, configContext);
            } else {
                if (!configContext.notificationsListAreReaded()) {
                    backGroungCallConfig(service, context, configContext);
                }
            }
        } else {
            backGroungCallConfig(service, context, null);
        }
    }

    /**
     * Runs on the "getLocalNotificationsManager" task after cancelling any earlier one. It records
     * now as the reminder date, fetches with the member id (empty without a member), posts the
     * list back to get flags, merges, then marks the config read. Any Throwable is only logged, so
     * the read mark is set only after merge returns.
     */
    private void backGroungCallConfig(final ClubServiceClient service, final Context context, final ConfigContext configContext) {

        BackgroundExecutor.cancelAll("getLocalNotificationsManager", true);

        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("getLocalNotificationsManager", 0L, "") {
                    @Override
                    public void execute() {

                        try {
                            String codeMember = "";

                            ClubApplication mApplication = (ClubApplication) context.getApplicationContext();
                            if (mApplication != null) {
                                ClubContext clubContext = mApplication.getContext();
                                if (clubContext != null) {
                                    ClubMember clubMember = clubContext.getMemberInfo(null);
                                    if (clubMember != null) {
                                        codeMember = clubMember.idMember;
                                    }
                                    Calendar calendarNow = Calendar.getInstance();
                                    clubContext.setReminderLastDate(Utils.sdfhdf.format(calendarNow.getTime()));
                                }
                            }

                            List<ClubLocalNotification> clubLocalNotifications = service.getLocalNotification(context, codeMember);
                            List<ClubFlagLocalNotification> clubFlagLocalNotifications = service.postLocalNotifications(context, clubLocalNotifications);
                            merge(context, clubLocalNotifications, clubFlagLocalNotifications);

                            if (configContext != null) {
                                configContext.setNotificationLocalReaded();
                            }

                        } catch (final Throwable e) {
                            Log.d("Exception e", e.toString());
                        }
                    }
                });
    }

    /**
     * Enqueues a six-hour periodic LocalNotificationWorker run that needs a connected network.
     * KEEP leaves an already enqueued job with this name, and its timing, unchanged.
     */
    public void doBackgroundTask(Context context) {

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(LocalNotificationWorker.class, 6, TimeUnit.HOURS)
                        .addTag(TAG_SYNC_DATA)
                        .setConstraints(constraints)
                        .build();

        WorkManager instance = WorkManager.getInstance(context);
        instance.enqueueUniquePeriodicWork(SYNC_LOCAL_NOTIFICATIONS_WORK,ExistingPeriodicWorkPolicy.KEEP,request);

    }

    /**
     * Cancels the periodic job by its unique name; exceptions are swallowed.
     */
    public void stopBackgroundTask(Context context){
        try {
            WorkManager.getInstance(context).cancelUniqueWork(SYNC_LOCAL_NOTIFICATIONS_WORK);
        } catch (Exception ex) {
        }
    }
}
