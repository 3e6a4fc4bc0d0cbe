package stubs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * The host's part of a test, as a rule: the stand-in servers on loopback for each test, and a wait
 * that runs the main looper while background work goes on.
 */
public class Host extends ExternalResource {
    public final AdServer ads = new AdServer();
    public final PushServer push = new PushServer();
    public final ClickCounter clicks = new ClickCounter();

    @Override
    protected void before() throws java.io.IOException {
        ads.start();
        push.start();
        clicks.start();
    }

    @Override
    protected void after() {
        ads.stop();
        push.stop();
        clicks.stop();
    }

    /** The window manager's part: tells the activity's window that it is shown. */
    public static void showWindow(Activity activity) {
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
    }

    /** A listener of the given type that notes the name of each call it hears. */
    public static <T> T recorder(Class<T> type, List<String> heard) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> heard.add(method.getName()) ? null : null));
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
