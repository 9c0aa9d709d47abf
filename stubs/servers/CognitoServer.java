/*
 * Stand-in for Amazon Cognito Identity, a sign-in service: an HTTPS server on this machine that
 * answers GetId and GetCredentialsForIdentity (AWS JSON 1.1) with a made-up identity and keys.
 * Run as: java CognitoServer.java PORT KEYSTORE PASSWORD
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CognitoServer {

    /**
     * Takes the first IdentityId string value from the request JSON by pattern rather than by
     * parsing; spaces around the colon are allowed, and the value runs up to the next double
     * quote.
     */
    static final Pattern IDENTITY = Pattern.compile("\"IdentityId\"\\s*:\\s*\"([^\"]+)\"");

    /**
     * Picks the reply by the suffix of the X-Amz-Target header, so any service prefix before the
     * dot passes; any other target gives null, which main turns into a 400.
     */
    static String answer(String target, String request) {
        if (target.endsWith(".GetId"))
            return "{\"IdentityId\":\"us-east-1:" + UUID.randomUUID() + "\"}";
        if (target.endsWith(".GetCredentialsForIdentity")) {
            Matcher identity = IDENTITY.matcher(request);
            // A request without IdentityId gets null and so the same 400 as an unknown target.
            if (!identity.find())
                return null;
            // Expiration is in epoch seconds one hour ahead: 1,700,000,000,000 ms gives
            // 1,700,000,000 + 3600 = 1,700,003,600.
            long expiration = System.currentTimeMillis() / 1000 + 3600;
            // The access key id is "AK" plus 18 upper-case hex characters of a dashless UUID, 20
            // characters in all.
            return "{\"IdentityId\":\"" + identity.group(1) + "\",\"Credentials\":{"
                + "\"AccessKeyId\":\"AK" + UUID.randomUUID().toString().replace("-", "").substring(0, 18).toUpperCase() + "\","
                + "\"SecretKey\":\"" + UUID.randomUUID() + "\","
                + "\"SessionToken\":\"" + UUID.randomUUID() + "\","
                + "\"Expiration\":" + expiration + "}}";
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            // The same password opens the keystore and, below, its private key.
            keyStore.load(in, args[2].toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, args[2].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            // String.valueOf turns a missing header into the text "null", which matches neither
            // suffix and so gets a 400.
            String target = String.valueOf(exchange.getRequestHeaders().getFirst("X-Amz-Target"));
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String body = answer(target, request);
            int status = 200;
            if (body == null) {
                status = 400;
                body = "{\"__type\":\"InvalidParameterException\",\"message\":\"Unknown request " + target + "\"}";
            }
            System.out.println(target + " -> " + status);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
            // The length is the UTF-8 byte count, not the character count.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Cognito Identity stand-in on https://127.0.0.1:" + args[0]);
    }
}
