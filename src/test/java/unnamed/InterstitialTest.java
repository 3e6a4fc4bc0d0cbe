/*
 * Checks the interstitial against the Host rule's ad server. A served ad makes the start screen
 * open it in the SDK's InAppWebView without a browser bar. An unserved unit or a stopped server
 * still takes the listener through fetch start, result and finish.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.lanvotro.android.mad.sdk.banner.InAppWebView;
import pl.zenteno.android.sounds4kids.MainActivity;
import stubs.Host;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    @Rule
    public final Host host = new Host();

    @Test
    public void theStartScreenShowsItsInterstitialOnceLoaded() throws Exception {
        host.ads.serve("start-interstitial", new JSONObject().put("click_url", "http://localhost/offer")
                .put("animation_type", 4).put("kind", 1));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A one-slot array lets the wait's lambda keep the intent it took off the queue.
        Intent[] shown = new Intent[1];
        Host.await(() -> (shown[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(InAppWebView.class.getName(), shown[0].getComponent().getClassName());
        assertEquals("http://localhost/offer", shown[0].getStringExtra("REDIRECT_URI"));
        // The ad's animation_type reaches the browser as inapp_animation_type.
        assertEquals(4, shown[0].getIntExtra("inapp_animation_type", 0));

        InAppWebView ad = Robolectric.buildActivity(InAppWebView.class, shown[0]).setup().get();
        assertNull("no browser bar", InAppWebView.getUrlField(ad));
        assertEquals("http://localhost/offer", shadowOf(InAppWebView.getWebView(ad)).getLastLoadedUrl());
        ViewGroup content = ad.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void withNoAdOrNoServerTheListenerHearsResultAndFinish() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        for (int round = 0; round < 2; round++) {
            // The recorder appends from whatever thread the callbacks run on, so a copy-on-write
            // list lets the test read it meanwhile.
            List<String> heard = new CopyOnWriteArrayList<>();
            Interstitial interstitial = new Interstitial(activity, "unserved-unit");
            interstitial.setAdListener(Host.recorder(FetchCallback.class, heard));
            interstitial.load();
            Host.await(() -> heard.contains("onFinish"));
            assertEquals(List.of("onFetchStart", "onResult", "onFinish"), heard);
            assertFalse(interstitial.isLoaded());
            // Round 0 has the server up but no ad for this unit, giving status 2; round 1 runs
            // after the server is stopped, giving -1.
            assertEquals(round == 0 ? 2 : -1, interstitial.response.getStatus());
            host.ads.stop();
        }
    }
}
