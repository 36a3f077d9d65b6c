/*
 * Spring RestTemplate interceptor that logs each outgoing request's method and decoded URI, then
 * executes the request. It logs the whole response body at debug level before handing the response
 * back. Because logging consumes the body, stringOf marks the stream before reading and resets it
 * afterwards, so the caller can read it again.
 */
package com.fenritor.activities.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public class DingoHttpLogInterceptor implements ClientHttpRequestInterceptor {
    private static final String TAG="DingoAPI";
    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
        logRequest(request);
        ClientHttpResponse response = execution.execute(request, body);
        final String responseMessage = stringOf(response.getBody());
        Log.d(TAG, responseMessage);

        return response;
    }

    private void logRequest(HttpRequest request) throws UnsupportedEncodingException {
        String decodedUri =URLDecoder.decode(request.getURI().toString(), "UTF-8");
        Log.i(TAG,request.getMethod()  +" : " + decodedUri);
    }

    public static byte[] byteArrayOf(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n = 0;
        // read returns -1 only at end of stream. Writing just n bytes keeps leftover data from a
        // short read out of the result; for example, 2500 bytes arrive as reads of 1024, 1024 and
        // 452.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        output.flush();
        return output.toByteArray();
    }

    public static String stringOf(InputStream inputStream) {
        // Mark the stream so it can be rewound after reading it for logging
        inputStream.mark(Integer.MAX_VALUE);
        StringBuilder responseStrBuilder = new StringBuilder();
        // readLine strips line terminators, so a body of "a\nb" is logged as "ab"; the characters
        // are decoded with the platform default charset.
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream));
        String inputStr;
        try {
            while ((inputStr = streamReader.readLine()) != null) {
                responseStrBuilder.append(inputStr);
            }
        } catch (IOException e) {

        }
        try {
            // Rewinds to the mark so the body can be read again; if an earlier read failed, the
            // string returned holds only the lines collected so far.
            inputStream.reset();
        } catch (IOException e) {
        }
        return responseStrBuilder.toString();
    }

}
