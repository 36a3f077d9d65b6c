/*
 * Checks, under Robolectric, that the login screen's forgotten-password link opens the recovery
 * screen, and that sending the member's email there shows a dialog naming that email.
 */
package clubs.zerotwo.com.miclubapp.start;

import static org.junit.Assert.*;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubForgetPasswordActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends StartSupport {

    @Test
    public void forgotPasswordSendsRecovery() throws Exception {
        Activity login = launch();
        login.findViewById(R.id.forgetPassword).performClick();
        Activity recover = next(login);
        // The exact class started is checked, not just that some activity opened.
        assertTrue(recover instanceof ClubForgetPasswordActivity_);
        assertNotNull(findText(recover.getWindow().getDecorView(), "Recuperar clave"));
        setText(recover, R.id.emailUser, MEMBER_EMAIL);
        recover.findViewById(R.id.sendButton).performClick();
        // The dialog is read only after idle(), so work queued by the click has run first.
        idle();
        assertTrue(dialogText().contains(MEMBER_EMAIL));
    }
}
