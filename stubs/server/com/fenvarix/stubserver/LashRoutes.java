// Part of the salon server stand-in (stubs/server): the lash simulator's photo upload.
package com.fenvarix.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/** Keeps each uploaded lash photo, with the client's details, in the top-level array lash_images. */
public class LashRoutes {

    public static void register(SalonServer server) {
        server.routes.put("/wslashsimulator/upload_image/", (ex, rest) -> upload(server, ex));
    }

    private static void upload(SalonServer server, HttpExchange ex) throws IOException {
        JsonObject photo = SalonServer.json(ex);
        if (!photo.has("image") || photo.get("image").getAsString().isEmpty()) {
            SalonServer.sendJson(ex, 200, SalonServer.error("No image was sent."));
            return;
        }
        server.list("lash_images").add(photo);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.addProperty("message", "Image uploaded.");
        SalonServer.sendJson(ex, 200, answer);
    }
}
