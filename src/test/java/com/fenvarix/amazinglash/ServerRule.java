package com.fenvarix.amazinglash;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvarix.stubserver.SalonServer;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Starts the salon server stand-in on a free port for each test and points server.url at it. */
public class ServerRule extends ExternalResource {

    public final SalonServer server = new SalonServer();

    @Override
    protected void before() throws Throwable {
        System.setProperty("server.url", server.start(0));
    }

    /** Lets no late answer reach the next test. */
    @Override
    protected void after() {
        settle();
        System.clearProperty("server.url");
        server.stop();
    }

    /** Lets the app's requests that are going or about to go finish on the main looper (for at most 5 s). */
    public void settle() {
        long start = System.currentTimeMillis();
        for (long end = start + 5000; System.currentTimeMillis() < end
                && (server.inFlight.get() > 0 || System.currentTimeMillis() - Math.max(start, server.lastActivity) < 200); ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Counts the requests to a route. */
    public AtomicInteger count(String path) {
        AtomicInteger n = new AtomicInteger();
        SalonServer.Route route = server.routes.get(path);
        server.routes.put(path, (ex, rest) -> { n.incrementAndGet(); route.handle(ex, rest); });
        return n;
    }

    /**
     * Runs the main looper until done holds (the app's requests answer on background threads), for at most 20 s; the
     * host's clock moves on with each wait, so delayed work (Picasso's batches) comes due.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
        }
    }
}
