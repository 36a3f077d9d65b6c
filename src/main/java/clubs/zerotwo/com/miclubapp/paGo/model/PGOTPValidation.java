/*
 * Request body that pairs a password with an OTP code for user authentication.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

public class PGOTPValidation {
    public String password;
    public String otp;

    public PGOTPValidation(String password, String otp) {
        this.password = password;
        this.otp = otp;
    }
}
