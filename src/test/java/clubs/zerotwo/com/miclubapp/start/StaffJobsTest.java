/*
 * Robolectric tests that drive the app as a logged-in employee through the staff screens: visitor
 * authorization and access control, a guest for a member, valet parking, delivery arrivals, PQR
 * threads, galleries and events, the profile photo, mail delivery and objects carried by guests.
 * Most tests log in with the employee credentials, click a home tile, work the fragment shown and
 * the activities it starts, then check the message shown and the stub server's rows read back with
 * row or rows. Activities started for a result have their request intent kept, so the child's
 * result can be handed back by hand with receiveResult before the flow goes on. The
 * package-visible helpers openPQR and answer carry the PQR steps that several tests share.
 */
package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.R;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs on the JVM under Robolectric, so activities, dialogs, toasts and their shadows can be
 * driven and inspected directly; navigation and stub-server helpers are inherited from
 * StartSupport.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffJobsTest extends StartSupport {

    /**
     * Credentials of the employee account behind every login here; its user id shows up as 501 in
     * the rows the server writes, and the member account comes from MEMBER_EMAIL and
     * MEMBER_PASSWORD instead.
     */
    static final String EMPLOYEE_EMAIL = "empleado@club.example";
    static final String EMPLOYEE_PASSWORD = "empleado123";

    // a visitor's document typed, the visitor's data and entry field, the entry then the exit registered; the
    // visitor looked up again: the access log with the seeded entry and both
    @Test
    public void visitorEntry() throws Exception {
        Activity main = login(launch(), EMPLOYEE_EMAIL, EMPLOYEE_PASSWORD);
        assertTrue(clickTile(main, "Autorizaciones"));
        View screen = shown(main).getView();
        // Sending with the document empty must set a field error on documentUser, which is checked
        // before any document is typed.
        screen.findViewById(R.id.sendButton).performClick();
        assertEquals("Valor no válido", ((EditText) screen.findViewById(R.id.documentUser)).getError().toString());
        ((EditText) screen.findViewById(R.id.documentUser)).setText("52222");
        screen.findViewById(R.id.sendButton).performClick();
        // The first lookup, 52222, opens a screen naming Tomás Vega, and that screen is only read,
        // never used.
        assertTrue(texts(next(main).getWindow().getDecorView()).contains("Tomás Vega"));
        ((EditText) screen.findViewById(R.id.documentUser)).setText("52111");
        screen.findViewById(R.id.sendButton).performClick();
        // A second lookup on the same search screen opens a new activity; taking it with next
        // gives the screen for 52111 rather than the earlier one.
        Activity guest = next(main);
        View data = guest.getWindow().getDecorView();
        // Sofía Lara shown and Tomás Vega absent proves that the second screen holds only the
        // second visitor's data.
        assertTrue(texts(data).contains("Sofía Lara") && !texts(data).contains("Tomás Vega"));
        data.findViewById(R.id.enter).performClick();
        idle();
        // An entry sent before the Temperatura question is answered must write nothing, so there
        // is still no access_log row for invitation 81.
        assertNull(row("access_log", "IDInvitacion", "81"));
        ((EditText) inRow(data, "Temperatura", R.id.editText)).setText("36.5");
        data.findViewById(R.id.enter).performClick();
        idle();
        assertEquals("Registro guardado", message());
        // The written row ties the visit to the logged-in employee (501), keeps the typed answer
        // inside Respuestas, and stamps FechaIngreso with today's date as its prefix.
        JsonNode written = row("access_log", "IDInvitacion", "81");
        assertEquals("501", written.path("IDUsuario").asText());
        assertTrue(written.path("Respuestas").asText().contains("36.5"));
        // The entry timestamp is kept so the access log shown later can be compared with the exact
        // value the server stored.
        String entered = written.path("FechaIngreso").asText();
        assertTrue(entered.startsWith(LocalDate.now().toString()));
        ((EditText) inRow(data, "Temperatura", R.id.editText)).setText("36.8"); // then its exit
        data.findViewById(R.id.exit).performClick();
        idle();
        // The exit is the row whose Ingreso is N; its FechaSalida is kept for the same comparison.
        String left = row("access_log", "Ingreso", "N").path("FechaSalida").asText();
        ((EditText) screen.findViewById(R.id.documentUser)).setText("52111"); // the visitor looked up again
        screen.findViewById(R.id.sendButton).performClick();
        guest = next(main);
        guest.findViewById(R.id.story).performClick();
        String log = texts(next(guest).getWindow().getDecorView());
        // The log must list the seeded 2026-12-22 09:00 entry, then Entrada with the stored entry
        // time and Salida with the stored exit time, each line carrying the "texto: " prefix that
        // texts puts on text views; the whole log is the failure message.
        assertTrue(log, log.contains("2026-12-22 09:00\ntexto: Entrada\ntexto: " + entered + "\ntexto: Salida\ntexto: " + left));
    }

    // the server's answer with status false for a document of no visitor is shown
    @Test
    public void unknownDocumentShowsServerMessage() throws Exception {
        Activity main = login(launch(), EMPLOYEE_EMAIL, EMPLOYEE_PASSWORD);
        assertTrue(clickTile(main, "Autorizaciones"));
        View screen = shown(main).getView();
        ((EditText) screen.findViewById(R.id.documentUser)).setText("99999");
        screen.findViewById(R.id.sendButton).performClick();
        // The unknown document still starts an activity, taken with next before the server's "No
        // se encontraron registros" message is read.
        next(main);
        assertTrue(message().contains("No se encontraron registros"));
    }

    // a member found, then the member's guest authorized with the same form as the member's
    @Test
    public void guestForMember() throws Exception {
        Activity main = login(launch(), EMPLOYEE_EMAIL, EMPLOYEE_PASSWORD);
        assertTrue(clickTile(main, "Autorizaciones"));
        // The guest button starts the member search for a result rather than opening a form
        // directly.
        shown(main).getView().findViewById(R.id.guestButton).performClick();
        // The request intent is kept, because Robolectric does not deliver a child's result to its
        // caller on its own; it is handed back with receiveResult once a member is picked.
        android.content.Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity search = next(main);
        setText(search, R.id.filterText, "Carlos");
        search.findViewById(R.id.filterButton).performClick();
        idle();
        android.widget.ListView found = search.findViewById(R.id.listView);
        // Clicking the Carlos Ruiz row sets the search's result code and intent, which are read
        // from its shadow next.
        assertTrue(clickRow(found, "Carlos Ruiz"));
        // Without this hand-off main never learns the member, and the guest-type menu would not
        // open.
        shadowOf(main).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        Activity menu = next(main);
        assertTrue(clickText(menu.getWindow().getDecorView(), "Invitado individual"));
        Activity form = next(menu);
        setText(form, R.id.setEntryDate, "2026-12-26");
        setText(form, R.id.setExitDate, "2026-12-26");
        // Each choice field is opened and then its item at index 0 is picked, here the first
        // document type and then the first guest type.
        tap(form.findViewById(R.id.setDocumentType));
        choose(form, 0);
        form.findViewById(R.id.setGuestType).performClick();
        choose(form, 0);
        setText(form, R.id.name, "Rosa");
        setText(form, R.id.lastName, "Mejía");
        setText(form, R.id.numDocument, "43111");
        ((EditText) inRow(form.getWindow().getDecorView(), "Parentesco", R.id.editText)).setText("Tía");
        form.findViewById(R.id.sendGuestButton).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Registro guardado", message());
        // IDSocio 2 is the member picked in the search (Carlos Ruiz), and IDUsuarioWeb holds the
        // employee who authorized the guest.
        JsonNode written = row("action_access_guest_member", "IDSocio", "2");
        assertEquals("501", written.path("IDUsuarioWeb").asText());
        assertEquals("Rosa", written.path("Nombre").asText());
    }

    // a member's car received; the requested cars listed and one delivered
    @Test
    public void valetParking() throws Exception {
        Activity main = login(launch(), EMPLOYEE_EMAIL, EMPLOYEE_PASSWORD);
        assertTrue(clickTile(main, "Valet parking"));
        View screen = shown(main).getView();
        // Tapping save before a plate is typed must set the required-field error on plate.
        tap(screen.findViewById(R.id.setMemberVehicle));
        assertEquals("Campo obligatorio", ((EditText) screen.findViewById(R.id.plate)).getError().toString());
        ((EditText) screen.findViewById(R.id.plate)).setText("XYZ987");
        ((EditText) screen.findViewById(R.id.parkingNumber)).setText("12");
        // setMember starts the member search for a result, handed back below like in
        // guestForMember.
        screen.findViewById(R.id.setMember).performClick();
        android.content.Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity search = next(main);
        setText(search, R.id.filterText, "Carlos");
        search.findViewById(R.id.filterButton).performClick();
        idle();
        assertTrue(clickRow(search.findViewById(R.id.listView), "Carlos Ruiz"));
        shadowOf(main).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        // With plate, parking number and member all set, the same save now goes through.
        tap(screen.findViewById(R.id.setMemberVehicle));
        idle();
        assertEquals("Registro guardado", message());
        // The stored vehicle keeps the member's id 2 and parking number 12 as typed.
        JsonNode received = row("get_vehicles", "Placa", "XYZ987");
        assertEquals("2", received.path("IDSocio").asText());
        assertEquals("12", received.path("NumeroParqueadero").asText());

        screen.findViewById(R.id.showParkings).performClick();
        Activity requested = next(main);
        View list = requested.getWindow().getDecorView();
        // MNO789 is checked first, so that a list that failed to load cannot pass the checks that
        // follow.
        assertNotNull(findText(list, "Placa:MNO789"));
        // button1 in the JKL456 row delivers that car, which after confirming removes it from the
        // requested cars.
        inRow(list, "Placa:JKL456", R.id.button1).performClick();
        idle();
        ok();
        assertEquals("Registro eliminado", message());
        assertNull(row("get_req_vehicles", "Placa", "JKL456"));
    }

    // the announced delivery people filtered, one picked, date and hour set, the arrival recorded
    @Test
    public void deliveryArrival() throws Exception {
        Activity main = login(launch(), EMPLOYEE_EMAIL, EMPLOYEE_PASSWORD);
        assertTrue(clickTile(main, "Domiciliarios"));
        View screen = shown(main).getView();
        // Filtering with an empty search text must set the required-field error on searchText.
        screen.findViewById(R.id.filterButton).performClick();
        assertEquals("Campo obligatorio", ((EditText) screen.findViewById(R.id.searchText)).getError().toString());
        ((EditText) screen.findViewById(R.id.searchText)).setText("Rappi");
        screen.findViewById(R.id.filterButton).performClick();
        idle();
        // The matching item is found by its full four-line text, so company, date, name and
        // document must all be formatted as shown.
        android.widget.TextView item = findText(screen.findViewById(R.id.list), "Empresa: Rappi\nFecha: 2026-12-20 18:00\nNombre: Diego Ríos\nDocumento: 10333");
        // Tapping the announced person copies their name into nameDelivery, which is checked
        // before the date and hour are set.
        tap(item);
        assertEquals("Diego Ríos", ((EditText) screen.findViewById(R.id.nameDelivery)).getText().toString());
        // The date and hour are filled in through their pickers before the arrival is sent.
        tap(screen.findViewById(R.id.setDate));
        ok();
        tap(screen.findViewById(R.id.setHour));
        ok();
        screen.findViewById(R.id.setDeliveryMen).performClick();
        idle();
        ok();
        assertEquals("Registro actualizado", message());
        // The pending delivery 41 now holds the employee who recorded the arrival.
        JsonNode arrived = row("action_delivery_get_pendings", "IDDomicilio", "41");
        assertEquals("501", arrived.path("IDUsuario").asText());
    }

    // the members', the employees' and my PQRs; a member's PQR answered with a new state; one created, dated today
    @Test
    public void handlePQRs() throws Exception {
        Activity main = login(launch(), EMPLOYEE_EMAIL, EMPLOYEE_PASSWORD);
        assertTrue(clickTile(main, "PQR"));
        // The PQR list has three groups, in the order of the subjects below: members', employees'
        // and mine.
        android.widget.ExpandableListView groups = shown(main).getView().findViewById(R.id.listView);
        String[] subjects = {"Fuga en la piscina", "Turnos de diciembre", "Uniformes nuevos"};
        // Walking from group 2 down to 0 and collapsing every group but 0 leaves only the members'
        // group open, so the click below finds "Fuga en la piscina" in view.
        for (int i = 2; i >= 0; i--) { // one group open at a time, as on a small screen
            groups.expandGroup(i);
            idle();
            assertNotNull(findText(groups, subjects[i]));
            if (i > 0) {
                groups.collapseGroup(i);
            }
        }
        assertTrue(clickRow(groups, "Fuga en la piscina"));
        Activity detail = next(main);
        View answer = detail.getWindow().getDecorView();
        tap(answer.findViewById(R.id.setType));
        // Index 1 of the state list is the state later shown as "En trámite".
        choose(detail, 1);
        ((EditText) answer.findViewById(R.id.comment)).setText("Se envió un técnico");
        answer.findViewById(R.id.button).performClick();
        idle();
        assertEquals("Registro actualizado", message());
        ok();
        // The reply is read as "name date text"; Luis Gómez is the employee, and the date is
        // today's.
        assertEquals("Luis Gómez " + LocalDate.now() + " Se envió un técnico", PqrMailJobsTest.lastReply(detail));
        // The detail is read again after the reply, so the state shown comes from the server
        // rather than from the picker.
        assertNotNull(findText(detail.findViewById(R.id.listView), "En trámite")); // the state picked, read again

        shown(main).getView().findViewById(R.id.createPQR).performClick();
        Activity create = next(main);
        create.findViewById(R.id.sendButton).performClick();
        // Sending an empty new PQR must set the required-field error on setComment.
        assertEquals("Campo obligatorio", ((EditText) create.findViewById(R.id.setComment)).getError().toString());
        filePQR(create, "Casilleros", "Faltan casilleros");
        idle();
        assertEquals("Registro guardado", message());
        // The new PQR is stored under the employee's own PQRs with the area taken at index 0.
        assertEquals("7", row("action_employee_my_pqrs", "Asunto", "Casilleros").path("IDArea").asText());
        ok();
        // The form's result is passed to the list fragment by hand, with request code 2 and
        // RESULT_OK, so the list reloads with the new PQR.
        shown(main).onActivityResult(2, Activity.RESULT_OK, null); // the form's answer back in the list
        idle();
        detail = openPQR(main, 2, "Casilleros");
        // The new PQR's header row in group 2 must end with state Abierta and today's date.
        assertTrue(texts(inRow(shown(main).getView(), "Casilleros", R.id.parentText)).endsWith("texto: Abierta\ntexto: " + LocalDate.now() + "\n"));
        assertNotNull(findText(detail.findViewById(R.id.listView), LocalDate.now().toString())); // in its header
    }

    // Fills the new PQR's subject and text, takes the first area and type, and sends it
    private static void filePQR(Activity create, String title, String comment) throws Exception {
        setText(create, R.id.setTitle, title);
        setText(create, R.id.setComment, comment);
        // Area and type are each picked at index 0 of their lists.
        tap(create.findViewById(R.id.setArea));
        choose(create, 0);
        tap(create.findViewById(R.id.setType));
        choose(create, 0);
        // Sending is the last step; callers wait for the response and check what follows.
        create.findViewById(R.id.sendButton).performClick();
    }

    // a member's PQR read on both sides: the member's reply, and the state it sets, in the staff's thread,
    // the staff's answer and the state they chose in the member's; a member's new PQR, dated today, among the staff's members' PQRs
    @Test
    public void memberAndStaffPQRs() throws Exception {
        String today = LocalDate.now().toString();
        // The flow starts as the member (Ana Pérez), whose reply and new PQR are later read by the
        // staff.
        Activity member = launchLoggedIn();
        assertTrue(clickTile(member, "PQR"));
        assertTrue(clickRow(shown(member).getView(), "Luz del parqueadero"));
        Activity detail = next(member);
        // With -1 no state is picked, so only the text is sent.
        answer(detail, -1, "Sigue apagada en la noche");
        assertEquals("Ana Pérez " + today + " Sigue apagada en la noche", PqrMailJobsTest.lastReply(detail));
        shown(member).getView().findViewById(R.id.createPQR).performClick();
        Activity create = next(member);
        filePQR(create, "Ruido en el gimnasio", "Música muy alta");
        ok();
        // The member's screens are left through back and idle before logOut hands an activity to
        // login.
        member.onBackPressed();
        idle();

        Activity main = login(logOut(member), EMPLOYEE_EMAIL, EMPLOYEE_PASSWORD);
        // Group 0 holds the members' PQRs; "En trámite" is the state set by the member's reply.
        detail = openPQR(main, 0, "Luz del parqueadero");
        assertNotNull(findText(detail.findViewById(R.id.listView), "En trámite"));
        assertEquals("Ana Pérez " + today + " Sigue apagada en la noche", PqrMailJobsTest.lastReply(detail));
        // Index 2 is the state read later as "Procesada", the same mapping staffReplies checks.
        answer(detail, 2, "Electricista asignado para el viernes");
        detail = openPQR(main, 0, "Ruido en el gimnasio");
        // The member's new PQR shows up among the members' PQRs as Abierta, dated today.
        assertTrue(texts(inRow(shown(main).getView(), "Ruido en el gimnasio", R.id.parentText)).endsWith("texto: Abierta\ntexto: " + today + "\n"));
        assertNotNull(findText(detail.findViewById(R.id.listView), today)); // in its header
        main.onBackPressed();
        idle();

        // Logging back in as the member shows the staff's answer and the state they chose.
        member = login(logOut(main), MEMBER_EMAIL, MEMBER_PASSWORD);
        assertTrue(clickTile(member, "PQR"));
        assertTrue(clickRow(shown(member).getView(), "Luz del parqueadero"));
        detail = next(member);
        assertNotNull(findText(detail.findViewById(R.id.listView), "Procesada"));
        assertEquals("Luis Gómez " + today + " Electricista asignado para el viernes", PqrMailJobsTest.lastReply(detail));
    }

    // replies to an employee's PQR (with a new state) and to one of my own, each read again in its thread
    @Test
    public void staffReplies() throws Exception {
        Activity main = login(launch(), EMPLOYEE_EMAIL, EMPLOYEE_PASSWORD);
        // Group 1 holds the employees' PQRs; the reply changes this one's state.
        Activity detail = openPQR(main, 1, "Turnos de diciembre");
        answer(detail, 2, "Turno cambiado al 24");
        assertEquals("Luis Gómez " + LocalDate.now() + " Turno cambiado al 24", PqrMailJobsTest.lastReply(detail));
        assertNotNull(findText(detail.findViewById(R.id.listView), "Procesada"));
        // Group 2 holds the employee's own PQRs; -1 sends the reply without changing the state.
        detail = openPQR(main, 2, "Uniformes nuevos");
        answer(detail, -1, "Ya llegaron las tallas");
        assertEquals("Luis Gómez " + LocalDate.now() + " Ya llegaron las tallas", PqrMailJobsTest.lastReply(detail));
    }

    // For the staff: the employees' gallery and its photo, and the events of both events modules
    @Test
    public void staffGalleriesAndEvents() throws Exception {
        Activity main = login(launch(), EMPLOYEE_EMAIL, EMPLOYEE_PASSWORD);
        assertTrue(clickTile(main, "Galería"));
        View galleries = shown(main).getView();
        // A gallery missing from the staff's list ("Torneo de tenis") shows that galleries are
        // filtered for employees.
        assertNull(findText(galleries, "Torneo de tenis"));
        assertTrue(clickRow(galleries.findViewById(R.id.listView), "Integración del personal"));
        // The employees' gallery holds exactly one photo.
        assertEquals(1, ((android.widget.AdapterView<?>) next(main).findViewById(R.id.gridView)).getCount());
        // Back and idle return to the home screen before the next tile is clicked.
        main.onBackPressed();
        idle();
        assertTrue(clickTile(main, "Eventos"));
        assertTrue(clickRow(shown(main).getView().findViewById(R.id.listView), "Capacitación en servicio"));
        assertTrue(texts(next(main).getWindow().getDecorView()).contains("Lugar: Salón de empleados"));
        main.onBackPressed();
        idle();
        assertTrue(clickTile(main, "Agenda cultural"));
        assertNotNull(findText(shown(main).getView().findViewById(R.id.listView), "Coro de empleados"));
    }

    // For the staff: the photo sent from the home header, shown by the profile
    @Test
    public void staffChangesPhoto() throws Exception {
        Activity main = login(launch(), EMPLOYEE_EMAIL, EMPLOYEE_PASSWORD);
        shown(main).getView().findViewById(R.id.photoImage).performClick();
        Activity change = next(main);
        // pickPhoto returns the picked file's name, which must appear in the stored photo's URI.
        String file = pickPhoto(change);
        change.findViewById(R.id.sendButton).performClick();
        idle();
        assertTrue(dialogText().contains("Registro actualizado"));
        ok();
        // The change screen finishes after the success message.
        assertTrue(change.isFinishing());
        // The image loader is paused so the profile image stays registered with its loading URI,
        // which is then read; it is resumed in finally so a failed check does not leave this
        // shared instance paused.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().pause();
        try {
            assertTrue(clickTile(main, "Mi perfil"));
            assertTrue(String.valueOf(com.nostra13.universalimageloader.core.ImageLoader.getInstance().getLoadingUriForView(
                    (android.widget.ImageView) shown(main).getView().findViewById(R.id.imageViewPrev))).matches(".*/files/\\d+/\\d+_" + file + "_.*"));
        } finally {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().resume();
        }
    }

    // From the PQR tile, the PQR of that subject in the group (members', employees', mine) opened
    static Activity openPQR(Activity main, int group, String subject) throws Exception {
        // The tile is clicked only when the PQR list is not already shown, so consecutive calls
        // reuse the open list.
        if (!(shown(main) instanceof clubs.zerotwo.com.miclubapp.employees.fragments.ClubPQREmployeeFragment)) assertTrue(clickTile(main, "PQR"));
        android.widget.ExpandableListView groups = shown(main).getView().findViewById(R.id.listView);
        // All three groups are collapsed and then only the requested one is expanded, so rows from
        // other groups do not push the target away.
        for (int i = 0; i < 3; i++) { // one group open at a time, as on a small screen
            groups.collapseGroup(i);
        }
        groups.expandGroup(group);
        idle();
        reveal(groups, subject);
        // The subject's row is scrolled to the top and given one idle step to lay out, so the row
        // tapped next is the visible one.
        groups.setSelection(groups.getPositionForView(inRow(groups, subject, R.id.parentText))); // its row scrolled to the top
        idleFor(1);
        tap(inRow(groups, subject, R.id.parentText));
        // The detail activity started by the tap is returned.
        return next(main);
    }

    // Answers the PQR in the form at the end of its thread, scrolled to, with the state at that place in the list (-1: none)
    static void answer(Activity detail, int state, String text) throws Exception {
        android.widget.ListView list = detail.findViewById(R.id.listView);
        // The reply form sits at the end of the thread; scrolling to the last item and idling once
        // lays it out as the last visible child.
        list.setSelection(list.getCount() - 1);
        idleFor(1);
        View form = list.getChildAt(list.getChildCount() - 1);
        // A negative state skips the state picker, leaving the PQR's state unchanged.
        if (state >= 0) {
            tap(form.findViewById(R.id.setType));
            choose(detail, state);
        }
        ((EditText) form.findViewById(R.id.comment)).setText(text);
        form.findViewById(R.id.button).performClick();
        idle();
        // The caller reads the thread again only after this.
        ok();
    }

    // a house searched, its mail listed, one piece delivered to a person with date and hour
    @Test
    public void deliverMail() throws Exception {
        Activity main = login(launch(), EMPLOYEE_EMAIL, EMPLOYEE_PASSWORD);
        assertTrue(clickTile(main, "Correspondencia"));
        ((EditText) shown(main).getView().findViewById(R.id.searchText)).setText("Casa 14");
        shown(main).getView().findViewById(R.id.filterButton).performClick();
        idle();
        View list = shown(main).getView();
        assertTrue(clickRow(list, "Caja de libros"));
        Activity form = next(main);
        // Sending with no date must set an error on setEntryDate, a TextView set by its picker
        // rather than typed.
        form.findViewById(R.id.send).performClick();
        idle();
        assertEquals("Valor no válido", ((android.widget.TextView) form.findViewById(R.id.setEntryDate)).getError().toString());
        // Date and hour are both set through their pickers before the second send.
        form.findViewById(R.id.setEntryDate).performClick();
        idle();
        ok();
        form.findViewById(R.id.setHour).performClick();
        idle();
        ok();
        setText(form, R.id.name, "Carlos Ruiz");
        form.findViewById(R.id.send).performClick();
        idle();
        ok();
        assertEquals("Registro guardado", message());
        // The mail item 601 is stored as delivered to the typed name, for member 2.
        JsonNode written = row("mail_deliveries", "IDCorrespondencia", "601");
        assertEquals("Carlos Ruiz", written.path("EntregadoA").asText());
        assertEquals("2", written.path("IDSocio").asText());
    }

    // the document's guest shown; entry with the answer to its question, then exit, registered for a guest with no register yet; the log
    @Test
    public void accessWithState() throws Exception {
        ((ObjectNode) rows("get_config_access2").get(0)).set("PreguntasInvitado", rows("get_fields_access")); // a question for the guest
        // The guest question is added to the seeded config before the app starts, so every request
        // after it carries the question.
        Activity main = login(launch(), EMPLOYEE_EMAIL, EMPLOYEE_PASSWORD);
        assertTrue(clickTile(main, "Control de acceso"));
        View screen = shown(main).getView();
        // Control de acceso shows its own prompt, checked before the empty send.
        assertNotNull(findText(screen, "Digite el documento del visitante"));
        screen.findViewById(R.id.sendButton).performClick();
        assertEquals("Valor no válido", ((EditText) screen.findViewById(R.id.documentUser)).getError().toString());
        ((EditText) screen.findViewById(R.id.documentUser)).setText("71555");
        screen.findViewById(R.id.sendButton).performClick();
        Activity guest = next(main);
        View data = guest.getWindow().getDecorView();
        assertTrue(texts(data).contains("Marcos Gil"));
        ((EditText) inRow(data, "Temperatura", R.id.editText)).setText("36.5");
        // Entry is clicked through onWorker, and its result is then read from the latest toast
        // rather than from message.
        onWorker(() -> data.findViewById(R.id.enter).performClick());
        assertEquals("Registro guardado", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Entry is stored with Ingreso S, and the temperature answer is kept in Respuestas.
        assertEquals("S", row("access2_log", "IDInvitacion", "85").path("Ingreso").asText());
        assertTrue(row("access2_log", "IDInvitacion", "85").path("Respuestas").asText().contains("36.5"));
        onWorker(() -> data.findViewById(R.id.exit).performClick());
        // The exit is the second access2_log row, with Ingreso N.
        assertEquals("N", rows("access2_log").get(1).path("Ingreso").asText());
        data.findViewById(R.id.story).performClick();
        Activity log = next(guest);
        // The log opened from story shows the seeded 2026-12-09 08:00 entry.
        assertTrue(texts(log.getWindow().getDecorView()).contains("2026-12-09 08:00"));
    }

    // a carried object registered from the guest's previous objects, then a new one created, and one let out
    @Test
    public void objectsCarried() throws Exception {
        Activity main = login(launch(), EMPLOYEE_EMAIL, EMPLOYEE_PASSWORD);
        assertTrue(clickTile(main, "Control de acceso"));
        View screen = shown(main).getView();
        ((EditText) screen.findViewById(R.id.documentUser)).setText("71555");
        screen.findViewById(R.id.sendButton).performClick();
        Activity guest = next(main);
        View data = guest.getWindow().getDecorView();
        // The object button starts the object list for a result, handed back to the guest screen
        // by hand.
        data.findViewById(R.id.object).performClick();
        android.content.Intent asked = shadowOf(guest).peekNextStartedActivityForResult().intent;
        Activity objects = next(guest);
        View list = objects.getWindow().getDecorView();
        ((android.widget.Switch) inRow(list, "Portátil", R.id.switchView)).setChecked(true);
        // Registering the checked Portátil writes row 91 at once, before the result reaches the
        // guest screen.
        objects.findViewById(R.id.register).performClick();
        idle();
        assertEquals("91", row("access2_objects", "IDInvitacion", "85").path("IDObjetos").asText());
        shadowOf(guest).receiveResult(asked, shadowOf(objects).getResultCode(), shadowOf(objects).getResultIntent());
        idle();
        assertEquals("Registro guardado", message());
        ok();

        data.findViewById(R.id.object).performClick();
        asked = shadowOf(guest).peekNextStartedActivityForResult().intent;
        objects = next(guest);
        // btoggle switches the list to creating a new object.
        objects.findViewById(R.id.btoggle).performClick();
        tapField(objects.findViewById(R.id.setType));
        choose(objects, 0);
        objects.findViewById(R.id.create).performClick();
        // Creating with field1 empty must set the required-field error.
        assertEquals("Campo obligatorio", ((EditText) objects.findViewById(R.id.field1)).getError().toString());
        setText(objects, R.id.field1, "Cámara");
        setText(objects, R.id.field2, "Negra");
        objects.findViewById(R.id.create).performClick();
        idle();
        shadowOf(guest).receiveResult(asked, shadowOf(objects).getResultCode(), shadowOf(objects).getResultIntent());
        idle();
        ok();
        // The new object is stored with the type picked at index 0.
        assertEquals("1", row("action_objects_guest_2", "Campo1", "Cámara").path("IDTipo").asText());
        // After the result, the guest screen lists the new object.
        assertNotNull(findText(data, "Cámara"));

        // Letting Portátil out writes an exit for object 91 and removes it from the guest's list.
        onWorker(() -> inRow(data, "Portátil", R.id.objectexit).performClick());
        assertEquals("91", row("access2_object_exits", "IDInvitacion", "85").path("IDObjeto").asText());
        assertNull(findText(data, "Portátil"));
    }

    // The stub server's rows of an action, with what was written to them
}
