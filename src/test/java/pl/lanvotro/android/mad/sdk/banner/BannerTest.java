package pl.lanvotro.android.mad.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.zenteno.android.sounds4kids.R;
import stubs.Host;
import unnamed.FetchCallback;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Rule
    public final Host host = new Host();
    private Activity activity;
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(Activity.class);
    }

    /** An AdView shown in the activity, asking for the unit's ad. */
    private AdView show(String adUnitId) {
        AdView view = new AdView(activity, adUnitId, "BANNER");
        view.setAdListener(Host.recorder(FetchCallback.class, heard));
        activity.setContentView(view);
        Host.showWindow(activity);
        view.loadAd();
        return view;
    }

    private BannerAdView banner(String adUnitId, JSONObject campaign) throws Exception {
        host.ads.serve(adUnitId, campaign.put("click_url", "http://localhost/landing"));
        AdView view = show(adUnitId);
        Host.await(() -> heard.contains("onAdLoaded"));
        return (BannerAdView) view.getChildAt(0);
    }

    @Test
    public void anAdViewShowsItsBannerAndRefreshesAtItsRateWhileTheScreenIsOn() throws Exception {
        BannerAdView banner = banner("banner-unit", new JSONObject().put("refresh_rate", 1));
        assertTrue(shadowOf(banner).getLastLoadDataWithBaseURL().data.contains("Ad for banner-unit"));
        AdView view = (AdView) banner.getParent();
        assertEquals(1, view.getRefreshRate());
        assertEquals("0", host.ads.requests.get(0).get("type"));
        Host.await(() -> host.ads.requests.size() >= 2);

        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.await(() -> true);
        int asked = host.ads.requests.size();
        Thread.sleep(1500);
        assertEquals(asked, host.ads.requests.size());
        activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Host.await(() -> host.ads.requests.size() > asked);
    }

    @Test
    public void noAdAndAnUnreachableServerAreReportedAndNothingRefreshes() throws Exception {
        AdView view = show("unserved-unit");
        Host.await(() -> heard.contains("onAdClosed"));
        assertEquals(0, view.getChildCount());
        assertEquals(0, view.getRefreshRate());
        Thread.sleep(1200);
        assertEquals(1, host.ads.requests.size());

        host.ads.stop();
        view.loadAd();
        Host.await(() -> heard.size() == 2);
        assertEquals(List.of("onAdClosed", "onAdClosed"), heard);
    }

    @Test
    public void aClickOpensWhereTheAdSays() throws Exception {
        BannerAdView tapped = banner("inapp-unit", new JSONObject().put("click_mode", 1).put("browser_mode", "inapp"));
        shadowOf(tapped).getWebViewClient().shouldOverrideUrlLoading(tapped, "http://localhost/tapped");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(InAppWebView.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://localhost/tapped", opened.getStringExtra("REDIRECT_URI"));
        assertTrue(opened.getBooleanExtra("inapp_like_browser_view", false));

        heard.clear();
        BannerAdView clicked = banner("browser-unit", new JSONObject().put("click_mode", 0).put("browser_mode", "BROWSER"));
        shadowOf(clicked).getWebViewClient().shouldOverrideUrlLoading(clicked, "http://localhost/tapped");
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://localhost/landing", opened.getDataString());
    }

    @Test
    public void theInAppBrowserHasItsBarTransitionsAndHandsStoreLinksToTheSystem() {
        Intent intent = new Intent(activity, InAppWebView.class).putExtra("REDIRECT_URI", "http://localhost/landing")
                .putExtra("inapp_like_browser_view", true).putExtra("inapp_animation_type", 2);
        InAppWebView browser = Robolectric.buildActivity(InAppWebView.class, intent).setup().get();
        InAppWebView.getUrlField(browser).setText("example.org/page");
        InAppWebView.getUrlField(browser).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://example.org/page", shadowOf(InAppWebView.getWebView(browser)).getLastLoadedUrl());
        shadowOf(InAppWebView.getWebView(browser)).getWebChromeClient().onProgressChanged(InAppWebView.getWebView(browser), 50);
        assertEquals("Loading...", browser.getTitle());

        shadowOf(InAppWebView.getWebView(browser)).getWebViewClient()
                .shouldOverrideUrlLoading(InAppWebView.getWebView(browser), "market://details?id=some.app");
        assertEquals("market://details?id=some.app", shadowOf(browser).getNextStartedActivity().getDataString());
        assertTrue(browser.isFinishing());
        assertEquals(R.anim.enter_2, shadowOf(browser).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.exit_3, shadowOf(browser).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void withPlayServicesTheRequestCarriesTheLocationClientsLastLocation() throws Exception {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(playServices);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(52.25);
        location.setLongitude(21.0);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        AdView view = show("located-unit");
        Host.await(() -> !host.ads.requests.isEmpty());
        assertEquals("52.25", host.ads.requests.get(0).get("latitude"));
        assertEquals("21.0", host.ads.requests.get(0).get("longitude"));

        // The location client holds its binding only while the banner is in a window.
        assertEquals(1, shadowOf(activity.getApplication()).getBoundServiceConnections().size());
        ((ViewGroup) view.getParent()).removeView(view);
        assertTrue(shadowOf(activity.getApplication()).getBoundServiceConnections().isEmpty());
    }
}
