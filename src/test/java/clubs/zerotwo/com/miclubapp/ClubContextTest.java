/*
 * Robolectric test of the session held by the app's context. With nothing stored it reports no
 * credentials. After a member is written and encoded credentials are saved, it reads back the
 * email, password and member name. After logout both the credentials and the member are gone.
 */
package clubs.zerotwo.com.miclubapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClubContextTest {

    @Test
    public void keepsTheMemberAndTheSessionUntilLogout() {
        ClubApplication application = (ClubApplication) RuntimeEnvironment.getApplication();
        ClubContext context = application.getContext();
        assertFalse(context.hasStoredCredentials(application));

        ClubMember member = new ClubMember();
        member.idMember = "501";
        member.email = "socio@club.test";
        member.memberName = "Ana Socia";
        member.userType = "Socio";
        context.writeMemberInfo(member);
        // saveCredentials gets the string that SCManager.createDatAndEnc builds from email and
        // password, and the getters must recover both parts from it.
        context.saveCredentials(application, SCManager.getInstance().createDatAndEnc("socio@club.test", "clave1"), "107");

        assertTrue(context.hasStoredCredentials(application));
        assertEquals("socio@club.test", context.getStoredEmail(application));
        assertEquals("clave1", context.getStoredPassword(application));
        assertEquals("Ana Socia", context.getMemberInfo(null).memberName);
        // The member written above must make the web service user-id key IDSocio.
        assertEquals("IDSocio", context.getKeyParamWSUserId());

        // logoutUser must clear both the stored credentials and the member info.
        context.logoutUser(application);
        assertFalse(context.hasStoredCredentials(application));
        assertNull(context.getMemberInfo(null));
    }
}
