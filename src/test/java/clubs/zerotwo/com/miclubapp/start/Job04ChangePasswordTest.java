package clubs.zerotwo.com.miclubapp.start;

import static clubs.zerotwo.com.miclubapp.start.StartSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.activities.*;
import clubs.zerotwo.com.miclubapp.fragments.main.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Job04ChangePasswordTest {

    @Before
    public void server() throws Exception {
        startServer();
    }

    @After
    public void stop() {
        stopServer();
    }

    static ClubContext context(Activity a) {
        return ((ClubApplication) a.getApplication()).getContext();
    }

    static android.app.Fragment shown(Activity main) {
        return main.getFragmentManager().findFragmentById(id(main, "container"));
    }

    @Test
    public void forcedChangeThenMain() throws Exception {
        Activity change = login(launch(), "luis@club.co", "inicial1");
        assertTrue(change instanceof clubs.zerotwo.com.miclubapp.activities.changePassword.ChangePasswordActivity);
        setText(change, "currentPassword", "inicial1");
        setText(change, "newPassword", "nueva123");
        setText(change, "confirmPassword", "nueva123");
        view(change, "changePassword").performClick();
        Activity main = next(change);
        assertTrue(main instanceof ClubMainNavigationActivity);
        assertTrue(context(main).isChangedPassword());
    }
}
