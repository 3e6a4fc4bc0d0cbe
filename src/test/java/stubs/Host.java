package stubs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * The host's part of a test: the stand-in servers on loopback, and a wait that runs the main
 * looper while background work goes on.
 */
public class Host {
    public final AdServer ads = new AdServer();
    public final PushServer push = new PushServer();
    public final ClickCounter clicks = new ClickCounter();

    public Host() throws java.io.IOException {
        ads.start();
        push.start();
        clicks.start();
    }

    public void stop() {
        ads.stop();
        push.stop();
        clicks.stop();
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
