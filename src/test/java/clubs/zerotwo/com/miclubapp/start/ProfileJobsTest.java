/*
 * Robolectric tests that drive the member's profile screens through a logged-in session built with
 * helpers inherited from StartSupport. The screens covered are the member card and its security
 * photo, profile editing, the profile photo, notification preferences, the password and second
 * password, and writes the server refuses. Each test opens a screen by clicking a home tile, lets
 * the main looper run with idle(), reads the dialog or error text, and closes dialogs with ok().
 * The three private helpers below inspect views: they count selected switches, pick a card page by
 * name, and read an image view's pending URI.
 */
package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import androidx.viewpager.widget.ViewPager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubChagePhotoUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.changePassword.ChangePasswordActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubEditProfileFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubMemberFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends StartSupport {

    // 102: the member's and the family's cards; a new security photo sent, shown on the card it goes back to
    @Test
    public void memberCardAndSecurityPhoto() throws Exception {
        // Paused so that the URI the card's image view is waiting on can still be read by the
        // final check; resumeImages resumes the loader after every test.
        ImageLoader.getInstance().pause();
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Mi carné"));
        assertTrue(shown(main) instanceof ClubMemberFragment);
        ViewPager pager = shown(main).getView().findViewById(R.id.viewPager);
        // Two pages are expected: the member's own card and one family member's card.
        assertEquals(2, pager.getAdapter().getCount());
        String cards = texts(pager);
        assertTrue(cards, cards.contains("Ana Pérez") && cards.contains("Número de acción: A-100"));
        // Switching pages and then idling lets the second page settle before its texts are read.
        pager.setCurrentItem(1);
        idle();
        assertTrue(texts(pager).contains("Sofía Pérez"));

        pager.setCurrentItem(0);
        idle();
        // Any card search in this test relies on findCard, which matches a page by the holder's
        // name rather than by its position.
        findCard(pager, "Ana Pérez").findViewById(R.id.takePhoto).performClick();
        Activity photo = next(main);
        // Sending before a photo is chosen checks the empty-selection message first.
        photo.findViewById(R.id.send).performClick();
        idle();
        assertTrue(dialogText().contains("Debe seleccionar una foto."));
        photo.findViewById(R.id.changePhoto).performClick();
        // pickPhoto returns the chosen file's name, which the upload path checked below must
        // contain.
        String file = pickPhoto(photo);
        photo.findViewById(R.id.send).performClick();
        idle();
        assertTrue(dialogText().contains("Registro actualizado"));
        ok();
        Activity card = next(photo);
        assertTrue(shown(card) instanceof ClubMemberFragment);
        View own = findCard(shown(card).getView().findViewById(R.id.viewPager), "Ana Pérez");
        // The pattern requires a numeric folder, then digits, an underscore, the file name and
        // another underscore; with file "p.jpg", a URI such as "/x/files/7/42_p.jpg_a" matches.
        assertTrue(loading(own.findViewById(R.id.photoSecurityCard)).matches(".*/files/\\d+/\\d+_" + file + "_.*"));
    }

    // 103: the profile's fields, one changed and sent, shown changed on reopening
    @Test
    public void editProfile() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Mi perfil"));
        assertTrue(shown(main) instanceof ClubEditProfileFragment);
        View profile = shown(main).getView();
        // The phone field is looked up by its tag "1" rather than by an id.
        EditText phone = profile.findViewWithTag("1");
        assertEquals("3001234567", phone.getText().toString());
        phone.setText("");
        profile.findViewById(R.id.sendButton).performClick();
        idle();
        // An empty required field is rejected locally, with a toast naming the field's label,
        // before anything is sent.
        assertEquals("Campo obligatorio Celular", ShadowToast.getTextOfLatestToast());
        phone.setText("3109876543");
        profile.findViewById(R.id.sendButton).performClick();
        // This first ok() closes a dialog raised by sending, before the saved message is read; the
        // second ok() closes that message.
        ok();
        assertTrue(dialogText().contains("Registro guardado"));
        ok();
        // Going back and reopening the tile builds a fresh fragment, so the phone value read next
        // comes from the stored profile.
        main.onBackPressed();
        idle();
        assertTrue(clickTile(main, "Mi perfil"));
        assertEquals("3109876543", ((EditText) shown(main).getView().findViewWithTag("1")).getText().toString());
    }

    // 104: the profile photo sent from the home header, shown by the profile; sent again from there, shown at once
    @Test
    public void changeProfilePhoto() throws Exception {
        ImageLoader.getInstance().pause();
        Activity main = launchLoggedIn();
        shown(main).getView().findViewById(R.id.photoImage).performClick();
        Activity change = next(main);
        assertTrue(change instanceof ClubChagePhotoUserActivity_);
        String file = pickPhoto(change);
        change.findViewById(R.id.sendButton).performClick();
        idle();
        assertTrue(dialogText().contains("Registro actualizado"));
        ok();
        // Confirms that the photo screen closes itself once the success dialog is acknowledged.
        assertTrue(change.isFinishing());

        assertTrue(clickTile(main, "Mi perfil"));
        assertTrue(loading(shown(main).getView().findViewById(R.id.imageViewPrev)).matches(".*/files/\\d+/\\d+_" + file + "_.*"));
        shown(main).getView().findViewById(R.id.changePhoto).performClick();
        change = next(main);
        file = pickPhoto(change);
        change.findViewById(R.id.sendButton).performClick();
        ok();
        // The photo screen's result code and intent are handed to main explicitly, so the profile
        // fragment can refresh its preview without reopening.
        shadowOf(main).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        idle();
        assertTrue(loading(shown(main).getView().findViewById(R.id.imageViewPrev)).matches(".*/files/\\d+/\\d+_" + file + "_.*"));
    }

    // 105: the notification preferences by section, select all sent, all shown selected on reopening
    @Test
    public void notificationPreferences() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Preferencias"));
        ListView list = shown(main).getView().findViewById(R.id.listView);
        // Without a layout pass the ListView has no child rows, and checked() would count 0.
        layout(list);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Noticia") && shown.contains("Cultura") && shown.contains("Evento") && shown.contains("Torneos"));
        // At the start only one section is selected; after select all, the reopened list shows
        // three.
        assertEquals(1, checked(list));
        shown(main).getView().findViewById(R.id.selectAllCheckbox).performClick();
        idle();
        assertTrue(dialogText().contains("Registro guardado"));
        ok();
        main.onBackPressed();
        idle();
        assertTrue(clickTile(main, "Preferencias"));
        list = shown(main).getView().findViewById(R.id.listView);
        layout(list);
        assertEquals(3, checked(list));
    }

    // 106: the password changed from the main navigation works at the next login
    @Test
    public void changePassword() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Cambiar clave"));
        View form = shown(main).getView();
        ((EditText) form.findViewById(R.id.currentPassword)).setText("socio123");
        ((EditText) form.findViewById(R.id.newPassword)).setText("nueva456");
        ((EditText) form.findViewById(R.id.confirmPassword)).setText("nueva456");
        form.findViewById(R.id.changePassword).performClick();
        idle();
        assertTrue(dialogText().contains("Clave actualizada"));
        ok();
        main.onBackPressed();
        idle();
        // The session is ended so that both passwords can be tried at a fresh login.
        Activity login = logOut(main);
        // The old password must no longer open the main navigation, while the new one must.
        assertFalse(login(login, MEMBER_EMAIL, MEMBER_PASSWORD) instanceof ClubMainNavigationActivity);
        assertTrue(login(login, MEMBER_EMAIL, "nueva456") instanceof ClubMainNavigationActivity);
    }

    // 106: a second password asked for at login is set, then the main navigation opens
    @Test
    public void changeSecondPassword() throws Exception {
        // This account is sent to ChangePasswordActivity at login instead of the main navigation.
        Activity change = login(launch(), "elena@club.example", "elena123");
        assertTrue(change instanceof ChangePasswordActivity);
        setText(change, R.id.eSecondPassword, "2468");
        setText(change, R.id.eConfirmSecondPwd, "1357");
        change.findViewById(R.id.changePassword).performClick();
        // The mismatch between 2468 and 1357 shows as error text inside the window, which is read
        // from the decor view.
        assertTrue(texts(change.getWindow().getDecorView()).contains("error: Las claves no coinciden."));
        setText(change, R.id.eConfirmSecondPwd, "2468");
        change.findViewById(R.id.changePassword).performClick();
        assertTrue(next(change) instanceof ClubMainNavigationActivity);
        // The session context must record that the second password was changed.
        assertTrue(context(change).isChangedSecondPassword());
    }

    // An empty current password, a confirmation that differs and a wrong current password are each refused with their message
    @Test
    public void wrongPasswordsRefused() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Cambiar clave"));
        View form = shown(main).getView();
        // Submitting the empty form checks the required-field error first.
        form.findViewById(R.id.changePassword).performClick();
        assertTrue(texts(form).contains("error: Campo obligatorio"));
        ((EditText) form.findViewById(R.id.currentPassword)).setText("socio999");
        ((EditText) form.findViewById(R.id.newPassword)).setText("nueva456");
        ((EditText) form.findViewById(R.id.confirmPassword)).setText("nueva457");
        // The current password socio999 is wrong, but the confirmation mismatch is reported
        // instead, so the confirmation check comes before the current password is checked.
        form.findViewById(R.id.changePassword).performClick();
        assertTrue(texts(form).contains("error: Las claves no coinciden."));
        ((EditText) form.findViewById(R.id.confirmPassword)).setText("nueva456");
        // Once the confirmation matches, the wrong current password reaches the check that answers
        // with a dialog.
        form.findViewById(R.id.changePassword).performClick();
        idle();
        assertTrue(dialogText().contains("La clave actual no es correcta"));
    }

    // A write the server refuses (status false) shows its message: the profile, its photo, the preferences, the card's photo
    @Test
    public void refusedWritesShowServerMessage() throws Exception {
        // These four action names match the ones each later assertion expects in its message, as
        // "No hay datos para" followed by the action name.
        writes().remove(Arrays.asList("action_set_profile",
                "action_save_user_photo", "server_send_preferences", "action_set_security_photo"));
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Mi perfil"));
        shown(main).getView().findViewById(R.id.sendButton).performClick();
        // As in editProfile, one ok() comes before the refused message is read.
        ok();
        assertTrue(dialogText().contains("No hay datos para action_set_profile"));
        shown(main).getView().findViewById(R.id.changePhoto).performClick();
        Activity change = next(main);
        pickPhoto(change);
        change.findViewById(R.id.sendButton).performClick();
        idle();
        assertTrue(dialogText().contains("No hay datos para action_save_user_photo"));
        // Back from the failed photo send, before the preferences tile is opened.
        main.onBackPressed();
        idle();
        assertTrue(clickTile(main, "Preferencias"));
        shown(main).getView().findViewById(R.id.selectAllCheckbox).performClick();
        idle();
        assertTrue(dialogText().contains("No hay datos para server_send_preferences"));
        main.onBackPressed();
        idle();
        assertTrue(clickTile(main, "Mi carné"));
        findCard(shown(main).getView().findViewById(R.id.viewPager), "Ana Pérez").findViewById(R.id.takePhoto).performClick();
        Activity photo = next(main);
        photo.findViewById(R.id.changePhoto).performClick();
        pickPhoto(photo);
        photo.findViewById(R.id.send).performClick();
        idle();
        assertTrue(dialogText().contains("No hay datos para action_set_security_photo"));
    }

    // How many of the list's sections show selected
    private static int checked(ListView list) {
        // Only rows that are currently laid out as children are counted, so the list must be laid
        // out before this is called.
        int selected = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            Switch on = list.getChildAt(i).findViewById(R.id.switchView);
            // Rows without a switchView are skipped rather than failing.
            if (on != null && on.isChecked()) selected++;
        }
        return selected;
    }

    /**
     * Returns the first page whose text includes the name, or null when no page does, in which
     * case the callers' chained findViewById throws a NullPointerException.
     */
    private static View findCard(ViewPager pager, String name) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (findText(pager.getChildAt(i), name) != null) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    // The URL the app handed the image loader for the view (held there: the tests pause the loader)
    private static String loading(View image) {
        // String.valueOf turns a missing URI into "null", so a later matches() call fails the
        // assertion instead of throwing.
        return String.valueOf(ImageLoader.getInstance().getLoadingUriForView((ImageView) image));
    }

    /**
     * JUnit runs this after every test, including failed ones, so later tests start with the image
     * loader running.
     */
    @After
    public void resumeImages() {
        ImageLoader.getInstance().resume();
    }
}
