/*
 * Robolectric tests drive the labor screens of the club app from end to end. They cover
 * permission, vacation, compensatory and certificate requests, payroll extracts, the list and
 * details of my requests, working-tool forms, school pick-up authorizations and an employee's
 * agenda. Each test starts from a logged-in main activity and moves between screens through the
 * private helpers below and the inherited support methods. It checks both the texts on screen and
 * the rows read back through actions() or lastRequest. Order matters throughout: a dialog or
 * started activity must exist before it is read, so idle() or ok() steps sit between a user action
 * and the next read.
 */
package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubLaborMyPermissonDetailActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubLaborFragment;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LaborJobsTest extends StartSupport {

    // 74: a work permission, its reason picked from the configured list, its January dates and hours in the pickers; it reads back among my requests as pending
    @Test
    public void requestPermission() throws Exception {
        Activity main = launchLoggedIn();
        Activity permission = openLabor(main, "Permisos");
        tap(permission.findViewById(R.id.setPermissionType));
        // The reason list is a separate activity started for a result, so pick hands the chosen
        // row back to this form before the dates are filled.
        pick(permission, "Cita médica");
        setText(permission, R.id.setdays, "1");
        pickJanuary(permission, R.id.setDate, 8);
        pickJanuary(permission, R.id.setDate2, 12);
        permission.findViewById(R.id.sendButton).performClick();
        // Only after this first ok() does the server's answer dialog appear, which is why the
        // saved message is checked after it.
        ok();
        assertTrue(dialogText().contains("Registro guardado"));
        JsonNode row = lastRequest("Permisos");
        assertEquals("1", row.path("IDMotivo").asText());
        // The hour picked in pickJanuary reaches the stored row as a full timestamp: hour 8
        // becomes "2027-01-12 08:00:00".
        assertEquals("2027-01-12 08:00:00", row.path("FechaHoraInicio").asText());
        ok();
        // Position 2 is the row the new request occupies in my requests, and its detail must still
        // show the pending status.
        assertTrue(texts(myRequest(main, 2, "2027-01-12 08:00:00", "2027-01-12 12:00:00", "Cantidad de días", "1").getWindow().getDecorView()).contains("Pendiente"));
    }

    // Picks 2027-01-12 in the field's date picker, then that hour in its hour picker, as a user does
    private static void pickJanuary(Activity form, int field, int hour) {
        tapField(form.findViewById(field));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2027, 0, 12);
        ok();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, 0);
        ok();
    }

    // 75: vacations, the end date computed by the server; they read back among my requests
    @Test
    public void requestVacations() throws Exception {
        Activity main = launchLoggedIn();
        Activity vacations = openLabor(main, "Vacaciones");
        // The vacations screen is expected to show the 2025-2026 period before anything is
        // entered.
        assertTrue(texts(vacations.getWindow().getDecorView()).contains("2025-2026"));
        setText(vacations, R.id.setdays, "10");
        setText(vacations, R.id.setDate, "2026-12-14");
        vacations.findViewById(R.id.calculateEndDate).performClick();
        idle();
        assertNotNull(findText(vacations.getWindow().getDecorView(), "2026-12-23"));
        tap(vacations.findViewById(R.id.setdays)); // 5 days chosen: the end date is worked out again
        assertTrue(clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5"));
        ok();
        vacations.findViewById(R.id.sendButton).performClick();
        // Changing the days must leave the end date empty, so a send before recomputing is refused
        // on that field.
        assertEquals("Campo obligatorio", String.valueOf(((TextView) vacations.findViewById(R.id.endDate)).getError()));
        vacations.findViewById(R.id.calculateEndDate).performClick();
        idle();
        assertNotNull(findText(vacations.getWindow().getDecorView(), "2026-12-18"));
        vacations.findViewById(R.id.sendButton).performClick();
        ok();
        // The stored row must carry the 5 days of the final choice, not the 10 entered first.
        assertEquals("5", lastRequest("Vacaciones").path("Dias").asText());
        assertEquals("2026-12-18", lastRequest("Vacaciones").path("FechaFin").asText());
        ok();
        myRequest(main, 2, "2026-12-14", "2026-12-18", "Cantidad de días", "5");
    }

    // 76: a labor certificate; it reads back among my requests
    @Test
    public void requestCertificate() throws Exception {
        Activity main = launchLoggedIn();
        Activity certificate = openLabor(main, "Certificados");
        tap(certificate.findViewById(R.id.setCertifiedType));
        pick(certificate, "Certificado laboral");
        setText(certificate, R.id.setToName, "Banco Central");
        setText(certificate, R.id.setDate, "2026-12-11");
        certificate.findViewById(R.id.sendButton).performClick();
        ok();
        assertTrue(dialogText().contains("Registro guardado"));
        assertEquals("Banco Central", lastRequest("Certificados").path("ANombreDe").asText());
        ok();
        myRequest(main, 2, "2026-12-11", "2026-12-11", "Dirigido a", "Banco Central");
    }

    // 77: the payroll extracts
    @Test
    public void payrollExtracts() throws Exception {
        Activity extracts = openLabor(launchLoggedIn(), "Extractos de nómina");
        String shown = texts(extracts.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Consumos"));
        assertTrue(shown, shown.contains("F-900"));
    }

    // 78: my requests by status; a compensatory sent from Laboral listed as pending; the seeded ones' details
    @Test
    public void myRequests() throws Exception {
        Activity main = launchLoggedIn();
        Activity form = openLabor(main, "Compensatorios");
        setText(form, R.id.setdays, "3");
        setText(form, R.id.setDate, "2027-03-01");
        form.findViewById(R.id.calculateEndDate).performClick();
        send(form);
        clickText(shown(main).getView(), "Mis solicitudes");
        ListView list = next(main).findViewById(R.id.listView);
        layout(list);
        String shown = texts(list);
        // startsWith pins the order of the section headers and rows: the pending and in-review
        // ones come before the finished ones, and the new compensatory sits among them.
        assertTrue(shown, shown.startsWith("texto: Pendientes\ntexto: En revisión\ntexto: 2026-12-14\ntexto: Pendiente\ntexto: 2027-03-01\n"
                + "texto: Finalizadas\ntexto: Entregado\n"));
        myRequest(main, 2, "2027-03-01", "2027-03-03", "Cantidad de días", "3");
        Activity certificate = myRequest(main, 4, "2026-10-01", "2026-10-01", "Dirigido a", "Banco Central");
        // Only a certificate's detail has the file button; tapping it starts a view whose data is
        // the certificate's link.
        tap(certificate.findViewById(R.id.file));
        // getNextStartedActivity consumes the intent the tap started, so it can be read only once.
        assertEquals("https://club.example/certificados/1.pdf", shadowOf(certificate).getNextStartedActivity().getDataString());
        Activity approved = myRequest(main, 5, "2026-11-03 08:00", "2026-11-03 12:00", "Cantidad de días", "1");
        assertTrue(texts(approved.getWindow().getDecorView()).contains("Aprobado por RR. HH."));
    }

    // My requests opened from Laboral and the row at that position tapped (scrolled to the top): its detail shows the start
    // and end dates and the kind's field, no "null", and "Ver archivo" for a certificate only
    private static Activity myRequest(Activity main, int position, String... fields) throws Exception {
        clickText(shown(main).getView(), "Mis solicitudes");
        Activity mine = next(main);
        ListView list = mine.findViewById(R.id.listView);
        // setSelection scrolls the list so the row at that position is laid out before clickRow
        // searches for its start date.
        list.setSelection(position);
        assertTrue(clickRow(list, fields[0]));
        Activity detail = next(mine);
        String text = texts(detail.getWindow().getDecorView());
        // The last test compares two booleans: "Ver archivo" must appear exactly when the kind's
        // field is "Dirigido a". A certificate passes "Dirigido a" and needs the button; a
        // vacation passes "Cantidad de días" and must not show it.
        assertTrue(text, text.contains("Fecha inicial\n" + fields[0] + "\nFecha final\n" + fields[1] + "\n" + fields[2] + "\n" + fields[3])
                && !text.contains("null") && text.contains("Ver archivo") == fields[2].equals("Dirigido a"));
        return detail;
    }

    // Sends the request's form, confirmed, and closes the server's answer
    private static void send(Activity form) {
        form.findViewById(R.id.sendButton).performClick();
        ok();
        // The answer is checked between the two ok() calls, because the first one leads to the
        // answer dialog and the second closes it.
        assertTrue(dialogText().contains("Registro guardado"));
        ok();
    }

    // 79: a working-tool form filled and sent; the tool reads back as answered
    @Test
    public void workingToolForm() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Dotación"));
        assertTrue(clickRow(shown(main).getView().findViewById(R.id.listView), "Solicitud de uniforme"));
        Activity form = next(main);
        form.findViewById(R.id.sendButton).performClick();
        // idle lets the validation toast post before it is read.
        idle();
        assertEquals("Campo obligatorio Talla", ShadowToast.getTextOfLatestToast());
        ((EditText) form.getWindow().getDecorView().findViewWithTag("11")).setText("M");
        form.findViewById(R.id.sendButton).performClick();
        ok();
        assertTrue(dialogText().contains("Registro actualizado"));
        // Index 0 is the "Solicitud de uniforme" tool; after the send it must be marked "S" and
        // hold the entered size.
        JsonNode tool = actions().get("get_working_tools").get(0);
        assertEquals("S", tool.path("Respondida").asText());
        assertTrue(tool.path("Respuestas").asText().contains("M"));
    }

    // 80: school pick-up authorizations: the list, a new one for a student, an edit and a delete, each behind the second password;
    // the new and the edited one reopen with the days ticked
    @Test
    public void schoolAuthorizations() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Permisos colegio"));
        ListView list = shown(main).getView().findViewById(R.id.listView);
        layout(list);
        assertTrue(texts(list).contains("Autorización a nombre de: Marta Díaz"));

        shown(main).getView().findViewById(R.id.newAuth).performClick();
        // newAuth starts the student list for a result, and the chosen student's screen opens
        // next.
        pick(main, "Sofía Pérez");
        Activity edit = next(main);
        assertNotNull(findText(edit.getWindow().getDecorView(), "5A"));
        tap(edit.findViewById(R.id.setInitDate));
        // The ok() after each date field accepts the picker's preset date; the start date must be
        // set, as schoolAuthWithoutDateRefused shows.
        ok();
        tap(edit.findViewById(R.id.setEndDate));
        ok();
        edit.findViewById(R.id.checkMonday).performClick();
        tap(edit.findViewById(R.id.checkThursday));
        setText(edit, R.id.name, "Rosa Gil");
        setText(edit, R.id.document, "041500600");
        tap(edit.findViewById(R.id.changePhoto));
        pickPhoto(edit);
        tap(edit.findViewById(R.id.sendAuth));
        secondPassword("4321");
        assertTrue(dialogText().contains("Registro guardado"));
        ok();
        Activity back = next(edit);
        JsonNode created = actions().get("action_get_auth").get(2);
        assertEquals("7", created.path("IDEstudiante").asText());
        assertEquals("Sofía Pérez", created.path("NombreEstudiante").asText());
        assertEquals("041500600", created.path("NumeroDocumento").asText());
        assertTrue(created.path("Foto").asText().contains("/files/"));
        list = shown(back).getView().findViewById(R.id.listView);
        layout(list);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(texts(list).contains("Autorización a nombre de: Rosa Gil"));
        assertTrue(clickRow(list, "Autorización a nombre de: Rosa Gil"));
        // Monday and Thursday were ticked, so days() gives "14".
        assertEquals("14", days(next(back)));

        assertTrue(clickRow(list, "Autorización a nombre de: Pedro Ruiz"));
        edit = next(back);
        assertEquals("5", days(edit));
        edit.findViewById(R.id.checkFriday).performClick();
        edit.findViewById(R.id.checkTuesday).performClick();
        edit.findViewById(R.id.editAuth).performClick();
        secondPassword("4321");
        assertTrue(dialogText().contains("Registro actualizado"));
        ok();
        back = next(edit);
        JsonNode edited = actions().get("action_get_auth").get(1);
        assertEquals("Pedro Ruiz", edited.path("Nombre").asText());
        // The end date was not touched, so the stored row keeps its earlier value.
        assertEquals("2026-12-15", edited.path("FechaFin").asText());

        list = shown(back).getView().findViewById(R.id.listView);
        assertTrue(clickRow(list, "Autorización a nombre de: Pedro Ruiz"));
        assertEquals("2", days(next(back)));
        assertTrue(clickRow(list, "Autorización a nombre de: Marta Díaz"));
        edit = next(back);
        tap(edit.findViewById(R.id.deleteAuth));
        secondPassword("4321");
        ok();
        back = next(edit);
        list = shown(back).getView().findViewById(R.id.listView);
        layout(list);
        assertFalse(texts(list).contains("Marta Díaz"));
        assertEquals(2, list.getAdapter().getCount());
    }

    // The days ticked on an authorization's screen, Monday to Friday as 1 to 5
    private static String days(Activity edit) {
        String days = "";
        int[] boxes = {R.id.checkMonday, R.id.checkTuesday, R.id.checkWednesday, R.id.checkThursday, R.id.checkFriday};
        for (int i = 0; i < boxes.length; i++) {
            if (((CheckBox) edit.findViewById(boxes[i])).isChecked()) {
                // String concatenation appends the digit: Monday at i = 0 adds "1", Friday at i =
                // 4 adds "5". No box ticked gives "".
                days += i + 1;
            }
        }
        return days;
    }

    // A wrong or empty second password is refused with the server's message, and nothing is deleted
    @Test
    public void wrongSecondPasswordRefused() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Permisos colegio"));
        assertTrue(clickRow(shown(main).getView().findViewById(R.id.listView), "Autorización a nombre de: Marta Díaz"));
        Activity edit = next(main);
        tap(edit.findViewById(R.id.deleteAuth));
        // The second password is refused and the same delete is tried again with an empty one,
        // because the edit screen stays open after a refusal.
        secondPassword("0000");
        assertTrue(dialogText().contains("No se encontraron registros"));
        ok();
        tap(edit.findViewById(R.id.deleteAuth));
        secondPassword("");
        assertTrue(dialogText().contains("No se encontraron registros"));
        // The stored authorizations stay at 2, so neither refused attempt deleted Marta Díaz.
        assertEquals(2, actions().get("action_get_auth").size());
    }

    // An authorization without its start date is refused with its message
    @Test
    public void schoolAuthWithoutDateRefused() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Permisos colegio"));
        shown(main).getView().findViewById(R.id.newAuth).performClick();
        pick(main, "Sofía Pérez");
        Activity edit = next(main);
        tap(edit.findViewById(R.id.sendAuth));
        idle();
        assertTrue(dialogText().contains("Debe seleccionar la fecha inicial."));
    }

    // 81: the employee's schedule, another date chosen, and the attendance of a reservation marked
    @Test
    public void workSchedule() throws Exception {
        // This test logs in as an employee rather than through launchLoggedIn, so the Agenda tile
        // shows the reservations of that account.
        Activity main = login(launch(), "empleado@club.example", "empleado123");
        assertTrue(clickTile(main, "Agenda"));
        ListView list = shown(main).getView().findViewById(R.id.listView);
        layout(list);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Cancha 1") && shown.contains("08:00") && shown.contains("Piscina"));

        View row = findText(list, "08:00");
        // The loop climbs from the "08:00" text to the list's direct child, so button1 is looked
        // up in that row and not in another row. A null from findText would fail here.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.button1).performClick();
        Activity participants = next(main);
        assertNotNull(findText(participants.getWindow().getDecorView(), "Reserva 1"));
        participants.findViewById(R.id.checkUser).performClick();
        ((EditText) participants.findViewById(R.id.setComment)).setText("Llegó a tiempo");
        participants.findViewById(R.id.sendbutton).performClick();
        idle();
        assertTrue(dialogText().contains("Registro guardado"));
        // The first marked record must name reservation 500, user 501 and attendance "S" from the
        // ticked checkUser box.
        JsonNode marked = actions().get("res_participants_marked").get(0);
        assertEquals("500", marked.path("IDReservaGeneral").asText());
        assertEquals("S", marked.path("ReservaCumplidaSocio").asText());
        assertEquals("501", marked.path("IDUsuario").asText());

        View agenda = shown(main).getView();
        // The first click switches the date entry to a calendar (no EditText, one CalendarView),
        // and the second click switches it back before the text field is used.
        agenda.findViewById(R.id.changeDateSelector).performClick();
        assertEquals(0, count(agenda, EditText.class));
        assertEquals(1, count(agenda, CalendarView.class));
        agenda.findViewById(R.id.changeDateSelector).performClick();
        assertEquals(0, count(agenda, CalendarView.class));
        tapField(agenda.findViewById(R.id.setEntryDate));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Tomorrow is taken from the device clock at run time, so the expected agenda for that day
        // does not depend on a fixed date.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH is zero-based like the picker's month, so it is passed without
        // adjustment.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        ok();
        layout(list);
        shown = texts(list);
        assertTrue(shown, !shown.contains("Cancha 1") && shown.contains("Clase de natación"));
    }

    // An empty required field is refused with its message
    @Test
    public void emptyDaysRefused() throws Exception {
        Activity permission = openLabor(launchLoggedIn(), "Permisos");
        permission.findViewById(R.id.sendButton).performClick();
        assertTrue(texts(permission.getWindow().getDecorView()).contains("error: Campo obligatorio"));
        // The stored rows are checked too: the last Permisos row must still hold 1 day.
        assertEquals(1, lastRequest("Permisos").path("Dias").asInt());
    }

    // A status false answer of the server is shown
    @Test
    public void serverRefusalShown() throws Exception {
        // The end-date answer is removed before the app launches, so the request for it gets a
        // status-false reply whose message is shown.
        writes().remove("get_end_date_labor");
        Activity vacations = openLabor(launchLoggedIn(), "Vacaciones");
        setText(vacations, R.id.setdays, "5");
        setText(vacations, R.id.setDate, "2026-12-14");
        vacations.findViewById(R.id.calculateEndDate).performClick();
        idle();
        assertTrue(dialogText().contains("No hay datos para get_end_date_labor"));
    }

    // Opens the labor module from its home tile, then one of its sub-modules
    private static Activity openLabor(Activity main, String submodule) throws Exception {
        // After an earlier openLabor the labor fragment may already be showing, and then its tile
        // is not tapped again.
        if (!(shown(main) instanceof ClubLaborFragment)) assertTrue(clickTile(main, "Laboral"));
        // This check confirms that the tile really led to the labor fragment before the sub-module
        // grid is searched.
        assertTrue(shown(main) instanceof ClubLaborFragment);
        View grid = shown(main).getView().findViewById(R.id.submodulesList);
        tap(findText(grid, submodule));
        return next(main);
    }

    // Picks a text in the list screen the caller opened for a result, and hands the result back
    private static void pick(Activity caller, String text) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        Activity list = start(request.intent);
        assertTrue(clickRow(list.getWindow().getDecorView(), text));
        // The chosen row is expected to have set the list's result code and intent, which are then
        // delivered to the caller unchanged.
        Intent result = shadowOf(list).getResultIntent();
        shadowOf(caller).receiveResult(request.intent, shadowOf(list).getResultCode(), result);
        // idle runs the work the caller posts on receiving the result, such as opening the next
        // screen.
        idle();
    }

    /**
     * Fills the second-password dialog and presses its positive button. idle runs first so the
     * dialog exists, and again after so the server's answer dialog is ready for dialogText.
     */
    private static void secondPassword(String password) {
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputText)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // The last of my requests of that kind (Vacaciones, Permisos, Certificados, Compensatorios) the server holds
    private static JsonNode lastRequest(String kind) throws Exception {
        JsonNode rows = actions().get("get_my_permissions_labor").get(0).get(kind);
        // This returns the last element of the kind's array. A missing kind or an empty array
        // yields null, and the caller's path() call then fails.
        return rows.get(rows.size() - 1);
    }
}
