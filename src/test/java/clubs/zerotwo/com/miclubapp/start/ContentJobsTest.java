package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import clubs.zerotwo.com.miclubapp.R;

import clubserver.ClubStubServer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenritor.activities.GalleryPagerActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest extends StartSupport {

    // Job 11: sections and news, a news item's detail with its comments; a like and a comment reach the server
    @Test
    public void newsLikeAndComment() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Noticias"));
        View news = shown(main).getView();
        assertNotNull(findText(news, "Noticias del club"));
        assertTrue(clickText(news, "Nueva piscina"));
        Activity detail = next(main);
        View page = detail.getWindow().getDecorView();
        assertNotNull(findText(page, "Excelente noticia"));
        detail.findViewById(R.id.likeParent).performClick();
        idle();
        assertEquals("S", rows("action_news").get(0).get("HeHechoLike").asText());
        assertEquals("1", ((android.widget.TextView) detail.findViewById(R.id.title4)).getText().toString());
        setText(detail, R.id.eComments, "Muy buena idea");
        detail.findViewById(R.id.commentButton).performClick();
        idle();
        assertEquals("Muy buena idea", rows("action_get_comments_news").get(1).get("Comentario").asText());
        assertNotNull(findText(page, "Muy buena idea"));
    }

    // Job 12: sections, a gallery's photos, a photo in the full-screen pager
    @Test
    public void galleryPhotos() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Galería"));
        View galleries = shown(main).getView();
        assertNotNull(findText(galleries, "Deportes"));
        assertTrue(clickRow(galleries.findViewById(R.id.listView), "Torneo de tenis"));
        Activity gallery = next(main);
        assertNotNull(findText(gallery.getWindow().getDecorView(), "Torneo de tenis"));
        AdapterView<?> grid = gallery.findViewById(R.id.gridView);
        assertEquals(1, grid.getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity pager = next(gallery);
        assertTrue(pager instanceof GalleryPagerActivity);
        assertNotNull(findText(pager.getWindow().getDecorView(), "Entrega de trofeos"));
    }

    // The rows the stub server holds for a read action (writes land there)
    private static JsonNode rows(String action) throws Exception {
        Field actions = ClubStubServer.class.getDeclaredField("actions");
        actions.setAccessible(true);
        return ((JsonNode) actions.get(server)).get(action);
    }

    // Clicks the row of a list that shows the text
    private static boolean clickRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
                idle();
                return true;
            }
        }
        return false;
    }
}
