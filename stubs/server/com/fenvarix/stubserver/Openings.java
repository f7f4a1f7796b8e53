// Part of the salon server stand-in: the openings of a salon, computed from the working hours of its providers
// (seed "providers") less what is already booked ("appointments"), and the booking of one of them.
// Both booking flows' routes use it.
package com.fenvarix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Openings {

    /** Minutes between two candidate start times. */
    public static final int STEP = 30;
    public static final String NONE = "No available appointments found. Please check with another date/time";
    private static final DateTimeFormatter APPT_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private Openings() {
    }

    /**
     * The slots of the days from..to (inclusive) that start in [fromMinute, toMinute) and not in the past. A slot is
     * one opening per service, back to back in the given order; service i goes to employeeIds[i], or, for "0" or a
     * missing id, to the first provider of the salon who performs it, works then and is free. The appointments of
     * booking movedApId (an ap_id, or null), which is being rescheduled, leave their time free.
     */
    public static List<List<JsonObject>> find(JsonObject data, String salonId, List<String> serviceIds,
                                              List<String> employeeIds, LocalDate from, LocalDate to,
                                              int fromMinute, int toMinute, String movedApId) {
        List<List<JsonObject>> slots = new ArrayList<>();
        if (serviceIds.isEmpty()) return slots;
        LocalDateTime now = LocalDateTime.now();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            for (int start = fromMinute - fromMinute % STEP; start < toMinute; start += STEP) {
                if (start < fromMinute || day.atStartOfDay().plusMinutes(start).isBefore(now)) continue;
                List<Integer> starts = new ArrayList<>();
                int at = start;
                for (String id : serviceIds) {
                    starts.add(at);
                    JsonObject service = service(data, id);
                    at += service == null ? 0 : service.get("duration").getAsInt();
                }
                List<JsonObject> slot = assign(data, salonId, day, serviceIds, employeeIds, starts, movedApId);
                if (slot != null) slots.add(slot);
            }
        }
        return slots;
    }

    /** The scan's answer: num_services and the slots' openings in order; no openings key and a message when none. */
    public static JsonObject answer(int numServices, List<List<JsonObject>> slots) {
        JsonObject answer = new JsonObject();
        answer.addProperty("num_services", numServices);
        if (slots.isEmpty()) {
            answer.addProperty("message", NONE);
            return answer;
        }
        JsonArray openings = new JsonArray();
        for (List<JsonObject> slot : slots) slot.forEach(openings::add);
        answer.add("openings", openings);
        return answer;
    }

    /**
     * Books service i with employeeIds[i] from starts[i] (minutes of the day) on day for the client, when each is
     * still open; returns the stored appointment rows, or null (nothing stored) when one is not. Booking movedApId
     * (an ap_id, or null) is the one this booking replaces: its time counts as free and it is removed.
     */
    public static List<JsonObject> book(JsonObject data, String salonId, String slcId, String clientId, LocalDate day,
                                        List<String> serviceIds, List<String> employeeIds, List<Integer> starts,
                                        String movedApId) {
        List<JsonObject> lines = assign(data, salonId, day, serviceIds, employeeIds, starts, movedApId);
        if (lines == null || serviceIds.isEmpty()) return null;
        JsonArray appointments = data.getAsJsonArray("appointments");
        int id = 0;
        for (JsonElement a : appointments) id = Math.max(id, a.getAsJsonObject().get("appt_id").getAsInt());
        int group = id + 1;
        List<JsonObject> stored = new ArrayList<>();
        for (JsonObject line : lines) {
            JsonObject appt = new JsonObject();
            appt.addProperty("appt_id", String.valueOf(++id));
            appt.addProperty("apd_id", String.valueOf(id));
            appt.addProperty("ap_id", String.valueOf(group));
            appt.addProperty("slc_id", slcId);
            appt.addProperty("client_id", clientId);
            appt.addProperty("salon_id", salonId);
            appt.addProperty("service_id", line.get("iservid").getAsString());
            appt.addProperty("service", line.get("service").getAsString());
            appt.addProperty("staff_id", line.get("iempid").getAsString());
            appt.addProperty("emp", line.get("employee").getAsString());
            appt.addProperty("date", day.format(APPT_DATE));
            int start = minutes(line.get("cmstarttime").getAsString());
            appt.addProperty("time", hhmm(start));
            appt.addProperty("duration", line.get("nstartlen").getAsInt());
            appt.addProperty("service_type", "S");
            appointments.add(appt);
            stored.add(appt);
        }
        for (int i = appointments.size() - 1; i >= 0; i--) {
            if (appointments.get(i).getAsJsonObject().get("ap_id").getAsString().equals(movedApId)) appointments.remove(i);
        }
        return stored;
    }

    public static JsonObject service(JsonObject data, String id) {
        for (JsonElement s : data.getAsJsonArray("services")) {
            if (s.getAsJsonObject().get("service_iid").getAsString().equals(id)) return s.getAsJsonObject();
        }
        return null;
    }

    /** The salon's providers who perform the service, in seed order. */
    public static List<JsonObject> providers(JsonObject data, String salonId, String serviceId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("providers")) {
            JsonObject provider = p.getAsJsonObject();
            if (provider.get("salon_id").getAsString().equals(salonId)
                    && provider.getAsJsonArray("services").contains(new JsonPrimitive(serviceId))) {
                found.add(provider);
            }
        }
        return found;
    }

    /** One opening per service at its start, each with a provider who is at work and free; null when one has none. */
    private static List<JsonObject> assign(JsonObject data, String salonId, LocalDate day, List<String> serviceIds,
                                           List<String> employeeIds, List<Integer> starts, String movedApId) {
        List<JsonObject> lines = new ArrayList<>();
        for (int i = 0; i < serviceIds.size(); i++) {
            JsonObject service = service(data, serviceIds.get(i));
            if (service == null || i >= starts.size()) return null;
            String wanted = i < employeeIds.size() ? employeeIds.get(i) : "0";
            int start = starts.get(i), end = start + service.get("duration").getAsInt();
            JsonObject chosen = null;
            for (JsonObject p : providers(data, salonId, serviceIds.get(i))) {
                String id = p.get("employee_iid").getAsString();
                if ((wanted.equals("0") || wanted.equals(id)) && works(p, day, start, end) && free(data, id, day, start, end, movedApId)) {
                    chosen = p;
                    break;
                }
            }
            if (chosen == null) return null;
            lines.add(opening(service, chosen, day, start, end));
        }
        return lines;
    }

    private static boolean works(JsonObject provider, LocalDate day, int start, int end) {
        JsonElement hours = provider.getAsJsonObject("hours").get(day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
        return hours != null && minutes(hours.getAsJsonArray().get(0).getAsString()) <= start
                && end <= minutes(hours.getAsJsonArray().get(1).getAsString());
    }

    private static boolean free(JsonObject data, String staffId, LocalDate day, int start, int end, String movedApId) {
        for (JsonElement a : data.getAsJsonArray("appointments")) {
            JsonObject appt = a.getAsJsonObject();
            if (!appt.get("staff_id").getAsString().equals(staffId) || !appt.get("date").getAsString().equals(day.format(APPT_DATE))
                    || appt.get("ap_id").getAsString().equals(movedApId)) continue;
            int from = minutes(appt.get("time").getAsString());
            if (from < end && start < from + appt.get("duration").getAsInt()) return false;
        }
        return true;
    }

    private static JsonObject opening(JsonObject service, JsonObject provider, LocalDate day, int start, int end) {
        JsonObject o = new JsonObject();
        o.addProperty("cstarttime", clock(start));
        o.addProperty("cfinishtime", clock(end));
        o.addProperty("cmstarttime", String.format("%02d%02d", start / 60, start % 60));
        o.addProperty("cmfinishtime", String.format("%02d%02d", end / 60, end % 60));
        o.addProperty("nstartlen", String.valueOf(end - start));
        o.addProperty("ngaplen", "0");
        o.addProperty("nfinishlen", "0");
        o.addProperty("iappttype", "1");
        o.addProperty("iresourceid", "0");
        o.addProperty("iempid", provider.get("employee_iid").getAsString());
        o.addProperty("igenderid", "0");
        o.addProperty("ddate", day.toString());
        o.addProperty("cday", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
        o.addProperty("member_price", service.get("member_price").getAsString());
        o.addProperty("nonmember_price", service.get("nonmember_price").getAsString());
        o.addProperty("mDisplayPrice", service.get("member_price").getAsString());
        o.addProperty("m_display_price", service.get("member_price").getAsString());
        o.addProperty("nprice", service.get("nonmember_price").getAsString().replace("$", ""));
        o.addProperty("service", service.get("service_cdescript").getAsString());
        o.addProperty("iservid", service.get("service_iid").getAsString());
        o.addProperty("nchoiceno", "1");
        o.addProperty("employee", provider.get("firstname").getAsString());
        return o;
    }

    /** Minutes of the day as "HH:mm". */
    public static String hhmm(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /** "HH:mm" or "HHmm" to minutes of the day. */
    public static int minutes(String time) {
        String t = time.replace(":", "");
        return Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(2, 4));
    }

    private static String clock(int minutes) {
        int h = minutes / 60 % 12;
        return String.format("%02d:%02d %s", h == 0 ? 12 : h, minutes % 60, minutes < 720 ? "AM" : "PM");
    }
}
