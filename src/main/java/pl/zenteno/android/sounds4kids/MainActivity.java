/*
 * Runs the start screen, which has four picture buttons with a title and four labels drawn in a
 * font loaded from assets. Static tables map a category index from 0 to 3 to its title. For each
 * item index from 0 to 5 they also give a sound, a picture and a caption resource for other
 * classes to read. The activity is also the interstitial's callback and shows the ad once it
 * reports success and is loaded. Screens smaller than extra large are locked to portrait.
 */
package pl.zenteno.android.sounds4kids;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import pl.zenteno.android.smartpush.SmartPush;

import unnamed.CategoryOneClickListener;
import unnamed.CategoryOneClickListener2;
import unnamed.CategoryThreeClickListener;
import unnamed.CategoryThreeClickListener2;
import unnamed.CategoryTwoClickListener;
import unnamed.CategoryTwoClickListener2;
import unnamed.CategoryZeroClickListener;
import unnamed.CategoryZeroClickListener2;
import unnamed.FetchCallback;
import unnamed.Interstitial;
import unnamed.ResultData;

public class MainActivity extends Activity implements FetchCallback {

	/**
	 * Created and first loaded in onCreate, so it is non-null in every later callback and
	 * configuration change. It is loaded again when an extra large screen rebuilds its layout.
	 */
	private Interstitial interstitial;

	private ImageView imageButton1;

	private ImageView imageButton2;

	private ImageView imageButton3;

	private ImageView imageButton4;

	private TextView titleView;

	private Typeface appFont;

	private TextView labelView1;

	private TextView labelView2;

	private TextView labelView3;

	private TextView labelView4;

	/**
	 * Title resource identifiers.
	 */
	public static final int[] titleIds = {
			R.string.category_1,
			R.string.category_2,
			R.string.category_3,
			R.string.category_4 };

	/**
	 * Every sound, image and text set holds six entries, so item indexes 0 to 5 are valid in each
	 * of them. For example, index 2 of soundSet1, imageSet1 and textSet1 gives sound_1_3,
	 * picture_1_3 and caption_1_3.
	 */
	public static final int[] soundSet1 = {
			R.raw.sound_1_1,
			R.raw.sound_1_2,
			R.raw.sound_1_3,
			R.raw.sound_1_4,
			R.raw.sound_1_5,
			R.raw.sound_1_6 };

	public static final int[] soundSet2 = {
			R.raw.sound_2_1,
			R.raw.sound_2_2,
			R.raw.sound_2_3, 
			R.raw.sound_2_4,
			R.raw.sound_2_5,
			R.raw.sound_2_6 };

	public static final int[] soundSet3 = {
			R.raw.sound_3_1,
			R.raw.sound_3_2, 
			R.raw.sound_3_3,
			R.raw.sound_3_4,
			R.raw.sound_3_5,
			R.raw.sound_3_6 };

	public static final int[] soundSet4 = {
			R.raw.sound_4_1,
			R.raw.sound_4_2,
			R.raw.sound_4_3,
			R.raw.sound_4_4,
			R.raw.sound_4_5,
			R.raw.sound_4_6 };

	/**
	 * The outer index is the category, and the order follows titleIds. For example,
	 * soundSets[1][0] is soundSet2's first entry, R.raw.sound_2_1.
	 */
	public static final int[][] soundSets = {
			soundSet1,
			soundSet2,
			soundSet3,
			soundSet4 };

	public static final int[] imageSet1 = {
			R.drawable.picture_1_1,
			R.drawable.picture_1_2, 
			R.drawable.picture_1_3, 
			R.drawable.picture_1_4,
			R.drawable.picture_1_5,
			R.drawable.picture_1_6 };

	public static final int[] imageSet2 = {
			R.drawable.picture_2_1, 
			R.drawable.picture_2_2, 
			R.drawable.picture_2_3, 
			R.drawable.picture_2_4, 
			R.drawable.picture_2_5,
			R.drawable.picture_2_6 };

	public static final int[] imageSet3 = {
			R.drawable.picture_3_1,
			R.drawable.picture_3_2, 
			R.drawable.picture_3_3, 
			R.drawable.picture_3_4,
			R.drawable.picture_3_5,
			R.drawable.picture_3_6 };

	public static final int[] imageSet4 = {
			R.drawable.picture_4_1, 
			R.drawable.picture_4_2, 
			R.drawable.picture_4_3, 
			R.drawable.picture_4_4,
			R.drawable.picture_4_5,
			R.drawable.picture_4_6
	};

	/**
	 * Uses the same category order as soundSets and titleIds, so one category index selects
	 * matching rows in every table.
	 */
	public static final int[][] imageSets = {
			imageSet1,
			imageSet2,
			imageSet3,
			imageSet4 };

	public static final int[] textSet1 = {
			R.string.caption_1_1,
			R.string.caption_1_2,
			R.string.caption_1_3,
			R.string.caption_1_4,
			R.string.caption_1_5,
			R.string.caption_1_6 };

