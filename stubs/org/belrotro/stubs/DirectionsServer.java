/* Stand-in for the directions server: answers GET /direction/{type} on this machine. */
package org.belrotro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Answers a directions request with one route of one leg whose distance is the great-circle
 * distance between the requested origin and destination ("lat,lng" each). A request without the
 * Api-Key header gets 401. Run: java -cp target/classes org.belrotro.stubs.DirectionsServer PORT
 */
public class DirectionsServer {
    private static final double EARTH_RADIUS = 6371000;
    private final HttpServer server;

    /**
     * Starts the server on the loopback address.
     * @param port the port, or 0 for a free one
     */
    public DirectionsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/direction/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestHeaders().getFirst("Api-Key");
        int status = 401;
        String body = "{\"error\":\"missing api key\"}";
        if (key != null && !key.isEmpty()) {
            try {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                double distance = distance(query.get("origin").split(","), query.get("destination").split(","));
                body = String.format(Locale.ROOT, "{\"routes\":[{\"legs\":[{\"distance\":{\"value\":%.1f}}]}]}", distance);
                status = 200;
            } catch (RuntimeException e) {
                status = 400;
                body = "{\"error\":\"origin and destination are lat,lng\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        return query;
    }

    /** Haversine distance in metres between two "lat,lng" pairs. */
    private static double distance(String[] from, String[] to) {
        double lat1 = Math.toRadians(Double.parseDouble(from[0]));
        double lat2 = Math.toRadians(Double.parseDouble(to[0]));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(to[1]) - Double.parseDouble(from[1]));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    public static void main(String[] args) throws IOException {
        DirectionsServer server = new DirectionsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Directions server stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }
}
