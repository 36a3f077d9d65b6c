// Stands in for the Pa'Go server behind IAPaGoRestPort (Credibanco's IA Pa'Go service, not to be had): it holds no users, sessions or cards, so it refuses and approves no payment.
package clubs.zerotwo.com.miclubapp.paGo.net;

import android.content.Context;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMicrodebitValidation;
import clubs.zerotwo.com.miclubapp.paGo.model.PGOTPValidation;
import clubs.zerotwo.com.miclubapp.paGo.model.PGPay;

import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;

public final class IAPaGoRestPort_ implements IAPaGoRestPort {

    private final RestTemplate restTemplate = new RestTemplate();

    public IAPaGoRestPort_(Context context) {
    }

    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * The root URL is dropped here, unlike in a client generated by AndroidAnnotations, which
     * keeps it and sends every later call there.
     */
    @Override
    public void setRootUrl(String rootUrl) {
    }

    @Override
    public String getStatus() {
        throw new HttpServerErrorException(HttpStatus.SERVICE_UNAVAILABLE);
    }

    // 04: the document cannot be validated
    @Override
    public String validateUser(String idNumber) {
        return "{\"statusCode\":\"04\"}";
    }

    // 52: no such session
    @Override
    public String getCards() {
        return "{\"statusCode\":\"52\"}";
    }

    // 62: no such session
    @Override
    public String deleteCard(String cardId) {
        return "{\"statusCode\":\"62\"}";
    }

    @Override
    public String pay(PGPay pay) {
        throw new HttpServerErrorException(HttpStatus.SERVICE_UNAVAILABLE);
    }

    @Override
    public String authUser(PGOTPValidation otpValidation) {
        throw new HttpServerErrorException(HttpStatus.SERVICE_UNAVAILABLE);
    }

    @Override
    public String validateMicrodebit(PGMicrodebitValidation microdebitValidation) {
        throw new HttpServerErrorException(HttpStatus.SERVICE_UNAVAILABLE);
    }

    // 47: session closed
    @Override
    public String logout(String email) {
        return "{\"statusCode\":\"47\"}";
    }
}
