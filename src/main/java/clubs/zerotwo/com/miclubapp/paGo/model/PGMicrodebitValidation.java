/*
 * Request body that pairs an OTP code with the id of the card being verified.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

public class PGMicrodebitValidation {
    public String otpVerification;
    public String cardId;

    public PGMicrodebitValidation(String otpVerification, String cardId) {
        this.otpVerification = otpVerification;
        this.cardId = cardId;
    }
}
