package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubserver.ClubStubServer;
import pagooauth.PaGoOAuthStubServer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * Plays the host for the start tests and AppStart: the stub server with the shipped seed, the launcher,
 * the screens the app starts, and what each screen shows.
 */
public abstract class StartSupport {

    public static final String MEMBER_EMAIL = "socio@club.example";
    public static final String MEMBER_PASSWORD = "socio123";

    // The seed the README's start runs on
    public static final String SEED = "stubs/clubserver/seed.json";

    static ClubStubServer server;
    // Pa'Go's sign-in stand-in, one for the run: the app's token client reads its address once
    static PaGoOAuthStubServer paGoOAuth;

    @Before
    public void startServer() throws Exception {
        startServer(new FileInputStream(SEED));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
            WorkManagerImpl.getInstance().getWorkDatabase().close();
        }
    }

    static void startServer(InputStream seed) throws Exception {
        server = new ClubStubServer(0, seed);
        System.setProperty("miclubapp.server.url", server.url());
        if (paGoOAuth == null) {
            paGoOAuth = new PaGoOAuthStubServer(0);
            System.setProperty("miclubapp.pago.oauth.url", paGoOAuth.url());
        }
        BackgroundExecutor.setExecutor(Runnable::run);
        // What the merged manifest's androidx.startup provider does on a device
        Configuration conf = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), conf,
                new WorkManagerTaskExecutor(conf.getTaskExecutor()), true));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Lets the splash timer and other delayed work run
    static void idleFor(int seconds) {
        idleFor(Duration.ofSeconds(seconds));
    }

    static void idleFor(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    // Runs the background tasks that an action starts as a device does: on a worker thread, once the action
    // has returned; what fails there fails the test
    static void onWorker(Runnable action) throws Exception {
        java.util.List<Runnable> started = new java.util.ArrayList<>();
        BackgroundExecutor.setExecutor(started::add);
        try {
            action.run();
        } finally {
            BackgroundExecutor.setExecutor(Runnable::run);
        }
        // the screen is laid out before the answer comes back
        idleFor(Duration.ofMillis(100));
        Throwable[] fault = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> fault[0] = e);
        try {
            for (Runnable task : started) {
                Thread worker = new Thread(task);
                worker.start();
                worker.join();
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        if (fault[0] != null) {
            throw new AssertionError("background task failed", fault[0]);
        }
        idle();
    }

    // Starts the screen the intent names, or the one the system would pick for it
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
        idle();
        return activity;
    }

    // The next screen the activity started, started in turn (null when none)
    static Activity next(Activity from) throws Exception {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    // From the launcher to the first screen after the splash
    static Activity launch() throws Exception {
        Activity splash = start(launcherIntent());
        idleFor(5);
        return next(splash);
    }

    static Activity login(Activity login, String email, String password) throws Exception {
        setText(login, R.id.eax, email);
        setText(login, R.id.paz, password);
        CheckBox terms = login.findViewById(R.id.checkTerms);
        if (terms.getVisibility() == View.VISIBLE && !terms.isChecked()) {
            terms.performClick();
        }
        login.findViewById(R.id.sendButton).performClick();
        return next(login);
    }

    // From the launcher, logged in as the seed's member: the main navigation
    static Activity launchLoggedIn() throws Exception {
        return login(launch(), MEMBER_EMAIL, MEMBER_PASSWORD);
    }

    // Logs out from the home's tile and confirms: the login screen after the splash
    static Activity logOut(Activity main) throws Exception {
        assertTrue(clickTile(main, "Cerrar sesión"));
        ok();
        Activity splash = next(main);
        idleFor(5);
        return next(splash);
    }

    static ClubContext context(Activity activity) {
        return ((ClubApplication) activity.getApplication()).getContext();
    }

    // The module screen the main navigation shows
    static Fragment shown(Activity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    // Clicks the home tile of that name, scrolling the grid to it as a user would
    static boolean clickTile(Activity main, String name) {
        RecyclerView grid = shown(main).getView().findViewById(R.id.newsList);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            idle();
            if (clickText(grid, name)) {
                return true;
            }
        }
        return false;
    }

    // The stub server's actions and their rows, those the app wrote included
    static ObjectNode actions() throws Exception {
        Field actions = ClubStubServer.class.getDeclaredField("actions");
        actions.setAccessible(true);
        return (ObjectNode) actions.get(server);
    }

    // The stub server's writes: one taken away makes the server answer that action with status false
    static ObjectNode writes() throws Exception {
        Field seed = ClubStubServer.class.getDeclaredField("seed");
        seed.setAccessible(true);
        return (ObjectNode) ((JsonNode) seed.get(server)).get("writes");
    }

    // The rows the stub server holds for an action now (a missing node when none)
    static JsonNode rows(String action) throws Exception {
        return actions().path(action);
    }

    // The row of an action whose field has that value
    static JsonNode row(String action, String key, String value) throws Exception {
        for (JsonNode row : rows(action)) {
            if (value.equals(row.path(key).asText())) {
                return row;
            }
        }
        return null;
    }

    static ListView drawer(Activity main) {
        return (ListView) main.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
    }

    static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    // Clicks the text's nearest clickable view
    static boolean clickText(View root, String text) {
        for (View v = findText(root, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                idle();
                return true;
            }
        }
        return false;
    }

    static TextView findText(View root, String text) {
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

    // Taps the list row that shows the text where the text shows, as a finger would
    static boolean clickRow(View root, String text) {
        idleFor(Duration.ofMillis(100)); // the screen's next frame lays out what changed
        TextView shown = findText(root, text);
        for (View v = shown; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                View list = (View) v.getParent();
                int[] at = new int[2], from = new int[2];
                shown.getLocationInWindow(at);
                list.getLocationInWindow(from);
                int below = at[1] + shown.getHeight() - from[1] - list.getHeight();
                if (below > 0 && list instanceof AbsListView) { // dragged up until the text shows whole
                    ((AbsListView) list).scrollListBy(below);
                    idle();
                }
                tap(shown);
                return true;
            }
        }
        return false;
    }

    // Scrolls the list until the text shows whole in it
    static View reveal(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount() && !inSight(list, findText(list, text)); i++) {
            list.setSelection(i);
            idle();
        }
        return findText(list, text);
    }

    static boolean inSight(View list, View v) {
        int[] at = new int[2], in = new int[2];
        if (v == null) {
            return false;
        }
        v.getLocationInWindow(at);
        list.getLocationInWindow(in);
        return at[1] >= in[1] && at[1] + v.getHeight() <= in[1] + list.getHeight();
    }

    // A finger's tap on the middle of the view: a touch down and up at its place on the screen, delivered from the
    // screen's content, below the window's action bar
    static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true); // scrolled into sight
        View top = view;
        while (top.getId() != android.R.id.content && top.getParent() instanceof View) {
            top = (View) top.getParent();
        }
        int[] at = new int[2], from = new int[2];
        view.getLocationInWindow(at);
        top.getLocationInWindow(from);
        float x = at[0] - from[0] + view.getWidth() / 2f, y = at[1] - from[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        top.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout()));
    }

    // A finger's tap on a field once the screen's next frame has laid it out
    static void tapField(View field) {
        idleFor(Duration.ofMillis(100));
        tap(field);
    }

    // The view of that id in the list row that shows the text
    static View inRow(View root, String text, int id) {
        for (View v = findText(root, text); v != null; v = (View) v.getParent()) {
            if (v.findViewById(id) != null) {
                return v.findViewById(id);
            }
        }
        return null;
    }

    // Picks the row at that position in the list screen the activity started, and hands its answer back
    static void choose(Activity from, int position) throws Exception {
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity list = next(from);
        ListView items = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        tap(items.getChildAt(position));
        shadowOf(from).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
    }

    // Hands the result of the screen that was left back to the one that started it
    static void back(Activity from, Activity to) {
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    // Chooses a picture from the device through the picker's dialog; its file name
    static String pickPhoto(Activity activity) throws Exception {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        File photo = File.createTempFile("foto", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        return photo.getName();
    }

    // Lays a view out on a tall screen, so that its lists make all their rows
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    // Presses the positive button of the dialog shown last (a confirmation, a date picker)
    static void ok() {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // The message of the dialog shown last
    static String message() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : texts(dialog.getWindow().getDecorView());
    }

    // The texts, hints and errors of the visible views, one a line
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    // How many of the visible views show that line of texts(), as "botón: Enviar"
    static int lines(View root, String line) {
        return Collections.frequency(Arrays.asList(texts(root).split("\n")), line);
    }

    // How many visible views of that kind the screen holds
    static int count(View root, Class<? extends View> kind) {
        if (root.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int found = kind.isInstance(root) ? 1 : 0;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found += count(group.getChildAt(i), kind);
            }
        }
        return found;
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String kind = v instanceof EditText ? "campo" : v instanceof CheckBox ? "casilla" : v instanceof android.widget.Button ? "botón" : "texto";
            if (t.getText().length() > 0) {
                out.append(kind).append(": ").append(t.getText()).append('\n');
            } else if (t.getHint() != null) {
                out.append(kind).append(" (vacío): ").append(t.getHint()).append('\n');
            } else if (v instanceof EditText || v instanceof CheckBox) {
                out.append(kind).append(" (vacío)\n");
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

    static void print(String title, Activity activity) {
        System.out.println("=== " + title + ": " + activity.getClass().getSimpleName());
        System.out.print(texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            System.out.print("[diálogo]\n" + texts(dialog.getWindow().getDecorView()));
        }
    }
}
