package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class FedegolfJobsTest extends StartSupport {

    // golfers looked up by code, the course handicap for a club, field and tee from each one's index, and the golfer's games
    @Test
    public void lookUpHandicap() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Hándicap"));
        Activity golfer = golfer(main, "67890");
        assertTrue(texts(golfer.getWindow().getDecorView()).contains("Index 5.2"));
        // Same club, field and tee for both golfers, so only the index moves the result: index 5.2
        // gives 6 and index 12.4 gives 14.
        assertEquals("6", courseHandicap(golfer, golfer.getWindow().getDecorView(), "Azules", R.id.handicap));
        golfer = golfer(main, "12345");
        assertTrue(texts(golfer.getWindow().getDecorView()).contains("Index 12.4"));
        assertEquals("14", courseHandicap(golfer, golfer.getWindow().getDecorView(), "Azules", R.id.handicap));
        // The games open from the second golfer shown, so "Score:86" belongs to code 12345.
        golfer.findViewById(R.id.detailHandicap).performClick();
        Activity games = next(golfer);
        assertTrue(texts(games.getWindow().getDecorView()).contains("Score:86"));
    }

    // A look-up with no code is refused with the field's message
    @Test
    public void emptyCodeRefused() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Hándicap"));
        EditText code = shown(main).getView().findViewById(R.id.code);
        shown(main).getView().findViewById(R.id.sendButton).performClick();
        idle();
        // The refusal stays on the search field, and no screen is started.
        assertEquals(main.getString(R.string.invalid_field), code.getError().toString());
        assertNull(next(main));
    }

    // my Fedegolf card, and the course handicap for another field and tee shown on it
    @Test
    public void fedegolfCard() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Carné Fedegolf"));
        View card = shown(main).getView();
        assertEquals("Index:12.4", ((TextView) card.findViewById(R.id.memberIndex)).getText().toString());
        assertEquals("14", ((TextView) card.findViewById(R.id.memberHandicap)).getText().toString());
        // With the same index 12.4, the Blancas tee gives 12 where Azules gives 14.
        assertEquals("12", courseHandicap(main, card, "Blancas", R.id.memberHandicap));
        // The picked tee stays shown on the card, and picking Azules again brings back 14.
        assertEquals("Blancas", ((TextView) card.findViewById(R.id.memberBrand)).getText().toString());
        assertEquals("14", courseHandicap(main, card, "Azules", R.id.memberHandicap));
    }

    // The golfer the code looks up
    private static Activity golfer(Activity main, String code) throws Exception {
        View search = shown(main).getView();
        ((EditText) search.findViewById(R.id.code)).setText(code);
        search.findViewById(R.id.sendButton).performClick();
        return next(main);
    }

    // The course handicap shown for the club, field and tee picked on the screen (its lists started by host)
    private static String courseHandicap(Activity host, View screen, String tee, int shown) throws Exception {
        // Club and field are always the same two entries; only the tee changes between calls.
        tap(screen.findViewById(R.id.club));
        pick(host, "Club Los Andes");
        tap(screen.findViewById(R.id.field));
        pick(host, "Cancha Sur");
        tap(screen.findViewById(R.id.brand));
        pick(host, tee);
        screen.findViewById(R.id.calculateHandicap).performClick();
        idle();
        return ((TextView) screen.findViewById(shown)).getText().toString();
    }

    // A status false answer of the server is shown
    @Test
    public void serverRefusalShown() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Carné Fedegolf"));
        // With the seeded answer for this action gone, the expected message names that action.
        actions().remove("action_get_club_fedegolf");
        tap(shown(main).getView().findViewById(R.id.club));
        idle();
        assertTrue(dialogText().contains("No hay datos para action_get_club_fedegolf"));
    }

    // my scored games and one game's detail
    @Test
    public void myScoredGames() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Mis juegos"));
        assertTrue(texts(shown(main).getView()).contains("Diferencial: 11.2"));
        assertTrue(clickRow(shown(main).getView().findViewById(R.id.listView), "Score:86"));
        Activity detail = next(main);
        // The game detail is HTML loaded into the WebView, compared exactly as loaded.
        assertEquals("<p>Hoyo 1: 5 golpes</p>", shadowOf((WebView) detail.findViewById(R.id.body)).getLastLoadDataWithBaseURL().data);
    }

    // Picks the text in the list screen the activity asked for, and hands the choice back
    private static void pick(Activity from, String text) throws Exception {
        idle();
        // The asked intent is kept so the result is delivered against the very request the
        // activity made.
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity list = next(from);
        assertTrue(clickRow(list.findViewById(android.R.id.content), text));
        // Result code and data are handed back as the list screen set them.
        shadowOf(from).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
    }
}
