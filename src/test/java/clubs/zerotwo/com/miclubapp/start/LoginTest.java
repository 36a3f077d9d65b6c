/*
 * Drives one login screen, reached from the splash, through three attempts in order: a blank
 * submit, a wrong password, then the right one. Each attempt is judged by whether a next screen
 * opened and by what the dialog or the stored credentials then show.
 */
package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StartSupport {

    // An empty field is refused, a wrong password shows the server's message, the right one opens the main navigation
    @Test
    public void loginRefusesEmptyWrongAndAcceptsRight() throws Exception {
        Activity login = launch();
        // With the email field still blank, send marks the field with an error, and next(login)
        // returning null shows no screen was started.
        login.findViewById(R.id.sendButton).performClick();
        assertNotNull(((EditText) login.findViewById(R.id.eax)).getError());
        assertNull(next(login));

        // login gives null because the refused attempt leaves the login screen open.
        assertNull(login(login, MEMBER_EMAIL, "otra"));
        assertTrue(dialogText().contains("Usuario o clave incorrectos"));

        Activity main = login(login, MEMBER_EMAIL, MEMBER_PASSWORD);
        assertTrue(main instanceof ClubMainNavigationActivity);
        assertTrue(context(main).hasStoredCredentials(main));
    }
}
