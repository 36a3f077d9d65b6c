/*
 * Checks that the emergency tile starts a call to the club's phone while the main navigation stays
 * open.
 */
package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmergencyCallTest extends StartSupport {

    // The emergency tile dials the club's phone and the main navigation stays
    @Test
    public void emergencyDialsClubPhone() throws Exception {
        Activity main = launchLoggedIn();
        assertTrue(clickTile(main, "Emergencia"));
        // The dial intent is started for a result, so it is taken from the for-result queue, not
        // from getNextStartedActivity.
        Intent call = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Uri.parse("tel:6015550100"), call.getData());
        assertFalse(main.isFinishing());
    }
}
