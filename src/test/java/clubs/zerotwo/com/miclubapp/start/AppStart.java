package clubs.zerotwo.com.miclubapp.start;

import static clubs.zerotwo.com.miclubapp.start.StartSupport.*;

import android.app.Activity;
import android.app.Fragment;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: the app from its launcher against the stub server and the start seed,
 * printing what each screen shows. Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Before
    public void server() throws Exception {
        startServer();
    }

    @After
    public void stop() {
        stopServer();
    }

    @Test
    public void fromLauncher() throws Exception {
        Activity splash = start(launcherIntent());
        print("Inicio", splash);
        wait(5);
        Activity login = next(splash);
        print("Ingreso", login);

        login(login, MEMBER_EMAIL, "otra");
        print("Ingreso con clave errada", login);

        Activity main = login(login, MEMBER_EMAIL, MEMBER_PASSWORD);
        print("Menú principal", main);
        ListView drawer = (ListView) main.getFragmentManager().findFragmentById(id(main, "navigation_drawer")).getView();
        System.out.println("[menú lateral]");
        for (int i = 1; i < drawer.getAdapter().getCount(); i++) {
            System.out.println("opción: " + StartSupport.texts(drawer.getAdapter().getView(i, null, drawer)).trim());
        }

        clickText(main.getWindow().getDecorView(), "Cambiar clave");
        Fragment module = main.getFragmentManager().findFragmentById(id(main, "container"));
        print("Módulo " + module.getClass().getSimpleName(), main);
    }
}
