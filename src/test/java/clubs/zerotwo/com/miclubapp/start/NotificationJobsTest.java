package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubNewsFragment;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationBootReceiver;
import clubs.zerotwo.com.miclubapp.notifications.fcm.ClubMessagingService;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest extends StartSupport {

    // 96: my notifications; one read is marked on the server and its link or its module opens
    @Test
    public void readNotifications() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Notificaciones"));
        assertTrue(clickRow(shown(main).getView(), "Aviso"));
        assertEquals("S", rows("action_get_notifications").get(1).get("Leido").asText());
        assertEquals("https://club.example/aviso", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(clickRow(shown(main).getView(), "Bienvenida"));
        assertEquals("S", rows("action_get_notifications").get(0).get("Leido").asText());
        Activity module = next(main);
        assertTrue(shown(module) instanceof ClubNewsFragment);
    }

    // 97: the unread count on the notifications tile and sub-module tile, lowered once one is read
    @Test
    public void unreadBadge() throws Exception {
        // Background work after the screen work already queued, as on a device where the server answers later
        BackgroundExecutor.setExecutor(task -> new Handler(Looper.getMainLooper()).post(task));
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Avisos"));
        Activity group = next(main);
        assertEquals("2", badge(group.getWindow().getDecorView(), "Mis notificaciones"));
        assertTrue(clickTile(main, "Notificaciones"));
        assertTrue(clickRow(shown(main).getView(), "Horario de fin de año")); // the message of "Aviso", under its title
        main.onBackPressed();
        idle();
        assertEquals("1", badge(shown(main).getView(), "Notificaciones"));
    }

    // 98: a push shows its notification, whose tap opens the module or the link it names; a new token reaches the server
    @Test
    public void push() throws Exception {
        launchLoggedIn();
        Context app = RuntimeEnvironment.getApplication();
        Intent message = new Intent().putExtra("data", "{\"message\":\"Nuevas noticias del club\",\"titulo\":\"Noticias\",\"idmodulo\":\"3\"}");
        Robolectric.buildService(ClubMessagingService.class, message).create().startCommand(0, 1);
        Notification shown = notification("Noticias");
        Activity module = start(shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(shown(module) instanceof ClubNewsFragment);

        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-nuevo");
        Robolectric.buildService(ClubMessagingService.class, token).create().startCommand(0, 2);
        JsonNode tokens = rows("device_tokens");
        assertEquals("token-nuevo", tokens.get(tokens.size() - 1).get("Token").asText());

        // a push that names a link opens it
        Intent link = new Intent().putExtra("data", "{\"message\":\"Inscripciones abiertas\",\"titulo\":\"Torneo\",\"link\":\"S\",\"urllink\":\"https://club.example/torneo\"}");
        Robolectric.buildService(ClubMessagingService.class, link).create().startCommand(0, 3);
        assertEquals("https://club.example/torneo", shadowOf(notification("Torneo").contentIntent).getSavedIntent().getDataString());
    }

    // 99: the club's reminders become alarms; one firing shows its notification; a reboot sets them again; the re-sync is scheduled
    @Test
    public void clubReminders() throws Exception {
        launchLoggedIn();
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertFalse(alarms.getScheduledAlarms().isEmpty());
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        new LocalNotificationBootReceiver().onReceive(app, fired);
        assertNotNull(notification("Clase de yoga"));

        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        }
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        new LocalNotificationBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertFalse(alarms.getScheduledAlarms().isEmpty());

        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SYNC_LOCAL_NOTIFICATIONS_WORK").get();
        assertEquals(1, work.size());
    }

    // 101: the next reminders from the local database, and a refresh that syncs them again
    @Test
    public void upcomingReminders() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Recordatorios"));
        View list = shown(main).getView();
        assertNotNull(findText(list, "Clase de yoga"));
        // A finger's tap on a reminder reaches the list's item click (which opens nothing more)
        ListView reminders = list.findViewById(R.id.listView);
        AdapterView.OnItemClickListener itemClick = reminders.getOnItemClickListener();
        int[] tapped = {-1};
        reminders.setOnItemClickListener((parent, row, position, id) -> {
            tapped[0] = position;
            itemClick.onItemClick(parent, row, position, id);
        });
        assertTrue(clickRow(list, "Clase de yoga"));
        assertEquals(0, tapped[0]);
        // The reminder of every day (08:00 to 20:00, every 720 minutes) is set on each day, none skipped
        layout(list);
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 4; i++) {
            day.add(Calendar.DATE, 1);
            assertNotNull(findText(list, Utils.sdf.format(day.getTime()) + " 08:00:00"));
        }
        ((ObjectNode) rows("get_local_notifications").get(0)).put("Titulo", "Clase de pilates");
        list.findViewById(R.id.refresh).performClick();
        idle();
        assertNotNull(findText(shown(main).getView(), "Clase de pilates"));
    }

    // 100: a booking's reminder becomes an alarm, an hour before the booked date and hour, whose firing shows it; cancelling the booking removes it
    @Test
    public void reservationReminder() throws Exception {
        String day = java.time.LocalDate.now().plusDays(1).toString(); // a day still to come
        ((ObjectNode) row("action_dates_service", "IDServicio", "13").path("Fechas").get(0)).put("Fecha", day);
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Reservas"));
        AdapterView<?> grid = shown(main).getView().findViewById(R.id.gridView);
        for (int i = 0; findText(grid, "Gimnasio") == null; i++) {
            grid.setSelection(i);
            idle();
        }
        grid.setSelection(grid.getPositionForView(findText(grid, "Gimnasio"))); // its row scrolled up into the screen
        Activity step = tapText(tapText(tapText(main, "Gimnasio"), day), "06:00:00");
        step.findViewById(R.id.sendButton).performClick();
        step = next(step);
        step.findViewById(R.id.sendButton).performClick();
        idle();
        ok();
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm reminder = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            reminder = "1".equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("type_alarm")) ? alarm : reminder;
        }
        assertEquals(Utils.sdfhdf.parse(day + " 05:00:00").getTime(), reminder.getTriggerAtMs()); // an hour before the booking
        Intent fired = shadowOf(reminder.operation).getSavedIntent();
        new LocalNotificationBootReceiver().onReceive(app, fired);
        assertEquals("Recuerde su reserva", notification("Notificación").extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        shown(main).getView().findViewById(R.id.showMyReservations).performClick();
        Activity detail = tapText(next(main), "06:00:00");
        detail.findViewById(R.id.sendButton).performClick();
        idle();
        ok();
        ok(); // the server's message
        String id = fired.getStringExtra("id_db");
        assertNull(((ClubApplication) app).getContext().findLocalReservationNotificationById(id));
    }

    // Taps the list row showing the text, as a finger would; the next screen
    private static Activity tapText(Activity from, String text) throws Exception {
        assertTrue(clickRow(from.getWindow().getDecorView(), text));
        return next(from);
    }

    // The unread count shown on the tile of that name (empty when hidden)
    private static String badge(View root, String tile) {
        View item = findText(root, tile);
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        if (item.findViewById(R.id.counttestparent).getVisibility() == View.VISIBLE) {
            return ((TextView) item.findViewById(R.id.counttest)).getText().toString();
        }
        return item.findViewById(R.id.counttestparent2).getVisibility() == View.VISIBLE
                ? ((TextView) item.findViewById(R.id.counttest2)).getText().toString() : "";
    }

    // The system notification of that title
    private static Notification notification(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (title.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        fail("No notification " + title);
        return null;
    }
}
