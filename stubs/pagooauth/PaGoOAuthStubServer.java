// Stands in for Pa'Go's sign-in server (Credibanco's OpenID Connect realm behind OAuthPaGoServiceClient, not to be had): a new token for each client-credentials request
package pagooauth;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Answers POST token (form: grant_type=client_credentials, client_id) with {access_token, expires_in, token_type};
 * any other grant is refused with 400.
 * Start: java pagooauth.PaGoOAuthStubServer PORT; the app's miclubapp.pago.oauth.url is then http://127.0.0.1:PORT/
 */
public class PaGoOAuthStubServer {

    static final int SECONDS = 300;

    final HttpServer server;

    public PaGoOAuthStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/token", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Pa'Go sign-in stand-in at " + new PaGoOAuthStubServer(Integer.parseInt(args[0])).url());
    }

    void handle(HttpExchange ex) throws IOException {
        String form = "&" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "&";
        int status = 200;
        String out = "{\"access_token\":\"" + UUID.randomUUID() + "\",\"expires_in\":" + SECONDS + ",\"token_type\":\"Bearer\"}";
        // Any client_id passes and no secret is checked, unlike a client-credentials token
        // endpoint.
        if (!"POST".equals(ex.getRequestMethod()) || !form.contains("&grant_type=client_credentials&")) {
            status = 400;
            out = "{\"error\":\"unsupported_grant_type\"}";
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
