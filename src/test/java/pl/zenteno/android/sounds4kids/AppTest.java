/*
 * Exercises the picture-and-sound app's two screens under Robolectric, with every sound lasting
 * 300 ms. The start screen labels its categories and locks portrait on ordinary screens. It starts
 * push and interstitial requests, and a category button opens PlayPictureActivity with a
 * zero-based category id. That screen pages through six captioned pictures and plays a picture's
 * sound on tap with an animated loader. Completion, a page change or a pause stops them. On xlarge
 * screens a configuration change rebuilds both screens with other listeners, and a boot broadcast
 * starts push for both app ids.
 */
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
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.Host;
import unnamed.CategoryTwoClickListener2;
import unnamed.PlaybackCompletionListener2;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Rule
    public final Host host = new Host();

    /**
     * MediaInfo(300, 0) gives each source a 300 ms duration and no preparation delay; it is set
     * before each test because each one builds its own players.
     */
    @Before
    public void setUp() throws Exception {
        // The host plays no audio: every sound lasts 300 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @Test
    public void startScreenShowsCategoriesStartsPushAndLoadsTheInterstitial() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView label = activity.findViewById(R.id.label3);
        assertEquals("Category 3", label.getText().toString());
        assertEquals(activity.getString(R.string.font_name),
                shadowOf(label.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Push and ad requests go out in the background, so the wait idles the main looper until
        // both servers have seen one.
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
        // Category ids are zero-based: the third button sends 2, and pictures(1) below shows
        // "Category 2".
        assertEquals(2, started.getIntExtra("categoryId", -1));
    }

    /**
     * Starts the pictures screen as a category tap would, taking it through create, start and
     * resume.
     */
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
        // Pages are built on layout, so the looper is idled before page 4 is looked up by caption.
        pager.setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        // A page's caption, image and sound come from the same [category][picture] cell of
        // MainActivity's tables, here [1][4].
        View page = page(pager, activity.getString(MainActivity.textSets[1][4]));
        ImageView image = page.findViewById(R.id.imageOverlay);
        assertEquals(MainActivity.imageSets[1][4], shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        assertEquals(MainActivity.soundSets[1][4],
                shadowOf(PlayPictureActivity.getMediaPlayer(activity)).getSourceResId());
        assertNotNull(activity.findViewById(R.id.indicator));
    }

    /** The pager's page with this caption. */
    private static View page(ViewPager pager, String caption) {
        // Only pages the pager holds as children are searched; a caption not among them fails with
        // AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = pager.getChildAt(i).findViewById(R.id.textOverlay);
            if (text.getText().toString().equals(caption)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + caption);
    }

    @Test
    public void aTapPlaysTheSoundWithTheLoaderUntilItEndsOrThePageChanges() {
        ActivityController<PlayPictureActivity> controller = pictures(0);
        PlayPictureActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.pager);
        ImageView loader = activity.findViewById(R.id.inside_photo);
        page(pager, "Picture 1").findViewById(R.id.imageOverlay).performClick();
        MediaPlayer player = PlayPictureActivity.getMediaPlayer(activity);
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, loader.getVisibility());
        // Idling runs the loader's first frame, logo_01; 40 ms more of looper time moves it to
        // logo_02.
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.logo_01, shadowOf(loader.getDrawable()).getCreatedFromResId());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        assertEquals(R.drawable.logo_02, shadowOf(loader.getDrawable()).getCreatedFromResId());

        // Completion hides the loader but keeps its space: INVISIBLE, not GONE.
        shadowOf(player).invokeCompletionListener();
        assertEquals(View.INVISIBLE, loader.getVisibility());

        // A new tap makes a new player, so it is fetched again before the page turns; the turn
        // stops it and resets the loader to logo_00.
        page(pager, "Picture 1").findViewById(R.id.imageOverlay).performClick();
        player = PlayPictureActivity.getMediaPlayer(activity);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.logo_00, shadowOf(loader.getDrawable()).getCreatedFromResId());

        // A sound that can't be played leaves no player, and the tap does nothing.
        ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://" + activity.getPackageName()
                + "/" + MainActivity.soundSets[0][1]), new IOException("unplayable"));
        // The failing source is the android.resource URI of soundSets[0][1], which the test
        // expects behind "Picture 2".
        page(pager, "Picture 2").findViewById(R.id.imageOverlay).performClick();
        assertNull(PlayPictureActivity.getMediaPlayer(activity));

        // Pausing drops both player and loader; resuming rebuilds the loader.
        controller.pause();
        assertNull(PlayPictureActivity.getMediaPlayer(activity));
        assertNull(PlayPictureActivity.getLoader(activity));
        controller.resume();
        assertNotNull(PlayPictureActivity.getLoader(activity));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onLargeScreensAConfigurationChangeRebuildsBothScreens() {
        // The xlarge qualifier leaves orientation unspecified, unlike the portrait lock on
        // ordinary screens.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, main.get().getRequestedOrientation());
        Configuration landscape = new Configuration(main.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Rotating rebuilds the start screen, whose third button then carries
        // CategoryTwoClickListener2.
        main.configurationChange(landscape);
        assertTrue(shadowOf((View) main.get().findViewById(R.id.imageButton3)).getOnClickListener()
                instanceof CategoryTwoClickListener2);

        ActivityController<PlayPictureActivity> pictures = pictures(3);
        // categoryId 3 shows "Category 4"; after the change the screen uses
        // PlaybackCompletionListener2, and a tap still starts the loader at logo_01.
        pictures.configurationChange(landscape);
        PlayPictureActivity activity = pictures.get();
        assertEquals("Category 4", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(PlayPictureActivity.getCompletionListener(activity) instanceof PlaybackCompletionListener2);
        ShadowLooper.idleMainLooper();
        page(activity.findViewById(R.id.pager), activity.getString(MainActivity.textSets[3][0]))
                .findViewById(R.id.imageOverlay).performClick();
        ShadowLooper.idleMainLooper();
        ImageView loader = activity.findViewById(R.id.inside_photo);
        assertEquals(R.drawable.logo_01, shadowOf(loader.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void onlyXlargeScreensCountAsLarge() {
        // A "large" screen does not count; only xlarge does.
        RuntimeEnvironment.setQualifiers("large");
        assertFalse(MainActivity.isLargeScreen(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("xlarge");
        assertTrue(MainActivity.isLargeScreen(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void bootStartsPushForTheAppAndTheSdkSample() throws Exception {
        // One boot broadcast starts push for app id "1" (the SDK sample) and "2" (this app); they
        // may arrive in either order, so they are compared as sets.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.await(() -> host.push.requests.size() == 2);
        assertEquals(java.util.Set.of("1", "2"), java.util.Set.of(host.push.requests.get(0).get("app_id"),
                host.push.requests.get(1).get("app_id")));
    }
}
