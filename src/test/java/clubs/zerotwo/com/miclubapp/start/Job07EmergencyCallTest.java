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
public class Job07EmergencyCallTest {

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

    @Test
    public void emergencyDialsClubPhone() throws Exception {
        Activity main = launchLoggedIn();
        clickText(main.getWindow().getDecorView(), "Emergencia");
        Intent call = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Uri.parse("tel:6015550100"), call.getData());
        assertFalse(main.isFinishing());
    }
}
