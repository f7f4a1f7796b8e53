// Part of the salon server stand-in: the online-booking web services (services, add-ons, providers, the service
// menu of a module, the openings scan and the booking), over the seed's "services", "providers" and "appointments".
package com.fenvarix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class BookingRoutes {

    private final SalonServer server;

    private BookingRoutes(SalonServer server) {
        this.server = server;
    }

    public static void register(SalonServer server) {
        BookingRoutes r = new BookingRoutes(server);
        server.routes.put("/API/services/", r::services);
        server.routes.put("/API/addonservices/", r::addOns);
        server.routes.put("/API/serviceproviders/", r::providers);
        server.routes.put("/API/scanavailableappts/", r::scan);
        server.routes.put("/API/bookappt/", r::book);
        server.routes.put("/wssaloninfo/service_menu/", r::menu);
    }

    /** The services of a category. */
    private void services(HttpExchange ex, String salonId) throws IOException {
        String category = SalonServer.form(ex).getOrDefault("category_iid", "");
        SalonServer.sendJson(ex, 200, answer("services", server.select("services", "category_iid", category)));
    }

    /** The add-ons of a service, always an array. */
    private void addOns(HttpExchange ex, String salonId) throws IOException {
        JsonObject service = Openings.service(server.data, SalonServer.form(ex).getOrDefault("service_id", ""));
        JsonArray addOns = new JsonArray();
        if (service != null) {
            for (JsonElement id : service.getAsJsonArray("addons")) addOns.add(Openings.service(server.data, id.getAsString()).deepCopy());
        }
        SalonServer.sendJson(ex, 200, answer("addonservices", addOns));
    }

    /** The salon's providers who perform a service; their photos are served by this server. */
    private void providers(HttpExchange ex, String salonId) throws IOException {
        String images = SalonServer.base(ex) + "/images/";
        JsonArray providers = new JsonArray();
        for (JsonObject p : Openings.providers(server.data, salonId, SalonServer.form(ex).getOrDefault("service_iid", ""))) {
            JsonObject provider = new JsonObject();
            for (String key : new String[]{"employee_iid", "firstname", "lastname", "description"}) provider.add(key, p.get(key));
            provider.addProperty("photo", images + p.get("photo").getAsString());
            providers.add(provider);
        }
        SalonServer.sendJson(ex, 200, answer("serviceproviders", providers));
    }

    /** The services of a service-menu module. */
    private void menu(HttpExchange ex, String rest) throws IOException {
        String[] parts = rest.split("/");
        int module = parts.length > 1 && !parts[1].isEmpty() ? Integer.parseInt(parts[1]) : 0;
        JsonArray services = new JsonArray();
        for (JsonElement s : server.data.getAsJsonArray("services")) {
            JsonElement m = s.getAsJsonObject().get("module_id");
            if (m != null && m.getAsInt() == module) services.add(s.deepCopy());
        }
        SalonServer.sendJson(ex, 200, answer("services", services));
    }

    /**
     * Openings of the services with the employees asked for: FromDate..ToDate, or else by Date (today, first =
     * the first day with openings in the next 20, tomorrow, thisweek = the next 7 days); FromTime..ToTime, or else by
     * Time (anytime, morning before 12, afternoon 12 to 17, evening after 17). A reschedule (past_ap_id) may take the
     * time of the booking it moves.
     */
    private void scan(HttpExchange ex, String salonId) throws IOException {
        Map<String, String> f = SalonServer.form(ex);
        List<String> services = list(f.get("ServiceIds"));
        String date = f.getOrDefault("Date", ""), time = f.getOrDefault("Time", "");
        LocalDate from = LocalDate.now(), to = from;
        if (f.containsKey("FromDate")) {
            from = LocalDate.parse(f.get("FromDate"));
            to = LocalDate.parse(f.getOrDefault("ToDate", f.get("FromDate")));
        } else if (date.equals("first")) {
            to = from.plusDays(20);
        } else if (date.equals("tomorrow")) {
            from = to = from.plusDays(1);
        } else if (date.equals("thisweek")) {
            to = from.plusDays(7);
        }
        int fromMinute = time.equals("afternoon") ? 12 * 60 : time.equals("evening") ? 17 * 60 : 0;
        int toMinute = time.equals("morning") ? 12 * 60 : time.equals("afternoon") ? 17 * 60 : 24 * 60;
        if (f.containsKey("FromTime")) fromMinute = Openings.minutes(f.get("FromTime"));
        if (f.containsKey("ToTime")) toMinute = Openings.minutes(f.get("ToTime"));
        List<List<JsonObject>> slots = Openings.find(server.data, salonId, services, list(f.get("EmployeeIds")), from, to,
                fromMinute, toMinute, f.get("past_ap_id"));
        if (date.equals("first") && !slots.isEmpty()) {
            String day = slots.get(0).get(0).get("ddate").getAsString();
            slots.removeIf(slot -> !slot.get(0).get("ddate").getAsString().equals(day));
        }
        SalonServer.sendJson(ex, 200, Openings.answer(Math.max(1, services.size()), slots));
    }

    /** Books the chosen slot; a reschedule (past_ap_id) replaces that booking. A key sent more than once counts with its last value. */
    private void book(HttpExchange ex, String salonId) throws IOException {
        Map<String, String> f = SalonServer.form(ex);
        List<Integer> starts = new ArrayList<>();
        for (String t : list(f.get("CheckInTime"))) starts.add(Openings.minutes(t));
        List<JsonObject> booked = Openings.book(server.data, salonId, f.getOrDefault("slc_id", ""), f.getOrDefault("ClientId", ""),
                LocalDate.parse(f.get("AppointmentDate")), list(f.get("ServiceIds")), list(f.get("EmployeeIds")), starts,
                f.get("past_ap_id"));
        JsonObject answer;
        if (booked == null) {
            answer = SalonServer.error("This time is no longer available. Please pick another.");
            answer.addProperty("status", 0);
        } else {
            answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.addProperty("message", "Appointment booked");
            answer.addProperty("AppointmentId", booked.get(0).get("ap_id").getAsString());
        }
        SalonServer.sendJson(ex, 200, answer);
    }

    private static JsonObject answer(String key, JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.add(key, list);
        return answer;
    }

    private static List<String> list(String commaList) {
        return commaList == null || commaList.isEmpty() ? new ArrayList<>() : Arrays.asList(commaList.split(","));
    }
}
