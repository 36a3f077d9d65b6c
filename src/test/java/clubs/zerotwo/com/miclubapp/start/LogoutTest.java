/*
 * Starts from a kept session and leaves it through the home tile that closes it, accepting the
 * confirmation dialog's positive button. The stored credentials must already be gone on the
 * splash, before the splash moves on to the login.
 */
package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends StartSupport {

    // Closing the session (confirmed) returns to the splash and then the login
    @Test
    public void closeSessionReturnsToLogin() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Cerrar sesión"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity splash = next(main);
        assertTrue(splash instanceof ClubSplashActivity_);
        assertFalse(context(splash).hasStoredCredentials(splash));
        // The splash is idled for five before its next screen is read, so its later start of the
        // login has time to run.
        idleFor(5);
        assertTrue(next(splash) instanceof ClubLoginActivity_);
    }
}
