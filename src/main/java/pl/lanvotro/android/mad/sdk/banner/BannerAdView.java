package pl.lanvotro.android.mad.sdk.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;

import unnamed.AdResponse;
import unnamed.BannerFailNotifier;
import unnamed.BannerLoadNotifier;
import unnamed.BannerWebViewClient;
import unnamed.BrowserMode;
import unnamed.FetchCallback;

/**
 * One banner: the ad's markup in a WebView of the banner size. Its clicks open where the ad says.
 */
public class BannerAdView extends WebView {

	private final AdResponse ad;

	private FetchCallback listener;

	public BannerAdView(Context context, AdResponse ad, boolean animation,
			FetchCallback listener, String bannerSize) {
		super(context);
		this.ad = ad;
		this.listener = listener;

		// Sizes in dp: BANNER, the default, is 320x50.
		int width = 320;
		int height = 50;
		if ("MEDIUM_RECTANGLE".equals(bannerSize)) {
			width = 300;
			height = 250;
		} else if ("LEADERBOARD".equals(bannerSize)) {
			width = 728;
			height = 90;
		}
		float density = getResources().getDisplayMetrics().density;
		setLayoutParams(new FrameLayout.LayoutParams((int) (width * density + 0.5f),
				(int) (height * density + 0.5f), Gravity.CENTER));
		setWebViewClient(new BannerWebViewClient(this));

		Handler handler = new Handler(Looper.getMainLooper());
		if (ad.getContent().length() == 0) {
			handler.post(new BannerFailNotifier(this));
			return;
		}
		loadDataWithBaseURL(null, ad.getContent(), "text/html", "utf-8", null);
		if (animation) {
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(500);
			startAnimation(fadeIn);
		}
		handler.post(new BannerLoadNotifier(this));
	}

	public static FetchCallback getListener(BannerAdView view) {
		return view.listener;
	}

	public static AdResponse getAd(BannerAdView view) {
		return view.ad;
	}

	/**
	 * Opens the URL as the ad's browser mode says: INAPP in the in-app browser with its bar,
	 * BROWSER_LIGHT there with only the close button, anything else in the system browser.
	 */
	public static void openUrl(BannerAdView view, String url) {
		Context context = view.getContext();
		BrowserMode mode = view.ad.getBrowserMode();
		Intent intent;
		if (mode == BrowserMode.INAPP || mode == BrowserMode.BROWSER_LIGHT) {
			intent = new Intent(context, InAppWebView.class);
			intent.putExtra("REDIRECT_URI", url);
			intent.putExtra("inapp_like_browser_view", mode == BrowserMode.INAPP);
			intent.putExtra("inapp_animation_type", view.ad.getAnimationType());
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openAdClick(BannerAdView view) {
		openUrl(view, view.ad.getClickUrl());
	}

	public void setAdListener(FetchCallback listener) {
		this.listener = listener;
	}
}