	public static final int[] textSet2 = {
			R.string.caption_2_1, 
			R.string.caption_2_2, 
			R.string.caption_2_3, 
			R.string.caption_2_4, 
			R.string.caption_2_5,
			R.string.caption_2_6 };

	public static final int[] textSet3 = {
			R.string.caption_3_1, 
			R.string.caption_3_2, 
			R.string.caption_3_3, 
			R.string.caption_3_4,
			R.string.caption_3_5,
			R.string.caption_3_6 };

	public static final int[] textSet4 = {
			R.string.caption_4_1, 
			R.string.caption_4_2, 
			R.string.caption_4_3, 
			R.string.caption_4_4, 
			R.string.caption_4_5,
			R.string.caption_4_6
	};

	/**
	 * Uses the same category order as the other tables. textSets[3][5] is R.string.caption_4_6.
	 */
	public static final int[][] textSets = {
			textSet1,
			textSet2,
			textSet3,
			textSet4 };

	/**
	 * Masks out the size bits of screenLayout and compares them with the extra large size class.
	 * With the framework's values, a large screen (3) gives false and an extra large one (4) gives
	 * true. An undefined size (0) also gives false.
	 */
	public static boolean isLargeScreen(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	@Override
	public void onFetchStart() {
	}

	@Override
	public void onSuccess(ResultData data) {
		// Shows the interstitial only when it exists and reports itself loaded. A success that
		// arrives before loading completes shows nothing, and nothing here retries.
		if (interstitial != null) {
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		}
	}

	@Override
	public void onResult(ResultData pResponse, boolean pSchedule) {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdFailed(Throwable error) {
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only extra large screens rebuild here; on any other screen the current views stay as
		// they are.
		if (isLargeScreen(getApplicationContext())) {
			// Inflating the layout again replaces every view. Each field below must therefore be
			// looked up again and get its font and listener back, or it would keep pointing at a
			// detached view.
			setContentView(R.layout.activity_main);
			interstitial.load();

			appFont = Typeface.createFromAsset(getAssets(), getResources()
					.getString(R.string.font_name));

			titleView = findViewById(R.id.title);
			titleView.setTypeface(appFont);

			labelView1 = findViewById(R.id.label1);
			labelView2 = findViewById(R.id.label2);
			labelView3 = findViewById(R.id.label3);
			labelView4 = findViewById(R.id.label4);

			labelView1.setTypeface(appFont);
			labelView2.setTypeface(appFont);
			labelView3.setTypeface(appFont);
			labelView4.setTypeface(appFont);

			imageButton1 = findViewById(R.id.imageButton1);
			imageButton2 = findViewById(R.id.imageButton2);
			imageButton3 = findViewById(R.id.imageButton3);
			imageButton4 = findViewById(R.id.imageButton4);

			// These are the second listener variants, unlike the ones in onCreate, so clicks after
			// a rebuild go to these classes.
			imageButton1
					.setOnClickListener(new CategoryZeroClickListener2(this));
			imageButton2.setOnClickListener(new CategoryOneClickListener2(this));
			imageButton3
					.setOnClickListener(new CategoryTwoClickListener2(this));
			imageButton4
					.setOnClickListener(new CategoryThreeClickListener2(this));

			if (!isLargeScreen(getApplicationContext())) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is set first because every findViewById below looks inside it.
		setContentView(R.layout.activity_main);

		// push
		new SmartPush(getApplicationContext(),
				getString(R.string.push_app_id));

		// interstitial
		interstitial = new Interstitial(this,
				getString(R.string.interstitial_unit_id));
		// The listener is set before load, so onSuccess can show the ad as soon as loading reports
		// success.
		interstitial.setAdListener(this);
		interstitial.load();

		// Loads the font from the asset path held in the font_name string. The same Typeface is
		// then applied to the title and all four labels.
		appFont = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.font_name));

		titleView = findViewById(R.id.title);
		titleView.setTypeface(appFont);

		labelView1 = findViewById(R.id.label1);
		labelView2 = findViewById(R.id.label2);
		labelView3 = findViewById(R.id.label3);
		labelView4 = findViewById(R.id.label4);

		labelView1.setTypeface(appFont);
		labelView2.setTypeface(appFont);
		labelView3.setTypeface(appFont);
		labelView4.setTypeface(appFont);

		imageButton1 = findViewById(R.id.imageButton1);
		imageButton2 = findViewById(R.id.imageButton2);
		imageButton3 = findViewById(R.id.imageButton3);
		imageButton4 = findViewById(R.id.imageButton4);

		// Each button gets its own listener class, each constructed with this activity.
		imageButton1.setOnClickListener(new CategoryZeroClickListener(this));
		imageButton2.setOnClickListener(new CategoryOneClickListener(this));
		imageButton3.setOnClickListener(new CategoryTwoClickListener(this));
		imageButton4.setOnClickListener(new CategoryThreeClickListener(this));

		// Phones and large but not extra large tablets are held in portrait. Only extra large
		// screens may rotate, and those are the ones onConfigurationChanged rebuilds.
		if (!isLargeScreen(getApplicationContext())) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

	}
}
