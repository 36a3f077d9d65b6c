package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubClassifiedsFragment;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;


/**
 * Classifieds, jobs, exchanges and benefits, each test starting logged in against the stub server
 * and its seed.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedsJobsTest extends StartSupport {

    // a category's ads, an ad's detail with its questions, and a question sent to the seller, shown on reopening
    @Test
    public void browseClassifiedsAndAsk() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Clasificados"));
        assertTrue(shown(main) instanceof ClubClassifiedsFragment);
        assertTrue(clickRow(shown(main).getView().findViewById(R.id.gridView), "Vehículos"));
        Activity ads = next(main);
        assertNotNull(findText(ads.getWindow().getDecorView(), "Bicicleta de ruta"));
        assertNull(findText(ads.getWindow().getDecorView(), "Sofá de tres puestos"));
        assertTrue(clickRow(ads.findViewById(R.id.listView), "Bicicleta de ruta"));
        Activity detail = next(ads);
        assertNotNull(findText(detail.getWindow().getDecorView(), "¿Tiene factura?"));
        ListView list = detail.findViewById(R.id.listView);
        list.getChildAt(0).findViewById(R.id.button2).performClick();
        idle();
        answerInput("¿Acepta cambio?");
        assertTrue(dialogText().contains("Registro guardado"));
        // The ads list is closed so the category opens a new one that reads the ad and its
        // questions again.
        ads.finish();
        assertTrue(clickRow(shown(main).getView().findViewById(R.id.gridView), "Vehículos"));
        ads = next(main);
        assertTrue(clickRow(ads.findViewById(R.id.listView), "Bicicleta de ruta"));
        list = next(ads).findViewById(R.id.listView);
        // Builds the third row straight from the adapter, not from the laid-out children, so it is
        // found whether or not it is on screen.
        assertNotNull(findText(list.getAdapter().getView(2, null, list), "¿Acepta cambio?"));
    }

    // the ads' filter, of any category, keeps those whose name or description holds the term
    @Test
    public void filterClassifieds() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Clasificados"));
        assertTrue(clickRow(shown(main).getView().findViewById(R.id.gridView), "Vehículos"));
        Activity ads = next(main);
        assertEquals(1, lines(ads.getWindow().getDecorView(), "campo (vacío): Buscar"));
        // Lower-case "sofa" is expected to find "Sofá" and upper-case "POCO USO" the bicycle, so
        // the match ignores case and accents.
        String shown = filter(ads, "sofa");
        assertTrue(shown.contains("Sofá de tres puestos") && !shown.contains("Bicicleta de ruta"));
        shown = filter(ads, "POCO USO");
        assertTrue(shown.contains("Bicicleta de ruta") && !shown.contains("Sofá de tres puestos"));
    }

    // The list's texts once the screen's filter is run with the term
    private static String filter(Activity screen, String term) {
        setText(screen, R.id.filterText, term);
        screen.findViewById(R.id.filterButton).performClick();
        idle();
        layout(screen.findViewById(R.id.listView));
        return texts(screen.findViewById(R.id.listView));
    }

    // a new ad published, then mine edited to "suspended" moves to that tab of my ads
    @Test
    public void publishAndEditMyClassified() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Clasificados"));
        shown(main).getView().findViewById(R.id.createClassified).performClick();
        Activity edit = next(main);
        tap(edit.findViewById(R.id.setCategory));
        pick(edit, "Hogar");
        setText(edit, R.id.eName, "Lámpara de pie");
        setText(edit, R.id.eValue, "90000");
        setText(edit, R.id.eDescription, "Con bombillo");
        setText(edit, R.id.ePhone, "3007778899");
        tap(edit.findViewById(R.id.setState));
        pick(edit, "Nuevo");
        tap(edit.findViewById(R.id.setInitDate));
        acceptDate();
        tap(edit.findViewById(R.id.setEndDate));
        acceptDate();
        edit.findViewById(R.id.send).performClick();
        idle();
        assertTrue(dialogText().contains("Registro guardado"));
        // The seed holds two ads (emptyNameRefused checks the count is 2), so the new one is the
        // third stored row.
        JsonNode added = rows("action_get_classifieds").get(2);
        assertEquals("Lámpara de pie", added.path("Nombre").asText());
        assertEquals("1", added.path("IDSocio").asText());
        assertEquals("2", added.path("IDCategoria").asText());

        shown(main).getView().findViewById(R.id.showMyClassifieds).performClick();
        Activity mine = next(main);
        assertNotNull(findText(mine.getWindow().getDecorView(), "Lámpara de pie"));
        assertNull(findText(mine.getWindow().getDecorView(), "Bicicleta de ruta"));
        // In my ads, the second button of a row opens that ad's edit screen.
        rowOf(mine.findViewById(R.id.listView), "Sofá de tres puestos").findViewById(R.id.button2).performClick();
        Activity change = next(mine);
        tap(change.findViewById(R.id.setState));
        pick(change, "Usado");
        change.findViewById(R.id.send).performClick();
        idle();
        assertTrue(dialogText().contains("Registro actualizado"));
        shown(main).getView().findViewById(R.id.showMyClassifieds).performClick();
        mine = next(main);
        // After the edit the ad is no longer on the default tab.
        assertNull(findText(mine.getWindow().getDecorView(), "Sofá de tres puestos"));
        assertTrue(clickText(mine.getWindow().getDecorView(), "Suspendidos"));
        assertNotNull(findText(mine.getWindow().getDecorView(), "Sofá de tres puestos"));
    }

    // a question on my ad answered, the answer shown on reopening
    @Test
    public void answerQuestionOnMyClassified() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Clasificados"));
        shown(main).getView().findViewById(R.id.showMyClassifieds).performClick();
        Activity mine = next(main);
        // The first button of my ad's row opens its questions.
        rowOf(mine.findViewById(R.id.listView), "Sofá de tres puestos").findViewById(R.id.button1).performClick();
        Activity questions = next(mine);
        assertTrue(clickRow(questions.findViewById(R.id.listView), "¿Aún está disponible?"));
        answerInput("Sí, hasta el viernes");
        assertTrue(dialogText().contains("Registro guardado"));
        // Closed so my ads are read again when reopened.
        mine.finish();
        shown(main).getView().findViewById(R.id.showMyClassifieds).performClick();
        mine = next(main);
        rowOf(mine.findViewById(R.id.listView), "Sofá de tres puestos").findViewById(R.id.button1).performClick();
        assertNotNull(findText(next(mine).getWindow().getDecorView(), "Sí, hasta el viernes"));
    }

    // An ad with no name is refused with the field's message, and nothing is sent
    @Test
    public void emptyNameRefused() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Clasificados"));
        shown(main).getView().findViewById(R.id.createClassified).performClick();
        Activity edit = next(main);
        tap(edit.findViewById(R.id.setCategory));
        pick(edit, "Hogar");
        edit.findViewById(R.id.send).performClick();
        idle();
        assertEquals(edit.getString(R.string.empty_field), ((EditText) edit.findViewById(R.id.eName)).getError().toString());
        // Still only the two seeded ads: the refused ad was never stored.
        assertEquals(2, rows("action_get_classifieds").size());
    }

    // A category with no ads shows the server's answer
    @Test
    public void categoryWithoutAdsShowsServerMessage() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Clasificados"));
        AbsListView categories = shown(main).getView().findViewById(R.id.gridView);
        categories.setSelection(categories.getCount() - 1); // scrolled down to the last ones
        assertTrue(clickRow(categories, "Mascotas"));
        // The screen opened is not checked; only the server's message is.
        next(main);
        assertTrue(dialogText().contains("No se encontraron registros"));
    }

    /**
     * Only rows laid out as children are searched, so an off-screen row counts as absent and fails
     * the test; fail throws, so null is never returned.
     */
    private static View rowOf(AbsListView list, String text) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        fail(text + " no está en la lista");
        return null;
    }

    // Picks the text in the list screen the activity asked for, and hands the choice back
    private static void pick(Activity from, String text) throws Exception {
        idle();
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity list = next(from);
        assertTrue(clickRow(list.findViewById(android.R.id.content), text));
        // The result is passed back by hand, with the list's own code and intent, as if the list
        // screen had returned it.
        shadowOf(from).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
    }

    // Accepts the date picker shown (today)
    private static void acceptDate() {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // an offer's detail, and applying for it moves it to "my applications"
    @Test
    public void browseJobsAndApply() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Empleos"));
        View jobs = shown(main).getView();
        assertNull(findText(jobs, "Jardinero"));
        rowOf(jobs.findViewById(R.id.listView), "Contador").findViewById(R.id.button1).performClick();
        Activity detail = next(main);
        assertNotNull(findText(detail.getWindow().getDecorView(), "Contabilidad general"));
        assertEquals("Aplicar para mí", ((android.widget.Button) detail.findViewById(R.id.applyForMe)).getText().toString());
        assertEquals("Aplicar para un tercero", ((android.widget.Button) detail.findViewById(R.id.applyForOther)).getText().toString());
        detail.findViewById(R.id.applyForMe).performClick();
        Activity apply = next(detail);
        // Applying for myself asks for no CV.
        assertEquals(0, lines(apply.getWindow().getDecorView(), "botón: Adjuntar hoja de vida")); // no CV asked for me
        setText(apply, R.id.email, "socio@club.example");
        setText(apply, R.id.phone, "3009990000");
        apply.findViewById(R.id.apply).performClick();
        // A confirmation is accepted before the application is sent.
        accept();
        assertTrue(dialogText().contains("Registro actualizado"));
        assertEquals("3009990000", rows("action_jobs").get(0).path("Telefono").asText());
        // Back, then the tile again, so the module reloads its lists from the server.
        main.onBackPressed();
        idle();
        assertTrue(clickTile(main, "Empleos"));
        assertTrue(clickText(shown(main).getView(), "Mis aplicaciones"));
        assertNotNull(findText(shown(main).getView().findViewById(R.id.listView), "Contador"));
    }

    // Applying with no e-mail is refused with the field's message
    @Test
    public void applyWithoutEmailRefused() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Empleos"));
        rowOf(shown(main).getView().findViewById(R.id.listView), "Contador").findViewById(R.id.button1).performClick();
        Activity detail = next(main);
        detail.findViewById(R.id.applyForMe).performClick();
        Activity apply = next(detail);
        apply.findViewById(R.id.apply).performClick();
        idle();
        assertEquals(apply.getString(R.string.empty_field), ((EditText) apply.findViewById(R.id.email)).getError().toString());
        // The first jobs row still holds its seeded value, so the refused application changed
        // nothing.
        assertEquals("1", rows("action_jobs").get(0).path("IDTipoOferta").asText());
    }

    // a new offer published shows under "my offers"; my offer edited
    @Test
    public void publishAndEditJob() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Empleos"));
        shown(main).getView().findViewById(R.id.createJob).performClick();
        Activity publish = next(main);
        setText(publish, R.id.eName, "Club SAS");
        setText(publish, R.id.position, "Salvavidas");
        setText(publish, R.id.city, "Bogotá");
        setText(publish, R.id.positionName, "Ana Pérez");
        setText(publish, R.id.email, "socio@club.example");
        tap(publish.findViewById(R.id.setInitDate));
        acceptDate();
        tap(publish.findViewById(R.id.setIndustry));
        pick(publish, "Servicios");
        tap(publish.findViewById(R.id.setContractType));
        pick(publish, "Temporal");
        setText(publish, R.id.eDescription, "Piscina de adultos");
        publish.findViewById(R.id.register).performClick();
        accept();
        assertTrue(dialogText().contains("Registro guardado"));
        main.onBackPressed();
        idle();
        assertTrue(clickTile(main, "Empleos"));
        assertTrue(clickText(shown(main).getView(), "Mis ofertas"));
        ListView list = shown(main).getView().findViewById(R.id.listView);
        assertNotNull(findText(list, "Salvavidas"));
        // "Jardinero" is the member's own offer, absent from the general list (see
        // browseJobsAndApply).
        rowOf(list, "Jardinero").findViewById(R.id.button1).performClick();
        Activity detail = next(main);
        assertNotNull(findText(detail.getWindow().getDecorView(), "Carlos Ruiz"));
        detail.findViewById(R.id.edit).performClick();
        Activity edit = next(detail);
        setText(edit, R.id.city, "Cajicá");
        edit.findViewById(R.id.register).performClick();
        accept();
        assertTrue(dialogText().contains("Registro actualizado"));
        // The member's offer is the second stored jobs row.
        assertEquals("Cajicá", rows("action_jobs").get(1).path("Ciudad").asText());
    }

    // a visit to a reciprocal club requested for a family member, confirmed and sent
    @Test
    public void requestExchange() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Canjes"));
        View form = shown(main).getView();
        // Each expected line must show exactly once; the line itself is the failure message.
        for (String line : new String[]{"campo (vacío): Club", "campo (vacío): Días", "campo (vacío): Fecha", "botón: Solicitar canje", "botón: Mis canjes"}) {
            assertEquals(line, 1, lines(form, line));
        }
        tap(form.findViewById(R.id.setClub));
        pick(main, "Club Campestre Medellín");
        tap(form.findViewById(R.id.setDate));
        acceptDate();
        tap(form.findViewById(R.id.setDays));
        pick(main, "2");
        ((View) findText(form, "Sofía Pérez").getParent()).findViewById(R.id.checkbox).performClick();
        form.findViewById(R.id.setChange).performClick();
        Activity confirm = next(main);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Club: Club Campestre Medellín"));
        confirm.findViewById(R.id.sendButton).performClick();
        idle();
        // The second stored row, after the seeded request.
        JsonNode sent = rows("action_exchanges_member").get(1);
        // The club and days picked are expected in the request sent.
        assertEquals("5", sent.path("IDListaClubes").asText());
        assertEquals("2", sent.path("CantidadDias").asText());
        accept();
        // My requests are two screens on from the confirmation.
        Activity mine = next(next(confirm));
        assertNotNull(findText(mine.getWindow().getDecorView(), "Pendiente"));
    }

    // A request with no club chosen is refused with its message
    @Test
    public void exchangeWithoutClubRefused() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Canjes"));
        shown(main).getView().findViewById(R.id.setChange).performClick();
        idle();
        assertTrue(dialogText().contains(main.getString(R.string.select_club_error)));
        // Refused before any screen is started.
        assertNull(next(main));
    }

    // my exchange requests and one's detail
    @Test
    public void myExchanges() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Canjes"));
        tap(shown(main).getView().findViewById(R.id.showMyExchanges));
        Activity mine = next(main);
        assertNotNull(findText(mine.getWindow().getDecorView(), "Aprobada"));
        assertTrue(clickRow(mine.findViewById(R.id.listView), "Club El Nogal"));
        Activity detail = next(mine);
        assertNotNull(findText(detail.getWindow().getDecorView(), "Canjes disponibles: C-0051"));
        assertNotNull(findText(detail.getWindow().getDecorView(), "Ana Pérez"));
    }

    // a request's club and end date, from the club and the days asked, its number and the persons chosen, shown in
    // my requests' detail
    @Test
    public void myExchangeClubAndEndDate() throws Exception {
        // The end date is the start plus the days asked less one: 2 days from today ends tomorrow,
        // 5 days ends four days on.
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Canjes"));
        LocalDate today = LocalDate.now();
        String shown = requested(main, "Club Campestre Medellín", "2", "Sofía Pérez");
        assertEquals("Club: Club Campestre Medellín\nDesde: " + today + "\nHasta: " + today.plusDays(1) + "\nCanjes disponibles: "
                + rows("action_exchanges_member").get(1).path("IDCanjeSolicitud").asText() + "\ntexto: Sofía Pérez\n", shown);
        // Sofía Pérez stays ticked from the first request on the same form, so this request lists
        // both persons.
        shown = requested(main, "Club Náutico Cartagena", "5", "Ana Pérez");
        assertEquals("Club: Club Náutico Cartagena\nDesde: " + today + "\nHasta: " + today.plusDays(4) + "\nCanjes disponibles: "
                + rows("action_exchanges_member").get(2).path("IDCanjeSolicitud").asText() + "\ntexto: Ana Pérez\ntexto: Sofía Pérez\n", shown);
    }

    // The summary, number and persons my requests' detail shows for a request of today sent for that club and days, the
    // person ticked as well
    private static String requested(Activity main, String club, String days, String person) throws Exception {
        View form = shown(main).getView();
        tap(form.findViewById(R.id.setClub));
        pick(main, club);
        tap(form.findViewById(R.id.setDate));
        acceptDate();
        tap(form.findViewById(R.id.setDays));
        pick(main, days);
        CheckBox member = ((View) findText(form, person).getParent()).findViewById(R.id.checkbox);
        // A click toggles the box, so it is ticked only when not already.
        if (!member.isChecked()) {
            member.performClick();
        }
        form.findViewById(R.id.setChange).performClick();
        Activity confirm = next(main);
        confirm.findViewById(R.id.sendButton).performClick();
        idle();
        accept();
        Activity mine = next(next(confirm));
        // Laid out first so the request's row exists to be clicked.
        layout(mine.findViewById(R.id.listView));
        assertTrue(clickRow(mine.findViewById(R.id.listView), club));
        Activity detail = next(mine);
        layout(detail.findViewById(R.id.listView));
        return ((TextView) detail.findViewById(R.id.textResume)).getText() + "\n" + ((TextView) detail.findViewById(R.id.textNumber)).getText()
                + "\n" + texts(detail.findViewById(R.id.listView));
    }

    // a category's benefits and a benefit's detail
    @Test
    public void browseBenefits() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Beneficios"));
        assertTrue(clickRow(shown(main).getView().findViewById(R.id.gridView), "Restaurantes"));
        Activity list = next(main);
        assertTrue(clickRow(list.findViewById(R.id.listView), "Trattoria Roma"));
        Activity detail = next(list);
        assertNotNull(findText(detail.getWindow().getDecorView(), "Presentando el carné del club"));
        assertNotNull(findText(detail.getWindow().getDecorView(), "6012223344"));
    }

    // the benefits' filter, of any category, keeps those whose name or text holds the term
    @Test
    public void filterBenefits() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Beneficios"));
        assertTrue(clickRow(shown(main).getView().findViewById(R.id.gridView), "Restaurantes"));
        Activity list = next(main);
        String shown = filter(list, "optica");
        assertTrue(shown.contains("Óptica Visión") && !shown.contains("Trattoria Roma"));
        shown = filter(list, "descuento");
        assertTrue(shown.contains("Trattoria Roma") && !shown.contains("Óptica Visión"));
    }

    // my favourite benefit categories chosen and saved
    @Test
    public void chooseFavouriteBenefits() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Beneficios"));
        shown(main).getView().findViewById(R.id.showMyFavorites).performClick();
        Activity prefs = next(main);
        ListView list = prefs.findViewById(R.id.listView);
        assertTrue(((Switch) rowOf(list, "Restaurantes").findViewById(R.id.switchView)).isChecked());
        // A switch saves at once; there is no send button.
        rowOf(list, "Salud").findViewById(R.id.switchView).performClick();
        idle();
        assertTrue(dialogText().contains("Registro guardado"));
        // Both favourites are sent together as one comma-separated field.
        assertEquals("1,2", rows("benefits_member_preferences").get(0).path("SeccionesBeneficio").asText());
        shown(main).getView().findViewById(R.id.showMyFavorites).performClick();
        ListView again = next(main).findViewById(R.id.listView);
        assertTrue(((Switch) rowOf(again, "Salud").findViewById(R.id.switchView)).isChecked()); // shown saved on reopening
    }

    // Accepts the message shown
    private static void accept() {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }


    // Types the text in the input dialog shown and accepts it
    private static void answerInput(String text) {
        // Takes the newest dialog, so it must be called once the input dialog is the latest shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputText)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
