package clubs.zerotwo.com.miclubapp.start;

import android.app.Activity;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import clubs.zerotwo.com.miclubapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: the app from its launcher against the stub server and the shipped seed (stubs/clubserver/seed.json),
 * printing what each screen shows. Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends StartSupport {

    @Test
    public void fromLauncher() throws Exception {
        Activity splash = start(launcherIntent());
        print("Inicio", splash);
        // Lets the splash screen's wait run out so it hands over to the login screen.
        idleFor(5);
        Activity login = next(splash);
        print("Ingreso", login);

        // With a wrong password the login screen stays up, so the same activity is printed again
        // to show its message.
        login(login, MEMBER_EMAIL, "otra");
        print("Ingreso con clave errada", login);

        Activity main = login(login, MEMBER_EMAIL, MEMBER_PASSWORD);
        print("Menú principal", main);
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer's items are laid out at once.
        drawerLayout.openDrawer(GravityCompat.START, false);
        idle();
        System.out.print("=== Menú lateral\n" + texts(drawer(main)));
        // Closed again so the tile below is not under the drawer when clicked.
        drawerLayout.closeDrawer(GravityCompat.START, false);
        idle();

        clickTile(main, "Cambiar clave");
        print("Módulo " + shown(main).getClass().getSimpleName(), main);
    }
}
