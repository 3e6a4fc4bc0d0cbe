/*
 * Shows the pictures of one category in a pager with a circle page indicator, a title in a font
 * from assets, and a frame animation on the inner photo view. The category index comes from the
 * categoryId intent extra and picks the title from MainActivity.titleIds. Through static
 * accessors, other classes read the inflater, typeface, category, views, loader and completion
 * listener, and set the media player and overlay image, so this activity holds state shared with
 * them. onPause releases the player and loader, and onResume builds a new loader.
 */
package pl.zenteno.android.sounds4kids;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import unnamed.FrameAnimation;
import unnamed.FrameAnimator;
import unnamed.PictureAdapter;
import unnamed.PlaybackCompletionListener;
import unnamed.PlaybackCompletionListener2;
import unnamed.PlaybackResetListener;
import unnamed.PlaybackResetListener2;

public class PlayPictureActivity extends Activity {

	private ViewPager pager;

	private PictureAdapter pagerAdapter;

	private CirclePageIndicator pageIndicator;

	private FrameAnimation loader;

	private LayoutInflater inflater;

	private ImageView imageView;

	private ImageView overlayImage;

	private TextView titleView;

	/**
	 * Set from outside through setMediaPlayer. onPause stops it if playing, releases it and clears
	 * the field, so a new player must be set after each pause.
	 */
	private MediaPlayer mediaPlayer;

	/**
	 * An index into the category tables of MainActivity, valid from 0 to 3. onCreate sets it to -1
	 * until onResume reads the extra, so it must not be used as an index before then.
	 */
	private int categoryId;

	private Typeface typeface;

	/**
	 * Built in onCreate, then replaced by the second variant when an extra large screen rebuilds
	 * its layout.
	 */
	private OnCompletionListener completionListener;

	private Bundle extras;

	/**
	 * @return the inflater
	 */
	public static LayoutInflater getInflater(PlayPictureActivity activity) {
		return activity.inflater;
	}

	public static void setMediaPlayer(PlayPictureActivity activity,
			MediaPlayer mediaPlayer) {
		activity.mediaPlayer = mediaPlayer;
	}

	public static void setOverlayImage(PlayPictureActivity activity,
			ImageView overlayImage) {
		activity.overlayImage = overlayImage;
	}

	public static Typeface getTypeface(PlayPictureActivity activity) {
		return activity.typeface;
	}

	/**
	 * @return the overlay image
	 */
	public static ImageView getOverlayImage(PlayPictureActivity activity) {
		return activity.overlayImage;
	}

	/**
	 * @return the categoryId
	 */
	public static int getCategoryId(PlayPictureActivity activity) {
		return activity.categoryId;
	}

	/**
	 * @return the media player
	 */
	public static MediaPlayer getMediaPlayer(PlayPictureActivity activity) {
		return activity.mediaPlayer;
	}

	/**
	 * @return the completionListener
	 */
	public static OnCompletionListener getCompletionListener(
			PlayPictureActivity activity) {
		return activity.completionListener;
	}

	/**
	 * @return the image view
	 */
	public static ImageView getImageView(PlayPictureActivity activity) {
		return activity.imageView;
	}

	/**
	 * @return the loader
	 */
	public static FrameAnimation getLoader(PlayPictureActivity activity) {
		return activity.loader;
	}

	/**
	 * Acts on large screens only. It reloads the layout and rebinds views with the second listener
	 * variants, and makes the loader again for the new inner photo view.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (MainActivity.isLargeScreen(getApplicationContext())) {
			setContentView(R.layout.activity_play_picture);

			if (!MainActivity.isLargeScreen(getApplicationContext())) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			// inflater
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			typeface = Typeface.createFromAsset(getAssets(), getResources()
					.getString(R.string.font_name));

			titleView = findViewById(R.id.title);
			titleView.setTypeface(typeface);

			pagerAdapter = new PictureAdapter(this, null);

			pager = findViewById(R.id.pager);
			pager.setAdapter(pagerAdapter);

			pageIndicator = findViewById(R.id.indicator);
			pageIndicator.setViewPager(pager);
			pageIndicator
					.setOnPageChangeListener(new PlaybackResetListener2(this));

			// The title text is set from the extra again because the freshly inflated title view
			// has none. getInt gives 0 when the extras lack the key.
			extras = getIntent().getExtras();
			if (extras != null) {
				categoryId = extras.getInt("categoryId");
				titleView.setText(getResources().getString(
						MainActivity.titleIds[categoryId]));
			}

			imageView = findViewById(R.id.inside_photo);
			loader = FrameAnimator.getInstance().createAnimation(imageView);

			// completion listener
			completionListener = new PlaybackCompletionListener2(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_play_picture);

		// Screens below extra large stay in portrait.
		if (!MainActivity.isLargeScreen(getApplicationContext())) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// category id
		categoryId = -1;

		// inflater
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		typeface = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.font_name));

		titleView = findViewById(R.id.title);
		titleView.setTypeface(typeface);

		pagerAdapter = new PictureAdapter(this, null);

		pager = findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);

		pageIndicator = findViewById(R.id.indicator);
		pageIndicator.setViewPager(pager);
		// The listener is set on the indicator rather than the pager. After setViewPager, the
		// indicator listens to the pager itself and passes page changes on to this listener.
		pageIndicator.setOnPageChangeListener(new PlaybackResetListener(this));

		imageView = findViewById(R.id.inside_photo);

		// This loader is replaced in onResume, which runs after onCreate and always builds its
		// own.
		loader = FrameAnimator.getInstance().createAnimation(imageView);

		// completion listener
		completionListener = new PlaybackCompletionListener(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pager = null;
		pagerAdapter = null;
		// overlayImage is filled only through setOverlayImage, so these steps assume other code
		// has set it before the activity is destroyed.
		imageView.clearAnimation();
		imageView.destroyDrawingCache();
		imageView.removeCallbacks(null);
		imageView = null;
		overlayImage.clearAnimation();
		overlayImage.destroyDrawingCache();
		overlayImage.removeCallbacks(null);
		overlayImage = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The player is stopped only while playing but released whenever it is present. The field
		// is then cleared so that no later code uses a released player.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Drops the loader on pause. onResume creates a fresh one for the same imageView.
		if (loader != null) {
			loader.stop();
			loader = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The extras are read again on every resume, so the title follows the current intent. A
		// missing key gives 0 and so the first category.
		extras = getIntent().getExtras();
		if (extras != null) {
			categoryId = extras.getInt("categoryId");
			titleView.setText(getResources().getString(MainActivity.titleIds[categoryId]));
		}
		loader = FrameAnimator.getInstance().createAnimation(imageView);
	}
}
