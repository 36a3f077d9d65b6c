package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;


import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenritor.activities.GalleryPagerActivity;


import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * News, gallery, documents, directory, restaurants, questions and web modules, each test starting
 * logged in against the stub server and its seed.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest extends StartSupport {

    // sections and news, a news item's detail with its comments; a like and comments reach the server, each
    // comment adding one to the news' count
    @Test
    public void newsLikeAndComment() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Noticias"));
        View news = shown(main).getView();
        assertNotNull(findText(news, "Noticias del club"));
        assertEquals("1", comments(news)); // the seeded comment
        tap(findText(news, "Nueva piscina"));
        Activity detail = next(main);
        View page = detail.getWindow().getDecorView();
        assertNotNull(findText(page, "Excelente noticia"));
        detail.findViewById(R.id.likeParent).performClick();
        idle();
        assertEquals("S", rows("action_news").get(0).get("HeHechoLike").asText());
        // title4 holds the news item's like count.
        assertEquals("1", ((TextView) detail.findViewById(R.id.title4)).getText().toString());
        setText(detail, R.id.eComments, "Muy buena idea");
        detail.findViewById(R.id.commentButton).performClick();
        idle();
        assertEquals("Muy buena idea", rows("action_get_comments_news").get(1).get("Comentario").asText());
        assertNotNull(findText(page, "Muy buena idea"));
        detail = reopen(main, detail);
        // After reopening, the like count comes from the server, not from the screen's own change.
        assertEquals("1", ((TextView) detail.findViewById(R.id.title4)).getText().toString()); // the server's count
        assertEquals("2", comments(shown(main).getView()));
        assertEquals("Ana Pérez " + LocalDate.now(), author(detail, "Muy buena idea")); // the server's author and date
        setText(detail, R.id.eComments, "¿Abre los domingos?");
        detail.findViewById(R.id.commentButton).performClick();
        idle();
        assertEquals("¿Abre los domingos?", rows("action_get_comments_news").get(2).get("Comentario").asText());
        // A second click takes the like back.
        detail.findViewById(R.id.likeParent).performClick(); // the like taken back
        idle();
        detail = reopen(main, detail);
        assertEquals("0", ((TextView) detail.findViewById(R.id.title4)).getText().toString());
        // The seeded comment plus the two sent.
        assertEquals("3", comments(shown(main).getView()));
        assertEquals("Ana Pérez " + LocalDate.now(), author(detail, "¿Abre los domingos?"));
    }

    // The author and date the detail shows for a comment
    private static String author(Activity detail, String comment) {
        View page = detail.getWindow().getDecorView();
        return ((TextView) inRow(page, comment, R.id.userName)).getText() + " " + ((TextView) inRow(page, comment, R.id.date)).getText();
    }

    // The comment count that the news list shows for "Nueva piscina"
    private static String comments(View news) {
        // title5 of the item's row holds its comment count.
        return ((TextView) inRow(news, "Nueva piscina", R.id.title5)).getText().toString();
    }

    // The news item opened again from its section's news, read again
    private static Activity reopen(Activity main, Activity detail) throws Exception {
        // The detail is closed and the item opened again from its section, so both the list's
        // count and the detail are read again.
        detail.finish();
        assertTrue(clickText(shown(main).getView(), "Noticias del club"));
        tap(findText(shown(main).getView(), "Nueva piscina"));
        return next(main);
    }

    // sections, a gallery's photos, a photo in the full-screen pager
    @Test
    public void galleryPhotos() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Galería"));
        View galleries = shown(main).getView();
        assertNotNull(findText(galleries, "Deportes"));
        assertTrue(clickRow(galleries, "Torneo de tenis"));
        Activity gallery = next(main);
        assertNotNull(findText(gallery.getWindow().getDecorView(), "Torneo de tenis"));
        AdapterView<?> grid = gallery.findViewById(R.id.gridView);
        assertEquals(1, grid.getCount());
        tap(grid.getChildAt(0));
        Activity pager = next(gallery);
        assertTrue(pager instanceof GalleryPagerActivity);
        assertNotNull(findText(pager.getWindow().getDecorView(), "Entrega de trofeos"));
    }

    // the club's document categories, a category's files, a file opened by its URL
    @Test
    public void clubDocumentOpened() throws Exception {
        // A document the club listed with a title but no file yet
        ((ArrayNode) rows("action_type_documents_1").get(0).get("Documentos")).addObject()
                .put("IDTipoArchivo", "1").put("IDDocumento", "2").put("Titular", "Horarios de verano").put("Descripcion", "Pronto");
        // Launched after the seed is changed so the list includes the added document.
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Documentos"));
        assertTrue(clickRow(shown(main).getView(), "Reglamentos"));
        Activity files = next(main);
        assertTrue(clickRow(files.getWindow().getDecorView(), "Reglamento interno"));
        Intent open = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://club.example/docs/reglamento.pdf", open.getDataString());
        // Tapping the document without a file opens nothing and leaves the list on screen
        assertTrue(clickRow(files.getWindow().getDecorView(), "Horarios de verano"));
        // The earlier start was already taken off, so null means the document without a file
        // started nothing.
        assertNull(shadowOf(files).getNextStartedActivity());
        assertFalse(files.isFinishing());
    }

    // the directory, its filter, a contact's comments; a rating with its comment reaches the server and is read back
    @Test
    public void directoryRateContact() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Directorio"));
        View directory = shown(main).getView();
        assertTrue(listShows(directory.findViewById(R.id.listView), "Bar de la piscina"));
        ((EditText) directory.findViewById(R.id.filterText)).setText("Oficina");
        directory.findViewById(R.id.filterButton).performClick();
        idle();
        assertNull(findText(directory, "Bar de la piscina"));
        assertTrue(clickRow(directory, "Administración"));
        Activity contact = next(main);
        // The list may be longer than the screen, so listShows scrolls to each row.
        assertTrue(listShows(contact.findViewById(R.id.listView), "Carlos Ruiz\nMuy amables"));
        setText(contact, R.id.comment, "Buen servicio");
        ((RatingBar) contact.findViewById(R.id.ratingBar)).setRating(4);
        // Sent with a four-star rating and its comment.
        contact.findViewById(R.id.button).performClick();
        idle();
        assertTrue(dialogText().contains("Registro guardado"));
        // The directory fragment is still shown, so the contact is opened again from it.
        assertTrue(clickRow(directory, "Administración"));
        assertTrue(listShows(next(main).findViewById(R.id.listView), "Ana Pérez\nBuen servicio"));
    }

    // the restaurants, a restaurant's detail and its menu photo full-screen
    @Test
    public void restaurantMenu() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Restaurantes"));
        assertTrue(clickRow(shown(main).getView(), "La Terraza"));
        Activity restaurant = next(main);
        View detail = restaurant.getWindow().getDecorView();
        assertNotNull(findText(detail, "Segundo piso"));
        assertNotNull(findText(detail, "12:00 a 15:00"));
        restaurant.findViewById(R.id.image).performClick();
        assertTrue(next(restaurant) instanceof GalleryPagerActivity);
    }

    // categories and their questions, an answer rated, a question asked, a search across categories
    @Test
    public void faqsRateAskAndSearch() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Preguntas frecuentes"));
        View faqs = shown(main).getView();
        assertTrue(clickRow(faqs, "Instalaciones"));
        Activity questions = next(main);
        View page = questions.getWindow().getDecorView();
        assertNull(findText(page, "¿Cómo reservo una cancha?"));
        assertTrue(clickRow(page, "¿Cuál es el horario de la piscina?"));
        // The answer shows in a dialog fragment found by its tag.
        DialogFragment answer = (DialogFragment) questions.getFragmentManager().findFragmentByTag("dialog_faq");
        answer.getDialog().findViewById(R.id.like).performClick();
        idle();
        assertEquals("S", rows("faq_ratings").get(0).get("ResultoUtil").asText());
        setText(questions, R.id.comment, "¿Hay clases de natación?");
        setText(questions, R.id.email, "socio@club.example");
        questions.findViewById(R.id.sendQuestion).performClick();
        idle();
        assertEquals("¿Hay clases de natación?", rows("faq_member_questions").get(0).get("Pregunta").asText());
        ((EditText) faqs.findViewById(R.id.filterText)).setText("cancha");
        faqs.findViewById(R.id.filterButton).performClick();
        // A search from the categories screen opens its results in a new screen, across
        // categories.
        View found = next(main).getWindow().getDecorView();
        assertNotNull(findText(found, "¿Cómo reservo una cancha?"));
        assertNull(findText(found, "¿Cuál es el horario de la piscina?"));
    }

    // a web-content module loads the URL the server gives for it
    @Test
    public void webModuleLoadsItsUrl() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Reglamento en línea"));
        WebView body = shown(main).getView().findViewById(R.id.body);
        assertEquals("https://club.example/reglamento", shadowOf(body).getLastLoadedUrl());
    }

    // Pasalapagina loads its URL with the headers the server gives
    @Test
    public void pasalapaginaLoadsItsUrl() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Pasalapagina"));
        WebView body = shown(main).getView().findViewById(R.id.body);
        assertEquals("https://club.example/pasalapagina", shadowOf(body).getLastLoadedUrl());
        // The server-given header is expected to go with the page request.
        assertEquals("miclubapp", shadowOf(body).getLastAdditionalHttpHeaders().get("source"));
    }

    // about us shows the app's version and the club's text from the server
    @Test
    public void aboutUs() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Acerca de"));
        View about = shown(main).getView();
        assertTrue(texts(about).contains("V.40 - 40"));
        assertEquals("<p>Club fundado en 1950.</p>", shadowOf((WebView) about.findViewById(R.id.body)).getLastLoadDataWithBaseURL().data);
    }

    // A rating without its required comment is refused with its message and sends nothing
    @Test
    public void ratingNeedsComment() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Directorio"));
        assertTrue(clickRow(shown(main).getView(), "Administración"));
        Activity contact = next(main);
        contact.findViewById(R.id.button).performClick();
        idle();
        assertEquals("No puede estar vacío", ((EditText) contact.findViewById(R.id.comment)).getError().toString());
        // Only the seeded comment: the refused rating was never stored.
        assertEquals(1, rows("action_contact_comments").size());
    }

    // A question without its text is refused with its message
    @Test
    public void questionNeedsText() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Preguntas frecuentes"));
        assertTrue(clickRow(shown(main).getView(), "Reservas"));
        Activity questions = next(main);
        questions.findViewById(R.id.sendQuestion).performClick();
        idle();
        assertEquals("Campo obligatorio", ((TextView) questions.findViewById(R.id.comment)).getError().toString());
        // No row list was ever created for that action, so no question reached the server.
        assertTrue(rows("faq_member_questions").isMissingNode());
    }

    // A search the server finds nothing for shows the server's message
    @Test
    public void emptySearchShowsServerMessage() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Directorio"));
        View directory = shown(main).getView();
        ((EditText) directory.findViewById(R.id.filterText)).setText("Golf");
        directory.findViewById(R.id.filterButton).performClick();
        idle();
        assertTrue(dialogText().contains("No se encontraron registros"));
    }


    // Whether a row of the list shows the text, scrolling to each row as a user would
    private static boolean listShows(AdapterView<?> list, String text) {
        // Each row is selected in turn so rows beyond the first screen get laid out before the
        // search.
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            idle();
            if (findText(list, text) != null) {
                return true;
            }
        }
        return false;
    }
}
