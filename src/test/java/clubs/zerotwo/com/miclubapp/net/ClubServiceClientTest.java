/*
 * Runs the service client against a stub server seeded from a JSON resource, pointing it there
 * through the miclubapp.server.url system property. One test checks login with a right and a wrong
 * password. Another checks that a posted PQR can be read back. A third checks a call made while a
 * stale token sits in preferences.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;

import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubserver.ClubStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ClubServiceClientTest {

    private ClubStubServer server;
    private ClubServiceClient client;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new ClubStubServer(0, getClass().getResourceAsStream("/clubserver/test-seed.json"));
        // Set here and cleared in tearDown, so each test sees only its own stub's URL.
        System.setProperty("miclubapp.server.url", server.url());
        activity = Robolectric.buildActivity(Activity.class).create().get();
        client = ClubServiceClient_.getInstance_(activity.getApplicationContext());
    }

    @After
    public void tearDown() {
        // Stopping the stub and clearing the property after each test keeps one test's server from
        // answering the next.
        server.stop();
        System.clearProperty("miclubapp.server.url");
    }

    @Test
    public void loginWithRightAndWrongPassword() throws Exception {
        SCManager sc = SCManager.getInstance();
        ClubMember member = client.login(activity, sc.createDatAndEnc("socio@club.example", "socio123"));
        assertEquals("Ana Pérez", member.memberName);
        // A wrong password must raise ServerDataException carrying the server's message; if login
        // returns instead, fail() ends the test.
        try {
            client.login(activity, sc.createDatAndEnc("socio@club.example", "otra"));
            fail("wrong password accepted");
        } catch (ClubServiceClient.ServerDataException e) {
            assertEquals("Usuario o clave incorrectos", e.getMessage());
        }
    }

    @Test
    public void savedPqrIsReadBack() throws Exception {
        // The form carries the action name next to its fields, as a form post for sendPostAction.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("action", "action_save_pqr");
        form.add("IDSocio", "1");
        form.add("Asunto", "Luz dañada");
        form.add("Comentario", "La luz del parqueadero no prende");
        // The post must report status true, and afterwards member 1 has exactly that one PQR with
        // the posted subject.
        assertTrue(client.sendPostAction(activity, form).status);

        List<ClubPQR> pqrs = client.getPQRs(activity, "1", "action_member_pqrs");
        assertEquals(1, pqrs.size());
        assertEquals("Luz dañada", pqrs.get(0).subject);
    }

    @Test
    public void expiredTokenIsRenewedBeforeTheCall() throws Exception {
        // Seeds a stale token and expiry in the preferences the client reads. The call must still
        // return the seeded PQR for member 2, which requires the client to renew the token before
        // asking.
        activity.getSharedPreferences("USER_PREFERENCES_KEY", Context.MODE_PRIVATE).edit()
                .putString("TOKEN_ACCESS", "vencido").putString("TOKEN_EXPIRES_IN", "1").commit();
        assertEquals("Ruido", client.getPQRs(activity, "2", "action_member_pqrs").get(0).subject);
    }
}
