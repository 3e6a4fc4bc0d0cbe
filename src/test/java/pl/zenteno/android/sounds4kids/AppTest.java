package pl.zenteno.android.sounds4kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.Host;
import unnamed.CategoryTwoClickListener2;
import unnamed.PlaybackResetListener2;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // The host plays no audio: every sound lasts 300 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void startScreenShowsCategoriesStartsPushAndLoadsTheInterstitial() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView label = activity.findViewById(R.id.label3);
        assertEquals("Category 3", label.getText().toString());
        assertNotNull(label.getTypeface());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        Host.await(() -> !host.push.requests.isEmpty() && !host.ads.requests.isEmpty());
        assertEquals("2", host.push.requests.get(0).get("app_id"));
        assertEquals("start-interstitial", host.ads.requests.get(0).get("ad_unit_id"));
        assertEquals("1", host.ads.requests.get(0).get("type"));
    }

    @Test
    public void aCategoryButtonOpensItsPictures() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.imageButton3).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayPictureActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("categoryId", -1));
    }

    private ActivityController<PlayPictureActivity> pictures(int categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayPictureActivity.class)
                .putExtra("categoryId", categoryId);
        return Robolectric.buildActivity(PlayPictureActivity.class, intent).setup();
    }

    @Test
    public void aCategoryPagesThroughSixPicturesWithTheirCaptions() {
        PlayPictureActivity activity = pictures(1).get();
        assertEquals("Category 2", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(6, pager.getAdapter().getCount());
        pager.setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        View page = pager.findViewWithTag(null);
        TextView caption = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = pager.getChildAt(i).findViewById(R.id.textOverlay);
            if (text.getText().toString().equals(activity.getString(MainActivity.textSets[1][4]))) {
                caption = text;
            }
        }
        assertNotNull("caption of the fifth picture", caption);
        assertNotNull(activity.findViewById(R.id.indicator));
    }
}
