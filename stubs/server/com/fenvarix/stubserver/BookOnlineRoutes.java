// Part of the salon server stand-in: the web services of the older online booking (BookOnline, BookConfirm) that
// BookingRoutes does not answer: the service categories, and the JSON ones (/api/...) of a salon on the MINDBODY
// integration, over the same seed "services", "providers" and "appointments" (Openings).
package com.fenvarix.stubserver;

import static com.fenvarix.stubserver.SalonServer.form;
import static com.fenvarix.stubserver.SalonServer.json;
import static com.fenvarix.stubserver.SalonServer.sendJson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers seven request paths on the shared routes table of a SalonServer, each answering with
 * JSON and status 200, success or not. The handlers read the request form or JSON body and the
 * server's seed data. Openings and bookings go through Openings.find and Openings.book. A service
 * counts as an add-on when any service's "addons" array names it: mbServices leaves add-ons out,
 * and mbAddons lists each one once, in the order first seen. fetchSlots turns the found chains
 * into one flat list of slots numbered from 1. bookNow books every detail on the day of the last
 * detail's start_time.
 */
public class BookOnlineRoutes {

    private static final DateTimeFormatter DISPLAY_DAY = DateTimeFormatter.ofPattern("EEE, MMM dd", Locale.US);
    private final SalonServer server;

    private BookOnlineRoutes(SalonServer server) {
        this.server = server;
    }

    public static void register(SalonServer server) {
        BookOnlineRoutes r = new BookOnlineRoutes(server);
        server.routes.put("/API/servicetypes/", r::categories);
        server.routes.put("/api/services", r::mbServices);
        server.routes.put("/api/employees", r::mbEmployees);
        server.routes.put("/api/addons", r::mbAddons);
        server.routes.put("/api/featherweight/", r::featherweight);
        server.routes.put("/api/fetch-slots", r::fetchSlots);
        server.routes.put("/api/book-now", r::bookNow);
    }

    /** Booking online is open at a salon whose booking types name it. */
    private void categories(HttpExchange ex, String salonId) throws IOException {
        JsonObject salon = server.salon(salonId), answer = new JsonObject();
        boolean open = salon != null && salon.get("booking_types").getAsString().contains("Book Online");
        answer.addProperty("status", open ? 1 : 0);
        if (open) answer.add("servicetypes", server.data.getAsJsonArray("service_categories"));
        sendJson(ex, 200, answer);
    }

    /** The ids of the services that are some service's add-on. */
    private List<String> addOnIds() {
        List<String> ids = new ArrayList<>();
        for (JsonElement s : server.list("services")) for (JsonElement id : s.getAsJsonObject().getAsJsonArray("addons")) ids.add(id.getAsString());
        return ids;
    }

    /** The services to book, add-ons left out. */
    private void mbServices(HttpExchange ex, String rest) throws IOException {
        List<String> addOns = addOnIds();
        JsonArray list = new JsonArray();
        for (JsonElement e : server.list("services")) {
            JsonObject s = e.getAsJsonObject();
            if (addOns.contains(s.get("service_iid").getAsString())) continue;
            JsonObject o = new JsonObject();
            o.add("service_id", s.get("service_iid"));
            o.add("service_name", s.get("service_cdescript"));
            list.add(o);
        }
        sendList(ex, "services", list);
    }

    /** The salon's employees who provide the service. */
    private void mbEmployees(HttpExchange ex, String rest) throws IOException {
        Map<String, String> f = form(ex);
        String images = SalonServer.base(ex) + "/images/";
        JsonArray employees = new JsonArray();
        for (JsonObject p : Openings.providers(server.data, f.get("salon_id"), f.get("service_id"))) {
            JsonObject o = new JsonObject();
            o.add("employee_id", p.get("employee_iid"));
            o.addProperty("employee_name", p.get("firstname").getAsString() + " " + p.get("lastname").getAsString());
            o.addProperty("image", images + p.get("photo").getAsString());
            employees.add(o);
        }
        JsonObject group = new JsonObject();
        group.add("employees", employees);
        JsonArray data = new JsonArray();
        data.add(group);
        sendList(ex, "data", data);
    }

    /** All the salon's add-ons (the request names no service). */
    private void mbAddons(HttpExchange ex, String rest) throws IOException {
        JsonArray data = new JsonArray();
        for (String id : new LinkedHashSet<>(addOnIds())) {
            JsonObject s = Openings.service(server.data, id), o = new JsonObject();
            o.add("service_id", s.get("service_iid"));
            o.add("service_name", s.get("service_cdescript"));
            o.add("price", s.get("nonmember_price"));
            o.add("total_duration", s.get("duration"));
            data.add(o);
        }
        sendList(ex, "data", data);
    }

