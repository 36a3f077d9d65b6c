/*
 * Gets and caches a client-credentials OAuth access token for the payment service. init builds the
 * RestTemplate and picks the root URL. getToken returns the cached token until its computed expiry
 * time has passed, and only then posts a form to the token endpoint and decodes the JSON reply.
 * HTTP error statuses become OAuthDataException carrying the response body. Other REST failures
 * become OAuthTimeOutException.
 */
package clubs.zerotwo.com.miclubapp.paGo.net;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.paGo.model.PGAuthToken;
import clubs.zerotwo.com.miclubapp.paGo.utils.PGConstants;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.ParseException;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@EBean(scope = EBean.Scope.Singleton)
public class OAuthPaGoServiceClient {

    /**
     * Read and connect limits passed to the request factory, applied to every token request.
     */
    private static final int READ_TIME_OUT = 30000;
    private static final int CONNECTION_TIME_OUT = 30000;

    private ObjectMapper mMapper;
    private RestTemplate restTemplate;
    private String rootUrl;
    /**
     * Together with tokenExpiration, this field forms the cache. tokenExpiration is an absolute
     * time in milliseconds and is updated only after a token has been validated.
     */
    private PGAuthToken token;
    private long tokenExpiration;

    @AfterInject
    public void init() {
        mMapper = new ObjectMapper();
        // A system property can override the default OAuth base URL. The path "token" is appended
        // straight onto it, so the value must already end with any separator it needs.
        rootUrl = System.getProperty("miclubapp.pago.oauth.url", PGConstants.OAUTH_URL);
        IAHttpComponentsClientHttpRequestFactory requestFactory = new IAHttpComponentsClientHttpRequestFactory();
        requestFactory.setReadTimeout(READ_TIME_OUT);
        requestFactory.setConnectTimeout(CONNECTION_TIME_OUT);
        restTemplate = new RestTemplate(requestFactory);
        // Adds converters so the MultiValueMap can be sent as a form body and the reply read back
        // as a plain String for mMapper to parse.
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
    }

    /**
     * synchronized so that concurrent callers do not both fetch a token when the cache is empty or
     * expired.
     */
    public synchronized String getToken() throws IOException, ParseException, OAuthDataException, OAuthTimeOutException {
        // Reuses the token only while the current time is strictly before its expiry; once that
        // time is reached, a new token is fetched.
        if (token != null && System.currentTimeMillis() < tokenExpiration) {
            return token.accessToken;
        }
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("grant_type", "client_credentials");
        params.add("client_id", PGConstants.ID_SDK);
        try {
            String response = restTemplate.postForObject(rootUrl + "token", params, String.class);
            token = mMapper.readValue(response, PGAuthToken.class);
        } catch (HttpClientErrorException | HttpServerErrorException e) {
            throw new OAuthDataException(e.getResponseBodyAsString());
        } catch (RestClientException e) {
            throw new OAuthTimeOutException();
        }
        // A reply that parses but has no access token is treated as bad data. The field may then
        // hold this token, but the old expiry time stops it from being served as cached.
        if (token == null || TextUtils.isEmpty(token.accessToken)) {
            throw new OAuthDataException(null);
        }
        // expiresIn is in seconds. For example, 3600 gives an expiry 3,600,000 ms from now, and 0
        // makes the next call fetch again.
        tokenExpiration = System.currentTimeMillis() + token.expiresIn * 1000;
        return token.accessToken;
    }

    public class OAuthTimeOutException extends Exception {
    }

    /**
     * A null message means the reply had no usable token, as opposed to an HTTP error with a body.
     */
    public class OAuthDataException extends Exception {
        public OAuthDataException(String message) {
            super(message);
        }
    }
}
