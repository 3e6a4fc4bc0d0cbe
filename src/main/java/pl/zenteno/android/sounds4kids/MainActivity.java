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

/**
 * Start screen with four category buttons. As the FetchCallback it shows the interstitial once a
 * fetch reports success.
 */
public class MainActivity extends Activity implements FetchCallback {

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
			2131165210,
			2131165211,
			2131165212,
			2131165213 };

	/**
	 * soundSets, imageSets and textSets each hold four rows of six entries. There is one row per
	 * category, in the same order as titleIds.
	 */
	public static final int[] soundSet1 = {
			2131099651,
			2131099659,
			2131099653,
			2131099666,
			2131099661,
			2131099652 };

	public static final int[] soundSet2 = {
			2131099648,
			2131099668,
			2131099662, 
			2131099660,
			2131099665,
			2131099656 };

	public static final int[] soundSet3 = {
			2131099657,
			2131099650, 
			2131099649,
			2131099658,
			2131099667,
			2131099663 };

	public static final int[] soundSet4 = {
			2131099669,
			2131099664,
			2131099654,
			2131099655,
			2131099670,
			2131099671 };

	public static final int[][] soundSets = {
			soundSet1,
			soundSet2,
			soundSet3,
			soundSet4 };

	public static final int[] imageSet1 = {
			2130837552,
			2130837566, 
			2130837554, 
			2130837574,
			2130837569,
			2130837553 };

	public static final int[] imageSet2 = {
			2130837516, 
			2130837578, 
			2130837570, 
			2130837567, 
			2130837573,
			2130837562 };

	public static final int[] imageSet3 = {
			2130837564,
			2130837550, 
			2130837549, 
			2130837565,
			2130837577,
			2130837571 };

	public static final int[] imageSet4 = {
			2130837579, 
			2130837572, 
			2130837555, 
			2130837575,
			2130837587,
			2130837588
	};

	public static final int[][] imageSets = {
			imageSet1,
			imageSet2,
			imageSet3,
			imageSet4 };

	public static final int[] textSet1 = {
			2131165214,
			2131165215,
			2131165216,
			2131165217,
			2131165218,
			2131165219 };

	public static final int[] textSet2 = {
			2131165220, 
			2131165221, 
			2131165222, 
			2131165223, 
			2131165224,
			2131165225 };

	public static final int[] textSet3 = {
			2131165226, 
			2131165227, 
			2131165228, 
			2131165229,
			2131165230,
			2131165231 };

	public static final int[] textSet4 = {
			2131165232, 
			2131165233, 
			2131165234, 
			2131165235, 
			2131165236,
			2131165237
	};

	public static final int[][] textSets = {
			textSet1,
			textSet2,
			textSet3,
			textSet4 };

	/**
	 * True only for the XLARGE size class or above. The mask keeps the size bits and drops the
	 * other layout flags, so a LARGE (3) screen counts as not large, while XLARGE (4) does.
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
		// The callback may arrive before the ad has finished loading, so only a loaded
		// interstitial is shown.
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

	/**
	 * Acts on large screens only. It rebuilds the layout, loads the interstitial again and binds
	 * the second listener variants, while smaller screens keep the views set up in onCreate.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (isLargeScreen(getApplicationContext())) {
			// setContentView replaces every view, so all view fields, fonts and listeners below
			// must be looked up and set again.
			setContentView(2130903040);
			interstitial.load();

			appFont = Typeface.createFromAsset(getAssets(), getResources()
					.getString(2131165207));

			titleView = (TextView) findViewById(R.id.title);
			titleView.setTypeface(appFont);

			labelView1 = (TextView) findViewById(R.id.label1);
			labelView2 = (TextView) findViewById(R.id.label2);
			labelView3 = (TextView) findViewById(R.id.label3);
			labelView4 = (TextView) findViewById(R.id.label4);

			labelView1.setTypeface(appFont);
			labelView2.setTypeface(appFont);
			labelView3.setTypeface(appFont);
			labelView4.setTypeface(appFont);

			imageButton1 = (ImageView) findViewById(R.id.imageButton1);
			imageButton2 = (ImageView) findViewById(R.id.imageButton2);
			imageButton3 = (ImageView) findViewById(R.id.imageButton3);
			imageButton4 = (ImageView) findViewById(R.id.imageButton4);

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

	/**
	 * Builds the start screen, starts push handling and prepares the interstitial before the views
	 * are bound.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2130903040);

		// push
		new SmartPush(getApplicationContext(),
				getString(2131165238));

		// interstitial
		interstitial = new Interstitial(this,
				getString(2131165242));
		// Registered before load() so that a success reported for this load reaches onSuccess.
		interstitial.setAdListener(this);
		interstitial.load();

		// The font file name comes from a string resource, and one Typeface is shared by the title
		// and all four labels.
		appFont = Typeface.createFromAsset(getAssets(), getResources()
				.getString(2131165207));

		titleView = (TextView) findViewById(R.id.title);
		titleView.setTypeface(appFont);

		labelView1 = (TextView) findViewById(R.id.label1);
		labelView2 = (TextView) findViewById(R.id.label2);
		labelView3 = (TextView) findViewById(R.id.label3);
		labelView4 = (TextView) findViewById(R.id.label4);

		labelView1.setTypeface(appFont);
		labelView2.setTypeface(appFont);
		labelView3.setTypeface(appFont);
		labelView4.setTypeface(appFont);

		imageButton1 = (ImageView) findViewById(R.id.imageButton1);
		imageButton2 = (ImageView) findViewById(R.id.imageButton2);
		imageButton3 = (ImageView) findViewById(R.id.imageButton3);
		imageButton4 = (ImageView) findViewById(R.id.imageButton4);

		imageButton1.setOnClickListener(new CategoryZeroClickListener(this));
		imageButton2.setOnClickListener(new CategoryOneClickListener(this));
		imageButton3.setOnClickListener(new CategoryTwoClickListener(this));
		imageButton4.setOnClickListener(new CategoryThreeClickListener(this));

		// Only screens below XLARGE are locked to portrait; large screens keep free rotation.
		if (!isLargeScreen(getApplicationContext())) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

	}
}
