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
public class Job10PendingPollTest {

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

    // A pending poll in the club's parameters prompts the member after the login
    @Test
    public void pendingPollIsPrompted() throws Exception {
        stopServer();
        com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
        com.fasterxml.jackson.databind.node.ObjectNode seed = (com.fasterxml.jackson.databind.node.ObjectNode)
                mapper.readTree(StartSupport.class.getResourceAsStream("/start-seed.json"));
        com.fasterxml.jackson.databind.node.ObjectNode info = (com.fasterxml.jackson.databind.node.ObjectNode)
                seed.path("actions").path("action_splash").get(0);
        info.putArray("Encuesta").addObject().put("IDEncuesta", "9").put("Nombre", "Satisfacción");
        info.put("LabelEncuesta", "Responder encuesta");
        startServer(new java.io.ByteArrayInputStream(mapper.writeValueAsBytes(seed)));

        Activity main = launchLoggedIn();
        Intent prompt = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("clubs.zerotwo.com.miclubapp.activities.polls.ClubPollQuestionActivity_", prompt.getComponent().getClassName());
        assertEquals(0, prompt.getIntExtra("PARAM_TYPE", -1));
        assertEquals("Responder encuesta", prompt.getStringExtra("PARAM_TEXT_BUTTON"));
    }
}
