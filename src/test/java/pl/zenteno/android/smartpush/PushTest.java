/*
 * Drives the push SDK end to end under Robolectric, against the Host rule's servers on loopback.
 * Messages queued for an app id become a posted notification and a launcher-shortcut broadcast
 * once SmartPush is built for that id. Each tap goes through SmartNotificationAction, which opens
 * its target, finishes, and reports the click. While the click counter is down, the click is kept
 * in preferences and sent with the next one. InAppWebView's bar, loading title, hand-off of
 * outside schemes and close button are checked too.
 */
package pl.zenteno.android.smartpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.Host;
import unnamed.ShortcutCreator;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Prefix of every action SmartNotificationAction is started with; tests append the kind, so
     * "NOTIFICATION_WEB" gives the full action compared below.
     */
    private static final String ACTION = "pl.zenteno.android.mobiempush.ACTION_";
    @Rule
    public final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Shortcuts show up only as broadcasts with the launcher's install action, so this keeps every
     * such broadcast sent so far, in send order; the indexes below rely on that order.
     */
    private List<Intent> shortcuts() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
                .collect(Collectors.toList());
    }

    /**
     * Builds the intent a tap would deliver: prefixed action, campaign id as an int extra, and
     * extras read as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
     * last key.
     */
    private static Intent tap(String action, int campaignId, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartNotificationAction.class)
                .setAction(ACTION + action).putExtra("campaign_id", campaignId);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    @Test
    public void pendingMessagesBecomeANotificationAndAShortcut() throws Exception {
        // Both messages are queued for app id "5" before SmartPush starts, so its first fetch
        // returns them; notification_type 0 should give the web action and shortcut_type 2 the SMS
        // one.
        host.push.queue("5", new JSONObject().put("type", "notification").put("notification_type", 0)
                .put("campaign_id", 11).put("title", "Offer").put("notification_web_url", "http://localhost/offer"));
        host.push.queue("5", new JSONObject().put("type", "shortcut").put("shortcut_type", 2).put("campaign_id", 12)
                .put("shortcut_title", "Write to us").put("shortcut_sms_number", "123"));
        new SmartPush(app, "5");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Both arrive from background work, so the wait idles the main looper until they exist,
        // failing after ten seconds.
        Host.await(() -> shadowOf(notifications).size() == 1 && shortcuts().size() == 1);
        Intent opens = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SmartNotificationAction.class.getName(), opens.getComponent().getClassName());
        assertEquals(ACTION + "NOTIFICATION_WEB", opens.getAction());
        assertEquals(11, opens.getIntExtra("campaign_id", 0));
        assertEquals("http://localhost/offer", opens.getStringExtra("notification_web_url"));
        assertEquals("Write to us", shortcuts().get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent shortcutOpens = shortcuts().get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The bare number "123" is passed on as "smsto:123" under shortcut_smsto.
        assertEquals("smsto:123", shortcutOpens.getStringExtra("shortcut_smsto"));
    }

    @Test
    public void eachShortcutTypeOpensItsAction() throws Exception {
        // The row index is the shortcut_type sent. Each row holds the action suffix, the JSON key,
        // the value given, and the text expected in the opening intent's extras; SMS and call
        // numbers gain smsto: and tel:, so "100" becomes "smsto:100".
        String[][] types = {{"WEB", "shortcut_web_url", "http://localhost/w", "http://localhost/w"},
                {"MARKET", "shortcut_market_name", "market://details?id=a", "market://details?id=a"},
                {"SMS", "shortcut_sms_number", "100", "smsto:100"}, {"CLICK2CALL", "shortcut_call_number", "200", "tel:200"}};
        for (int type = 0; type < 4; type++) {
            new ShortcutCreator(app, new JSONObject().put("shortcut_type", type).put(types[type][1], types[type][2]));
            // Each ShortcutCreator adds one broadcast, so after type 2 there are three.
            int made = type + 1;
            Host.await(() -> shortcuts().size() == made);
            Intent opens = shortcuts().get(type).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            assertEquals(ACTION + "SHORTCUT_" + types[type][0], opens.getAction());
            assertTrue(opens.getExtras().toString().contains(types[type][3]));
        }
    }

    @Test
    public void aTapIsCountedAndKeptWhileTheCounterIsDown() throws Exception {
        SmartNotificationAction action = Robolectric.buildActivity(SmartNotificationAction.class,
                tap("NOTIFICATION_WEB", 11, "notification_web_url", "http://localhost/offer")).setup().get();
        Intent opened = shadowOf(action).getNextStartedActivity();
        assertEquals(InAppWebView.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("inapp_like_browser_view", false));
        assertTrue(action.isFinishing());
        Host.await(() -> host.clicks.requests.size() == 1);
        // The clicks value is a field, the campaign id, a 14-digit field and N, closed by "#$#". N
        // appears when no big_picture_button extra is given; B1 appears below when one is.
        assertTrue(host.clicks.requests.get(0).get("clicks").matches("[^;]*;11;\\d{14};N#\\$#"));

        // With the counter stopped, the report can't be sent, so the click for campaign 12 must be
        // held in the action's preferences.
        host.clicks.stop();
        action = Robolectric.buildActivity(SmartNotificationAction.class,
                tap("NOTIFICATION_SMS", 12, "notification_smsto", "smsto:300", "big_picture_button", "B1")).setup().get();
        assertEquals("smsto:300", shadowOf(action).getNextStartedActivity().getDataString());
        // action is reassigned, so the lambda needs this final copy.
        SmartNotificationAction kept = action;
        Host.await(() -> SmartNotificationAction.getPreferences(kept).getAll().toString().contains(";12;"));

        host.clicks.start();
        Robolectric.buildActivity(SmartNotificationAction.class,
                tap("NOTIFICATION_CLICK2CALL", 13, "notification_call_number", "tel:400")).setup();
        Host.await(() -> host.clicks.requests.size() == 2);
        String sent = host.clicks.requests.get(1).get("clicks");
        // Once the counter is back, the next tap sends the kept click first and its own after it;
        // then the stored entry is cleared.
        assertTrue(sent, sent.matches("[^;]*;12;\\d{14};B1#\\$#[^;]*;13;\\d{14};N#\\$#"));
        Host.await(() -> SmartNotificationAction.getPreferences(kept).getAll().isEmpty());
    }

    @Test
    public void marketAndCallOpenTheirTargetAndNoActionJustFinishes() {
        SmartNotificationAction action = Robolectric.buildActivity(SmartNotificationAction.class,
                tap("NOTIFICATION_MARKET", 14, "notification_market_name", "market://details?id=b")).setup().get();
        Intent opened = shadowOf(action).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=b", opened.getDataString());

        // An intent with no action opens nothing and only finishes.
        action = Robolectric.buildActivity(SmartNotificationAction.class,
                new Intent(app, SmartNotificationAction.class)).setup().get();
        assertTrue(action.isFinishing());
        assertNull(shadowOf(action).getNextStartedActivity());

        // With no app to open the target, or no store name, the tap just finishes.
        shadowOf(app).checkActivities(true);
        for (Intent unopened : List.of(tap("NOTIFICATION_MARKET", 15, "notification_market_name", "market://details?id=b"),
                tap("NOTIFICATION_MARKET", 15), tap("SHORTCUT_MARKET", 15, "shortcut_market_name", "market://details?id=b"),
                tap("SHORTCUT_SMS", 15, "shortcut_smsto", "smsto:1"), tap("SHORTCUT_CLICK2CALL", 15, "shortcut_call_number", "tel:1"))) {
            assertTrue(Robolectric.buildActivity(SmartNotificationAction.class, unopened).setup().get().isFinishing());
        }
    }

    @Test
    public void theInAppBrowserHasItsBarOrOnlyACloseButton() {
        Intent intent = new Intent(app, InAppWebView.class).putExtra("REDIRECT_URI", "http://localhost/offer");
        InAppWebView browser = Robolectric.buildActivity(InAppWebView.class, intent).setup().get();
        InAppWebView.getUrlField(browser).setText("example.org");
        InAppWebView.getUrlField(browser).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://example.org", shadowOf(InAppWebView.getWebView(browser)).getLastLoadedUrl());
        shadowOf(InAppWebView.getWebView(browser)).getWebChromeClient().onProgressChanged(InAppWebView.getWebView(browser), 30);
        assertEquals("Loading...", browser.getTitle());
        // A tel: link is not loaded in the page; it is handed to an outside activity and the
        // browser finishes.
        shadowOf(InAppWebView.getWebView(browser)).getWebViewClient()
                .shouldOverrideUrlLoading(InAppWebView.getWebView(browser), "tel:500");
        assertEquals("tel:500", shadowOf(browser).getNextStartedActivity().getDataString());
        assertTrue(browser.isFinishing());

        // Without this extra the bar is shown. With false, there is no URL field and a close
        // control is the content view's last child.
        intent.putExtra("inapp_like_browser_view", false);
        browser = Robolectric.buildActivity(InAppWebView.class, intent).setup().get();
        assertNull(InAppWebView.getUrlField(browser));
        ViewGroup content = browser.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void theSampleActivityStartsPushWithItsId() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        Host.await(() -> !host.push.requests.isEmpty());
        assertEquals("1", host.push.requests.get(0).get("app_id"));
    }
}
