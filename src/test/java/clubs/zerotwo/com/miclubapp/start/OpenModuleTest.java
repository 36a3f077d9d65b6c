/*
 * Checks the two ways a logged-in member reaches a module. From the main navigation's home tiles
 * and side menu, the module's fragment replaces the home fragment inside the same activity. From a
 * group tile, a sub-module activity is started, and its own tile starts a further activity that
 * hosts the module's fragment in its container.
 */
package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubFragmentSubmoduleActivity_;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubSubModuleActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubChangePasswordFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubGalleriesFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubHomeFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubNewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenModuleTest extends StartSupport {

    // A home tile and a side-menu row open their module's screen; back returns home
    @Test
    public void tileAndDrawerOpenModule() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Noticias"));
        assertTrue(shown(main) instanceof ClubNewsFragment);
        assertNotNull(findText(shown(main).getView(), "Nueva piscina"));
        // Back must be followed by idle, so the fragment change that restores the home screen has
        // run before shown is read.
        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof ClubHomeFragment);
        // The row is picked by position and id 2 with a null view, so a change in the menu's order
        // makes the fragment check below fail.
        drawer(main).performItemClick(null, 2, 2); // "Cambiar clave"
        idle();
        assertTrue(shown(main) instanceof ClubChangePasswordFragment);
    }

    // A group tile lists its sub-modules from the server, and a sub-module tile opens its module
    @Test
    public void subModuleGroupOpensModule() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "El club"));
        Activity group = next(main);
        assertTrue(group instanceof ClubSubModuleActivity_);
        assertTrue(clickText(group.getWindow().getDecorView(), "Galería"));
        Activity module = next(group);
        assertTrue(module instanceof ClubFragmentSubmoduleActivity_);
        // The module is identified by the fragment in the container, not by the activity, because
        // the check is on which module the sub-module activity hosts.
        assertTrue(module.getFragmentManager().findFragmentById(R.id.container) instanceof ClubGalleriesFragment);
    }
}
