/*
 * Stand-in for the weather service, which can't be had here: a plain HTTP server on this machine's
 * loopback. GET /weather?lat=..&lon=.. answers with the observation of the station nearest to the
 * point, read from a CSV file of stations (name,latitude,longitude,sky,temperature,wind).
 * Start: java stubs/weather/weatherservice/WeatherServer.java [port] [stations file]
 */
package weatherservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WeatherServer {

    public static HttpServer start(int port, Path stationsFile) throws IOException {
        final List<String[]> stations = new ArrayList<>();
        List<String> lines = Files.readAllLines(stationsFile, StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            stations.add(line.split(","));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/weather", exchange -> {
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
            int status = 200;
            String body;
            try {
                String[] station = nearest(stations, Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
                body = "{\"place\":\"" + station[0] + "\",\"sky\":\"" + station[3]
                        + "\",\"temperature\":" + station[4] + ",\"wind\":" + station[5] + "}";
            } catch (RuntimeException e) {
                status = 400;
                body = "{\"error\":\"lat and lon are needed\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /** The station with the shortest great-circle distance to the point. */
    static String[] nearest(List<String[]> stations, double latitude, double longitude) {
        String[] best = null;
        double bestAngle = Double.MAX_VALUE;
        for (String[] station : stations) {
            double lat1 = Math.toRadians(latitude), lat2 = Math.toRadians(Double.parseDouble(station[1]));
            double dLat = lat2 - lat1, dLon = Math.toRadians(Double.parseDouble(station[2]) - longitude);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
            double angle = 2 * Math.asin(Math.sqrt(h));
            if (angle < bestAngle) {
                bestAngle = angle;
                best = station;
            }
        }
        if (best == null) {
            throw new IllegalStateException("no stations");
        }
        return best;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path stations = Paths.get(args.length > 1 ? args[1] : "stubs/weather/stations.csv");
        start(port, stations);
        System.out.println("Weather stand-in on http://localhost:" + port + "/weather");
    }
}
