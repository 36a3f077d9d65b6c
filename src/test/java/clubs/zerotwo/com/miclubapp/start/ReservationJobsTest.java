package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivity_;

import clubserver.ClubStubServer;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReservationJobsTest extends StartSupport {

    // Job 29, elements: service, element, free hour, confirm; the booking reaches the server and shows in my reservations
    @Test
    public void bookByElement() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Reservas"));
        Activity step = book(main, "Tenis");
        print("elementos", step);
        step = pick(step, root(step), "Cancha 1");
        print("horas", step);
        step = pick(step, root(step), "08:00:00");
        assertTrue(step instanceof ClubReservationGuestActivity_);
        assertTrue(texts(root(step)).contains("5:00")); // the slot is held while the booking is completed
        step.findViewById(R.id.addGuessButton).performClick();
        idle();
        dialogButton(AlertDialog.BUTTON_NEGATIVE); // "Invitado externo"
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name)).setText("Marta Gil");
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(findText(root(step), "Marta Gil"));
        step.findViewById(R.id.sendButton).performClick();
        step = next(step);
        assertTrue(step instanceof ClubReservationFieldsActivity_);
        ((EditText) root(step).findViewWithTag("1")).setText("Intermedio"); // "Nivel de juego"
        step.findViewById(R.id.sendButton).performClick();
        step = next(step);
        assertTrue(step instanceof ClubReservationFinalActivity_);
        assertTrue(texts(root(step)).contains("Marta Gil"));
        step.findViewById(R.id.sendButton).performClick();
        idle();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        JsonNode booked = last("action_member_reservations");
        assertEquals("11", booked.path("IDServicio").asText());
        assertEquals("1", booked.path("IDElemento").asText());
        assertEquals("08:00:00", booked.path("Hora").asText());
        assertTrue(booked.path("Campos").asText().contains("Intermedio"));
        Activity mine = next(next(step));
        assertTrue(mine instanceof ClubReservationsMemberActivity_);
        print("mis reservas", mine);
    }

    // The rows the stub server holds for a read action, writes included
    private static JsonNode rows(String action) throws Exception {
        Field actions = ClubStubServer.class.getDeclaredField("actions");
        actions.setAccessible(true);
        return ((JsonNode) actions.get(server)).get(action);
    }

    private static JsonNode last(String action) throws Exception {
        JsonNode rows = rows(action);
        return rows.get(rows.size() - 1);
    }

    private static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    @Test
    public void explore() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Reservas"));
        String[][] paths = {{"Gimnasio", "06:00:00"}, {"Esquí", "Pista azul"}, {"Salones", "Salón rojo"}, {"Spa", "Cabina 1"}, {"Clases de natación", "Piscina"}, {"Bolos", "Pista 1"}};
        for (String[] path : paths) {
            String name = path[0];
            try {
                Activity step = book(main, name);
                step = pick(step, root(step), "2026-12-14");
                step = pick(step, root(step), path[1]);
                print(name, step);
            } catch (Throwable e) {
                System.out.println("=== " + name + " FALLA " + e);
            }
        }
    }

    // Taps the service in the reservations grid, scrolling to it as a user would: its first step
    private static Activity book(Activity main, String service) throws Exception {
        GridView grid = shown(main).getView().findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount() && findText(grid, service) == null; i++) {
            grid.setSelection(i);
            idle();
        }
        return pick(main, grid, service);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    // Picks the row showing the text, as a tap on a list or grid row, or on the nearest clickable view; the next screen
    private static Activity pick(Activity from, View root, String text) throws Exception {
        View v = findText(root, text);
        assertNotNull(text, v);
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            if (c.hasOnClickListeners()) {
                c.performClick();
                return next(from);
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                return next(from);
            }
        }
        fail(text);
        return null;
    }
}
