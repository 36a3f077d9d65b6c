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
import android.widget.ListView;
import android.widget.Switch;

import androidx.viewpager.widget.ViewPager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubChagePhotoUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.changePassword.ChangePasswordActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubEditProfileFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubMemberFragment;
import clubserver.ClubStubServer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends StartSupport {

    // 102: the member's and the family's cards; a new security photo sent, back to the card
    @Test
    public void memberCardAndSecurityPhoto() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Mi carné"));
        assertTrue(shown(main) instanceof ClubMemberFragment);
        ViewPager pager = shown(main).getView().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        String cards = texts(pager);
        assertTrue(cards, cards.contains("Ana Pérez") && cards.contains("Número de acción: A-100"));
        pager.setCurrentItem(1);
        idle();
        assertTrue(texts(pager).contains("Sofía Pérez"));

        pager.setCurrentItem(0);
        idle();
        findCard(pager, "Ana Pérez").findViewById(R.id.takePhoto).performClick();
        Activity photo = next(main);
        photo.findViewById(R.id.send).performClick();
        idle();
        assertTrue(dialogText().contains("Debe seleccionar una foto."));
        photo.findViewById(R.id.changePhoto).performClick();
        pickPhoto(photo);
        photo.findViewById(R.id.send).performClick();
        idle();
        assertTrue(dialogText().contains("Registro guardado"));
        ok();
        Activity card = next(photo);
        assertTrue(shown(card) instanceof ClubMemberFragment);
        JsonNode sent = actions().get("security_photos").get(0);
        assertEquals("1", sent.path("IDSocio").asText());
        assertTrue(sent.path("File").asText().contains("/files/"));
    }

    // 103: the profile's fields, one changed and sent, shown changed on reopening
    @Test
    public void editProfile() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Mi perfil"));
        assertTrue(shown(main) instanceof ClubEditProfileFragment);
        View profile = shown(main).getView();
        EditText phone = profile.findViewWithTag("1");
        assertEquals("3001234567", phone.getText().toString());
        phone.setText("");
        profile.findViewById(R.id.sendButton).performClick();
        idle();
        assertEquals("Campo obligatorio Celular", ShadowToast.getTextOfLatestToast());
        phone.setText("3109876543");
        profile.findViewById(R.id.sendButton).performClick();
        ok();
        assertTrue(dialogText().contains("Registro guardado"));
        ok();
        main.onBackPressed();
        idle();
        assertTrue(clickTile(main, "Mi perfil"));
        assertEquals("3109876543", ((EditText) shown(main).getView().findViewWithTag("1")).getText().toString());
    }

    // 104: the profile photo, from the profile screen and from the home header
    @Test
    public void changeProfilePhoto() throws Exception {
        Activity main = launchLoggedIn();
        shown(main).getView().findViewById(R.id.photoImage).performClick();
        Activity change = next(main);
        assertTrue(change instanceof ClubChagePhotoUserActivity_);
        pickPhoto(change);
        change.findViewById(R.id.sendButton).performClick();
        idle();
        assertTrue(dialogText().contains("Registro guardado"));
        ok();
        assertTrue(change.isFinishing());

        assertTrue(clickTile(main, "Mi perfil"));
        shown(main).getView().findViewById(R.id.changePhoto).performClick();
        change = next(main);
        pickPhoto(change);
        change.findViewById(R.id.sendButton).performClick();
        ok();
        JsonNode photos = actions().get("profile_photos");
        assertEquals(2, photos.size());
        assertTrue(photos.get(1).path("Archivo").asText().contains("/files/"));
    }

    // 105: the notification preferences by section, select all sent, all shown selected on reopening
    @Test
    public void notificationPreferences() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Preferencias"));
        ListView list = shown(main).getView().findViewById(R.id.listView);
        layout(list);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Noticia") && shown.contains("Cultura") && shown.contains("Evento") && shown.contains("Torneos"));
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
        assertTrue(clickTile(main, "Cerrar sesión"));
        ok();
        Activity splash = next(main);
        idleFor(5);
        Activity login = next(splash);
        assertFalse(login(login, MEMBER_EMAIL, MEMBER_PASSWORD) instanceof ClubMainNavigationActivity);
        assertTrue(login(login, MEMBER_EMAIL, "nueva456") instanceof ClubMainNavigationActivity);
    }

    // 106: a second password asked for at login is set, then the main navigation opens
    @Test
    public void changeSecondPassword() throws Exception {
        Activity change = login(launch(), "elena@club.example", "elena123");
        assertTrue(change instanceof ChangePasswordActivity);
        setText(change, R.id.eSecondPassword, "2468");
        setText(change, R.id.eConfirmSecondPwd, "1357");
        change.findViewById(R.id.changePassword).performClick();
        assertTrue(texts(change.getWindow().getDecorView()).contains("error: Las claves no coinciden."));
        setText(change, R.id.eConfirmSecondPwd, "2468");
        change.findViewById(R.id.changePassword).performClick();
        assertTrue(next(change) instanceof ClubMainNavigationActivity);
        assertTrue(context(change).isChangedSecondPassword());
    }

    // A wrong current password is refused with the server's message; a confirmation that differs with its own
    @Test
    public void wrongPasswordsRefused() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Cambiar clave"));
        View form = shown(main).getView();
        ((EditText) form.findViewById(R.id.currentPassword)).setText("socio999");
        ((EditText) form.findViewById(R.id.newPassword)).setText("nueva456");
        ((EditText) form.findViewById(R.id.confirmPassword)).setText("nueva457");
        form.findViewById(R.id.changePassword).performClick();
        assertTrue(texts(form).contains("error: Las claves no coinciden."));
        ((EditText) form.findViewById(R.id.confirmPassword)).setText("nueva456");
        form.findViewById(R.id.changePassword).performClick();
        idle();
        assertTrue(dialogText().contains("La clave actual no es correcta"));
    }

    // How many of the list's sections show selected
    private static int checked(ListView list) {
        int selected = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            Switch on = list.getChildAt(i).findViewById(R.id.switchView);
            if (on != null && on.isChecked()) selected++;
        }
        return selected;
    }

    private static View findCard(ViewPager pager, String name) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (findText(pager.getChildAt(i), name) != null) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }
}
