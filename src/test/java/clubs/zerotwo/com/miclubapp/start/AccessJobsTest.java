package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccessJobsTest extends StartSupport {

    // Job 50: a new guest with the form's dynamic field, then a previous guest re-invited
    @Test
    public void job50RegisterGuest() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Invitados"));
        View form = shown(main).getView();
        ((EditText) form.findViewById(R.id.editText1)).setText("Juan Soto");
        ((EditText) form.findViewById(R.id.editText2)).setText("90111");
        ((EditText) form.findViewById(R.id.editText3)).setText("2026-12-24");
        hinted(form, "Placa").setText("ABC123");
        form.findViewById(R.id.button2).performClick();
        idle();
        assertEquals("Registro guardado", message());
        assertTrue(rows("action_get_guests_member").contains("ABC123"));

        form.findViewById(R.id.button1).performClick();
        Activity previous = next(main);
        assertNotNull(findText(previous.getWindow().getDecorView(), "Pedro Gil"));
        previous.findViewById(R.id.setDate).performClick();
        idle();
        ok();
        previous.findViewById(R.id.checkMemberEvent).performClick();
        idle();
        ok();
        assertEquals("Registro guardado", message());
        assertTrue(rows("action_get_guests_member").contains("79111"));
    }

    // Job 50: the form refuses an empty required field with its message
    @Test
    public void guestFormRefusesEmptyFields() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Invitados"));
        View form = shown(main).getView();
        form.findViewById(R.id.button2).performClick();
        idle();
        assertEquals("Campo obligatorio Placa", ShadowToast.getTextOfLatestToast());
        hinted(form, "Placa").setText("ABC123");
        form.findViewById(R.id.button2).performClick();
        assertEquals("Valor no válido", ((EditText) form.findViewById(R.id.editText1)).getError().toString());
    }

    // Job 51: my invitations listed, one cancelled
    @Test
    public void job51CancelInvitation() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Invitados"));
        shown(main).getView().findViewById(R.id.showMyGuest).performClick();
        Activity mine = next(main);
        assertNotNull(findText(mine.getWindow().getDecorView(), "Jorge Silva"));
        inRow(mine.getWindow().getDecorView(), "Laura Mejía", R.id.button1).performClick();
        idle();
        ok();
        assertEquals("Registro eliminado", message());
        assertNull(findText(mine.getWindow().getDecorView(), "Laura Mejía"));
        assertNotNull(findText(mine.getWindow().getDecorView(), "Jorge Silva"));
    }

    // The stub server's rows of an action, with what was written to them
    private static String rows(String action) throws Exception {
        java.lang.reflect.Field actions = server.getClass().getDeclaredField("actions");
        actions.setAccessible(true);
        return String.valueOf(((com.fasterxml.jackson.databind.JsonNode) actions.get(server)).get(action));
    }

    // The message of the dialog shown last
    private static String message() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    // Presses the positive button of the dialog shown last (a confirmation, a date picker)
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // The view of that id in the list row that shows the text
    private static View inRow(View root, String text, int id) {
        for (View v = findText(root, text); v != null; v = (View) v.getParent()) {
            if (v.findViewById(id) != null) {
                return v.findViewById(id);
            }
        }
        return null;
    }

    private static EditText hinted(View root, String hint) {
        if (root instanceof EditText && hint.contentEquals(((EditText) root).getHint())) {
            return (EditText) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                EditText found = hinted(((android.view.ViewGroup) root).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
