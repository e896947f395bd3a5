// Stand-in for the two web services that the app calls and that can't be had here: the sign-in
// service (POST /apinew/apiinsert.php on fare-service.example, HTTPS on port 443) and Google's
// Directions service (GET /maps/api/directions/xml on maps.googleapis.com, HTTP on port 80).
// stubs/hosts points both hosts at 127.0.0.1. The sign-in service's key and certificate are the
// key store that the build makes and that the tests trust (javax.net.ssl.trustStore). Run it by
// itself: java -Djavax.net.ssl.trustStore=target/standin.p12 -Djavax.net.ssl.trustStorePassword=standin stubs/server/standin/StandInServer.java
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    static final double EARTH_RADIUS_M = 6371000;
    static final double CITY_SPEED_M_PER_S = 20000 / 3600.0;

    private final Set<String> registered = ConcurrentHashMap.newKeySet();

    /** Starts both services and returns what stops them. */
    public static Runnable start() throws IOException, GeneralSecurityException {
        StandInServer services = new StandInServer();
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        plain.createContext("/maps/api/directions/xml", guarded(services::directions, "application/xml"));
        HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        secure.createContext("/apinew/apiinsert.php", guarded(services::signIn, "application/json"));
        plain.start();
        secure.start();
        return () -> {
            plain.stop(0);
            secure.stop(0);
        };
    }

    private static SSLContext serverContext() throws IOException, GeneralSecurityException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    public static void main(String[] args) throws IOException, GeneralSecurityException {
        start();
        System.out.println("Stand-in services listening on 127.0.0.1:80 and 127.0.0.1:443");
    }

    interface Service {
        String answer(Map<String, String> params);
    }

    /**
     * Any RuntimeException becomes HTTP 400 with plain text under the service's content type,
     * whereas Google's Directions service reports bad requests with a status element inside its
     * answer.
     */
    private static HttpHandler guarded(Service service, String type) {
        return exchange -> {
            int code = 200;
            String body;
            try {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String query = exchange.getRequestURI().getRawQuery();
                body = service.answer(params(query == null ? form : query + "&" + form));
            } catch (RuntimeException e) {
                code = 400;
                body = "Bad request: " + e.getMessage();
            }
            reply(exchange, code, type, body);
        };
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A phone or email seen for the first time is registered (1); seen before, it signs in again (2). */
    String signIn(Map<String, String> form) {
        String phone = form.getOrDefault("phone", "");
        String email = form.getOrDefault("email", "");
        if (!phone.isEmpty() && !phone.matches("[0-9]+")) {
            return json(0, "Phone number must hold digits only");
        }
        if (phone.isEmpty() && email.isEmpty()) {
            return json(0, "A phone number or an email is required");
        }
        String user = phone.isEmpty() ? "email:" + email : "phone:" + phone;
        return registered.add(user) ? json(1, "Registered") : json(2, "Signed in");
    }

    private static String json(int status, String message) {
        return "{\"status\": " + status + ", \"message\": \"" + message + "\"}";
    }

    /**
     * A driving route along the origin's meridian to the destination's latitude, then along that
     * parallel: its length from the coordinates, its time at a fixed city speed.
     */
    String directions(Map<String, String> query) {
        // Only "lat,lng" text is understood; the Directions service also takes addresses and place
        // names. A missing or malformed point throws, and the caller gets a 400.
        double[] from = point(query.get("origin"));
        double[] to = point(query.get("destination"));
        // The mode parameter is ignored and every step is DRIVING, whereas the Directions service
        // routes by the requested mode. The route is always this two-step L through the corner
        // point rather than along roads.
        double[] corner = {to[0], from[1]};
        String first = step(from, corner, meridian(from, corner));
        String second = step(corner, to, parallel(corner, to));
        double meters = meridian(from, corner) + parallel(corner, to);
        // Status is always OK with one route and one leg; the Directions service can answer other
        // statuses, such as ZERO_RESULTS.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DirectionsResponse><status>OK</status><route><leg>"
                + first + second + measures(meters) + location("start_location", from)
                + location("end_location", to) + "</leg></route></DirectionsResponse>";
    }

    private static double[] point(String latLng) {
        String[] parts = latLng.split(",");
        return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static double meridian(double[] a, double[] b) {
        return EARTH_RADIUS_M * Math.toRadians(Math.abs(b[0] - a[0]));
    }

    private static double parallel(double[] a, double[] b) {
        return EARTH_RADIUS_M * Math.cos(Math.toRadians(a[0])) * Math.toRadians(Math.abs(b[1] - a[1]));
    }

    /**
     * Each step's polyline holds only its two end points, encoded as an absolute start followed by
     * one delta.
     */
    private static String step(double[] a, double[] b, double meters) {
        StringBuilder points = new StringBuilder();
        encode(points, a[0], 0);
        encode(points, a[1], 0);
        encode(points, b[0], a[0]);
        encode(points, b[1], a[1]);
        return "<step><travel_mode>DRIVING</travel_mode>" + location("start_location", a)
                + location("end_location", b) + "<polyline><points>" + points + "</points></polyline>"
                + measures(meters) + "</step>";
    }

    private static String measures(double meters) {
        long seconds = Math.round(meters / CITY_SPEED_M_PER_S);
        long minutes = Math.round(seconds / 60.0);
        return "<duration><value>" + seconds + "</value><text>" + (minutes == 1 ? "1 min" : minutes + " mins")
                + "</text></duration><distance><value>" + Math.round(meters) + "</value><text>"
                + String.format(Locale.US, "%.1f km", meters / 1000) + "</text></distance>";
    }

    private static String location(String tag, double[] p) {
        return "<" + tag + "><lat>" + p[0] + "</lat><lng>" + p[1] + "</lng></" + tag + ">";
    }

    /** Google's encoded polyline format: the change in 1e-5 degrees, zigzag-signed, in 5-bit groups. */
    private static void encode(StringBuilder out, double value, double previous) {
        long v = Math.round(value * 1e5) - Math.round(previous * 1e5);
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
