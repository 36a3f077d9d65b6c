package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends StartSupport {

    // The splash loads the club's parameters and labels; with no session the login opens
    @Test
    public void splashLoadsClubAndOpensLogin() throws Exception {
        // With no stored session, the launch ends on the login screen.
        Activity login = launch();
        assertTrue(login instanceof ClubLoginActivity_);
        // The club's parameters loaded by the splash are read back from the app context.
        assertEquals("6015550100", context(login).getEmergencyPhoneClub());
        assertEquals("Recuperar clave", LabelManager.getInstance().getStringKey(login, "RecuperarClave", "Header"));
        assertNotNull(findText(login.getWindow().getDecorView(), "Correo electrónico"));
    }

    // With a session kept, the next start goes straight to the main navigation
    @Test
    public void keptSessionGoesToMain() throws Exception {
        // Logs in once so credentials are stored. The second launch in the same test must then
        // skip the login.
        launchLoggedIn();
        assertTrue(launch() instanceof ClubMainNavigationActivity);
    }
}
