// Part of the salon server stand-in (see SalonServer): appointment requests. They live in the seed's
// "appointment_requests"; a client adds, edits and cancels them while the salon has not handled them
// ("Pending"), on a day the salon's hours open it, and lists them by e-mail. A request's photo is
// kept in memory and served back under /uploads/appointments/.
package com.fenvarix.stubserver;

import static com.fenvarix.stubserver.SalonServer.form;
import static com.fenvarix.stubserver.SalonServer.sendJson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ApptRequestRoutes {

    private static final String[] FIELDS = {"name", "email", "phone", "service", "appdate", "info", "service_providers"};
    private final SalonServer server;
    private final Map<String, byte[]> photos = new HashMap<>();

    public ApptRequestRoutes(SalonServer server) {
        this.server = server;
        server.routes.put("/wsappointments/appt_request/", this::request);
        server.routes.put("/wsappointments/appt_requests/", this::list);
        server.routes.put("/uploads/appointments/", this::photo);
    }

    private JsonObject find(String id) {
        for (JsonElement r : server.list("appointment_requests")) if (r.getAsJsonObject().get("appointment_id").getAsString().equals(id)) return r.getAsJsonObject();
        return null;
    }

    /** Add, Edit or Delete ({salonId}/{form}/); the answer is a line of text. */
    private void request(HttpExchange ex, String rest) throws IOException {
        Map<String, String> f = form(ex);
        String salonId = rest.split("/")[0], action = f.get("action");
        JsonObject appt = "Add".equals(action) ? null : find(f.get("appointment_id"));
        String answer;
        if (!"Add".equals(action) && (appt == null || !appt.get("status").getAsString().equals("Pending"))) {
            answer = "Request not found or already handled by the salon.";
        } else if ("Delete".equals(action)) {
            server.list("appointment_requests").remove(appt);
            answer = "Cancelled";
        } else if (closed(salonId, LocalDate.parse(f.get("appdate").substring(0, 10), DateTimeFormatter.ofPattern("MM/dd/yyyy")))) {
            answer = "Salon Closed";
        } else {
            if (appt == null) {
                int last = 0;
                for (JsonElement r : server.list("appointment_requests")) last = Math.max(last, r.getAsJsonObject().get("appointment_id").getAsInt());
                appt = new JsonObject();
                appt.addProperty("appointment_id", String.valueOf(last + 1));
                appt.addProperty("salon_id", salonId);
                appt.addProperty("status", "Pending");
                appt.addProperty("image", "");
                server.list("appointment_requests").add(appt);
            }
            for (String key : FIELDS) appt.addProperty(key, f.get(key));
            if (f.containsKey("image")) {
                String name = f.get("image").isEmpty() ? "" : "appt" + appt.get("appointment_id").getAsString() + ".png";
                if (!name.isEmpty()) photos.put(name, Base64.getMimeDecoder().decode(f.get("image")));
                appt.addProperty("image", name);
            }
            answer = "Add".equals(action) ? "Inserted" : "Updated";
        }
        SalonServer.send(ex, 200, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Open when a line of the salon's hours ("Mon-Fri 9:00 AM - 7:00 PM", "Sun Closed") names the day, or its
     * range of days, with hours.
     */
    private boolean closed(String salonId, LocalDate date) {
        JsonObject salon = server.salon(salonId);
        String hours = salon == null || !salon.has("salonHours") ? "" : salon.get("salonHours").getAsString();
        for (String line : hours.split("\n")) {
            String[] days = line.trim().split(" ")[0].split("-");
            int from = day(days[0]), to = day(days[days.length - 1]), d = date.getDayOfWeek().getValue();
            boolean names = from > 0 && to > 0 && (from <= to ? from <= d && d <= to : d >= from || d <= to);
            if (names && !line.contains("Closed")) return false;
        }
        return true;
    }

    private static int day(String name) {
        for (DayOfWeek d : DayOfWeek.values()) if (d.getDisplayName(TextStyle.SHORT, Locale.US).equalsIgnoreCase(name)) return d.getValue();
        return 0;
    }

    /** The requests sent with the e-mail at the salon, newest first. */
    private void list(HttpExchange ex, String salonId) throws IOException {
        String email = form(ex).get("email");
        JsonArray mine = new JsonArray();
        for (JsonElement r : server.list("appointment_requests")) {
            JsonObject appt = r.getAsJsonObject();
            if (appt.get("salon_id").getAsString().equals(salonId) && appt.get("email").getAsString().equalsIgnoreCase(email)) mine.add(appt);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) newestFirst.add(mine.get(i));
        JsonObject answer = new JsonObject();
        answer.add("appointments", newestFirst);
        sendJson(ex, 200, answer);
    }

    private void photo(HttpExchange ex, String name) throws IOException {
        byte[] photo = photos.get(name);
        if (photo == null) sendJson(ex, 404, SalonServer.error("No such photo."));
        else SalonServer.send(ex, 200, "image/png", photo);
    }
}
