// Part of the salon server stand-in (see SalonServer): a client's appointments, upcoming and past, from
// the seed's and the booked "appointments", their cancelling, and the client's prescriptions.
package com.fenvarix.stubserver;

import static com.fenvarix.stubserver.SalonServer.form;
import static com.fenvarix.stubserver.SalonServer.sendJson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppointmentRoutes {

    private static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm");
    private final SalonServer server;

    public AppointmentRoutes(SalonServer server) {
        this.server = server;
        server.routes.put("/wsappointments/slc_appointments/", (ex, rest) -> list(ex, true, rest));
        server.routes.put("/wsappointments/past_appointments/", (ex, rest) -> list(ex, false, rest));
        server.routes.put("/wsappointments/cancel_appointment", this::cancel);
        server.routes.put("/wsintegration/prescriptions/", this::prescriptions);
    }

    private static LocalDateTime when(JsonObject a) {
        return LocalDateTime.parse(a.get("date").getAsString() + " " + a.get("time").getAsString(), WHEN);
    }

    /**
     * The client's upcoming appointments, soonest first, or past ones, latest first, grouped by the
     * salon they are at; with the appointment system (appt_type) of the salon whose id rest holds, if any.
     */
    private void list(HttpExchange ex, boolean upcoming, String salonId) throws IOException {
        String slcId = form(ex).get("slc_id");
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.list("appointments")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("slc_id").getAsString().equals(slcId) && when(a).isBefore(now) != upcoming) mine.add(a);
        }
        Comparator<JsonObject> byTime = Comparator.comparing(AppointmentRoutes::when);
        mine.sort(upcoming ? byTime : byTime.reversed());
        Map<String, JsonArray> bySalon = new LinkedHashMap<>();
        for (JsonObject a : mine) bySalon.computeIfAbsent(a.get("salon_id").getAsString(), id -> new JsonArray()).add(a);
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> salon : bySalon.entrySet()) {
            JsonObject group = new JsonObject(), info = server.salon(salon.getKey());
            group.addProperty("locationName", info == null ? "" : info.get("salon_name").getAsString());
            group.add("appointments", salon.getValue());
            groups.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.addProperty("message", mine.isEmpty() ? "You have no " + (upcoming ? "upcoming" : "past") + " appointments." : "");
        answer.add("appointments", groups);
        JsonObject salon = server.salon(salonId);
        if (salon != null && salon.has("appt_type")) answer.add("appt_type", salon.get("appt_type"));
        sendJson(ex, 200, answer);
    }

    /** Cancels the client's appointment whose apd_id the form names as appt_id. */
    private void cancel(HttpExchange ex, String rest) throws IOException {
        Map<String, String> f = form(ex);
        JsonArray all = server.list("appointments");
        for (int i = 0; i < all.size(); i++) {
            JsonObject a = all.get(i).getAsJsonObject();
            if (a.get("apd_id").getAsString().equals(f.get("appt_id")) && a.get("client_id").getAsString().equals(f.get("client_id"))) {
                all.remove(i);
                JsonObject answer = new JsonObject();
                answer.addProperty("status", 1);
                answer.addProperty("message", "Your appointment has been cancelled.");
                sendJson(ex, 200, answer);
                return;
            }
        }
        sendJson(ex, 200, SalonServer.error("This appointment could not be found."));
    }

    private void prescriptions(HttpExchange ex, String clientId) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement p : server.data.getAsJsonArray("prescriptions")) {
            if (p.getAsJsonObject().get("client_id").getAsString().equals(clientId)) list.add(p);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.add("prescriptions", list);
        sendJson(ex, 200, answer);
    }
}
