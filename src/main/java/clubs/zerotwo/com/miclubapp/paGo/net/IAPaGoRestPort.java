/*
 * Lists the payment service calls. Each one returns the raw response body as a String, which
 * callers decode themselves. The root URL is set through setRootUrl, and requests go through the
 * exposed RestTemplate.
 */
package clubs.zerotwo.com.miclubapp.paGo.net;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMicrodebitValidation;
import clubs.zerotwo.com.miclubapp.paGo.model.PGOTPValidation;
import clubs.zerotwo.com.miclubapp.paGo.model.PGPay;

import org.springframework.web.client.RestTemplate;

public interface IAPaGoRestPort {

    RestTemplate getRestTemplate();

    void setRootUrl(String rootUrl);

    String getStatus();

    String validateUser(String idNumber);

    String getCards();

    String deleteCard(String cardId);

    String pay(PGPay pay);

    String authUser(PGOTPValidation otpValidation);

    String validateMicrodebit(PGMicrodebitValidation microdebitValidation);

    String logout(String email);
}
