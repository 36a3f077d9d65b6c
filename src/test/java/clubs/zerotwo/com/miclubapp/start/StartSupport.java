package clubs.zerotwo.com.miclubapp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import clubserver.ClubStubServer;

import org.androidannotations.api.BackgroundExecutor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.time.Duration;

/**
 * Plays the host for the start tests and AppStart: the stub server with a seed, the launcher,
 * the screens the app starts, and what each screen shows.
 */
public class StartSupport {

    public static final String MEMBER_EMAIL = "ana@club.co";
    public static final String MEMBER_PASSWORD = "clave123";

    public static ClubStubServer server;

    public static void startServer(InputStream seed) throws Exception {
        server = new ClubStubServer(0, seed);
        System.setProperty("miclubapp.server.url", server.url());
        BackgroundExecutor.setExecutor(Runnable::run);
    }

    public static void startServer() throws Exception {
        startServer(StartSupport.class.getResourceAsStream("/start-seed.json"));
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Lets the splash timer and other delayed work run
    public static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    // The next screen the activity started, started in turn (null when none)
    public static Activity next(Activity from) throws Exception {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : start(intent);
    }

    // From the launcher to the first screen after the splash
    public static Activity launch() throws Exception {
        Activity splash = start(launcherIntent());
        wait(5);
        return next(splash);
    }

    public static Activity login(Activity login, String email, String password) throws Exception {
        setText(login, "eax", email);
        setText(login, "paz", password);
        View terms = view(login, "checkTerms");
        if (terms != null && terms.getVisibility() == View.VISIBLE && !((android.widget.CheckBox) terms).isChecked()) {
            terms.performClick();
        }
        view(login, "sendButton").performClick();
        return next(login);
    }

    // From the launcher, logged in as the seed's member: the main navigation
    public static Activity launchLoggedIn() throws Exception {
        return login(launch(), MEMBER_EMAIL, MEMBER_PASSWORD);
    }

    public static int id(Activity activity, String idName) {
        return activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    }

    public static View view(Activity activity, String idName) {
        return activity.findViewById(id(activity, idName));
    }

    public static void setText(Activity activity, String idName, String text) {
        ((EditText) view(activity, idName)).setText(text);
    }

    // Clicks the text's nearest clickable view
    public static boolean clickText(View root, String text) {
        TextView found = findText(root, text);
        for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                idle();
                return true;
            }
        }
        return false;
    }

    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : texts(dialog.getWindow().getDecorView());
    }

    // The texts, hints and errors of the visible views, one a line
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String kind = v instanceof EditText ? "campo" : v instanceof android.widget.Button ? "botón" : "texto";
            if (t.getText().length() > 0) {
                out.append(kind).append(": ").append(t.getText()).append('\n');
            } else if (t.getHint() != null) {
                out.append(kind).append(" (vacío): ").append(t.getHint()).append('\n');
            }
            if (t.getError() != null) {
                out.append("  error: ").append(t.getError()).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static void print(String title, Activity activity) {
        System.out.println("=== " + title + ": " + activity.getClass().getSimpleName());
        System.out.print(texts(activity.getWindow().getDecorView()));
        String dialog = dialogText();
        if (dialog != null) {
            System.out.print("[diálogo]\n" + dialog);
        }
    }
}
