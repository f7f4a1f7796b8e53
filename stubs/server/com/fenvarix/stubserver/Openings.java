// Part of the salon server stand-in: the openings of the providers for a list of services, computed
// from their working hours less the appointments booked, and the booking of them. Both booking flows
// use it.
package com.fenvarix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Openings {

    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /** The date of a stored appointment. */
    public static final DateTimeFormatter APPT_DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    /** Openings start on the hour and the half hour. */
    public static final int STEP = 30;

    /** One service of a chain, at a time of a day (minutes from midnight) with a provider. */
    public static class Opening {
        public final JsonObject service, provider;
        public final LocalDate date;
        public final int start, end;

        Opening(JsonObject service, JsonObject provider, LocalDate date, int start) {
            this.service = service;
            this.provider = provider;
            this.date = date;
            this.start = start;
            this.end = start + service.get("duration").getAsInt();
        }
    }

    private final JsonObject data;

    public Openings(JsonObject data) {
        this.data = data;
    }

    public JsonObject service(String id) {
        return find("services", "service_iid", id);
    }

    public JsonObject provider(String id) {
        return find("providers", "employee_iid", id);
    }

    private JsonObject find(String list, String key, String id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    public static boolean provides(JsonObject provider, String serviceId) {
        for (JsonElement s : provider.getAsJsonArray("services")) if (s.getAsString().equals(serviceId)) return true;
        return false;
    }

    public JsonArray appointments() {
        if (!data.has("appointments")) data.add("appointments", new JsonArray());
        return data.getAsJsonArray("appointments");
    }

    /**
     * The chains that start between from and to (minutes) on the days first to last, earliest first: the
     * services one after another, each with its employee ("0" or empty for anyone who provides it; an
     * add-on keeps the employee of the service before it when it can). The appointments of booking
     * ignoreApId, being rescheduled, do not count.
     */
    public List<List<Opening>> find(List<String> serviceIds, List<String> employeeIds, LocalDate first, LocalDate last,
                                    int from, int to, String ignoreApId) {
        List<List<Opening>> chains = new ArrayList<>();
        if (serviceIds.isEmpty()) return chains;
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
            for (int start = from; start < to; start += STEP) {
                List<Opening> chain = chain(serviceIds, employeeIds, day, start, ignoreApId);
                if (chain != null) chains.add(chain);
            }
        }
        return chains;
    }

    private List<Opening> chain(List<String> serviceIds, List<String> employeeIds, LocalDate day, int start, String ignoreApId) {
        if (LocalDateTime.of(day, LocalTime.MIN).plusMinutes(start).isBefore(LocalDateTime.now())) return null;
        List<Opening> chain = new ArrayList<>();
        for (int i = 0; i < serviceIds.size(); i++) {
            JsonObject service = service(serviceIds.get(i));
            if (service == null) return null;
            String wanted = i < employeeIds.size() ? employeeIds.get(i) : "0";
            List<JsonObject> candidates = new ArrayList<>();
            if (!wanted.isEmpty() && !wanted.equals("0")) {
                candidates.add(provider(wanted));
            } else {
                if (i > 0) candidates.add(chain.get(i - 1).provider);
                for (JsonElement p : data.getAsJsonArray("providers")) candidates.add(p.getAsJsonObject());
            }
            Opening opening = null;
            for (JsonObject p : candidates) {
                Opening o = p == null ? null : new Opening(service, p, day, start);
                if (o != null && provides(p, serviceIds.get(i)) && free(o, ignoreApId)) {
                    opening = o;
                    break;
                }
            }
            if (opening == null) return null;
            chain.add(opening);
            start = opening.end;
        }
        return chain;
    }

    /** The provider works all of the opening's time and has nothing else booked over it. */
    public boolean free(Opening o, String ignoreApId) {
        JsonElement hours = o.provider.getAsJsonObject("hours").get(o.date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US));
        if (hours == null) return false;
        String[] span = hours.getAsString().split("-");
        if (o.start < minutes(span[0]) || o.end > minutes(span[1])) return false;
        String date = o.date.format(APPT_DAY), staff = o.provider.get("employee_iid").getAsString();
        for (JsonElement e : appointments()) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("staff_id").getAsString().equals(staff) || !a.get("date").getAsString().equals(date)) continue;
            if (ignoreApId != null && a.get("ap_id").getAsString().equals(ignoreApId)) continue;
            int start = minutes(a.get("time").getAsString());
            if (start < o.end && o.start < start + a.get("duration").getAsInt()) return false;
        }
        return true;
    }

    /** "HH:mm" or "HHmm" as minutes from midnight. */
    public static int minutes(String time) {
        String t = time.replace(":", "");
        return Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(2, 4));
    }

    public static String hhmm(int minutes, String separator) {
        return String.format(Locale.US, "%02d%s%02d", minutes / 60, separator, minutes % 60);
    }

    public static String time12(int minutes) {
        int h = minutes / 60 % 12;
        return String.format(Locale.US, "%02d:%02d %s", h == 0 ? 12 : h, minutes % 60, minutes < 720 ? "AM" : "PM");
    }

    /**
     * Stores the chain as one booking of the client: an appointment per service, all under one
     * ap_id, which it returns.
     */
    public String book(List<Opening> chain, String slcId, String clientId, String salonId) {
        JsonArray appointments = appointments();
        int next = 5000;
        for (JsonElement e : appointments) next = Math.max(next, e.getAsJsonObject().get("appt_id").getAsInt());
        String apId = String.valueOf(++next);
        for (Opening o : chain) {
            JsonObject a = new JsonObject();
            a.addProperty("appt_id", String.valueOf(next));
            a.addProperty("apd_id", String.valueOf(next++));
            a.addProperty("ap_id", apId);
            a.addProperty("slc_id", slcId);
            a.addProperty("client_id", clientId);
            a.addProperty("salon_id", salonId);
            a.addProperty("service_id", o.service.get("service_iid").getAsString());
            a.addProperty("service", o.service.get("service_cdescript").getAsString());
            a.addProperty("staff_id", o.provider.get("employee_iid").getAsString());
            a.addProperty("emp", o.provider.get("firstname").getAsString() + " " + o.provider.get("lastname").getAsString());
            a.addProperty("date", o.date.format(APPT_DAY));
            a.addProperty("time", hhmm(o.start, ":"));
            a.addProperty("duration", o.end - o.start);
            a.addProperty("service_type", "S");
            appointments.add(a);
        }
        return apId;
    }

    /** Removes the appointments of a booking. */
    public void cancel(String apId) {
        JsonArray appointments = appointments();
        for (int i = appointments.size() - 1; i >= 0; i--) {
            if (appointments.get(i).getAsJsonObject().get("ap_id").getAsString().equals(apId)) appointments.remove(i);
        }
    }
}
