/*
 * Starts the app with a logged-in member under Robolectric and checks that the home fragment and
 * the side drawer both list the seeded modules, the drawer also showing the member's name and a
 * home entry.
 */
package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.fragments.main.ClubHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends StartSupport {

    // After the login the home grid and the side menu hold the seed's modules
    @Test
    public void homeShowsSeedModules() throws Exception {
        Activity main = launchLoggedIn();
        // The label checks that follow search this fragment's view, so the home fragment must be
        // the one shown first after login.
        assertTrue(shown(main) instanceof ClubHomeFragment);
        for (String name : new String[]{"Noticias", "Cambiar clave", "Emergencia", "Cerrar sesión"}) {
            assertNotNull(name, findText(shown(main).getView(), name));
        }
        for (String name : new String[]{"Ana Pérez", "Inicio", "Cambiar clave", "Cerrar sesión"}) {
            assertNotNull(name, findText(drawer(main), name));
        }
        assertEquals(5, drawer(main).getAdapter().getCount()); // member header + 4 modules
    }
}
