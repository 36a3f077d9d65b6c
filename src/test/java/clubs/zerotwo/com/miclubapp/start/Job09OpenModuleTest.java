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
public class Job09OpenModuleTest {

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
    public void tileAndDrawerOpenModule() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickText(shown(main).getView(), "Cambiar clave"));
        assertTrue(shown(main) instanceof ClubChangePasswordFragment);

        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof ClubHomeFragment);

        android.widget.ListView drawer = (android.widget.ListView) main.getFragmentManager()
                .findFragmentById(id(main, "navigation_drawer")).getView();
        drawer.performItemClick(null, 2, 2);
        idle();
        assertTrue(shown(main) instanceof ClubChangePasswordFragment);
    }
}
