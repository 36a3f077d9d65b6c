/*
 * Robolectric tests that drive the PQR, mail, lost-object, candidate, contact-register and
 * acknowledgement screens as a user would, then check both the widgets shown and the server rows
 * read back through rows() and row(). Each test logs in, opens a tile, and moves between screens
 * by clicking views; when a child screen finishes, its result is handed to the parent by hand with
 * receiveResult. The private helpers pick, photo, tick and send play the part of those child
 * screens. positive accepts whichever alert dialog is newest, so tests call it once for each
 * dialog, in the order the app raises them.
 */
package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubCreatePQRActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubPQRDetailActivity_;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class PqrMailJobsTest extends StartSupport {

    // 62: a PQR filed with its area and type reaches the server and shows in my PQRs
    @Test
    public void createPQR() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "PQR"));
        tap(shown(main).getView().findViewById(R.id.createPQR));
        Activity create = next(main);
        assertTrue(create instanceof ClubCreatePQRActivity_);
        setText(create, R.id.setTitle, "Ruido en la noche");
        setText(create, R.id.setComment, "Música hasta tarde");
        // The area and type fields each open a list screen; pick chooses the row and hands the
        // answer back before the next field is tapped.
        tap(create.findViewById(R.id.setArea));
        pick(create, "Mantenimiento");
        tap(create.findViewById(R.id.setType));
        pick(create, "Queja");
        create.findViewById(R.id.sendButton).performClick();
        idle();
        // After idle the save has been answered, and the dialog confirms it; positive dismisses it
        // before the stored row is read.
        assertTrue(dialogText().contains("Registro guardado"));
        positive();
        // Index 2 is the third PQR: the list held two before this one, the count
        // createPQREmptyDescription also checks.
        assertEquals("Ruido en la noche", rows("action_member_pqrs").get(2).get("Asunto").asText());
        // The create screen's result is given to the list fragment directly with RESULT_OK, so
        // that after idle the list is read again and shows the new PQR.
        shown(main).onActivityResult(2, Activity.RESULT_OK, null);
        idle();
        ((AdapterView<?>) shown(main).getView().findViewById(R.id.listView)).setSelection(2);
        idle();
        assertNotNull(findText(shown(main).getView(), "Ruido en la noche"));
        tap(shown(main).getView().findViewById(R.id.createPQR)); // still on the screen under three PQRs
        assertTrue(next(main) instanceof ClubCreatePQRActivity_);
    }

    // 62: a PQR the server refuses (status false) shows the server's message and stays open
    @Test
    public void createPQRRefused() throws Exception {
        // With the write handler for action_save_pqr removed, the server answers with no data, and
        // the app shows that answer as the refusal message checked below.
        writes().remove("action_save_pqr");
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "PQR"));
        shown(main).getView().findViewById(R.id.createPQR).performClick();
        Activity create = next(main);
        setText(create, R.id.setTitle, "Ruido");
        setText(create, R.id.setComment, "Música hasta tarde");
        tap(create.findViewById(R.id.setArea));
        pick(create, "Mantenimiento");
        tap(create.findViewById(R.id.setType));
        pick(create, "Queja");
        create.findViewById(R.id.sendButton).performClick();
        idle();
        assertTrue(dialogText().contains("No hay datos para action_save_pqr"));
        // The create screen stays open, so the user can correct the PQR and send it again.
        assertFalse(create.isFinishing());
    }

    // 62: an empty description is refused with its message
    @Test
    public void createPQREmptyDescription() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "PQR"));
        shown(main).getView().findViewById(R.id.createPQR).performClick();
        Activity create = next(main);
        setText(create, R.id.setTitle, "Ruido");
        // Only the title is set, so the comment check fails when send is pressed and the error
        // appears with no idle needed.
        create.findViewById(R.id.sendButton).performClick();
        assertEquals(create.getString(R.string.empty_field), ((EditText) create.findViewById(R.id.setComment)).getError().toString());
        // Still two PQRs, which shows the refused form sent nothing to the server.
        assertEquals(2, rows("action_member_pqrs").size());
    }

    // 63: one PQR's thread, a reply with a photo that changes its state, one more, and the rating of a processed one
    @Test
    public void followPQR() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "PQR"));
        assertTrue(clickRow(shown(main).getView(), "Luz del parqueadero"));
        Activity detail = next(main);
        assertTrue(detail instanceof ClubPQRDetailActivity_);
        View root = detail.getWindow().getDecorView();
        assertNotNull(findText(root, "Revisaremos la luz"));
        // bottom scrolls the thread to its last row, the answer form; the file button on that form
        // opens the photo choice that pickPhoto answers.
        bottom(detail).findViewById(R.id.setFile).performClick();
        pickPhoto(detail); // the first reply goes with a photo, the second without
        // The form is looked up again rather than reused, since the list's rows may be rebuilt
        // when the thread changes.
        View form = bottom(detail);
        ((EditText) form.findViewById(R.id.comment)).setText("Gracias");
        form.findViewById(R.id.button).performClick();
        idle();
        positive();
        // The reply moves the PQR into the "En trámite" state, which the detail now shows.
        assertNotNull(findText(detail.getWindow().getDecorView(), "En trámite"));
        // lastReply reads the row just above the form, so this checks the author, today's date and
        // the text of the reply just sent.
        assertEquals("Ana Pérez " + LocalDate.now() + " Gracias", lastReply(detail)); // the thread read again
        form = bottom(detail);
        ((EditText) form.findViewById(R.id.comment)).setText("¿Cuándo la cambian?");
        form.findViewById(R.id.button).performClick();
        idle();
        positive();
        assertEquals("Ana Pérez " + LocalDate.now() + " ¿Cuándo la cambian?", lastReply(detail));
        assertEquals(5, ((ListView) detail.findViewById(R.id.listView)).getCount()); // the seeded reply and both sent
        // Seguimiento holds the thread in order: index 1 is the first reply sent, which carried
        // the photo, and index 2 is the second, which did not.
        JsonNode thread = row("action_member_pqrs", "IDPqr", "1").path("Seguimiento");
        assertTrue(thread.get(1).has("Archivo") && !thread.get(2).has("Archivo"));

        // Going back and opening the tile again gives a fresh list, where this PQR's form offers a
        // rating bar instead of a comment.
        main.onBackPressed();
        idle();
        assertTrue(clickTile(main, "PQR"));
        assertTrue(clickRow(shown(main).getView(), "Ducha fría"));
        detail = next(main);
        form = bottom(detail);
        ((RatingBar) form.findViewById(R.id.ratingBar)).setRating(4);
        form.findViewById(R.id.button).performClick();
        idle();
        // Two dialogs follow the rating: the first is accepted here, and after idle the stored
        // rating is checked before the second is accepted, which closes the detail.
        positive();
        idle();
        // Row index 1 is the PQR that was just rated.
        assertEquals("4", rows("action_member_pqrs").get(1).get("Calificacion").asText());
        positive();
        assertTrue(detail.isFinishing());
    }

    // 64: my mail grouped by state, and one item's detail
    @Test
    public void mail() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Correspondencia"));
        View list = shown(main).getView();
        // "Por entregar" is a state heading, which shows the mail is grouped by state.
        assertNotNull(findText(list, "Por entregar"));
        assertTrue(clickRow(list, "Caja de libros"));
        Activity detail = next(main);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Caja de libros"));

        // With no mail configuration on the server, my mail still shows and opens
        actions().remove("get_mail_config");
        // Back and then the tile again, so the mail fragment loads anew and reads the changed
        // server.
        main.onBackPressed();
        idle();
        assertTrue(clickTile(main, "Correspondencia"));
        list = shown(main).getView();
        assertNotNull(findText(list, "Por entregar"));
        assertTrue(clickRow(list, "Caja de libros"));
        assertTrue(texts(next(main).getWindow().getDecorView()).contains("Caja de libros"));
    }

    // 65: staff report a found object with its category, state, date and a photo; it shows in its category
    @Test
    public void reportObject() throws Exception {
        // The staff account is used here in place of launchLoggedIn's member.
        Activity main = login(launch(), "empleado@club.example", "empleado123");
        assertTrue(clickTile(main, "Objetos perdidos"));
        shown(main).getView().findViewById(R.id.publish).performClick();
        Activity edit = next(main);
        tapField(edit.findViewById(R.id.setCategory));
        pick(edit, "Accesorios");
        tapField(edit.findViewById(R.id.setState));
        pick(edit, "Encontrado");
        setText(edit, R.id.eName, "Gafas de sol");
        setText(edit, R.id.eDescription, "Estuche azul");
        // The start date opens a dialog, and positive accepts the date it offers.
        tapField(edit.findViewById(R.id.setInitDate));
        positive();
        // photo answers the photo dialog and returns a picked image to the activity.
        photo(edit, R.id.photo1);
        // register checks the form and confirm sends it; the answer dialog appears only after
        // idle.
        edit.findViewById(R.id.register).performClick();
        edit.findViewById(R.id.confirm).performClick();
        idle();
        positive();
        // Index 2 is the third object, the one just reported.
        JsonNode row = rows("get_missingobjs").get(2);
        assertEquals("Gafas de sol", row.get("Nombre").asText());
        assertTrue(row.get("Foto1").asText().contains("/files/"));
        main.onBackPressed();
        idle();
        assertTrue(clickTile(main, "Objetos perdidos"));
        assertTrue(clickRow(shown(main).getView(), "Accesorios"));
        Activity list = next(main);
        ((ListView) list.findViewById(R.id.listView)).setSelection(2);
        // Row 2 is selected so the new object's row is laid out before it is looked for.
        idle();
        assertNotNull(findText(list.getWindow().getDecorView(), "Gafas de sol"));
    }

    // 65: a report with no name is refused with its message
    @Test
    public void reportObjectEmptyName() throws Exception {
        Activity main = login(launch(), "empleado@club.example", "empleado123");
        assertTrue(clickTile(main, "Objetos perdidos"));
        shown(main).getView().findViewById(R.id.publish).performClick();
        Activity edit = next(main);
        tapField(edit.findViewById(R.id.setCategory));
        pick(edit, "Accesorios");
        // With only the category set, register fails the name check and sets its error without
        // sending anything.
        edit.findViewById(R.id.register).performClick();
        assertEquals(edit.getString(R.string.empty_field), ((EditText) edit.findViewById(R.id.eName)).getError().toString());
    }

    // 66: a member browses a category and claims an object
    @Test
    public void claimObject() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Objetos perdidos"));
        assertTrue(clickRow(shown(main).getView(), "Accesorios"));
        Activity list = next(main);
        assertTrue(clickRow(list.getWindow().getDecorView(), "Paraguas negro"));
        Activity detail = next(list);
        assertNotNull(findText(detail.getWindow().getDecorView(), "Paraguas negro"));
        assertTrue(clickText(detail.getWindow().getDecorView(), "Solicitar entrega"));
        // The claim raises two dialogs in turn, and each is accepted with positive.
        positive();
        positive();
        // Row 0 is the claimed object, and its state id becomes 3.
        assertEquals("3", rows("get_missingobjs").get(0).get("IDEstadoObjetosPerdidos").asText());
        assertTrue(detail.isFinishing());
    }

    // 67: my reports and claims with their state, and one's detail
    @Test
    public void myObjects() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Objetos perdidos"));
        assertTrue(clickText(shown(main).getView(), "Mis solicitudes"));
        Activity mine = next(main);
        View root = mine.getWindow().getDecorView();
        assertNotNull(findText(root, "Solicitado"));
        assertTrue(clickRow(root, "Billetera café"));
        assertNotNull(findText(next(mine).getWindow().getDecorView(), "Billetera café"));
    }

    // 68: staff hand a claimed object over to the member who asked for it
    @Test
    public void handOverObject() throws Exception {
        Activity main = login(launch(), "empleado@club.example", "empleado123");
        assertTrue(clickTile(main, "Objetos perdidos"));
        assertTrue(clickRow(shown(main).getView(), "Accesorios"));
        Activity list = next(main);
        assertTrue(clickRow(list.getWindow().getDecorView(), "Reloj plateado"));
        Activity detail = next(list);
        detail.findViewById(R.id.deliverObject).performClick();
        Activity handOver = next(detail);
        View screen = handOver.getWindow().getDecorView();
        // Each hand-over button is on screen exactly once, so each clickText below reaches a
        // single view.
        assertEquals(1, lines(screen, "botón: Entregar a otra persona"));
        assertEquals(1, lines(screen, "botón: Entregar al socio"));
        // Handing over to another person with the name still empty fails on eName.
        clickText(screen, "Entregar a otra persona");
        assertEquals(handOver.getString(R.string.empty_field), ((EditText) handOver.findViewById(R.id.eName)).getError().toString());
        // Handing over to the member with none picked shows a dialog that asks for a member.
        clickText(screen, "Entregar al socio");
        assertTrue(dialogText().contains(handOver.getString(R.string.select_member)));
        positive();
        // The applicant's row is on the detail screen beneath the hand-over screen, and its
        // button1 hands the object to that applicant.
        View applicant = findText(detail.getWindow().getDecorView(), "Carlos Ruiz");
        ((View) applicant.getParent()).findViewById(R.id.button1).performClick();
        idle();
        // Two dialogs follow the hand-over, and each is accepted.
        positive();
        positive();
        JsonNode row = rows("get_missingobjs").get(1);
        // Row 1 is the handed-over object: its state id becomes 4 and IDSocio holds the
        // applicant's id, 2.
        assertEquals("4", row.get("IDEstadoObjetosPerdidos").asText());
        assertEquals("2", row.get("IDSocio").asText());

        // Handed over to another person after a member was picked: the person's name, document and photos are sent
        setText(handOver, R.id.eNumberAction, "A-102");
        // setMember opens a member list; the sent row still keeps the applicant's IDSocio, as
        // checked below.
        tap(handOver.findViewById(R.id.setMember));
        pick(handOver, "Elena Mora");
        setText(handOver, R.id.eName, "Rosa Lima");
        tapField(handOver.findViewById(R.id.setDocumentType));
        pick(handOver, "Cédula");
        setText(handOver, R.id.eDocumentNumber, "52999");
        setText(handOver, R.id.eDescription, "Vecina de la socia");
        // Each photo slot is tapped and then answered by pickPhoto, so both photos are set before
        // register.
        tap(handOver.findViewById(R.id.photo1));
        pickPhoto(handOver);
        tap(handOver.findViewById(R.id.photo2));
        pickPhoto(handOver);
        tap(handOver.findViewById(R.id.register));
        // Two dialogs follow register, and each is accepted.
        positive();
        positive();
        row = rows("get_missingobjs").get(1);
        assertEquals("Rosa Lima", row.get("Nombre").asText());
        assertEquals("52999", row.path("DocumentoParticular").asText());
        assertTrue(row.path("Foto1").asText().contains("/files/"));
        assertEquals("2", row.get("IDSocio").asText()); // not Elena Mora's
        assertTrue(handOver.isFinishing());
    }

    // 71: the candidates list opens one's detail; a comment on it reaches the server
    @Test
    public void commentCandidate() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Postulados"));
        assertTrue(clickRow(shown(main).getView(), "Marta Díaz"));
        Activity detail = next(main);
        View root = detail.getWindow().getDecorView();
        assertNotNull(findText(root, "Aspirante a socia, referida por Ana Pérez"));
        assertNotNull(findText(root, "Pablo Díaz"));
        assertTrue(clickText(root, "Comentar"));
        // The comment dialog is the newest one; its inputText is filled directly before the
        // positive button sends it.
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.inputText)).setText("Buena candidata");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        positive();
        assertEquals("Buena candidata", rows("candidate_comments").get(0).get("Comentario").asText());
        // IDPostulado 1 ties the comment to the candidate that was opened.
        assertEquals("1", rows("candidate_comments").get(0).get("IDPostulado").asText());
    }

    // 72: a contact register with no place is refused with its message
    @Test
    public void contactRegisterEmptyPlace() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Registro de contactos"));
        View form = shown(main).getView();
        assertNotNull(findText(form, "Registre sus contactos"));
        // With no place entered, send sets the error on the place field at once, before any
        // location step.
        form.findViewById(R.id.sendButton).performClick();
        assertEquals("El lugar es obligatorio", ((EditText) form.findViewById(R.id.place)).getError().toString());
    }

    // 72: members ticked in the favourites search join the register, which reaches the server and shows in my history with
    // the date, hour and place sent and its contacts' names: one now with a member, one at a chosen date and hour with two
    @Test
    public void contactRegister() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Registro de contactos"));
        // Fine location is granted and a GPS fix is simulated before sending, so the position
        // check has a location; 4.7111 is the latitude asserted on the sent row.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(4.7111);
        here.setLongitude(-74.0722);
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(here);
        View form = shown(main).getView();
        ((EditText) form.findViewById(R.id.place)).setText("Piscina");
        tick(main, form, "Carlos Ruiz");
        send(main, form);
        assertTrue(dialogText().contains("Registro guardado"));
        // Index 1 is the register just sent, after the one already on the server.
        JsonNode sent = rows("get_contacts_register_history").get(1);
        assertEquals("4.7111", sent.get("Latitud").asText());
        // The first register's FechaHora is kept for the history check: characters 0 to 9 give the
        // date and 11 to 15 the hour and minute.
        String now = sent.get("FechaHora").asText();
        positive();

        ((EditText) form.findViewById(R.id.place)).setText("Gimnasio");
        // A day three days ahead; updateDate below takes getMonthValue() - 1 because
        // DatePickerDialog counts months from 0.
        LocalDate day = LocalDate.now().plusDays(3);
        // The date field opens a date dialog and then a time dialog, each set and then accepted in
        // turn.
        form.findViewById(R.id.dateHour).performClick();
        idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        positive();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(18, 45);
        positive();
        // Two members are ticked this time, and the history shows them joined as "Carlos Ruiz,
        // Elena Mora".
        tick(main, form, "Carlos Ruiz", "Elena Mora");
        send(main, form);
        positive();
        form.findViewById(R.id.showHistory).performClick();
        // showHistory opens the history screen; its list is laid out so that rows below its height
        // exist when texts reads them.
        View list = next(main).findViewById(R.id.listView);
        layout(list);
        String history = texts(list);
        // Each history row reads date, hour, contacts and place in that order, one "texto:" line
        // each.
        assertTrue(history.contains("texto: " + now.substring(0, 10) + "\ntexto: " + now.substring(11, 16) + "\ntexto: Carlos Ruiz\ntexto: Piscina\n"));
        assertTrue(history.contains("texto: " + day + "\ntexto: 18:45\ntexto: Carlos Ruiz, Elena Mora\ntexto: Gimnasio\n"));
    }

    // Ticks the members in the favourites search, and hands them back to the register
    private static void tick(Activity main, View form, String... names) throws Exception {
        // addGuessButton opens the favourites search screen.
        form.findViewById(R.id.addGuessButton).performClick();
        idle();
        Activity search = next(main);
        for (String name : names) {
            // The search is laid out again for each name, so rows past the first screen exist
            // before findText looks for them.
            layout(search.getWindow().getDecorView());
            View row = findText(search.getWindow().getDecorView(), name);
            // Walks up from the name's text view to the row that holds the checkbox.
            while (row.findViewById(R.id.checkMemberEvent) == null) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.checkMemberEvent).performClick();
            idle();
        }
        // Back ends the search with its result, which is handed to main by hand with the search's
        // own intent as the request.
        search.onBackPressed();
        shadowOf(main).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idleFor(1);
        layout(form); // the list's rows past its height
        for (String name : names) {
            assertNotNull(findText(form, name));
        }
    }

    // Sends the register through the position check, the location permission granted
    private static void send(Activity main, View form) throws Exception {
        form.findViewById(R.id.sendButton).performClick();
        idle();
        // Sending opens the position-check screen.
        Activity geo = next(main);
        // Request code 1 with a granted result is given to the screen as if the user had allowed
        // location.
        geo.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // The position check's result goes back to main, which then saves the register.
        shadowOf(main).receiveResult(geo.getIntent(), shadowOf(geo).getResultCode(), shadowOf(geo).getResultIntent());
        idle();
    }

    // 73: my contact-register history, and one's detail
    @Test
    public void contactRegisterHistory() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Registro de contactos"));
        shown(main).getView().findViewById(R.id.showHistory).performClick();
        Activity history = next(main);
        assertTrue(clickRow(history.getWindow().getDecorView(), "Carlos Ruiz"));
        // The row's tap starts an activity whose TEXT_PARAM carries the register's text; only that
        // intent is checked, not the screen it opens.
        assertEquals("Partido de tenis con Carlos Ruiz", shadowOf(history).getNextStartedActivity().getStringExtra("TEXT_PARAM"));
    }

    // 69: an acknowledgement to a member of a category reaches the server and shows in my history; no member is refused
    @Test
    public void giveAcknowledgement() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Reconocimientos"));
        ((ViewGroup) shown(main).getView().findViewById(R.id.parentTopButtons)).getChildAt(0).performClick();
        Activity create = next(main);
        // Sending before a member is chosen is refused with the must_select_member_one message.
        create.findViewById(R.id.send).performClick();
        idle();
        assertTrue(dialogText().contains(create.getString(R.string.must_select_member_one)));
        positive();
        create.findViewById(R.id.select).performClick();
        Activity search = next(create);
        // The filter narrows the member search to "Carlos" before the row is picked.
        setText(search, R.id.filterText, "Carlos");
        search.findViewById(R.id.filterButton).performClick();
        idle();
        assertTrue(clickRow(search.getWindow().getDecorView(), "Carlos Ruiz"));
        // The search's result is handed to the create screen, which fills in the chosen member.
        shadowOf(create).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        // The category is chosen by tapping its name on the create screen.
        tap(findText(create.getWindow().getDecorView(), "Amabilidad"));
        setText(create, R.id.editText, "Excelente servicio");
        create.findViewById(R.id.send).performClick();
        idle();
        // The first dialog is the save's answer; after idle, row 1 is the new acknowledgement,
        // given to member 2.
        positive();
        idle();
        JsonNode row = rows("get_aknowledge_history").get(1);
        assertEquals("2", row.get("IDSocioReconocido").asText());
        positive();
        // "Historial" opens the history, where the text just sent appears.
        assertTrue(clickText(shown(main).getView(), "Historial"));
        assertNotNull(findText(next(main).getWindow().getDecorView(), "Excelente servicio"));
    }

    // 70: the acknowledgements of a category, one's detail, and my history
    @Test
    public void browseAcknowledgements() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Reconocimientos"));
        tap(findText(shown(main).getView(), "7"));
        Activity votings = next(main);
        tap(findText(votings.getWindow().getDecorView(), "Carlos Ruiz"));
        assertTrue(texts(next(votings).getWindow().getDecorView()).contains("Gran atención en el bar"));
        assertTrue(clickText(shown(main).getView(), "Historial"));
        assertNotNull(findText(next(main).getWindow().getDecorView(), "Luis Gómez"));
    }

    // Who gave the thread's last reply, its date and text, as the list shows them
    static String lastReply(Activity detail) {
        ListView list = detail.findViewById(R.id.listView);
        // The last row is the answer form that bottom returns, so count - 2 is the newest reply;
        // with five rows that is index 3. The adapter builds the cell off screen, so this works
        // wherever the list is scrolled.
        View cell = list.getAdapter().getView(list.getCount() - 2, null, list);
        return ((TextView) cell.findViewById(R.id.user)).getText() + " " + ((TextView) cell.findViewById(R.id.date)).getText()
                + " " + ((TextView) cell.findViewById(R.id.comment)).getText();
    }

    // The last row of the PQR thread: the answer form, as the list shows it
    private static View bottom(Activity detail) {
        ListView list = detail.findViewById(R.id.listView);
        // Selecting the last row scrolls it into view; once idle it is the last child laid out, so
        // getChildAt(childCount - 1) returns the form even when earlier rows are off screen.
        list.setSelection(list.getCount() - 1);
        idleFor(1);
        return list.getChildAt(list.getChildCount() - 1);
    }

    /**
     * Accepts only the newest dialog and then idles, so the work started by its button runs before
     * the test goes on.
     */
    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // Picks a photo from the device through the app's photo dialog
    private static void photo(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent request = shadowOf(activity).getNextStartedActivity();
        Uri uri = Uri.parse("content://fotos/objeto.jpg");
        // A three-byte stream is registered for the URI, so the app can read the picked file
        // through its content resolver.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // The picker's result is given back as RESULT_OK with the URI as its data, as a gallery
        // pick would return.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    // Picks a row in the list screen the activity opened, and hands its answer back
    private static void pick(Activity from, String text) throws Exception {
        Activity list = next(from);
        assertTrue(clickRow(list.getWindow().getDecorView(), text));
        // The list screen's result code and intent go back to the opener, using the list's own
        // intent as the request.
        shadowOf(from).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
    }
}
