package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubChangePasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends StartSupport {

    // A link opened after the login goes through the scheme screen to its module
    @Test
    public void deepLinkOpensModule() throws Exception {
        launchLoggedIn();
        // The activity after the scheme screen is the main navigation, and module=change_pass
        // selects the change-password fragment.
        Activity linked = next(start(new Intent(Intent.ACTION_VIEW, Uri.parse("miclubapp://open?module=change_pass"))));
        assertTrue(linked instanceof ClubMainNavigationActivity);
        assertTrue(shown(linked) instanceof ClubChangePasswordFragment);
    }
}
