/*
 * Restarts the test server with a copy of the seed whose splash parameters carry one pending poll.
 * After login it checks the activity the main screen starts for a result: its class, its type
 * extra and its button label.
 */
package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PendingPollTest extends StartSupport {

    // A pending poll in the club's parameters prompts the member after the login
    @Test
    public void pendingPollIsPrompted() throws Exception {
        // The server is stopped first, so the edited seed, not the one already loaded, answers the
        // splash.
        stopServer();
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode seed = (ObjectNode) mapper.readTree(new File(SEED));
        // Only the first splash row is edited; it gains a one-item poll array and the label the
        // prompt's button is expected to carry.
        ObjectNode info = (ObjectNode) seed.path("actions").path("action_splash").get(0);
        info.putArray("Encuesta").addObject().put("IDEncuesta", "9").put("Nombre", "Satisfacción");
        info.put("LabelEncuesta", "Responder encuesta");
        startServer(new ByteArrayInputStream(mapper.writeValueAsBytes(seed)));

        Intent prompt = shadowOf(launchLoggedIn()).getNextStartedActivityForResult().intent;
        assertEquals("clubs.zerotwo.com.miclubapp.activities.polls.ClubPollQuestionActivity_", prompt.getComponent().getClassName());
        assertEquals(0, prompt.getIntExtra("PARAM_TYPE", -1));
        assertEquals("Responder encuesta", prompt.getStringExtra("PARAM_TEXT_BUTTON"));
    }
}
