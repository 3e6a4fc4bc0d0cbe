/*
 * Serves an ad for the app's interstitial unit, queues a push message for its push app id, then
 * starts the activity named by the package's launch intent. Once that activity has started the ad
 * and one notification is posted, it prints the visible texts and renders the window to a PNG. It
 * then opens the ad activity and prints its address and the notification's title.
 */
package pl.zenteno.android.sounds4kids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.Host;

/**
 * The start command (see README): the stand-in servers on loopback, with an interstitial and a
 * push message waiting, then the launcher's activity; it prints what is on screen and writes
 * target/start-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Rule
    public final Host host = new Host();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both ids come from the app's resources, so they match what the start screen asks for.
        host.ads.serve(app.getString(R.string.interstitial_unit_id),
                new JSONObject().put("click_url", "http://localhost/offer").put("animation_type", 1));
        host.push.queue(app.getString(R.string.push_app_id), new JSONObject().put("campaign_id", 1)
                .put("title", "Hello").put("text", "A new picture set").put("notification_web_url", "http://localhost/news"));

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded from the launch intent, so this runs whichever activity the manifest
        // marks as launcher.
        Activity start = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // peek leaves the intent queued, so getNextStartedActivity below still returns the ad.
        Host.await(() -> shadowOf(start).peekNextStartedActivity() != null && shadowOf(notifications).size() == 1);

        System.out.println("On screen: " + start.getClass().getName());
        print(start.getWindow().getDecorView());
        View screen = start.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the relative path needs a target
        // directory under the working directory.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Written: target/start-screen.png");

        Intent ad = shadowOf(start).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(ad.getComponent().getClassName()).asSubclass(Activity.class), ad).setup();
        System.out.println("Then in front: " + ad.getComponent().getClassName() + " showing " + ad.getStringExtra("REDIRECT_URI"));
        System.out.println("Notification: " + shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentTitle());
    }

    /**
     * Walks the view tree depth first and prints each shown TextView's text in child order.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