    /** status true (with the salon's message) where featherweight lashes cannot be booked online. */
    private void featherweight(HttpExchange ex, String salonId) throws IOException {
        JsonElement message = server.data.getAsJsonObject("featherweight").get(salonId);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", message != null);
        answer.addProperty("message", message == null ? "" : message.getAsString());
        sendJson(ex, 200, answer);
    }

    /** The slots for the details (ServiceId, EmployeeId) from FromDate FromTime to ToDate ToTime. */
    private void fetchSlots(HttpExchange ex, String rest) throws IOException {
        JsonObject body = json(ex);
        List<String> services = new ArrayList<>(), employees = new ArrayList<>(), addons = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("details")) {
            services.add(e.getAsJsonObject().get("ServiceId").getAsString());
            employees.add(e.getAsJsonObject().get("EmployeeId").getAsString());
            addons.add(e.getAsJsonObject().get("addon_service").getAsString());
        }
        List<List<JsonObject>> chains = Openings.find(server.data, body.get("salon_id").getAsString(), services, employees,
                LocalDate.parse(body.get("FromDate").getAsString()), LocalDate.parse(body.get("ToDate").getAsString()),
                Openings.minutes(body.get("FromTime").getAsString()), Openings.minutes(body.get("ToTime").getAsString()), null);
        if (chains.isEmpty()) {
            sendJson(ex, 200, SalonServer.error("No slots are available for the selected date and time."));
            return;
        }
        JsonArray slots = new JsonArray();
        for (List<JsonObject> chain : chains) {
            for (int i = 0; i < chain.size(); i++) {
                JsonObject o = chain.get(i), s = new JsonObject();
                LocalDate day = LocalDate.parse(o.get("ddate").getAsString());
                int start = Openings.minutes(o.get("cmstarttime").getAsString()), end = Openings.minutes(o.get("cmfinishtime").getAsString());
                s.addProperty("slot_id", slots.size() + 1);
                s.addProperty("duration", end - start);
                s.addProperty("start_time", day + " " + Openings.hhmm(start));
                s.addProperty("end_time", day + " " + Openings.hhmm(end));
                s.addProperty("addon_service", addons.get(i));
                s.addProperty("display_date", day.format(DISPLAY_DAY));
                s.add("display_start_time", o.get("cstarttime"));
                s.add("display_end_time", o.get("cfinishtime"));
                s.add("employee_name", o.get("employee"));
                s.add("employee_id", o.get("iempid"));
                s.add("service_id", o.get("iservid"));
                s.add("service_name", o.get("service"));
                s.add("price", o.get("nonmember_price"));
                s.add("member_price", o.get("member_price"));
                s.add("non_member_price", o.get("nonmember_price"));
                s.addProperty("staff_requested", !employees.get(i).equals("0"));
                slots.add(s);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.addProperty("num_services", services.size());
        answer.add("slots", slots);
        sendJson(ex, 200, answer);
    }

    /** Books the details (service, employee, start_time "yyyy-MM-dd HH:mm", all on one day) when they are still free. */
    private void bookNow(HttpExchange ex, String rest) throws IOException {
        JsonObject body = json(ex);
        List<String> services = new ArrayList<>(), employees = new ArrayList<>();
        List<Integer> starts = new ArrayList<>();
        LocalDate day = null;
        for (JsonElement e : body.getAsJsonArray("details")) {
            JsonObject d = e.getAsJsonObject();
            String[] start = d.get("start_time").getAsString().split(" ");
            day = LocalDate.parse(start[0]);
            services.add(d.get("service_id").getAsString());
            employees.add(d.get("employee_id").getAsString());
            starts.add(Openings.minutes(start[1]));
        }
        List<JsonObject> booked = day == null ? null : Openings.book(server.data, body.get("salon_id").getAsString(),
                body.get("slc_id").getAsString(), body.get("client_id").getAsString(), day, services, employees, starts, null);
        if (booked == null) {
            sendJson(ex, 200, SalonServer.error("That time is no longer available."));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.addProperty("message", "Your appointment is booked for " + day.format(DISPLAY_DAY) + " at "
                + booked.get(0).get("time").getAsString() + ".");
        sendJson(ex, 200, answer);
    }

    /** Answers {key: list}. */
    private static void sendList(HttpExchange ex, String key, JsonArray list) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add(key, list);
        sendJson(ex, 200, answer);
    }
}
