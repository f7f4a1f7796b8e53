// Part of the salon server stand-in (stubs/server): the salon's modules — staff of a module, the client's
// providers, product holds, hours, newsletter, events, gallery and specials of a module.
package com.fenvarix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ModuleRoutes {

    /** The fields of a staff member that hold image paths. */
    private static final String[] STAFF_IMAGES = {"image", "product1", "product2", "product3", "product4", "gallery_url"};
    private final SalonServer server;

    private ModuleRoutes(SalonServer server) {
        this.server = server;
    }

    public static void register(SalonServer server) {
        ModuleRoutes r = new ModuleRoutes(server);
        server.routes.put("/wssaloninfo/staff2_dyn/", r::staff);
        server.routes.put("/wsintegration/my_stylists", r::myStylists);
        server.routes.put("/wssaloninfo/insert_staff2_products/", r::holdProduct);
        server.routes.put("/wssaloninfo/hours/", r::hours);
        server.routes.put("/wssaloninfo/newsletter/", r::newsletter);
        server.routes.put("/wssaloninfo/events_dyn/", r::events);
        server.routes.put("/wssaloninfo/gallery_dyn/", r::gallery);
        server.routes.put("/wssaloninfo/specials_dyn/", r::specials);
    }

    /** Staff of a module ({sid}/{module}), by staff_order when the path asks /sort/asc/1. */
    private void staff(HttpExchange ex, String rest) throws IOException {
        String[] p = rest.split("/");
        List<JsonObject> staff = ofModule(ex, "staff", p[1], STAFF_IMAGES);
        if (rest.contains("/sort/asc")) staff.sort(Comparator.comparingInt(s -> s.get("staff_order").getAsInt()));
        SalonServer.sendJson(ex, 200, array(staff));
    }

    /** The staff the client has had appointments with. */
    private void myStylists(HttpExchange ex, String rest) throws IOException {
        String slcId = SalonServer.form(ex).get("slc_id");
        List<String> ids = new ArrayList<>();
        for (JsonElement a : server.list("appointments")) {
            JsonObject appt = a.getAsJsonObject();
            if (appt.get("slc_id").getAsString().equals(slcId)) ids.add(appt.get("staff_id").getAsString());
        }
        JsonArray stylists = new JsonArray();
        for (JsonElement s : server.list("staff")) {
            if (ids.contains(s.getAsJsonObject().get("staff_id").getAsString())) {
                stylists.add(images(ex, s.getAsJsonObject().deepCopy(), STAFF_IMAGES));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("stylists", stylists);
        SalonServer.sendJson(ex, 200, answer);
    }

    /** Holds a product of a staff member, found by id as My Service Providers lists them from every salon, for a client to pick up ({sid}/{module}). */
    private void holdProduct(HttpExchange ex, String rest) throws IOException {
        Map<String, String> f = SalonServer.form(ex);
        String[] p = rest.split("/");
        JsonObject staff = null;
        for (JsonElement s : server.list("staff")) if (s.getAsJsonObject().get("staff_id").getAsString().equals(f.get("staff_id"))) staff = s.getAsJsonObject();
        String product = staff == null || !staff.has("product" + f.get("prod_id") + "_name") ? ""
                : staff.get("product" + f.get("prod_id") + "_name").getAsString();
        if (product.isEmpty() || !server.data.getAsJsonObject("clients").has(f.get("slc_id"))) {
            SalonServer.sendJson(ex, 200, SalonServer.error("Unknown product or client."));
            return;
        }
        JsonObject hold = new JsonObject();
        hold.addProperty("salon_id", p[0]);
        hold.addProperty("slc_id", f.get("slc_id"));
        hold.addProperty("staff_id", f.get("staff_id"));
        hold.addProperty("prod_id", f.get("prod_id"));
        hold.addProperty("product", product);
        server.list("product_holds").add(hold);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        SalonServer.sendJson(ex, 200, answer);
    }

    private void hours(HttpExchange ex, String salonId) throws IOException {
        JsonObject salon = server.salon(salonId), answer = new JsonObject();
        if (salon == null) answer = SalonServer.error("Unknown salon " + salonId);
        else answer.add("config_hours", salon.get("salonHours"));
        SalonServer.sendJson(ex, 200, answer);
    }

    /** Signs an address up for the salon's newsletter; msg 1 when added, 0 when it is already there. */
    private void newsletter(HttpExchange ex, String salonId) throws IOException {
        String email = SalonServer.form(ex).get("email").trim().toLowerCase();
        if (!server.data.has("newsletter")) server.data.add("newsletter", new JsonObject());
        JsonObject all = server.data.getAsJsonObject("newsletter");
        if (!all.has(salonId)) all.add(salonId, new JsonArray());
        JsonArray emails = all.getAsJsonArray(salonId);
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", emails.contains(new com.google.gson.JsonPrimitive(email)) ? 0 : 1);
        if (answer.get("msg").getAsInt() == 1) emails.add(email);
        SalonServer.sendJson(ex, 200, answer);
    }

    private void events(HttpExchange ex, String rest) throws IOException {
        SalonServer.sendJson(ex, 200, array(ofModule(ex, "events", rest.split("/")[1], "event_image")));
    }

    private void gallery(HttpExchange ex, String rest) throws IOException {
        SalonServer.sendJson(ex, 200, array(ofModule(ex, "gallery", rest.split("/")[1], "image")));
    }

    private void specials(HttpExchange ex, String rest) throws IOException {
        SalonServer.sendJson(ex, 200, array(ofModule(ex, "specials", rest.split("/")[1], "image")));
    }

    /** Copies of the items of the seed list that belong to the module, their image paths made URLs of this server. */
    private List<JsonObject> ofModule(HttpExchange ex, String key, String moduleId, String... imageKeys) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : server.select(key, "module_id", moduleId)) items.add(images(ex, e.getAsJsonObject().deepCopy(), imageKeys));
        return items;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** Turns each /images/ path of the keys (comma-separated lists too) into a URL of this server. */
    private static JsonObject images(HttpExchange ex, JsonObject item, String... keys) {
        String base = SalonServer.base(ex);
        for (String key : keys) {
            if (item.has(key)) item.addProperty(key, item.get(key).getAsString().replace("/images/", base + "/images/"));
        }
        return item;
    }
}
