// Stands in for the salon's backend (the web services the app calls under https://salon.example/):
// a small in-memory server on the JDK's com.sun.net.httpserver, seeded from stubs/server/seed.json.
package com.fenvarix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class SalonServer {

    /** Answers a request; rest is the path after the route's prefix. */
    public interface Route {
        void handle(HttpExchange ex, String rest) throws IOException;
    }

    /** Path prefix → route; the longest matching prefix wins. */
    public final Map<String, Route> routes = new HashMap<>();
    public JsonObject data;
    /** Requests being answered, and when the last one started or ended: a caller can wait until the app is quiet. */
    public final AtomicInteger inFlight = new AtomicInteger();
    public volatile long lastActivity;
    private HttpServer server;
    private byte[] placeholder;

    public String start(int port) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/server/seed.json"))) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        placeholder = png();
        routes.put("/wssaloninfomodules/get_salon_information_modules/", this::salonInfo);
        routes.put("/images/", (ex, rest) -> send(ex, 200, "image/png", placeholder));
        routes.put("/api/app/check-for-force-update", this::forceUpdate);
        routes.put("/wssaloninfo_states/salon_locations_city_wise/", this::locations);
        routes.put("/wssaloninfo_states/save_client_settings", this::saveLocations);
        routes.put("/wssaloninfo/save_settings/", this::saveSettings);
        routes.put("/wssaloninfo/website_settings/", this::websiteSettings);
        routes.put("/wsuserlogin/change_password/", this::changePassword);
        MessageRoutes.register(this);
        ModuleRoutes.register(this);
        new AccountRoutes(this);
        new ApptRequestRoutes(this);
        BookingRoutes.register(this);
        BookOnlineRoutes.register(this);
        LashRoutes.register(this);
        new AppointmentRoutes(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        lastActivity = System.currentTimeMillis();
        try (ex) {
            String path = ex.getRequestURI().getPath(), best = null;
            for (String prefix : routes.keySet()) {
                if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
            }
            if (best == null) sendJson(ex, 404, error("Not found: " + path));
            else routes.get(best).handle(ex, path.substring(best.length()));
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            lastActivity = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void salonInfo(HttpExchange ex, String salonId) throws IOException {
        JsonObject salon = salon(salonId);
        if (salon == null) sendJson(ex, 404, error("Unknown salon " + salonId));
        else sendJson(ex, 200, salon);
    }

    /** An update is required when the build number the app sends is below the seed's minimum. */
    private void forceUpdate(HttpExchange ex, String rest) throws IOException {
        JsonObject rule = data.getAsJsonObject("force_update"), update = rule.deepCopy();
        int build = Integer.parseInt(ex.getRequestHeaders().getFirst("build-number"));
        update.remove("minimum_build");
        update.addProperty("is_force_update_required", build < rule.get("minimum_build").getAsInt());
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.addProperty("message", "");
        answer.add("data", update);
        sendJson(ex, 200, answer);
    }

    /**
     * The location groups, each location checked when the client gets its notifications, with its salon's
     * coordinates.
     */
    private void locations(HttpExchange ex, String salonId) throws IOException {
        JsonArray chosen = notifySalons(form(ex).get("slc_id")), states = data.getAsJsonArray("location_groups").deepCopy();
        for (JsonElement group : states) {
            for (JsonElement location : group.getAsJsonObject().getAsJsonArray("locations")) {
                JsonObject l = location.getAsJsonObject(), salon = salon(l.get("salon_id").getAsString());
                for (String key : new String[] {"salon_latitude", "salon_longitude"}) {
                    if (salon != null && salon.has(key)) l.add(key, salon.get(key));
                }
                l.addProperty("groupCity", group.getAsJsonObject().get("groupCity").getAsString());
                l.addProperty("checked", chosen.contains(l.get("salon_id")) ? "1" : "0");
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.add("states", states);
        sendJson(ex, 200, answer);
    }

    private void saveLocations(HttpExchange ex, String rest) throws IOException {
        Map<String, String> f = form(ex);
        JsonArray chosen = notifySalons(f.get("slc_id"));
        while (chosen.size() > 0) chosen.remove(0);
        for (String id : f.get("checked_salon").split(",")) if (!id.isEmpty()) chosen.add(id);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("message", "Your locations are saved.");
        sendJson(ex, 200, answer);
    }

    /** The salons a client gets notifications from, kept per slc id (a visitor's under ""). */
    private JsonArray notifySalons(String slcId) {
        JsonObject client = data.getAsJsonObject("clients").getAsJsonObject(slcId);
        if (client == null) data.getAsJsonObject("clients").add(slcId, client = new JsonObject());
        if (!client.has("notify_salons")) client.add("notify_salons", new JsonArray());
        return client.getAsJsonArray("notify_salons");
    }

    /** Stores the e-mail and text options under the client's e-mail. */
    private void saveSettings(HttpExchange ex, String salonId) throws IOException {
        Map<String, String> f = form(ex);
        JsonObject options = new JsonObject();
        options.addProperty("email_option", f.get("email_option"));
        options.addProperty("text_option", f.get("text_option"));
        if (!data.has("settings")) data.add("settings", new JsonObject());
        data.getAsJsonObject("settings").add(f.get("email"), options);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        sendJson(ex, 200, answer);
    }

    private void websiteSettings(HttpExchange ex, String salonId) throws IOException {
        JsonObject settings = data.getAsJsonObject("website_settings").getAsJsonObject(salonId);
        sendJson(ex, 200, settings == null ? new JsonObject() : settings);
    }

    /** Checks the old password against the stored one before it takes the new one. */
    private void changePassword(HttpExchange ex, String salonId) throws IOException {
        Map<String, String> f = form(ex);
        JsonObject client = data.getAsJsonObject("clients").getAsJsonObject(f.get("slc_id"));
        JsonObject answer = new JsonObject();
        if (client == null || !client.has("password")) {
            answer = error("Please log in first.");
        } else if (!client.get("password").getAsString().equals(f.get("old_password"))) {
            answer = error("Old password is incorrect.");
        } else {
            client.addProperty("password", f.get("new_password"));
            answer.addProperty("status", true);
            answer.addProperty("message", "Your password has been changed.");
        }
        sendJson(ex, 200, answer);
    }

    /** The array of the data under key, made empty when the seed has none. */
    public JsonArray list(String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    /** Items of the seed array key whose fields equal the given ones; a field an item lacks matches any value. */
    public JsonArray select(String key, String... fieldsAndValues) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list(key)) {
            boolean match = true;
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                JsonElement v = e.getAsJsonObject().get(fieldsAndValues[i]);
                match &= v == null || v.getAsString().equals(fieldsAndValues[i + 1]);
            }
            if (match) found.add(e);
        }
        return found;
    }

    /** The seed's salon of the id, or null. */
    public JsonObject salon(String id) {
        return data.getAsJsonObject("salons").getAsJsonObject(id);
    }

    /** This server's own address, as the request reached it; image URLs it hands out start with it. */
    public static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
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
