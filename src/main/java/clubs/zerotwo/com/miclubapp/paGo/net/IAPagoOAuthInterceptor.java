/*
 * Adds authentication headers to every outgoing PaGo request before it runs. On each call it asks
 * OAuthPaGoServiceClient_ for an access token and sets it as a bearer Authorization header, then
 * reads the session token from PGManager and sets it as a sessionToken header. Any existing value
 * of either header is removed first, so a request carries at most one of each.
 */
package clubs.zerotwo.com.miclubapp.paGo.net;

import android.content.Context;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.paGo.utils.PGManager;

import java.io.IOException;
import java.text.ParseException;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public class IAPagoOAuthInterceptor implements ClientHttpRequestInterceptor {


    private static final String SESSION_TOKEN = "sessionToken";
    private static final String AUTHORIZATION = "Authorization";

    Context context;

    OAuthPaGoServiceClient_ tokenService;
    PGManager pgManager;

    /**
     * Holds the last session token read. If PGManager or context is null on a later call, this
     * previous value is sent again.
     */
    private String sessionToken = "";

    public IAPagoOAuthInterceptor(Context context) {
        this.context = context;
        tokenService = OAuthPaGoServiceClient_.getInstance_(context);
        pgManager = PGManager.getInstance();
    }

    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {

        try {
            // If fetching the token fails, the error is only printed and the request is sent
            // anyway, keeping any Authorization header it already had.
            String authToken = tokenService.getToken();
            if (!TextUtils.isEmpty(authToken)) {
                request.getHeaders().remove(AUTHORIZATION);
                authToken = "bearer " + authToken;
                request.getHeaders().add(AUTHORIZATION, authToken);
            }

        } catch (OAuthPaGoServiceClient.OAuthTimeOutException | OAuthPaGoServiceClient.OAuthDataException | ParseException e) {
            e.printStackTrace();
        }

        if (pgManager != null) {
            if (context != null) {
                sessionToken = pgManager.getPG_X_S_T_K(context);
            }
        }


        // An empty session token adds no header.
        if (!TextUtils.isEmpty(sessionToken)) {
            request.getHeaders().remove(SESSION_TOKEN);
            request.getHeaders().add(SESSION_TOKEN, sessionToken);
        }

        return execution.execute(request, body);
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Overwritten on the next intercept whenever PGManager and context are set.
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
