/*
 * Checks the forced password change: a member whose seeded password must be changed logs in and
 * gets the change screen rather than the main navigation. Sending the current, new and confirmed
 * passwords then leads on to the main navigation.
 */
package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.changePassword.ChangePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends StartSupport {

    // A member who must change the password first gets the change screen, then the main navigation
    @Test
    public void forcedChangeThenMain() throws Exception {
        Activity change = login(launch(), "carlos@club.example", "inicial1");
        assertTrue(change instanceof ChangePasswordActivity);
        setText(change, R.id.currentPassword, "inicial1");
        setText(change, R.id.newPassword, "nueva123");
        setText(change, R.id.confirmPassword, "nueva123");
        change.findViewById(R.id.changePassword).performClick();
        Activity main = next(change);
        assertTrue(main instanceof ClubMainNavigationActivity);
        // The context's flag is read only once the main navigation shows, so it reflects the
        // finished change.
        assertTrue(context(main).isChangedPassword());
    }
}
