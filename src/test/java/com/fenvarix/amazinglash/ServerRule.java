package com.fenvarix.amazinglash;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvarix.stubserver.SalonServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Starts the salon server stand-in on a free port for each test and points server.url at it. */
public class ServerRule extends ExternalResource {

    public final SalonServer server = new SalonServer();

    @Override
    protected void before() throws Throwable {
        System.setProperty("server.url", server.start(0));
        // Robolectric does not start the manifest's content providers; Picasso's gives it its context.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.fenvarix.amazinglash.com.squareup.picasso");
    }

    @Override
    protected void after() {
        System.clearProperty("server.url");
        server.stop();
    }

    /** Runs the main looper until done holds (the app's requests answer on background threads), for at most 20 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
    }
}
