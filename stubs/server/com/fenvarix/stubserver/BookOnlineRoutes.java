// Part of the salon server stand-in: the online-booking web services. The form services answer the
// salon's own booking system; the JSON ones (/api/...) answer for a salon on the MINDBODY integration.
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
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BookOnlineRoutes {

    private static final DateTimeFormatter DISPLAY_DAY = DateTimeFormatter.ofPattern("EEE, MMM dd", Locale.US);
    private final SalonServer server;

    private BookOnlineRoutes(SalonServer server) {
        this.server = server;
    }

    public static void register(SalonServer server) {
        BookOnlineRoutes r = new BookOnlineRoutes(server);
        server.routes.put("/wsbookonline/servicetypes/", r::categories);
        server.routes.put("/wsbookonline/services/", r::services);
        server.routes.put("/wsbookonline/serviceproviders/", r::providers);
        server.routes.put("/API/addonservices/", r::addons);
        server.routes.put("/wsbookonline/scan_openings/", r::scan);
        server.routes.put("/wsbookonline/book/", r::book);
        server.routes.put("/api/services", r::mbServices);
        server.routes.put("/api/employees", r::mbEmployees);
        server.routes.put("/api/addons", r::mbAddons);
        server.routes.put("/api/featherweight/", r::featherweight);
        server.routes.put("/api/fetch-slots", r::fetchSlots);
        server.routes.put("/api/book-now", r::bookNow);
    }

    private Openings openings() {
        return new Openings(server.data);
    }

    private List<JsonObject> all(String list) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray(list)) items.add(e.getAsJsonObject());
        return items;
    }

    private static String name(JsonObject provider) {
        return provider.get("firstname").getAsString() + " " + provider.get("lastname").getAsString();
    }

    private static String photo(HttpExchange ex, JsonObject provider) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/images/staff" + provider.get("employee_iid").getAsString() + ".png";
    }

    /** Booking online is open at a salon whose booking types name it. */
    private void categories(HttpExchange ex, String salonId) throws IOException {
        JsonObject salon = server.data.getAsJsonObject("salons").getAsJsonObject(salonId), answer = new JsonObject();
        boolean open = salon != null && salon.get("booking_types").getAsString().contains("Book Online");
        answer.addProperty("status", open ? 1 : 0);
        if (open) answer.add("servicetypes", server.data.getAsJsonArray("service_categories"));
        sendJson(ex, 200, answer);
    }

    private void services(HttpExchange ex, String salonId) throws IOException {
        String category = form(ex).get("category_iid");
        JsonArray list = new JsonArray();
        for (JsonObject s : all("services")) if (s.get("category_iid").getAsString().equals(category)) list.add(s);
        sendList(ex, 1, "services", list);
    }

    private void providers(HttpExchange ex, String salonId) throws IOException {
        String service = form(ex).get("service_iid");
        JsonArray list = new JsonArray();
        for (JsonObject p : all("providers")) {
            if (!Openings.provides(p, service)) continue;
            JsonObject o = new JsonObject();
            for (String key : new String[]{"employee_iid", "firstname", "lastname"}) o.add(key, p.get(key));
            o.addProperty("photo", photo(ex, p));
            list.add(o);
        }
        sendList(ex, 1, "serviceproviders", list);
    }

    /** The add-ons that go with a service. */
    private void addons(HttpExchange ex, String salonId) throws IOException {
        JsonObject service = openings().service(String.valueOf(form(ex).get("service_id")));
        JsonArray list = new JsonArray();
        if (service != null && service.has("addons")) {
            for (JsonElement id : service.getAsJsonArray("addons")) list.add(openings().service(id.getAsString()));
        }
        sendList(ex, 1, "addonservices", list);
    }

    /**
     * The openings for the services (Date today/first/tomorrow/thisweek/custom, Time
     * anytime/morning/afternoon/evening/custom); "first" gives the first day that has any.
     */
    private void scan(HttpExchange ex, String salonId) throws IOException {
        Map<String, String> f = form(ex);
        LocalDate today = LocalDate.now(), first = today, last = today;
        switch (f.get("Date")) {
            case "first": last = today.plusDays(20); break;
            case "tomorrow": first = last = today.plusDays(1); break;
            case "thisweek": last = today.plusDays(7); break;
            case "custom": first = LocalDate.parse(f.get("FromDate")); last = LocalDate.parse(f.get("ToDate")); break;
            default: break;
        }
        int from = 0, to = 24 * 60;
        switch (f.get("Time")) {
            case "morning": to = 12 * 60; break;
            case "afternoon": from = 12 * 60; to = 17 * 60; break;
            case "evening": from = 17 * 60; break;
            case "custom": from = Openings.minutes(f.get("FromTime")); to = Openings.minutes(f.get("ToTime")); break;
            default: break;
        }
        List<String> services = split(f.get("ServiceIds"));
        List<List<Openings.Opening>> chains = openings().find(services, split(f.get("EmployeeIds")), first, last, from, to, f.get("past_ap_id"));
        if (f.get("Date").equals("first") && !chains.isEmpty()) {
            LocalDate day = chains.get(0).get(0).date;
            chains.removeIf(c -> !c.get(0).date.equals(day));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("num_services", services.size());
        if (chains.isEmpty()) {
            answer.addProperty("message", "No openings found for the selected date and time.");
        } else {
            JsonArray list = new JsonArray();
            for (int c = 0; c < chains.size(); c++) {
                for (Openings.Opening o : chains.get(c)) list.add(opening(o, c + 1));
            }
            answer.add("openings", list);
        }
        sendJson(ex, 200, answer);
    }

    private static JsonObject opening(Openings.Opening o, int choice) {
        JsonObject j = new JsonObject();
        String member = o.service.get("member_price").getAsString(), nonmember = o.service.get("nonmember_price").getAsString();
        j.addProperty("cday", o.date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US));
        j.addProperty("ddate", o.date.format(Openings.DAY));
        j.addProperty("cstarttime", Openings.time12(o.start));
        j.addProperty("cfinishtime", Openings.time12(o.end));
        j.addProperty("cmstarttime", Openings.hhmm(o.start, ""));
        j.addProperty("cmfinishtime", Openings.hhmm(o.end, ""));
        j.addProperty("nstartlen", String.valueOf(o.end - o.start));
        j.addProperty("ngaplen", "0");
        j.addProperty("nfinishlen", "0");
        j.addProperty("iappttype", "1");
        j.addProperty("iresourceid", "0");
        j.addProperty("igenderid", "0");
        j.addProperty("iempid", o.provider.get("employee_iid").getAsString());
        j.addProperty("employee", o.provider.get("firstname").getAsString());
        j.addProperty("iservid", o.service.get("service_iid").getAsString());
        j.addProperty("service", o.service.get("service_cdescript").getAsString());
        j.addProperty("nchoiceno", String.valueOf(choice));
        j.addProperty("member_price", member);
        j.addProperty("nonmember_price", nonmember);
        j.addProperty("m_display_price", nonmember);
        j.addProperty("nprice", nonmember);
        return j;
    }

    /**
     * Books the chosen openings (comma lists in service order) when they are still free; a booking
     * that names past_ap_id replaces that one.
     */
    private void book(HttpExchange ex, String salonId) throws IOException {
        Map<String, String> f = form(ex);
        List<String> services = split(f.get("ServiceIds")), employees = split(f.get("EmployeeIds")), starts = split(f.get("CheckInTime"));
        LocalDate day = LocalDate.parse(f.get("AppointmentDate"));
        List<Openings.Opening> chain = new ArrayList<>();
        for (int i = 0; i < services.size() && i < employees.size() && i < starts.size(); i++) {
            chain.add(opening(services.get(i), employees.get(i), day, Openings.minutes(starts.get(i))));
        }
        JsonObject answer = new JsonObject();
        if (chain.size() != services.size() || !free(chain, f.get("past_ap_id"))) {
            answer.addProperty("status", 0);
            answer.addProperty("message", "That time is no longer available.");
        } else {
            String salon = f.containsKey("salon_id") ? f.get("salon_id") : salonId;
            answer.addProperty("status", 1);
            answer.addProperty("message", "Your appointment has been booked.");
            answer.addProperty("AppointmentId", openings().book(chain, f.get("slc_id"), f.get("ClientId"), salon));
            if (f.get("past_ap_id") != null) openings().cancel(f.get("past_ap_id"));
        }
        sendJson(ex, 200, answer);
    }

    private Openings.Opening opening(String serviceId, String employeeId, LocalDate day, int start) {
        JsonObject service = openings().service(serviceId), provider = openings().provider(employeeId);
        return service == null || provider == null || !Openings.provides(provider, serviceId) ? null
                : new Openings.Opening(service, provider, day, start);
    }

    private boolean free(List<Openings.Opening> chain, String ignoreApId) {
        for (Openings.Opening o : chain) if (o == null || !openings().free(o, ignoreApId)) return false;
        return true;
    }

    /** Answers {"status": status (left out when null), key: list}. */
    private static void sendList(HttpExchange ex, Integer status, String key, JsonArray list) throws IOException {
        JsonObject answer = new JsonObject();
        if (status != null) answer.addProperty("status", status);
        answer.add(key, list);
        sendJson(ex, 200, answer);
    }

    private static List<String> split(String list) {
        return list == null || list.isEmpty() ? new ArrayList<>() : Arrays.asList(list.split(","));
    }

    private void mbServices(HttpExchange ex, String rest) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject s : all("services")) {
            if (s.get("category_iid").getAsString().isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.add("service_id", s.get("service_iid"));
            o.add("service_name", s.get("service_cdescript"));
            list.add(o);
        }
        sendList(ex, null, "services", list);
    }

    private void mbEmployees(HttpExchange ex, String rest) throws IOException {
        String service = form(ex).get("service_id");
        JsonArray employees = new JsonArray();
        for (JsonObject p : all("providers")) {
            if (!Openings.provides(p, service)) continue;
            JsonObject o = new JsonObject();
            o.add("employee_id", p.get("employee_iid"));
            o.addProperty("employee_name", name(p));
            o.addProperty("image", photo(ex, p));
            employees.add(o);
        }
        JsonObject group = new JsonObject();
        group.add("employees", employees);
        JsonArray data = new JsonArray();
        data.add(group);
        sendList(ex, null, "data", data);
    }

    /** All the salon's add-ons (the request names no service). */
    private void mbAddons(HttpExchange ex, String rest) throws IOException {
        JsonArray data = new JsonArray();
        for (JsonObject s : all("services")) {
            if (!s.get("category_iid").getAsString().isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.add("service_id", s.get("service_iid"));
            o.add("service_name", s.get("service_cdescript"));
            o.add("price", s.get("nonmember_price"));
            o.add("total_duration", s.get("duration"));
            data.add(o);
        }
        sendList(ex, null, "data", data);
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
        List<List<Openings.Opening>> chains = openings().find(services, employees,
                LocalDate.parse(body.get("FromDate").getAsString()), LocalDate.parse(body.get("ToDate").getAsString()),
                Openings.minutes(body.get("FromTime").getAsString()), Openings.minutes(body.get("ToTime").getAsString()), null);
        if (chains.isEmpty()) {
            sendJson(ex, 200, SalonServer.error("No slots are available for the selected date and time."));
            return;
        }
        JsonArray slots = new JsonArray();
        for (List<Openings.Opening> chain : chains) {
            for (int i = 0; i < chain.size(); i++) {
                Openings.Opening o = chain.get(i);
                JsonObject s = new JsonObject();
                s.addProperty("slot_id", slots.size() + 1);
                s.addProperty("duration", o.end - o.start);
                s.addProperty("start_time", o.date.format(Openings.DAY) + " " + Openings.hhmm(o.start, ":"));
                s.addProperty("end_time", o.date.format(Openings.DAY) + " " + Openings.hhmm(o.end, ":"));
                s.addProperty("addon_service", addons.get(i));
                s.addProperty("display_date", o.date.format(DISPLAY_DAY));
                s.addProperty("display_start_time", Openings.time12(o.start));
                s.addProperty("display_end_time", Openings.time12(o.end));
                s.addProperty("employee_name", name(o.provider));
                s.addProperty("employee_id", o.provider.get("employee_iid").getAsString());
                s.addProperty("service_id", o.service.get("service_iid").getAsString());
                s.addProperty("service_name", o.service.get("service_cdescript").getAsString());
                s.add("price", o.service.get("nonmember_price"));
                s.add("member_price", o.service.get("member_price"));
                s.add("non_member_price", o.service.get("nonmember_price"));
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

    /** Books the details (service, employee, start_time "yyyy-MM-dd HH:mm") when they are still free. */
    private void bookNow(HttpExchange ex, String rest) throws IOException {
        JsonObject body = json(ex);
        List<Openings.Opening> chain = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("details")) {
            JsonObject d = e.getAsJsonObject();
            String[] start = d.get("start_time").getAsString().split(" ");
            chain.add(opening(d.get("service_id").getAsString(), d.get("employee_id").getAsString(),
                    LocalDate.parse(start[0]), Openings.minutes(start[1])));
        }
        if (chain.isEmpty() || !free(chain, null)) {
            sendJson(ex, 200, SalonServer.error("That time is no longer available."));
            return;
        }
        openings().book(chain, body.get("slc_id").getAsString(), body.get("client_id").getAsString(), body.get("salon_id").getAsString());
        Openings.Opening o = chain.get(0);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.addProperty("message", "Your appointment is booked for " + o.date.format(DISPLAY_DAY) + " at " + Openings.time12(o.start) + ".");
        sendJson(ex, 200, answer);
    }
}
