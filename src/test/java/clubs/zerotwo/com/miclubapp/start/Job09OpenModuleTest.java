package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.fragments.main.ClubChangePasswordFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubHomeFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubNewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Job09OpenModuleTest extends StartSupport {

    // A home tile and a side-menu row open their module's screen; back returns home
    @Test
    public void tileAndDrawerOpenModule() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickText(shown(main).getView(), "Noticias"));
        assertTrue(shown(main) instanceof ClubNewsFragment);
        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof ClubHomeFragment);
        drawer(main).performItemClick(null, 2, 2); // "Cambiar clave"
        idle();
        assertTrue(shown(main) instanceof ClubChangePasswordFragment);
    }
}
