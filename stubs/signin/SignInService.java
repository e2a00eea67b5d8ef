// Stand-in for the sign-in service of auth_config.json: HTTPS on 127.0.0.1, for one client.
package signin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ssl.SSLContext;

public class SignInService {
    public final List<String> issuedTokens = new Vector<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final String basicAuth;
    private final HttpsServer server;

    public SignInService(String clientId, String secret, SSLContext tls) throws IOException {
        basicAuth = "Basic " + Base64.getEncoder().encodeToString((enc(clientId) + ":" + enc(secret)).getBytes(UTF_8));
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/authorize", this::authorize);
        server.createContext("/token", this::token);
        server.start();
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // Redirects to redirect_uri with a fresh code and the same state.
    private void authorize(HttpExchange x) throws IOException {
        // Reads no client_id or response_type and stores any redirect_uri, even an empty one; an
        // OAuth 2.0 server rejects unknown clients and unregistered redirect URIs.
        Map<String, String> q = form(x.getRequestURI().getRawQuery());
        String to = q.getOrDefault("redirect_uri", ""), code = UUID.randomUUID().toString();
        codes.put(code, to);
        x.getResponseHeaders().set("Location", to + "?code=" + code
                + (q.containsKey("state") ? "&state=" + enc(q.get("state")) : ""));
        x.sendResponseHeaders(302, -1);
        x.close();
    }

    // Exchanges (POST form) a code it issued, once, for a fresh token.
    private void token(HttpExchange x) throws IOException {
        // Never reads grant_type, which OAuth 2.0 requires to be authorization_code in this
        // exchange.
        Map<String, String> f = form(new String(x.getRequestBody().readAllBytes(), UTF_8));
        String token = UUID.randomUUID().toString();
        if (!basicAuth.equals(x.getRequestHeaders().getFirst("Authorization"))) {
            send(x, 401, "invalid_client");
        } else if (!codes.remove(f.getOrDefault("code", ""), f.get("redirect_uri"))) {
            send(x, 400, "invalid_grant");
        } else {
            issuedTokens.add(token);
            send(x, 200, "{\"access_token\":\"" + token + "\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
        }
    }

    private static void send(HttpExchange x, int status, String body) throws IOException {
        byte[] json = (status == 200 ? body : "{\"error\":\"" + body + "\"}").getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json");
        x.sendResponseHeaders(status, json.length);
        x.getResponseBody().write(json);
        x.close();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        for (String pair : Objects.toString(s, "").split("&")) {
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv.length > 1 ? kv[1] : "", UTF_8));
        }
        return m;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, UTF_8);
    }
}
