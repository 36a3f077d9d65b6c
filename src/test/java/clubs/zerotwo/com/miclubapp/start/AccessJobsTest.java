/*
 * Robolectric tests that drive the club app's access modules (guests, authorizations, contractors,
 * doors, QR reading, routes, valet parking, deliveries and pre-exits) from a logged-in main
 * activity through their screens. Each test launches logged in, opens a module tile, fills fields
 * and taps buttons, runs queued work with idle(), and then checks the message shown and the JSON
 * rows the actions leave. Screens started for a result get their result handed back by hand
 * through receiveResult, with the request intent peeked or taken beforehand. The private helpers
 * at the end pick dates relative to today, find fields by hint, build camera frames holding a QR
 * code and pass intents through a Parcel.
 */
package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Parcel;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.R;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.Arrays;

/**
 * Robolectric runs the activities, dialogs, toasts and camera inside the JVM; the launch, tap,
 * lookup and row helpers called unqualified here are inherited from StartSupport.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessJobsTest extends StartSupport {

    // a new guest with the form's dynamic field, then a previous guest re-invited
    @Test
    public void registerGuest() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Invitados"));
        View form = shown(main).getView();
        ((EditText) form.findViewById(R.id.editText1)).setText("Juan Soto");
        ((EditText) form.findViewById(R.id.editText2)).setText("90111");
        // The visit date is picked through its dialog 13 days after today, so it moves with the
        // day the suite runs; this test never compares it.
        pickDate(form.findViewById(R.id.editText3), 13);
        // Parentesco has no id of its own here, so it is found by its hint through hinted(), a
        // depth-first search of the form's views.
        hinted(form, "Parentesco").setText("Primo");
        // button2 saves the typed guest, and idle() lets the save finish before the message is
        // read.
        form.findViewById(R.id.button2).performClick();
        idle();
        assertEquals("Registro guardado", message());
        // The passing check needs the typed relationship in the guest action's rows, which shows
        // the dynamic field reached the write.
        assertTrue(rows("action_get_guests_member").toString().contains("Primo"));

        // button1 opens the previous guests; next(main) gives the screen it started.
        form.findViewById(R.id.button1).performClick();
        Activity previous = next(main);
        assertNotNull(findText(previous.getWindow().getDecorView(), "Pedro Gil"));
        // One day after today is picked on the previous guests screen before the re-invitation.
        pickDate(previous.findViewById(R.id.setDate), 1);
        assertTrue(clickText(previous.getWindow().getDecorView(), "Invitar de nuevo"));
        idle();
        ok();
        assertEquals("Registro guardado", message());
        // 79111 was not typed in this test; finding it in the rows shows the re-invited guest's
        // stored data was written, not the form's 90111.
        assertTrue(rows("action_get_guests_member").toString().contains("79111"));
    }

    // a previous guest's visits, then that guest removed from the history
    @Test
    public void previousGuestHistory() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Invitados"));
        shown(main).getView().findViewById(R.id.button1).performClick();
        Activity previous = next(main);
        View list = previous.getWindow().getDecorView();
        // inRow gives the button1 of the row holding "Pedro Gil", which opens that guest's visit
        // history.
        inRow(list, "Pedro Gil", R.id.button1).performClick();
        Activity history = next(previous);
        assertTrue(texts(history.getWindow().getDecorView()).contains("2026-11-30 10:00"));
        // The list view was captured before the history opened and is still searched for the same
        // row's remove control.
        assertTrue(clickText(inRow(list, "Pedro Gil", R.id.removeGuestEvent), "Eliminar"));
        idle();
        ok();
        assertEquals("Registro eliminado", message());
        // Only the removed guest disappears; "Clara Gil" staying proves the removal targets one
        // row and not the whole list.
        assertNull(findText(list, "Pedro Gil"));
        assertNotNull(findText(list, "Clara Gil"));
    }

    // the form refuses an empty required field with its message
    @Test
    public void guestFormRefusesEmptyFields() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Invitados"));
        View form = shown(main).getView();
        // Sent with nothing filled, the first refusal is a toast naming the empty dynamic field.
        form.findViewById(R.id.button2).performClick();
        idle();
        assertEquals("Campo obligatorio Parentesco", ShadowToast.getTextOfLatestToast());
        hinted(form, "Parentesco").setText("Primo");
        // With Parentesco filled, the next refusal is the empty name's inline error, asserted
        // straight after the click without idle().
        form.findViewById(R.id.button2).performClick();
        assertEquals("Valor no válido", ((EditText) form.findViewById(R.id.editText1)).getError().toString());
    }

    // my invitations listed, one cancelled
    @Test
    public void cancelInvitation() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Invitados"));
        JsonNode invitations = actions().remove("action_get_guests_member"); // none yet: the load fails
        // With the invitations removed, opening "my guests" has nothing to load.
        shown(main).getView().findViewById(R.id.showMyGuest).performClick();
        // Even when the load fails, the new screen's progress view must end up hidden.
        assertEquals(View.GONE, next(main).findViewById(R.id.mServiceProgressView).getVisibility());
        // The removed node is put back under the same key, so the second opening loads the
        // invitations.
        actions().set("action_get_guests_member", invitations);
        shown(main).getView().findViewById(R.id.showMyGuest).performClick();
        Activity mine = next(main);
        assertNotNull(findText(mine.getWindow().getDecorView(), "Jorge Silva"));
        // button1 in "Laura Mejía"'s row cancels that invitation after the confirmation that ok()
        // accepts.
        inRow(mine.getWindow().getDecorView(), "Laura Mejía", R.id.button1).performClick();
        idle();
        ok();
        assertEquals("Registro eliminado", message());
        assertNull(findText(mine.getWindow().getDecorView(), "Laura Mejía"));
        // "Jorge Silva" staying shows the cancel removed only the tapped row.
        assertNotNull(findText(mine.getWindow().getDecorView(), "Jorge Silva"));
    }

    // an individual guest authorized with dates, document type, guest type and the dynamic field
    @Test
    public void authorizeGuest() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Autorizaciones"));
        // The Autorizaciones tile first shows a chooser offering "Grupo familiar" and "Invitado
        // individual".
        assertNotNull(findText(shown(main).getView(), "Grupo familiar"));
        assertTrue(clickText(shown(main).getView(), "Invitado individual"));
        Activity form = next(main);
        // The individual form carries no "Cabeza del grupo" checkbox; the family form does, and
        // authorizeFamilyGroup clicks it.
        assertEquals(0, lines(form.getWindow().getDecorView(), "casilla: Cabeza del grupo"));
        // Entry is 400 days ahead and exit 401; the entry's field text is kept to compare with the
        // written FechaIngreso.
        String entry = pickDate(form.findViewById(R.id.setEntryDate), 400);
        pickDate(form.findViewById(R.id.setExitDate), 401);
        tap(form.findViewById(R.id.setDocumentType));
        // tap opens the document type list and choose picks its first option, which later reads as
        // "Cédula".
        choose(form, 0);
        tap(form.findViewById(R.id.setGuestType));
        // Guest type at index 1 is written as "Amigo", as the written row checks.
        choose(form, 1);
        setText(form, R.id.name, "Elena");
        setText(form, R.id.lastName, "Ríos");
        setText(form, R.id.numDocument, "41222");
        hinted(form.getWindow().getDecorView(), "Parentesco").setText("Prima");
        form.findViewById(R.id.sendGuestButton).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // no more guests
        idle();
        assertEquals("Registro guardado", message());
        String written = rows("action_access_guest_member").toString();
        // One written row must hold the name, the guest type "Amigo", the dynamic value "Prima"
        // and the entry text exactly as the field showed it.
        assertTrue(written.contains("Elena") && written.contains("Amigo") && written.contains("Prima") && written.contains(entry));
        form.findViewById(R.id.showMyGuest).performClick();
        assertNotNull(findText(next(form).getWindow().getDecorView(), "Elena Ríos")); // the name the guest list posted

        // The previous guests, found by document or by name; one authorized again for the picked dates
        form.findViewById(R.id.showMyPreviousGuest).performClick();
        Activity previous = next(form);
        View list = previous.getWindow().getDecorView();
        // Searching by document 53111 keeps "Lucas Mora" and leaves out "Beatriz Cano".
        setText(previous, R.id.setSearch, "53111");
        previous.findViewById(R.id.bSearch).performClick();
        idle();
        layout(list); // the list's rows past its height
        assertTrue(findText(list, "Lucas Mora") != null && findText(list, "Beatriz Cano") == null);
        // The lowercase "cano" still finds "Beatriz Cano", so the name search ignores case, and
        // "Andrés Mora" is left out.
        setText(previous, R.id.setSearch, "cano");
        previous.findViewById(R.id.bSearch).performClick();
        idle();
        layout(list);
        assertTrue(findText(list, "Beatriz Cano") != null && findText(list, "Andrés Mora") == null);
        // The row's checkbox selects the guest to authorize again.
        inRow(list, "Beatriz Cano", R.id.checkbox).performClick();
        // New dates, 402 and 403 days ahead, differ from the first authorization's so the re-sent
        // row can be told apart.
        pickDate(previous.findViewById(R.id.setEntryDate), 402);
        pickDate(previous.findViewById(R.id.setExitDate), 403);
        previous.findViewById(R.id.bSend).performClick();
        idle();
        assertEquals("Registro guardado", message());
        // The row is found by document 53333, a number never typed here, so it comes from the
        // selected guest's stored record.
        com.fasterxml.jackson.databind.JsonNode again = row("action_access_guest_member", "NumeroDocumento", "53333");
        // Expected text example: "Beatriz Pasaporte " followed by the entry field's text; it is
        // compared with Nombre, the Nombre of the first TipoDocumento element and FechaIngreso
        // joined by spaces.
        assertEquals("Beatriz Pasaporte " + ((EditText) previous.findViewById(R.id.setEntryDate)).getText(),
                again.path("Nombre").asText() + " " + again.at("/TipoDocumento/0/Nombre").asText() + " " + again.path("FechaIngreso").asText());
    }

    // a previous guest's entries and exits, then that guest removed from the previous guests with the group
    @Test
    public void previousGuestHistoryAndRemoval() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Autorizaciones"));
        assertTrue(clickText(shown(main).getView(), "Invitado individual"));
        Activity form = next(main);
        form.findViewById(R.id.showMyPreviousGuest).performClick();
        Activity previous = next(form);
        View list = previous.getWindow().getDecorView();
        // button1 in "Andrés Mora"'s row opens his entries and exits.
        tap(inRow(list, "Andrés Mora", R.id.button1));
        String history = texts(next(previous).getWindow().getDecorView());
        // The history text is the failure message; it must list the entry and then the exit of the
        // same visit, and nothing from the other date checked.
        assertTrue(history, history.contains("Entrada\ntexto: 2026-11-28 09:00\ntexto: Salida\ntexto: 2026-11-28 18:00") && !history.contains("2026-12-02"));
        // The remove control in the same row deletes the guest after ok() confirms.
        tap(inRow(list, "Andrés Mora", R.id.removeGuestEvent));
        ok();
        assertEquals("Registro eliminado", message());
        // Removing "Andrés Mora" also removes "Lucas Mora", who goes with his group, while
        // "Beatriz Cano" stays.
        assertTrue(findText(list, "Andrés Mora") == null && findText(list, "Lucas Mora") == null);
        assertNotNull(findText(list, "Beatriz Cano"));
    }

    // a family group, its head on the form and a minor added in the group composer, authorized together; then
    // the minor edited in my authorizations and the group sent again
    @Test
    public void authorizeFamilyGroup() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Autorizaciones"));
        assertTrue(clickText(shown(main).getView(), "Grupo familiar"));
        Activity form = next(main);
        String entry = pickDate(form.findViewById(R.id.setEntryDate), 400);
        pickDate(form.findViewById(R.id.setExitDate), 401);
        tap(form.findViewById(R.id.setDocumentType));
        choose(form, 0);
        tap(form.findViewById(R.id.setGuestType));
        // The head's guest type is index 0, which reads as "Familiar".
        choose(form, 0);
        setText(form, R.id.name, "Jaime");
        setText(form, R.id.lastName, "Ortiz");
        setText(form, R.id.numDocument, "19555");
        hinted(form.getWindow().getDecorView(), "Parentesco").setText("Hermano");
        // Checking "Cabeza del grupo" makes the send open the group composer instead of writing at
        // once.
        assertTrue(clickText(form.getWindow().getDecorView(), "Cabeza del grupo"));
        form.findViewById(R.id.sendGuestButton).performClick();
        Activity group = next(form);
        // The head's typed name is carried into the composer.
        assertNotNull(findText(group.getWindow().getDecorView(), "Jaime"));
        tap(group.findViewById(R.id.setGuestType));
        choose(group, 0);
        // Index 0 shows as "Familiar"; the type is then switched to index 1, so the minors are
        // written as "Amigo".
        assertEquals("Familiar", ((android.widget.TextView) group.findViewById(R.id.setGuestType)).getText().toString());
        tap(group.findViewById(R.id.setGuestType));
        choose(group, 1);
        for (String name : new String[] {"Tomasito", "Lucía", "Mateo", "Sara", "Pablo"}) { // each guest pushes the buttons further down: they scroll
            setText(group, R.id.name, name);
            setText(group, R.id.lastName, "Ortiz");
            // checkChild marks each added guest as a minor, written as MenorEdad "S".
            tap(group.findViewById(R.id.checkChild));
            tap(group.findViewById(R.id.addGuestButton));
            assertNotNull(findText(group.getWindow().getDecorView(), name));
        }
        // confirmGuest sends the head and the whole group in one write.
        tap(group.findViewById(R.id.confirmGuest));
        idle();
        assertEquals("Registro guardado", message());
        // The head's row is found by its entry date text; the head is written with
        // CabezaInvitacion "S".
        com.fasterxml.jackson.databind.JsonNode head = row("action_access_guest_member", "FechaIngreso", entry);
        assertEquals("Jaime Ortiz S", head.path("Nombre").asText() + " " + head.path("Apellido").asText() + " " + head.path("CabezaInvitacion").asText());
        // GrupoFamiliar is an array in the order guests were added, so element 0 is "Tomasito".
        com.fasterxml.jackson.databind.JsonNode minor = head.path("GrupoFamiliar").get(0);
        assertEquals("Tomasito S Amigo", minor.path("Nombre").asText() + " " + minor.path("MenorEdad").asText() + " " + minor.path("TipoInvitado").asText());
        ok();
        Activity detail = detail(form, "Jaime Ortiz");
        // texts writes one "texto: " line per shown text; only four rows are read because the list
        // holds more than it shows, as the later child count check confirms.
        assertEquals("texto: Jaime Ortiz\ntexto: 19555\ntexto: Tomasito Ortiz\ntexto: Lucía Ortiz\n", texts(detail.findViewById(R.id.listView)));

        // the member tapped in the group, edited, and the group sent again: it comes back with its head and that member as edited
        assertTrue(clickRow(detail.findViewById(R.id.listView), "Tomasito Ortiz"));
        // The started intent is peeked, not taken, so next(detail) can still start the edit
        // screen, and the request is kept to route its result back.
        android.content.Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Activity edit = next(detail);
        assertEquals("Tomasito", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        setText(edit, R.id.name, "Tomás");
        tap(edit.findViewById(R.id.setDocumentType));
        // Document type index 1 is "Pasaporte", against index 0 "Cédula" for the head.
        choose(edit, 1);
        tap(edit.findViewById(R.id.sendGuestButton));
        // The edit screen's result code and intent are handed to detail by hand through
        // receiveResult.
        shadowOf(detail).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        android.widget.ListView rows = detail.findViewById(R.id.listView);
        // Fewer child views than items proves the list scrolls, which is why only the first rows
        // appeared in the earlier text check.
        assertTrue(rows.getChildCount() < rows.getCount()); // the group fills the list past the screen
        tap(detail.findViewById(R.id.bSend));
        idle();
        // Sending a group that was already stored reports "Registro actualizado" rather than
        // "Registro guardado".
        assertEquals("Registro actualizado", message());
        head = row("action_access_guest_member", "FechaIngreso", entry);
        minor = head.path("GrupoFamiliar").get(0);
        // The head keeps "Cédula" and MenorEdad "N", while the edited minor now has "Pasaporte"
        // and is still "S".
        assertEquals("Cédula N, Pasaporte S", head.at("/TipoDocumento/0/Nombre").asText() + " " + head.path("MenorEdad").asText() + ", "
                + minor.at("/TipoDocumento/0/Nombre").asText() + " " + minor.path("MenorEdad").asText()); // kept, and as edited
        ok();
        detail = detail(form, "Jaime Ortiz");
        // Reopened, the detail shows the edited name "Tomás" in the minor's place.
        assertEquals("texto: Jaime Ortiz\ntexto: 19555\ntexto: Tomás Ortiz\ntexto: Lucía Ortiz\n", texts(detail.findViewById(R.id.listView)));
    }

    // The detail of my authorization whose head is shown, opened from my authorizations by a tap on its row
    private static Activity detail(Activity form, String head) throws Exception {
        form.findViewById(R.id.showMyGuest).performClick();
        Activity mine = next(form);
        // Tapping the row that holds the head's name opens that authorization's detail.
        assertTrue(clickRow(mine.getWindow().getDecorView(), head));
        return next(mine);
    }

    // the authorization form refuses an empty date with its message
    @Test
    public void accessFormRefusesEmptyDate() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Autorizaciones"));
        assertTrue(clickText(shown(main).getView(), "Invitado individual"));
        Activity form = next(main);
        // Sent empty, the form reports its refusal on the entry date field first.
        form.findViewById(R.id.sendGuestButton).performClick();
        assertEquals("Valor no válido", ((EditText) form.findViewById(R.id.setEntryDate)).getError().toString());
    }

    // my authorizations; new dates for one, a pre-exit for another, then one cancelled
    @Test
    public void manageAuthorizations() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Autorizaciones"));
        assertTrue(clickText(shown(main).getView(), "Invitado individual"));
        Activity form = next(main);
        form.findViewById(R.id.showMyGuest).performClick();
        Activity mine = next(form);
        View list = mine.getWindow().getDecorView();
        assertNotNull(findText(list, "Tomás Vega"));
        assertTrue(clickRow(list, "Sofía Lara"));
        Activity detail = next(mine);
        // Inside the detail, tapping "Sofía Lara" starts her edit screen for a result.
        assertTrue(clickRow(detail.findViewById(R.id.listView), "Sofía Lara"));
        android.content.Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Activity edit = next(detail);
        setText(edit, R.id.name, "Sofía Andrea");
        // The dynamic field is edited along with the name on the edit screen.
        hinted(edit.getWindow().getDecorView(), "Parentesco").setText("Amiga");
        tap(edit.findViewById(R.id.sendGuestButton));
        shadowOf(detail).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // New dates are picked on the detail after the edit comes back, and both are sent together
        // with bSend.
        String entry = pickDate(detail.findViewById(R.id.setEntryDate), 400);
        pickDate(detail.findViewById(R.id.setExitDate), 401);
        detail.findViewById(R.id.bSend).performClick();
        idle();
        assertEquals("Registro actualizado", message());
        // The row with IDInvitacion 81 must hold both the edited name and the new entry text.
        assertEquals("Sofía Andrea " + entry, row("action_access_guest_member", "IDInvitacion", "81").path("Nombre").asText() + " "
                + row("action_access_guest_member", "IDInvitacion", "81").path("FechaIngreso").asText());

        // button2 in "Tomás Vega"'s row asks for a pre-exit; afterwards the row with IDInvitacion
        // 82 holds HabilitaPresalida "N".
        inRow(list, "Tomás Vega", R.id.button2).performClick();
        idle();
        assertEquals("Registro actualizado", message());
        ok();
        assertEquals("N", row("action_access_guest_member", "IDInvitacion", "82").path("HabilitaPresalida").asText());
        // button1 in the same row then cancels that authorization.
        inRow(list, "Tomás Vega", R.id.button1).performClick();
        idle();
        ok();
        assertEquals("Registro eliminado", message());
        assertNull(findText(list, "Tomás Vega"));
    }

    // a contractor authorized with the form's fields as they were typed, the answer coming after the tap
    @Test
    public void authorizeContractor() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Contratistas"));
        View form = shown(main).getView();
        pickDate(form.findViewById(R.id.setEntryDate), 400);
        pickDate(form.findViewById(R.id.setExitDate), 401);
        tap(form.findViewById(R.id.setDocumentType));
        // The contractor form is a view inside main, so its choice lists are picked through main.
        choose(main, 1);
        tap(form.findViewById(R.id.setGuestType));
        choose(main, 1);
        ((EditText) form.findViewById(R.id.name)).setText("Iván");
        ((EditText) form.findViewById(R.id.lastName)).setText("Mora");
        ((EditText) form.findViewById(R.id.numDocument)).setText("70333");
        hinted(form, "Empresa").setText("Pinturas SA");
        // The tap goes through onWorker, and message() is read right after it with no idle().
        onWorker(() -> form.findViewById(R.id.sendGuestButton).performClick());
        assertEquals("Registro guardado", message());
        com.fasterxml.jackson.databind.JsonNode written = row("action_access_contractor_member", "Nombre", "Iván");
        // Guest type index 1 is written as TipoAutorizacion "Obra".
        assertEquals("Obra", written.path("TipoAutorizacion").asText());
        // Document type index 1 is written as IDTipoDocumento "2": the stored id is not the list
        // index.
        assertEquals("2", written.path("IDTipoDocumento").asText());
        // ValoresFormulario is read as text and must contain the Empresa value typed in the
        // dynamic field.
        assertTrue(written.path("ValoresFormulario").asText().contains("Pinturas SA"));
        ok();
        pickDate(form.findViewById(R.id.setEntryDate), 400); // the next contractor is asked for its own type
        pickDate(form.findViewById(R.id.setExitDate), 401);
        tap(form.findViewById(R.id.setDocumentType));
        choose(main, 1);
        // The guest type is left unpicked for this second contractor, so sending must mark
        // setGuestType.
        form.findViewById(R.id.sendGuestButton).performClick();
        // String.valueOf turns a missing error into "null", so the assertion fails instead of
        // throwing NullPointerException.
        assertEquals("Valor no válido", String.valueOf(((EditText) form.findViewById(R.id.setGuestType)).getError()));
        form.findViewById(R.id.showMyGuest).performClick();
        // "my contractors" lists the authorized name and surname joined by a space.
        assertNotNull(findText(next(main).getWindow().getDecorView(), "Iván Mora"));
    }

    // the previous contractors, one's entries and exits, then one removed from the list and another
    // authorized again, accepting what the club asks
    @Test
    public void previousContractors() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Contratistas"));
        shown(main).getView().findViewById(R.id.showMyPreviousGuest).performClick();
        Activity previous = next(main);
        View list = previous.getWindow().getDecorView();
        layout(list); // the list's rows past its height
        // button1 in "Mario"'s row opens his entries and exits.
        inRow(list, "Mario", R.id.button1).performClick();
        Activity history = next(previous);
        assertTrue(texts(history.getWindow().getDecorView()).contains("2026-11-20 17:00"));
        // The list is laid out again before the next row lookup.
        layout(list);
        // The remove control in "Luis"'s row is clicked through its "Eliminar" text and then
        // confirmed.
        assertTrue(clickText(inRow(list, "Luis", R.id.removeGuestEvent), "Eliminar"));
        idle();
        ok();
        assertEquals("Registro eliminado", message());
        assertNull(findText(list, "Luis"));
        assertNotNull(findText(list, "Mario"));
        inRow(list, "Mario", R.id.checkbox).performClick();
        pickDate(previous.findViewById(R.id.setEntryDate), 402);
        pickDate(previous.findViewById(R.id.setExitDate), 403);
        previous.findViewById(R.id.bSend).performClick();
        idle();
        // Re-sending shows the club's condition first; it must be accepted with ok() before the
        // save is reported.
        assertEquals("Al continuar usted acepta: la afiliación del contratista a la seguridad social", message());
        ok();
        assertEquals("Registro guardado", message());
        // 70555 was never typed, so the written row carries the selected contractor's stored
        // document.
        assertEquals("70555", row("action_access_contractor_member", "Nombre", "Mario").path("NumeroDocumento").asText());
    }

    // my contractor authorizations listed, one cancelled
    @Test
    public void cancelContractor() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Contratistas"));
        shown(main).getView().findViewById(R.id.showMyGuest).performClick();
        Activity mine = next(main);
        View list = mine.getWindow().getDecorView();
        assertNotNull(findText(list, "Nelson Pardo"));
        // button1 in "Raúl Castro"'s row cancels it; "Nelson Pardo" must stay.
        inRow(list, "Raúl Castro", R.id.button1).performClick();
        idle();
        ok();
        assertEquals("Registro eliminado", message());
        assertNull(findText(list, "Raúl Castro"));
        assertNotNull(findText(list, "Nelson Pardo"));
    }

    // a contractor authorization edited, and a pre-exit for another
    @Test
    public void editContractor() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Contratistas"));
        shown(main).getView().findViewById(R.id.showMyGuest).performClick();
        Activity mine = next(main);
        View list = mine.getWindow().getDecorView();
        assertTrue(clickRow(list, "Raúl Castro"));
        // The request intent is peeked so the edit screen's result can be handed back to mine
        // later.
        android.content.Intent asked = shadowOf(mine).peekNextStartedActivityForResult().intent;
        // He has no document type; the edit screen gets him as Android hands a started screen its intent, through a
        // Parcel, and is sent without a type picked
        Activity edit = start(parcelled(shadowOf(mine).getNextStartedActivity()));
        assertEquals("Raúl", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        // Only the exit date and the Empresa field change; the exit text is kept to compare with
        // the written FechaSalida.
        String exit = pickDate(edit.findViewById(R.id.setExitDate), 401);
        hinted(edit.getWindow().getDecorView(), "Empresa").setText("Obras Ltda");
        tap(edit.findViewById(R.id.sendGuestButton));
        idle();
        assertEquals("Registro actualizado", message());
        ok();
        // The result is delivered after the dialog is confirmed, and idle() lets mine process it
        // before the row is read.
        shadowOf(mine).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();
        assertEquals(exit, row("action_access_contractor_member", "IDAutorizacion", "91").path("FechaSalida").asText());

        // button2 in the same row asks for the pre-exit, written as HabilitaPresalida "N" on
        // IDAutorizacion 91.
        inRow(list, "Raúl Castro", R.id.button2).performClick();
        idle();
        assertEquals("Registro actualizado", message());
        assertEquals("N", row("action_access_contractor_member", "IDAutorizacion", "91").path("HabilitaPresalida").asText());
    }

    // the doors listed by section, one opened with the server's answer shown
    @Test
    public void openDoor() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Puertas"));
        View list = shown(main).getView();
        assertNotNull(findText(list, "Portería norte"));
        // button1 in the "Puerta peatonal" row opens that door.
        inRow(list, "Puerta peatonal", R.id.button1).performClick();
        idle();
        assertEquals("Registro guardado", message());
        // The opening is written for IDPuerta 6 with IDSocio "1".
        assertEquals("1", row("door_openings", "IDPuerta", "6").path("IDSocio").asText());
    }

    // the doors' filter keeps the sections whose name or doors hold the term
    @Test
    public void filterDoors() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Puertas"));
        // "sotano", typed without an accent, still keeps "Parqueadero sótano", so the filter
        // ignores accents.
        String shown = filtered(shown(main).getView(), "sotano");
        assertTrue(shown.contains("Parqueadero sótano") && !shown.contains("Puerta peatonal"));
        // "peatonal" keeps the section whose door holds the term and drops the other section.
        shown = filtered(shown(main).getView(), "peatonal");
        assertTrue(shown.contains("Puerta peatonal") && !shown.contains("Parqueadero sótano"));
    }

    // The screen's texts once its filter is run with the term
    private static String filtered(View screen, String term) {
        ((EditText) screen.findViewById(R.id.filterText)).setText(term);
        // idle() lets the filtered list rebuild before it is laid out.
        screen.findViewById(R.id.filterButton).performClick();
        idle();
        // layout gives views to the rebuilt rows so that texts can read them.
        layout(screen);
        return texts(screen);
    }

    // a server answer with status false is shown
    @Test
    public void doorRefusedShowsServerMessage() throws Exception {
        // The door answer is removed before launch, so the open gets the "No hay datos para
        // server_open_door" message back.
        writes().remove("server_open_door");
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Puertas"));
        inRow(shown(main).getView(), "Puerta peatonal", R.id.button1).performClick();
        idle();
        assertTrue(message().contains("No hay datos para server_open_door"));
    }

    // two codes read by the reader screen from camera frames, each sent to the server (120: its answer shown; 45: the URL opened)
    @Test
    public void scanQR() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Lector QR"));
        // Each code goes through the reader and is confirmed before the next one.
        for (String code : new String[]{"ACCESO-778", "ACCESO-779"}) {
            scan(main, code);
            assertTrue(dialogText().contains("Registro guardado"));
            ok();
            // Each reading is written with the code under Codigo and IDSocio "1".
            assertEquals("1", row("qr_readings", "Codigo", code).path("IDSocio").asText());
        }
        // Back returns to the module tiles so the "Código QR" tile can be opened.
        main.onBackPressed();
        idle();
        assertTrue(clickTile(main, "Código QR"));
        for (String url : new String[]{"https://club.example/evento", "https://club.example/torneo"}) {
            scan(main, url);
            // A URL code is opened as the data of a started intent rather than shown in a dialog,
            // and it is written under CodigoQR.
            assertEquals(Uri.parse(url), shadowOf(main).getNextStartedActivity().getData());
            assertEquals("1", row("qr_readings", "CodigoQR", url).path("IDSocio").asText());
        }
    }

    // a route picked from the list, its persons shown, one registered on it
    @Test
    public void registerOnRoute() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Rutas"));
        View screen = shown(main).getView();
        screen.findViewById(R.id.showSingleRoutes).performClick();
        idle();
        // showSingleRoutes shows the routes as a list dialog; clickRow picks one and ok() accepts
        // it.
        AlertDialog routes = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(clickRow(routes.getListView(), "Ruta colegio norte"));
        ok();
        assertNotNull(findText(screen, "Ruta colegio norte"));
        // button1 in "Mateo Pérez"'s row registers him on the picked route.
        inRow(screen, "Mateo Pérez", R.id.button1).performClick();
        idle();
        assertEquals("Registro guardado", message());
        com.fasterxml.jackson.databind.JsonNode written = row("route_registrations", "IDPersona", "7");
        // The row for IDPersona 7 records IDRuta "3" and Tipo "Beneficiario".
        assertEquals("3", written.path("IDRuta").asText());
        assertEquals("Beneficiario", written.path("Tipo").asText());
    }

    // the filter finds the one route whose name holds the term, and shows its persons
    @Test
    public void filterRoutes() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Rutas"));
        String shown = filtered(shown(main).getView(), "sur");
        // Each term keeps one route and its persons: "Lucía Pérez" for "sur", "Mateo Pérez" for
        // "colegio".
        assertTrue(shown.contains("Lucía Pérez") && !shown.contains("Mateo Pérez"));
        shown = filtered(shown(main).getView(), "colegio");
        assertTrue(shown.contains("Mateo Pérez") && !shown.contains("Lucía Pérez"));
    }

    // my car asked for, its state shown, then the request cancelled
    @Test
    public void askForCar() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Valet parking"));
        View screen = shown(main).getView();
        assertNotNull(findText(screen, "ABC123"));
        // "Solicitar" asks for the car; its answer is read without idle().
        assertTrue(clickText(screen, "Solicitar"));
        assertEquals("Registro actualizado", message());
        ok();
        assertEquals("Solicitado", row("get_vehicles", "Placa", "ABC123").path("Estado").asText());
        // After the request the screen shows the car as on its way.
        assertNotNull(findText(screen, "Su vehículo está en camino"));
        assertTrue(clickText(screen, "Cancelar solicitud"));
        // Cancelling takes two ok() calls before the state reads "Cancelado".
        ok();
        ok();
        assertEquals("Cancelado", row("get_vehicles", "Placa", "ABC123").path("Estado").asText());
        // The "Solicitar" button shows again once the request is cancelled.
        assertNotNull(findText(screen, "Solicitar"));
    }

    // another vehicle asked for by its plate, then the request cancelled
    @Test
    public void askForOtherVehicle() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Valet parking"));
        View screen = shown(main).getView();
        ((EditText) screen.findViewById(R.id.plate2)).setText("XYZ987");
        // setOtherVehicle asks for the typed plate; ok() accepts the answer.
        screen.findViewById(R.id.setOtherVehicle).performClick();
        idle();
        ok();
        assertEquals("Solicitado", row("get_vehicles", "Placa", "XYZ987").path("Estado").asText());
        screen.findViewById(R.id.cancelOtherVehicle).performClick();
        ok();
        ok();
        assertEquals("Cancelado", row("get_vehicles", "Placa", "XYZ987").path("Estado").asText());
        // get_vehicles ends with two rows, one of them the XYZ987 added here.
        assertEquals(2, rows("get_vehicles").size());
    }

    // another vehicle's request refuses an empty plate
    @Test
    public void otherVehicleRefusesEmptyPlate() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Valet parking"));
        View screen = shown(main).getView();
        // With the plate empty, the error is set on plate2 during the click itself.
        screen.findViewById(R.id.setOtherVehicle).performClick();
        assertEquals("Campo obligatorio", ((EditText) screen.findViewById(R.id.plate2)).getError().toString());
    }

    // an expected delivery person announced with date and hour, then listed; my announced deliveries
    @Test
    public void announceDeliveryMan() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Domiciliarios"));
        View screen = shown(main).getView();
        assertTrue(texts(screen).contains("Diego Ríos"));
        ((EditText) screen.findViewById(R.id.nameCompany)).setText("Merqueo");
        // The date and hour pickers are each accepted with ok() as they open.
        screen.findViewById(R.id.setDate).performClick();
        idle();
        ok();
        screen.findViewById(R.id.setHour).performClick();
        idle();
        ok();
        ((EditText) screen.findViewById(R.id.nameDelivery)).setText("Pablo Niño");
        // setDeliveryMen sends the announcement; one ok() confirms it and a later one closes the
        // saved message.
        screen.findViewById(R.id.setDeliveryMen).performClick();
        idle();
        ok();
        assertEquals("Registro guardado", message());
        ok();
        // The list is laid out so the new "Pablo Niño" row gets a view that texts can read.
        layout(screen); // the list's rows past its height
        assertTrue(texts(screen).contains("Pablo Niño"));
        // showMyDeliveryMen opens my earlier announcements in a new screen.
        screen.findViewById(R.id.showMyDeliveryMen).performClick();
        Activity history = next(main);
        assertTrue(texts(history.getWindow().getDecorView()).contains("Hugo Paz"));
    }

    // the announcement refuses an empty company
    @Test
    public void deliveryManRefusesEmptyCompany() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Domiciliarios"));
        View screen = shown(main).getView();
        screen.findViewById(R.id.setDeliveryMen).performClick();
        assertEquals("Campo obligatorio", ((EditText) screen.findViewById(R.id.nameCompany)).getError().toString());
    }

    // a guest found by document, the access log seen, the pre-exit registered
    @Test
    public void registerPreExit() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Presalida"));
        View screen = shown(main).getView();
        // Searching with an empty term marks filterText instead of searching.
        screen.findViewById(R.id.filterButton).performClick();
        assertEquals("Campo obligatorio", ((EditText) screen.findViewById(R.id.filterText)).getError().toString());
        assertTrue(filtered(screen, "52222").contains("Tomás Vega"));
        // A second search replaces the first: "Sofía Lara" is shown and "Tomás Vega" is not.
        String shown = filtered(screen, "52111");
        assertTrue(shown.contains("Sofía Lara") && !shown.contains("Tomás Vega"));
        screen.requestLayout(); // back to the screen's size
        // Tapping the story field opens the guest's access log in a new screen.
        tapField(screen.findViewById(R.id.story));
        Activity log = next(main);
        assertTrue(texts(log.getWindow().getDecorView()).contains("Entrada : 2026-12-22 09:00"));
        // A search that finds no guest leaves none to let out: the guest found before is no longer shown and
        // the exit sends nothing; found again, she is let out
        filtered(screen, "99999");
        // The empty search reports "No se encontraron registros", which ok() closes.
        assertEquals("No se encontraron registros", message());
        ok();
        screen.requestLayout();
        // The exit tap with no guest shown writes nothing for IDInvitacion 81.
        tapField(screen.findViewById(R.id.exit));
        idle();
        assertNull(row("pre_exits", "IDInvitacion", "81"));
        assertFalse(texts(screen).contains("Sofía Lara"));
        assertTrue(filtered(screen, "52111").contains("Sofía Lara"));
        // With "Sofía Lara" found again, exit writes her pre-exit with TipoInvitacion "Invitado".
        screen.findViewById(R.id.exit).performClick();
        idle();
        assertEquals("Registro guardado", message());
        assertEquals("Invitado", row("pre_exits", "IDInvitacion", "81").path("TipoInvitacion").asText());
    }

    // The reader screen started from the module's button and run as a device would: the camera granted, the preview's
    // surface ready, a frame with no code (the screen waits), then a frame holding the code; its result handed back
    private static void scan(Activity main, String text) throws Exception {
        // sendButton starts the reader for a result; the intent is taken so it can be started and
        // later answered.
        shown(main).getView().findViewById(R.id.sendButton).performClick();
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        // Camera permission is granted before the reader starts.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity reader = start(asked);
        SurfaceView preview = reader.findViewById(R.id.preview);
        // Every callback registered on the fake surface holder gets surfaceCreated, as if the
        // preview surface had become ready.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The reader's camera is read from its "camera" field by reflection and wrapped in its
        // shadow to feed frames.
        ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(reader, "camera"));
        // A frame with no code must leave the reader running.
        camera.invokePreviewCallback(frame(null));
        assertFalse(reader.isFinishing());
        // A frame holding the code must finish the reader, whose result code and intent are then
        // handed to main.
        camera.invokePreviewCallback(frame(text));
        assertTrue(reader.isFinishing());
        shadowOf(main).receiveResult(asked, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        idle();
    }

    // A preview frame of the camera's size (640x480, NV21): the code's modules black on white, or all white; grey chroma
    private static byte[] frame(String text) throws Exception {
        int width = 640, height = 480;
        // A new BitMatrix has every bit clear, which gives an all-white frame; QRCodeWriter scales
        // the code to fill 640x480.
        BitMatrix code = text == null ? new BitMatrix(width, height) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // NV21 is a full-size Y plane followed by interleaved V and U at half width and half
        // height: 640*480 + 640*480/2 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // 128 is neutral chroma; the Y plane is overwritten below, which leaves only the chroma
        // bytes grey.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major luma: a set module becomes 0 (black) and every other pixel 255
                // (white).
                nv21[y * width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    // The intent as the started screen receives it on a device: written to a Parcel and read back
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            // The intent is written, then the position is rewound to 0, since reading starts where
            // writing stopped.
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // The parcel is recycled in finally, after createFromParcel has built the new Intent.
            parcel.recycle();
        }
    }

    // A finger's tap on a date field opens its date picker, where the day that many days from today is picked; the field's text
    private static String pickDate(View field, int days) {
        // The tap must open a DatePickerDialog as the latest dialog; the cast fails otherwise.
        tap(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        LocalDate day = LocalDate.now().plusDays(days);
        // DatePicker months run from 0, so getMonthValue is lowered by one: March, 3, becomes 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        ok();
        // Returns the field's text after ok(), in whatever format the app writes the date.
        return ((EditText) field).getText().toString();
    }

    /**
     * Depth-first search of the view tree for the first EditText whose hint equals the given text,
     * children taken in order; returns null when none matches, so a caller's setText would then
     * throw.
     */
    private static EditText hinted(View root, String hint) {
        // String.valueOf turns a missing hint into "null", so no NullPointerException is thrown
        // here.
        if (root instanceof EditText && hint.equals(String.valueOf(((EditText) root).getHint()))) {
            return (EditText) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                // The first match in child order wins, and the search stops there.
                EditText found = hinted(((android.view.ViewGroup) root).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
