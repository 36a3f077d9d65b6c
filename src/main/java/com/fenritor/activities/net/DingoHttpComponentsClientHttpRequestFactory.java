/*
 * Creates requests exactly as Spring's simple java.net-based factory does, then logs the method
 * and URL-decoded URI at info level under the DingoAPI tag. For example, %20 in the URI is logged
 * as a space. The decoding affects only the log line, and the request keeps the original URI.
 */
package com.fenritor.activities.net;

import android.util.Log;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;

import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.SimpleClientHttpRequestFactory;

public class DingoHttpComponentsClientHttpRequestFactory extends SimpleClientHttpRequestFactory {
    private static final String TAG = "DingoAPI";

    @Override
    public ClientHttpRequest createRequest(URI uri, HttpMethod httpMethod) throws IOException {
        ClientHttpRequest request = super.createRequest(uri, httpMethod);
        String decodedUri =URLDecoder.decode(uri.toString(), "UTF-8");
        Log.i(TAG, httpMethod + " : " + decodedUri);
        return request;
    }


}
