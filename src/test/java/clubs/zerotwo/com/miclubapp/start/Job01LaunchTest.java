package clubs.zerotwo.com.miclubapp.start;

import static clubs.zerotwo.com.miclubapp.start.StartSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.activities.*;
import clubs.zerotwo.com.miclubapp.fragments.main.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Job01LaunchTest {

    @Before
    public void server() throws Exception {
        startServer();
    }

    @After
    public void stop() {
        stopServer();
    }

    static ClubContext context(Activity a) {
        return ((ClubApplication) a.getApplication()).getContext();
    }

    static android.app.Fragment shown(Activity main) {
        return main.getFragmentManager().findFragmentById(id(main, "container"));
    }

    // Splash loads the club's parameters and labels; with no session the login opens
    @Test
    public void splashLoadsClubAndOpensLogin() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof ClubLoginActivity_);
        assertEquals("6015550100", context(login).getEmergencyPhoneClub());
        assertEquals("Recuperar clave", clubs.zerotwo.com.miclubapp.managers.LabelManager.getInstance()
                .getStringKey(login, "RecuperarClave", "Header"));
        assertNotNull(findText(login.getWindow().getDecorView(), "Correo electrónico"));
    }

    // With a session kept, the next start goes straight to the main navigation
    @Test
    public void keptSessionGoesToMain() throws Exception {
        launchLoggedIn();
        assertTrue(launch() instanceof ClubMainNavigationActivity);
    }
}
