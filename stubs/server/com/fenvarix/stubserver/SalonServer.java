// Stands in for the salon's backend (the web services the app calls under https://salon.example/):
// a small in-memory server on the JDK's com.sun.net.httpserver, seeded from stubs/server/seed.json.
package com.fenvarix.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class SalonServer {

    /** Answers a request; rest is the path after the route's prefix. */
    public interface Route {
        void handle(HttpExchange ex, String rest) throws IOException;
    }

    /** Path prefix → route; the longest matching prefix wins. */
    public final Map<String, Route> routes = new HashMap<>();
    public JsonObject data;
    private HttpServer server;
    private byte[] placeholder;

    public String start(int port) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/server/seed.json"))) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        placeholder = png();
        routes.put("/wssaloninfomodules/get_salon_information_modules/", this::salonInfo);
        routes.put("/images/", (ex, rest) -> send(ex, 200, "image/png", placeholder));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath(), best = null;
            for (String prefix : routes.keySet()) {
                if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
            }
            if (best == null) sendJson(ex, 404, error("Not found: " + path));
            else routes.get(best).handle(ex, path.substring(best.length()));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void salonInfo(HttpExchange ex, String salonId) throws IOException {
        JsonObject salon = data.getAsJsonObject("salons").getAsJsonObject(salonId);
        if (salon == null) sendJson(ex, 404, error("Unknown salon " + salonId));
        else sendJson(ex, 200, salon);
    }

    public static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("message", message);
        return o;
    }

    /** The fields of an application/x-www-form-urlencoded body. */
    public static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    public static JsonObject json(HttpExchange ex) throws IOException {
        return JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] png() throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xC8A2B8));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new SalonServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 39017));
    }
}
