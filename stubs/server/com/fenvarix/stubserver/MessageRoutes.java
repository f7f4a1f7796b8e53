// Part of the salon server stand-in: the messages pushed to a device and the salon's last-minute appointments.
package com.fenvarix.stubserver;

import static com.fenvarix.stubserver.SalonServer.sendJson;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public class MessageRoutes {

    private final SalonServer server;

    private MessageRoutes(SalonServer server) {
        this.server = server;
    }

    public static void register(SalonServer server) {
        MessageRoutes r = new MessageRoutes(server);
        server.routes.put("/wspushnotification/get_notifications/", r::messages);
        server.routes.put("/wslastminute/get_last_minute_appts/", r::lastMinute);
    }

    /** rest: salon id / device token / device type /. A message without a token went to every device of the salon. */
    private void messages(HttpExchange ex, String rest) throws IOException {
        String[] p = rest.split("/", -1);
        JsonArray sent = server.select("messages", "salon_id", p[0], "token", p.length > 1 ? p[1] : "");
        JsonObject answer = sent.isEmpty() ? SalonServer.error("No messages found") : new JsonObject();
        if (!sent.isEmpty()) {
            answer.addProperty("status", true);
            answer.add("notifications", sent);
        }
        sendJson(ex, 200, answer);
    }

    /** rest: salon id / module id /. */
    private void lastMinute(HttpExchange ex, String rest) throws IOException {
        String[] p = rest.split("/", -1);
        JsonArray appts = server.select("last_minute_appts", "salon_id", p[0], "module_id", p.length > 1 ? p[1] : "");
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", String.valueOf(!appts.isEmpty()));
        answer.add("appt_list", appts);
        sendJson(ex, 200, answer);
    }
}
