package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationMultipleListActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubReservationsFragment;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;


import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReservationJobsTest extends StartSupport {

    // Elements: service, element, free hour, confirm; the booking reaches the server and shows in my reservations
    @Test
    public void bookByElement() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Reservas"));
        Activity step = book(main, "Tenis");
        step = pick(step, root(step), "Cancha 1");
        step = pick(step, root(step), "08:00:00");
        assertTrue(step instanceof ClubReservationGuestActivity_);
        assertTrue(texts(root(step)).contains("5:00")); // the slot is held while the booking is completed
        step.findViewById(R.id.addGuessButton).performClick();
        idle();
        dialogButton(AlertDialog.BUTTON_NEGATIVE); // "Invitado externo"
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name)).setText("Marta Gil");
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(findText(root(step), "Marta Gil"));
        step.findViewById(R.id.addGuessButton).performClick();
        idle();
        dialogButton(AlertDialog.BUTTON_POSITIVE); // "Socio": a member found in the search
        ShadowActivity.IntentForResult request = shadowOf(step).getNextStartedActivityForResult();
        Activity search = next(step);
        tap(inRow(root(search), "Carlos Ruiz", R.id.checkMemberEvent));
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        search.onBackPressed();
        shadowOf(step).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        assertNotNull(findText(root(step), "Carlos Ruiz"));
        tap(step.findViewById(R.id.sendButton));
        step = next(step);
        assertTrue(step instanceof ClubReservationFieldsActivity_);
        step.findViewById(R.id.sendButton).performClick(); // "Nivel de juego" is required
        assertEquals("Campo obligatorio", ((EditText) root(step).findViewWithTag("1")).getError().toString());
        assertNull(shadowOf(step).getNextStartedActivity());
        ((EditText) root(step).findViewWithTag("1")).setText("Intermedio \"alto\"");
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
        assertTrue(new ObjectMapper().readTree(booked.path("Campos").asText()).findValuesAsText("Valor").contains("Intermedio \"alto\""));
        Activity mine = next(next(step));
        assertTrue(mine instanceof ClubReservationsMemberActivity_);
        dialogButton(AlertDialog.BUTTON_POSITIVE); // into the phone's calendar
        Intent event = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        assertEquals("Tenis", event.getStringExtra(CalendarContract.Events.TITLE));
        AdapterView<?> list = mine.findViewById(R.id.listView);
        int i = 0;
        while (!(list.getAdapter().getItem(i) instanceof ClubMyReservation
                && booked.path("IDReserva").asText().equals(((ClubMyReservation) list.getAdapter().getItem(i)).idReservation))) {
            i++;
        }
        list.setSelection(i); // the new booking's row, tapped
        idle();
        tap(list.getChildAt(i - list.getFirstVisiblePosition()));
        String shown = texts(root(next(mine)));
        assertTrue(shown, shown.contains("Servicio: Tenis") && shown.contains("Elemento: Cancha 1")
                && shown.contains("Invitados externos:\nMarta Gil\nSocios invitados:\nCarlos Ruiz"));
    }

    // the member search of the guests' step finds the members whose name holds the term
    @Test
    public void searchMemberGuest() throws Exception {
        Activity search = guestMemberSearch();
        setText(search, R.id.filterText, "elena");
        search.findViewById(R.id.filterButton).performClick();
        idle();
        assertTrue(findText(root(search), "Elena Mora") != null && findText(root(search), "Carlos Ruiz") == null);
        setText(search, R.id.filterText, "Ruiz");
        search.findViewById(R.id.filterButton).performClick();
        idle();
        assertTrue(findText(root(search), "Carlos Ruiz") != null && findText(root(search), "Elena Mora") == null);
    }

    // a favourite saved; a member the service refuses is left unticked and can be tried again, then taken out
    @Test
    public void checkMemberGuest() throws Exception {
        Activity search = guestMemberSearch();
        layout(root(search));
        onWorker(() -> tap(inRow(root(search), "Carlos Ruiz", R.id.removeGuestEvent)));
        assertEquals("S", rows("member_favorites").get(0).path("EstadoFavorito").asText().substring(0, 1));
        refusedThenAdded(search);
    }

    // the member search that the guests' step of a tennis booking opens for "Socio"
    private static Activity guestMemberSearch() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Reservas"));
        Activity step = pick(pick(book(main, "Tenis"), null, "Cancha 1"), null, "08:00:00");
        step.findViewById(R.id.addGuessButton).performClick();
        idle();
        dialogButton(AlertDialog.BUTTON_POSITIVE); // "Socio"
        return next(step);
    }

    // On a member search: Elena Mora, whom the service refuses, ticked; once allowed, ticked again and added, then taken out.
    // Each time she is left ticked only when added, and the spinner is hidden
    private static void refusedThenAdded(Activity search) throws Exception {
        setText(search, R.id.filterText, "elena");
        search.findViewById(R.id.filterButton).performClick();
        idle();
        layout(root(search));
        tap(inRow(root(search), "Elena Mora", R.id.checkMemberEvent));
        assertTrue(dialogText().contains("No se encontraron registros"));
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.GONE, search.findViewById(R.id.mServiceProgressView).getVisibility());
        ((ArrayNode) rows("action_can_be_user_added_in_group")).addObject().put("IDSocio", "4").put("IDServicio", "11");
        tap(inRow(root(search), "Elena Mora", R.id.checkMemberEvent));
        assertTrue(dialogText().contains("El socio ya está registrado."));
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        tap(inRow(root(search), "Elena Mora", R.id.checkMemberEvent));
        assertTrue(dialogText().contains("El socio no está registrado."));
        assertEquals(View.GONE, search.findViewById(R.id.mServiceProgressView).getVisibility());
    }

    private static JsonNode last(String action) throws Exception {
        JsonNode rows = rows(action);
        return rows.get(rows.size() - 1);
    }

    private static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    // the slot held for the booking is released when its time runs out
    @Test
    public void heldSlotReleasedOnTimeout() throws Exception {
        Activity hours = pick(book(launchReservations(), "Tenis"), null, "Cancha 1");
        pick(hours, null, "08:00:00");
        assertEquals("08:00:00", last("held_turns").path("Hora").asText());
        idleFor(5 * 60 + 1);
        Activity main = next(hours); // the screen that held the slot
        assertTrue(hours.isFinishing());
        assertTrue(dialogText(), dialogText().contains("tiempo"));
        JsonNode released = last("released_turns");
        assertEquals("11", released.path("IDServicio").asText());
        assertEquals("08:00:00", released.path("Hora").asText());
        assertTrue(shown(main) instanceof ClubReservationsFragment);
    }

    // Date: day and hour from lists, then a free element at that hour; my reservations' detail names it
    @Test
    public void bookByDate() throws Exception {
        Activity step = book(launchReservations(), "Squash");
        choose(step, R.id.setDate, null);
        choose(step, R.id.setHour, "10:00:00");
        step.findViewById(R.id.sendButton).performClick();
        step = next(step);
        step = pick(step, root(step), "Squash 1");
        assertEquals("3", confirm(step).path("IDElemento").asText());
        Activity mine = next(next(step));
        reveal(mine.findViewById(R.id.listView), "Squash 1");
        String shown = texts(root(pick(mine, null, "Squash 1")));
        assertTrue(shown, shown.contains("Servicio: Squash") && shown.contains("Elemento: Squash 1"));
    }

    // Random element: day, guests in the place, turn type, number of turns (required), then an hour without element; the member's services, looked up with no element
    @Test
    public void bookRandomElement() throws Exception {
        Activity step = book(launchReservations(), "Sauna");
        step = pick(step, root(step), "2026-12-14");
        step = pick(step, root(step), "2 " + step.getString(R.string.person));
        step = pick(step, root(step), "Turno doble");
        step.findViewById(R.id.sendButton).performClick(); // the number of turns is required
        idle();
        assertEquals("texto: Debe seleccionar el número de turnos.\nbotón: Aceptar\n", dialogText());
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        choose(step, R.id.setNumberOfTurns, "2");
        step.findViewById(R.id.sendButton).performClick();
        step = next(step);
        step = pick(step, root(step), "17:00:00");
        addService(step, "Toalla($0)");
        step.findViewById(R.id.sendButton).performClick();
        step = next(step);
        JsonNode booked = confirm(step);
        assertEquals("17:00:00", booked.path("Hora").asText());
        assertEquals("2", booked.path("IDTipoReserva").asText());
        assertEquals("2", booked.path("NumeroTurnos").asText());
        assertEquals("2", booked.path("CantidadInvitadoSalon").asText());
        assertEquals("Toalla", booked.path("Adicionales").get(0).path("Valores").asText());
    }

    // Mode: day, element (the service's map hidden until the toggle shows it), then its mode
    @Test
    public void bookByMode() throws Exception {
        Activity step = book(launchReservations(), "Esquí");
        step = pick(step, root(step), "2026-12-14");
        assertFalse(step.findViewById(R.id.mapView).isShown());
        assertTrue(clickText(root(step), "mapa"));
        assertTrue(step.findViewById(R.id.mapView).isShown() && texts(root(step)).contains("Ocultar mapa"));
        assertTrue(clickText(root(step), "mapa"));
        assertFalse(step.findViewById(R.id.mapView).isShown() || texts(root(step)).contains("Ocultar mapa"));
        step = pick(step, root(step), "Pista azul");
        choose(step, R.id.setMode, "Individual");
        step.findViewById(R.id.sendButton).performClick();
        step = next(step);
        assertEquals("1", confirm(step).path("IDTipoModalidad").asText());
    }

    // Double element, date-elements with a beneficiary, assistant: day, element, their own step; an element
    // that may be repeated: the final step's end date and frequency open their pickers on a tap, and the repeated
    // booking is stored with them; the element named in my reservations' detail
    @Test
    public void bookDoubleDateElementsAndAssistant() throws Exception {
        Activity main = launchReservations();
        Activity step = book(main, "Salones");
        step = pick(step, root(step), "2026-12-14");
        assertFalse(step.findViewById(R.id.mapView).isShown() || step.findViewById(R.id.mapViewProgress).isShown()
                || step.findViewById(R.id.showMap).isShown()); // no map for this service
        step = pick(step, root(step), "Salón rojo");
        tap(step.findViewById(R.id.setFinalDate));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        ok();
        assertNotEquals("", ((EditText) step.findViewById(R.id.setFinalDate)).getText().toString());
        choose(step, R.id.setFrequency, "Semanal");
        assertEquals("Semanal", ((EditText) step.findViewById(R.id.setFrequency)).getText().toString());
        tap(step.findViewById(R.id.setRepeatReservation)); // "Repetir reserva"
        String end = ((EditText) step.findViewById(R.id.setFinalDate)).getText().toString();
        JsonNode booked = confirm(step);
        assertEquals("15 S Semanal " + end + " 150", booked.path("IDElemento").asText() + " " + booked.path("Repetir").asText() + " "
                + booked.path("Periodo").asText() + " " + booked.path("RepetirFechaFinal").asText() + " " + booked.path("IDDisponibilidad").asText());

        step = book(main, "Bolos");
        step = pick(step, root(step), "2026-12-14");
        step = pick(step, root(step), "Pista 1");
        choose(step, R.id.setBeneficiary, "Lucía Pérez");
        step.findViewById(R.id.sendButton).performClick();
        step = next(step);
        assertEquals("7", confirm(step).path("IDBeneficiario").asText());

        step = book(main, "Clases de natación");
        step = pick(step, root(step), "2026-12-14");
        step = pick(step, root(step), "Piscina");
        choose(step, R.id.addAssistantButton, "Pedro Instructor");
        tap(step.findViewById(R.id.sendButton));
        step = next(step);
        assertTrue(texts(root(step)).contains("Pedro Instructor"));
        confirm(step);
        Activity mine = next(next(step));
        reveal(mine.findViewById(R.id.listView), "Clases de natación");
        Activity detail = pick(mine, null, "Clases de natación");
        assertTrue(texts(root(detail)), texts(root(detail)).contains("Pedro Instructor") && texts(root(detail)).contains("Elemento: Piscina"));
    }

    // a multiple booking (with its guests' services), then its linked service, listed together; a part removed
    @Test
    public void bookMultipleLinked() throws Exception {
        Activity main = launchReservations();
        Activity step = book(main, "Spa");
        step = pick(step, root(step), "2026-12-14");
        step = pick(step, root(step), "Cabina 1");
        assertTrue(step instanceof ClubReservationGuestServicesActivity_);
        addService(step, "Lavanda($0)"); // the member's own services
        step.findViewById(R.id.sendButton).performClick();
        step = next(step);
        assertEquals("Lavanda", confirm(step).path("Adicionales").get(0).path("Valores").asText());
        step = next(next(step)); // the main navigation goes on to the list of booked parts
        assertTrue(step instanceof ClubReservationMultipleListActivity_);
        step.findViewById(R.id.selectNewService).performClick();
        step = next(step);
        step = pick(step, root(step), "Salones");
        step = pick(step, root(step), "2026-12-14");
        step = pick(step, root(step), "Salón rojo");
        assertEquals("15", confirm(step).path("IDServicio").asText());
        step = next(next(step));
        assertNotNull(findText(root(step), "Spa"));
        assertNotNull(findText(root(step), "Salones"));
        inRow(root(step), "Salones", R.id.deleteButton).performClick(); // a booked part removed
        idle();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertNull(findText(root(step), "Salones"));
        assertEquals("16", last("action_member_reservations").path("IDServicio").asText());
        step.findViewById(R.id.finishButton).performClick();
        Activity mine = next(next(step));
        assertNotNull(reveal(mine.findViewById(R.id.listView), "Spa")); // the booked service's name
    }

    // a golf tee time; the day is required
    @Test
    public void bookGolfTeeTime() throws Exception {
        Activity step = book(launchReservations(), "GOLF");
        step.findViewById(R.id.sendButton).performClick();
        assertEquals("Campo obligatorio", ((EditText) step.findViewById(R.id.setDate)).getError().toString());
        // backing out of the day list picks no day: the day is still required
        tap(step.findViewById(R.id.setDate));
        Activity days = next(step);
        days.onBackPressed();
        back(days, step);
        step.findViewById(R.id.sendButton).performClick();
        assertEquals("Campo obligatorio", String.valueOf(((EditText) step.findViewById(R.id.setDate)).getError()));
        choose(step, R.id.setDate, null);
        tap(step.findViewById(R.id.setGolfCourse)); // the only course is taken as is, and the spinner goes
        assertNotNull(findText(root(step), "Campo norte"));
        assertEquals(View.GONE, step.findViewById(R.id.mServiceProgressView).getVisibility());
        step.findViewById(R.id.sendButton).performClick();
        step = next(step);
        step = pick(step, root(step), "07:00:00");
        assertTrue(texts(root(step)).contains("Elemento: 1 Campo norte"));
        JsonNode booked = confirm(step);
        assertEquals("1", booked.path("IDCampo").asText());
        assertEquals("07:00:00", booked.path("Hora").asText());
    }

    // the waiting list of a full slot; the conditions must be accepted
    @Test
    public void joinWaitingList() throws Exception {
        Activity hours = pick(book(launchReservations(), "Tenis"), null, "Cancha 1");
        tap(inRow(root(hours), "09:00:00", R.id.button1)); // "Lista de espera" in the full slot's row
        Activity step = next(hours);
        step.findViewById(R.id.send).performClick();
        idle();
        assertEquals("texto: Debe aceptar las condiciones de la lista de espera.\nbotón: Aceptar\n", dialogText());
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        ((CheckBox) step.findViewById(R.id.acceptCheck)).setChecked(true);
        step.findViewById(R.id.send).performClick();
        idle();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        JsonNode row = last("waiting_list");
        assertEquals("11", row.path("IDServicio").asText());
        assertEquals("09:00:00", row.path("HoraInicio").asText());
        shadowOf(hours).receiveResult(shadowOf(hours).getNextStartedActivityForResult().intent, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        assertTrue(next(next(hours)) instanceof ClubReservationsMemberActivity_);
    }

    // joining another member's group booking in a space with free places; the joined booking's service, element,
    // date and host are read back for each of two groups
    @Test
    public void addToGroupSpace() throws Exception {
        Activity main = launchReservations();
        Activity mine = joinGroup(main, "Carril 2");
        assertEquals("2", last("action_member_in_group_reservations").path("IDSocioReserva").asText());
        assertNotNull(findText(root(mine), "Como Invitado\nInvitado por:Carlos Ruiz"));
        mine.finish();
        joinGroup(main, "Carril 3");
        JsonNode row = last("action_member_in_group_reservations");
        assertEquals("701 Carril 3 2026-12-14 15:00:00 Elena Mora", row.path("IDReserva").asText() + " " + row.path("NombreElemento").asText() + " "
                + row.path("Fecha").asText() + " " + row.path("Hora").asText() + " " + row.path("InvitadoPor").asText());
    }

    // Joins the group booking of that element in "Clases de natación" on 2026-12-14: my reservations then
    private static Activity joinGroup(Activity main, String element) throws Exception {
        Activity elements = pick(book(main, "Clases de natación"), null, "2026-12-14");
        layout(root(elements));
        tap(inRow(root(elements), element, R.id.button2)); // "Agregar grupo" in the booked element's row
        Activity confirm = next(elements);
        confirm.findViewById(R.id.send).performClick();
        idle();
        shadowOf(elements).receiveResult(shadowOf(elements).getNextStartedActivityForResult().intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        return next(next(elements));
    }

    // By the staff: the employee books for a member found in the search; both reach the server
    @Test
    public void employeeBooksForMember() throws Exception {
        Activity main = login(launch(), "empleado@club.example", "empleado123");
        assertTrue(clickTile(main, "Reservas"));
        GridView grid = shown(main).getView().findViewById(R.id.gridView);
        reveal(grid, "Salones");
        tap(findText(grid, "Salones"));
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity search = next(main);
        setText(search, R.id.filterText, "Carlos");
        search.findViewById(R.id.filterButton).performClick();
        idle();
        assertTrue(clickRow(root(search), "Carlos Ruiz"));
        shadowOf(main).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Activity step = pick(next(main), null, "2026-12-14");
        JsonNode booked = confirm(pick(step, null, "Salón rojo"));
        assertEquals("2", booked.path("IDSocio").asText());
        assertEquals("501", booked.path("IDUsuario").asText());
    }

    // A booking the server refuses shows its message and stays on the confirmation
    @Test
    public void refusedBookingShowsServerMessage() throws Exception {
        stopServer();
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode seed = (ObjectNode) mapper.readTree(new File(SEED));
        ((ObjectNode) seed.get("writes")).remove("server_send_general_reservation_action");
        startServer(new ByteArrayInputStream(mapper.writeValueAsBytes(seed)));
        Activity step = book(launchReservations(), "Salones");
        step = pick(step, null, "2026-12-14");
        step = pick(step, null, "Salón rojo");
        step.findViewById(R.id.sendButton).performClick();
        idle();
        assertEquals("texto: Error del servidor. No hay datos para server_send_general_reservation_action\nbotón: Aceptar\n", dialogText());
        assertFalse(step.isFinishing());
    }

    // my reservations, own and as a group guest, and one reservation's detail
    @Test
    public void myReservationsAndDetail() throws Exception {
        Activity main = launchReservations();
        Activity mine = myReservations(main);
        assertNotNull(reveal(mine.findViewById(R.id.listView), "Como Invitado\nInvitado por:Carlos Ruiz"));
        ((AdapterView<?>) mine.findViewById(R.id.listView)).setSelection(0);
        idle();
        assertEquals(0, count(root(mine), Button.class)); // no row shows a (blank) button or switch
        Activity detail = pick(mine, null, "Cancha 1"); // a finger's tap on the reservation's row
        String shown = texts(root(detail));
        assertTrue(shown, shown.contains("Servicio: Tenis") && shown.contains("Fecha: 2026-12-20") && shown.contains("Hora: 08:00:00"));

        // a stored additional whose value the service no longer offers: the detail still shows
        ((ObjectNode) row("action_member_reservations", "IDReserva", "500")).set("Adicionales",
                new ObjectMapper().readTree("[{\"IDCaracteristica\":\"2\",\"Valores\":\"Raqueta\",\"ValoresID\":\"9\"}]"));
        detail = pick(myReservations(main), null, "Cancha 1");
        assertTrue(texts(root(detail)), texts(root(detail)).contains("Servicio: Tenis"));
    }

    // the member refuses a group booking that another member invited them to; it leaves my reservations
    @Test
    public void refuseGroupInvitation() throws Exception {
        Activity main = launchReservations();
        Activity mine = myReservations(main);
        reveal(mine.findViewById(R.id.listView), "Como Invitado\nInvitado por:Carlos Ruiz");
        Activity detail = pick(mine, null, "Como Invitado\nInvitado por:Carlos Ruiz");
        detail.findViewById(R.id.sendButton).performClick();
        idle();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, rows("action_member_in_group_reservations").size());
        assertNull(reveal(myReservations(main).findViewById(R.id.listView), "Como Invitado\nInvitado por:Carlos Ruiz"));
    }

    // reconfirm, then cancel a reservation; it leaves my reservations; a refused cancel shows the server's message
    @Test
    public void reconfirmAndCancel() throws Exception {
        Activity main = launchReservations();
        Activity detail = pick(myReservations(main), null, "Cancha 1");
        detail.findViewById(R.id.reconfirmReservationButton).performClick();
        idle();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("N", rows("action_member_reservations").get(0).path("PermiteReconfirmar").asText());

        detail = pick(myReservations(main), null, "Cancha 1");
        assertEquals(View.GONE, detail.findViewById(R.id.reconfirmReservationButton).getVisibility());
        // the server no longer has it when the member cancels
        JsonNode own = rows("action_member_reservations").get(0);
        ((ArrayNode) rows("action_member_reservations")).remove(0);
        detail.findViewById(R.id.sendButton).performClick();
        idle();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(dialogText(), dialogText().contains("No existe el registro 500"));
        dialogButton(AlertDialog.BUTTON_POSITIVE);

        ((ArrayNode) rows("action_member_reservations")).add(own);
        detail.findViewById(R.id.sendButton).performClick();
        idle();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertNull(row("action_member_reservations", "IDReserva", "500"));
        assertTrue(detail.isFinishing());
    }

    // a guest added to a reservation, its assistant changed, the member's services edited, the guest removed; each shown in its detail
    @Test
    public void editGuestsAndAssistant() throws Exception {
        Activity main = launchReservations();
        Activity detail = pick(myReservations(main), null, "Cancha 1");
        detail.findViewById(R.id.editGuestButton).performClick();
        Activity step = next(detail);
        step.findViewById(R.id.addGuessButton).performClick();
        idle();
        dialogButton(AlertDialog.BUTTON_NEGATIVE); // "Invitado externo"
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name)).setText("Marta Gil");
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        step.findViewById(R.id.sendButton).performClick();
        idle();
        dialogButton(AlertDialog.BUTTON_POSITIVE);

        detail = pick(myReservations(main), null, "Cancha 1");
        assertTrue(texts(root(detail)).contains("Marta Gil"));
        detail.findViewById(R.id.editAssistantButton).performClick();
        step = next(detail);
        step.findViewById(R.id.addAssistantButton).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(step).getNextStartedActivityForResult();
        Activity list = start(request.intent);
        assertTrue(clickRow(root(list), "Laura Entrenadora"));
        shadowOf(step).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
        step.findViewById(R.id.sendButton).performClick();
        idle();
        dialogButton(AlertDialog.BUTTON_POSITIVE);

        detail = pick(myReservations(main), null, "Cancha 1");
        assertTrue(texts(root(detail)).contains("Laura Entrenadora"));
        tap(detail.findViewById(R.id.editServicesButton));
        step = next(detail);
        addService(step, "Raqueta($0)");
        step.findViewById(R.id.sendButton).performClick();
        idle();
        detail = pick(myReservations(main), null, "Cancha 1");
        assertTrue(texts(root(detail)), texts(root(detail)).contains("Raqueta"));

        detail.findViewById(R.id.editGuestButton).performClick(); // the guest removed again
        step = next(detail);
        inRow(root(step), "Marta Gil", R.id.deleteButton).performClick();
        tap(step.findViewById(R.id.sendButton));
        idle();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        detail = pick(myReservations(main), null, "Cancha 1");
        assertFalse(texts(root(detail)).contains("Marta Gil"));
    }

    // a member marked as a favourite in the member search of a reservation's guests
    @Test
    public void favouriteMember() throws Exception {
        ((ObjectNode) row("action_member_reservations", "IDReserva", "500")).put("NumeroInvitadoClub", "1"); // room for a member
        Activity main = launchReservations();
        Activity detail = pick(myReservations(main), null, "Cancha 1");
        detail.findViewById(R.id.editGuestButton).performClick();
        Activity step = next(detail);
        step.findViewById(R.id.addGuessButton).performClick();
        idle();
        dialogButton(AlertDialog.BUTTON_POSITIVE); // "Socio"
        Activity filter = next(step);
        layout(root(filter));
        onWorker(() -> tap(inRow(root(filter), "Carlos Ruiz", R.id.removeGuestEvent)));
        JsonNode favourites = rows("member_favorites").get(0);
        assertEquals("2,4, S,N,", favourites.path("SocioFavorito").asText() + " " + favourites.path("EstadoFavorito").asText());
        refusedThenAdded(filter);
    }

    // For a group's captain: a member taken out of the group; a refused edit shows the server's message; the group's edit reads it back
    @Test
    public void captainEditsGroupGuests() throws Exception {
        Activity main = launchReservations();
        Activity detail = group(main);
        detail.findViewById(R.id.editGuestButton).performClick();
        Activity step = next(detail);
        layout(root(step));
        ((Switch) inRow(root(step), "Elena Mora", R.id.switchView)).setChecked(false);
        JsonNode write = writes().remove("server_edit_guest_group_reservation"); // the server refuses the edit
        step.findViewById(R.id.sendButton).performClick();
        idle();
        assertEquals("texto: Error del servidor. No hay datos para server_edit_guest_group_reservation\nbotón: Aceptar\n", dialogText());
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        writes().set("server_edit_guest_group_reservation", write);
        step.findViewById(R.id.sendButton).performClick();
        idle();
        assertEquals("texto: La reserva se modificó correctamente.\nbotón: Aceptar\n", dialogText());
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("N", row("action_member_reservations", "IDReserva", "501").path("Invitados").get(1).path("SeleccionadoGrupo").asText());
        detail = group(main);
        detail.findViewById(R.id.editGuestButton).performClick();
        step = next(detail);
        layout(root(step));
        assertTrue(((Switch) inRow(root(step), "Carlos Ruiz", R.id.switchView)).isChecked());
        assertFalse(((Switch) inRow(root(step), "Elena Mora", R.id.switchView)).isChecked());
    }

    // A geo-referenced service: the geo check reads the device's position once the location permission is
    // granted; far from the club the service's message shows and the booking stops, in range it goes on (checked again when sent)
    @Test
    public void geoReferencedService() throws Exception {
        Activity main = launchReservations();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GridView grid = shown(main).getView().findViewById(R.id.gridView);
        reveal(grid, "Pádel");
        locate(main, 4.6097, -74.0817); // some 11 km from the club
        tap(findText(grid, "Pádel"));
        assertEquals("texto: Debe estar en el club para reservar\nbotón: Aceptar\n", geoCheck(main));
        assertNull(shadowOf(main).getNextStartedActivity());
        locate(main, 4.7111, -74.0722);
        tap(findText(grid, "Pádel"));
        assertEquals("texto: Se encuentra en el club.\nbotón: Continuar\n", geoCheck(main));
        Activity step = pick(pick(next(main), null, "2026-12-14"), null, "Pádel 1");
        step.findViewById(R.id.sendButton).performClick();
        geoCheck(step);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        JsonNode booked = last("action_member_reservations");
        assertEquals("21", booked.path("IDServicio").asText());
        assertEquals("4.7111", booked.path("Altitud").asText());
    }

    // Sets the device's position, as its GPS would
    private static void locate(Activity activity, double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(here);
    }

    // The geo check that the screen opened, the permission request answered as granted: its message, accepted and handed back
    private static String geoCheck(Activity from) throws Exception {
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity geo = next(from);
        assertTrue(geo instanceof ClubGeoCheckActivity_);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(geo).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(geo).getNextStartedActivity(); // the system's permission request
        geo.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        String message = dialogText();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        shadowOf(from).receiveResult(asked, shadowOf(geo).getResultCode(), shadowOf(geo).getResultIntent());
        idle();
        return message;
    }

    // The captain's group booking in my reservations: its detail
    private static Activity group(Activity main) throws Exception {
        Activity mine = myReservations(main);
        reveal(mine.findViewById(R.id.listView), "Pista 2");
        return pick(mine, null, "Pista 2");
    }

    // Adds the option to the member's own services on the services step
    private static void addService(Activity step, String option) throws Exception {
        step.findViewById(R.id.addButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(step).getNextStartedActivityForResult();
        Activity services = start(request.intent);
        findText(root(services), option).performClick();
        services.findViewById(R.id.sendButton).performClick();
        shadowOf(step).receiveResult(request.intent, shadowOf(services).getResultCode(), shadowOf(services).getResultIntent());
        idle();
    }

    private static Activity myReservations(Activity main) throws Exception {
        shown(main).getView().findViewById(R.id.showMyReservations).performClick();
        return next(main);
    }

    private static Activity launchReservations() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Reservas"));
        return main;
    }

    // Confirms on the final screen and accepts the server's message: the booking row the server stored
    private static JsonNode confirm(Activity last) throws Exception {
        assertTrue(last instanceof ClubReservationFinalActivity_);
        int before = rows("action_member_reservations").size();
        last.findViewById(R.id.sendButton).performClick();
        idle();
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(before + 1, rows("action_member_reservations").size());
        return last("action_member_reservations");
    }

    // A finger's tap on the field (or button) opens its list for a result; taps the entry there (the first when null)
    private static void choose(Activity from, int field, String entry) throws Exception {
        tap(from.findViewById(field));
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("a tap on the field opens no list", request);
        Activity list = start(request.intent);
        View row = entry == null ? firstRow(root(list)) : findText(root(list), entry);
        assertNotNull(entry, row);
        tap(row);
        shadowOf(from).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
    }

    // Taps the service in the reservations grid, scrolling to it as a user would: its first step
    private static Activity book(Activity main, String service) throws Exception {
        GridView grid = shown(main).getView().findViewById(R.id.gridView);
        reveal(grid, service);
        return pick(main, grid, service);
    }

    private static View firstRow(View v) {
        if (v instanceof AdapterView) {
            return ((AdapterView<?>) v).getChildAt(0);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View row = firstRow(((ViewGroup) v).getChildAt(i));
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    // A finger's tap on the row or tile showing the text: the next screen
    private static Activity pick(Activity from, View root, String text) throws Exception {
        View v = findText(root == null ? root(from) : root, text);
        assertNotNull(text, v);
        tap(v);
        Activity next = next(from);
        assertNotNull("a tap on " + text + " opens nothing", next);
        return next;
    }
}
