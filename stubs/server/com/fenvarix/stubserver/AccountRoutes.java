// Part of the salon server stand-in (see SalonServer): the client accounts. Clients live in the
// seed's "clients", keyed by slc id; login, registration, the profile with its photo, the wallet and
// account deletion work on them in memory.
package com.fenvarix.stubserver;

import static com.fenvarix.stubserver.SalonServer.form;
import static com.fenvarix.stubserver.SalonServer.sendJson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class AccountRoutes {

    private static final String[] RECEIPT = {"gc_bal", "loyalty_pts", "subtotal", "total", "tax", "tender"};
    private final SalonServer server;
    private final Map<String, byte[]> photos = new HashMap<>();

    public AccountRoutes(SalonServer server) {
        this.server = server;
        server.routes.put("/wsuserlogin/login/", this::login);
        server.routes.put("/wsuserlogin/register/", this::register);
        server.routes.put("/wsuserlogin/get_profile", this::getProfile);
        server.routes.put("/wsuserlogin/update_profile", this::updateProfile);
        server.routes.put("/wsuserlogin/delete_account", this::deleteAccount);
        server.routes.put("/wsuserlogin/get_wallet", this::wallet);
        server.routes.put("/images/profile/", this::photo);
    }

    private JsonObject clients() {
        return server.data.getAsJsonObject("clients");
    }

    /** The slc id of the client with this e-mail, or null. */
    private String slcIdOf(String email) {
        for (Map.Entry<String, JsonElement> c : clients().entrySet()) {
            JsonElement e = c.getValue().getAsJsonObject().get("email");
            if (e != null && e.getAsString().equalsIgnoreCase(email)) return c.getKey();
        }
        return null;
    }

    /** The client with the account summary of the last receipt. */
    private void login(HttpExchange ex, String salonId) throws IOException {
        Map<String, String> f = form(ex);
        String slcId = slcIdOf(f.get("email"));
        JsonObject client = slcId == null ? null : clients().getAsJsonObject(slcId);
        JsonObject answer = new JsonObject();
        if (client == null || !client.get("password").getAsString().equals(f.get("password"))) {
            answer.addProperty("status", "false");
            answer.addProperty("message", "Invalid email or password.");
        } else {
            answer.addProperty("status", "true");
            answer.addProperty("message", "Welcome back!");
            answer.addProperty("slc_id", slcId);
            for (String key : new String[]{"client_id", "phone"}) answer.add(key, client.get(key));
            answer.addProperty("name", client.get("firstname").getAsString() + " " + client.get("lastname").getAsString());
            JsonObject receipt = client.getAsJsonObject("receipt");
            answer.add("services", receipt.get("services"));
            for (String key : RECEIPT) answer.add(key, receipt.get(key));
        }
        sendJson(ex, 200, answer);
    }

    /** A new client under the next slc id; an e-mail already known gets status 2. */
    private void register(HttpExchange ex, String salonId) throws IOException {
        Map<String, String> f = form(ex);
        JsonObject answer = new JsonObject();
        if (slcIdOf(f.get("email")) != null) {
            answer.addProperty("status", 2);
            answer.addProperty("msg", "An account with this email already exists. Please log in.");
            sendJson(ex, 200, answer);
            return;
        }
        int last = 0;
        for (String id : clients().keySet()) if (id.matches("\\d+")) last = Math.max(last, Integer.parseInt(id));
        String slcId = String.valueOf(last + 1);
        JsonObject client = new JsonObject();
        client.addProperty("client_id", String.valueOf(last + 6501));
        for (String key : new String[]{"firstname", "lastname", "email", "password", "gender", "birthday", "home",
                "email_me", "text_msg", "specials", "call_me"}) client.addProperty(key, f.get(key));
        client.addProperty("phone", f.get("mobile"));
        JsonObject receipt = new JsonObject();
        receipt.add("services", new JsonArray());
        for (String key : RECEIPT) receipt.addProperty(key, "0");
        client.add("receipt", receipt);
        clients().add(slcId, client);
        answer.addProperty("status", 1);
        answer.addProperty("clientid", client.get("client_id").getAsString());
        answer.addProperty("email", f.get("email"));
        answer.addProperty("slc_id", slcId);
        answer.addProperty("isNewClient", true);
        sendJson(ex, 200, answer);
    }

    private void getProfile(HttpExchange ex, String rest) throws IOException {
        String slcId = form(ex).get("slc_id");
        JsonObject client = clients().getAsJsonObject(slcId), answer = new JsonObject();
        if (client != null) {
            for (String key : new String[]{"firstname", "lastname", "phone", "email"}) answer.add(key, client.get(key));
            answer.addProperty("image", SalonServer.base(ex) + "/images/profile/" + slcId);
        }
        sendJson(ex, 200, answer);
    }

    /** Takes the new names, e-mail and phone, and the photo when one is sent. */
    private void updateProfile(HttpExchange ex, String rest) throws IOException {
        Map<String, String> f = form(ex);
        JsonObject client = clients().getAsJsonObject(f.get("slc_id")), answer = new JsonObject();
        answer.addProperty("status", client != null);
        if (client != null) {
            for (String key : new String[]{"firstname", "lastname", "phone", "email"}) client.addProperty(key, f.get(key));
            if (!f.get("image").isEmpty()) photos.put(f.get("slc_id"), Base64.getDecoder().decode(f.get("image")));
        }
        sendJson(ex, 200, answer);
    }

    private void deleteAccount(HttpExchange ex, String rest) throws IOException {
        JsonElement removed = clients().remove(form(ex).get("slc_id"));
        JsonObject answer = removed == null ? SalonServer.error("No such account.") : new JsonObject();
        if (removed != null) {
            answer.addProperty("status", true);
            answer.addProperty("message", "Your account has been deleted.");
        }
        sendJson(ex, 200, answer);
    }

    /** The client's wallet entries (the seed's "wallet" of the client); an empty wallet says so in msg. */
    private void wallet(HttpExchange ex, String rest) throws IOException {
        JsonObject client = clients().getAsJsonObject(form(ex).get("slc_id")), answer = new JsonObject();
        JsonArray wallet = client == null || !client.has("wallet") ? new JsonArray() : client.getAsJsonArray("wallet");
        answer.addProperty("status", wallet.size() > 0);
        answer.addProperty("msg", wallet.size() > 0 ? "" : "There is nothing in your wallet yet.");
        answer.add("wallet", wallet);
        sendJson(ex, 200, answer);
    }

    /** The client's uploaded photo, else the placeholder image. */
    private void photo(HttpExchange ex, String slcId) throws IOException {
        byte[] photo = photos.get(slcId);
        if (photo == null) server.routes.get("/images/").handle(ex, slcId);
        else SalonServer.send(ex, 200, "image/jpeg", photo);
    }
}
