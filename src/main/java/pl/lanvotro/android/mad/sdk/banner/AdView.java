package pl.lanvotro.android.mad.sdk.banner;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AdRequest;
import unnamed.AdResponse;
import unnamed.AdViewDismissNotifier;
import unnamed.AdViewExceptionHandler;
import unnamed.AdViewLoader;
import unnamed.AdViewRefreshNotifier;
import unnamed.AdViewRefreshTimerTask;
import unnamed.AdViewStarter;
import unnamed.DeviceUtils;
import unnamed.FetchCallback;
import unnamed.ScreenStateReceiver;

/**
 * Basic banner ad.
 *
 */
public class AdView extends FrameLayout implements ConnectionCallbacks, OnConnectionFailedListener {
	
	/**
	 * These defaults apply unless an XML attribute or a constructor argument overrides them.
	 */
	private boolean includeLocation = true;
	private String bannerSize = "BANNER";
	private boolean animation = false;
	
	// The setting mad.server.url points the SDK at another ad server.
	private String requestUrl = System.getProperty("mad.server.url", "https://adserver.example/upload/md.request.php");

	private InputStream inputStream;

	private String adUnitId;

	private String deviceId;

	private Timer refreshTimer;

	public boolean visible;

	private BannerAdView bannerView;

	private LocationClient locationClient;

	private Location location = null;

	private BroadcastReceiver screenReceiver;

	/**
	 * While this is non-null, startLoading starts no new load. It is replaced only through
	 * setLoadThread.
	 */
	private Thread loadThread;

	private FetchCallback adListener;

	private Context context = null;

	private final Handler handler = new Handler();

	private final Runnable runnable = new AdViewStarter(this);

	private AdResponse adResponse;

	private AdRequest request;

	/**
	 * Set once in init from checkCallingOrSelfPermission. It decides whether phone and subscriber
	 * ids go on the request.
	 */
	private int phonePermission;

	/**
	 * Constructor for instatiating this view from XML.
	 * 
	 * @param context
	 *            The {@link Context} context of the view.
	 * @param attrs
	 *            The {@link AttributeSet} attributes.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Only these four attribute names are read, matched exactly with no namespace check.
		// adSize and adUnitId may also be @string/ references.
		if (attrs != null) {
			int attributesCount = attrs.getAttributeCount();
			for (int i = 0; i < attributesCount; i++) {
				String attributeName = attrs.getAttributeName(i);
				if (attributeName.equals("animation")) {
					this.animation = attrs.getAttributeBooleanValue(i, false);
				} else if (attributeName.equals("includeLocation")) {
					this.includeLocation = attrs
							.getAttributeBooleanValue(i, true);
				} else if (attributeName.equals("adSize")) {
					this.bannerSize = resolveAttribute(attrs
							.getAttributeValue(i));
				} else if (attributeName.equals("adUnitId")) {
					this.adUnitId = resolveAttribute(attrs.getAttributeValue(i));
				}
			}
		}
		// init runs after the attributes are read, so includeLocation from XML decides whether the
		// location client starts.
		init(context);
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            The {@link Context} context of the view.
	 * @param input
	 *            The {@link InputStream} kept for later loading.
	 * @param adUnitId
	 *            The ad unit id.
	 * @param includeLocation
	 *            true if an attempt should be made to obtain location details
	 *            and include this on the ad request, false otherwise.
	 * @param animation
	 *            true if the replacement of adviews should be animated, false
	 *            otherwise.
	 */

	private AdView(Context context, InputStream input, String adUnitId,
			boolean includeLocation, boolean animation) {
		super(context);
		this.inputStream = input;
		this.context = context;
		this.adUnitId = adUnitId;
		this.includeLocation = includeLocation;
		this.animation = animation;
		init(context);
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            The {@link Context} context of the view.
	 * @param adUnitId
	 *            The ad unit id.
	 * @param adSize
	 *            The banner size.
	 */
	public AdView(Context context, String adUnitId, String adSize) {
		// Public shortcut with location on and animation off.
		this(context, adUnitId, adSize, true, false);
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            The {@link Context} context of the view.
	 * @param adUnitId
	 *            The ad unit id.
	 * @param includeLocation
	 *            true if an attempt should be made to obtain location details
	 *            and include this on the ad request, false otherwise.
	 * @param animation
	 *            true if the replacement of adviews should be animated, false
	 *            otherwise.
	 */
	private AdView(Context context, String adUnitId, boolean includeLocation,
			boolean animation, FetchCallback adListener) {
		super(context);
		this.context = context;
		this.adUnitId = adUnitId;
		this.includeLocation = includeLocation;
		this.animation = animation;
		this.adListener = adListener;
		init(context);
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            The {@link Context} context of the view.
	 * @param adUnitId
	 *            The ad unit id.
	 * @param includeLocation
	 *            true if an attempt should be made to obtain location details
	 *            and include this on the ad request, false otherwise.
	 * @param animation
	 *            true if the replacement of adviews should be animated, false
	 *            otherwise.
	 */
	private AdView(Context context, String adUnitId, String adSize,
			boolean includeLocation, boolean animation) {
		// bannerSize is set after the delegated constructor returns; its init does not read the
		// size.
		this(context, adUnitId, includeLocation, animation, null);
		this.bannerSize = adSize;
	}

	/**
	 * Resolves a string resource reference to its value.
	 * 
	 * @param value
	 *            The string resource reference, or a plain string.
	 * @return String
	 */
	private String resolveAttribute(String value) {
		// Example: "@string/ad_unit" becomes the lookup name "package:string/ad_unit", because
		// substring(8) drops the eight-character "@string/" prefix.
		if (value != null && value.startsWith("@string/")) {
			String packageId = this.context.getPackageName();
			String resourceId = value.substring(8);
			TypedValue theValue;
			try {
				theValue = new TypedValue();
				this.getResources().getValue(packageId + ":string/" + resourceId, theValue, true);
			} catch (Resources.NotFoundException e) {
				return value;
			}

			if (theValue.string != null) {
				return theValue.string.toString();
			}
		}
		return value;
	}

	/**
	 * Connects the location client and reads the device id. The screen state
	 * receiver is registered on every attach and unregistered on detach.
	 * 
	 * @return void
	 */
	private void init(Context context) {
		if (includeLocation) {
			try {
				// Any exception leaves locationClient null, and getRequest then reads the location
				// through DeviceUtils.
				if (isServiceAvailable()) {
					locationClient = new LocationClient(this.context, this, this);
					locationClient.connect();
				}
			} catch (Exception e) {
				// Location services not available.
			}
		}

		deviceId = DeviceUtils.getDeviceId(getContext());

		phonePermission = context
				.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * Posts an error to the {@link FetchCallback}.
	 * 
	 * @param th
	 * @return void
	 */
	private void postError(final Throwable th) {
		// Posts to the handler, so the notifier runs on the thread that created this view.
		handler.post(new AdViewRefreshNotifier(this));
	}

	/**
	 * These static accessors give the loader, notifier and receiver classes access to private
	 * state.
	 */
	public static void showLoadedBanner(AdView view) {
		view.showBanner();
	}

	public static void setLoadThread(AdView view, Thread loadThread) {
		view.loadThread = loadThread;
	}

	public static void reportError(AdView view, Throwable th) {
		view.postError(th);
	}

	public static void setAdResponse(AdView view, AdResponse adResponse) {
		view.adResponse = adResponse;
	}

	public static InputStream getInputStream(AdView view) {
		return view.inputStream;
	}

	public static AdRequest getAdRequest(AdView view) {
		return view.getRequest();
	}

	public static AdResponse getAdResponse(AdView view) {
		return view.adResponse;
	}

	public static Handler getUiHandler(AdView view) {
		return view.handler;
	}

	public static Runnable getStartRunnable(AdView view) {
		return view.runnable;
	}

	public static FetchCallback getAdListener(AdView view) {
		return view.adListener;
	}

	/**
	 * Assign a screen state notification receiver that pauses ad request
	 * rotation.
	 * 
	 * @return void
	 */
	private void registerScreenReceiver() {
		this.screenReceiver = new ScreenStateReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(this.screenReceiver, filter);
	}

	/**
	 * Starts loading the ad.
	 * 
	 * @return void
	 */
	private void startLoading() {
		// At most one load thread is kept; calling this while one is set does nothing.
		if (loadThread == null) {
			loadThread = new Thread(new AdViewLoader(this));
			// Uncaught failures in the loader go to AdViewExceptionHandler rather than the default
			// handler.
			loadThread.setUncaughtExceptionHandler(new AdViewExceptionHandler(
					this));
			loadThread.start();

		}
	}

	/**
	 * Posts result of ad request to the main thread.
	 * 
	 * @return void
	 */
	private void notifyNoAd() {
		handler.post(new AdViewDismissNotifier(this));

	}

	/**
	 * Returns an ad request, constructing one if necessary.
	 * 
	 * @return {@link AdRequest}
	 */
	private AdRequest getRequest() {
		// Identity fields are filled once and cached, while the fields below are refreshed on
		// every call.
		if (request == null) {
			request = new AdRequest();
			// phone identifiers are only read with READ_PHONE_STATE granted
			if (phonePermission == PackageManager.PERMISSION_GRANTED) {
				request.setClientId(DeviceUtils.getClientId(context));
				request.setPhoneId(DeviceUtils.getPhoneId(context));
				request.setSubscriberId(DeviceUtils.getSubscriberId(context));
			} else {
				// Without READ_PHONE_STATE only the client id is set.
				request.setClientId(DeviceUtils.getClientId(context));
			}
			request.setUserId(DeviceUtils.getClientId(context));
			request.setAdUnitId(adUnitId);
			request.setDeviceId(deviceId);
			request.setSystemInfo(DeviceUtils.getSystemInfo());
		}

		request.setTimestamp(System.currentTimeMillis());
		request.setConnectionInfo(DeviceUtils.getConnectionInfo(context));
		// Once a location is found it is kept for all later requests. Without one, 0.0 and 0.0 are
		// sent as latitude and longitude.
		if (includeLocation && location == null) {
			location = DeviceUtils.getLastLocation(context);
		}

		if (location != null) {
			request.setLatitude(location.getLatitude());
			request.setLongitude(location.getLongitude());
		} else {
			request.setLatitude(0.0);
			request.setLongitude(0.0);
		}
		request.setType(0);

		request.setServerUrl(requestUrl);
		return request;
	}

	/**
	 * Displays the loaded ad.
	 * 
	 * @return void
	 */
	private void showBanner() {
		// The previous banner is removed first, so at most one banner child exists.
		if (bannerView != null) {
			this.removeView(bannerView);
		}
		// Status 0 or 1 shows a new banner and status 2 reports that there is no ad. Any other
		// status only removes the old banner, and a refresh is scheduled in every case.
		if (adResponse.getStatus() == 1
				|| adResponse.getStatus() == 0) {

			// show banner
			bannerView = new BannerAdView(context, adResponse, animation,
					adListener, bannerSize);
			this.addView(bannerView);
		}
		if (adResponse.getStatus() == 2) {
			notifyNoAd();
		}
		// schedule refresh
		scheduleRefresh();
	}

	/**
	 * Removes the currently installed broadcast receiver for screen state
	 * notifications.
	 * 
	 * @return void
	 */
	private void unregisterScreenReceiver() {
		try {
			context.unregisterReceiver(screenReceiver);
		} catch (Exception e) {
			// Nothing to do here.
		}
	}

	/**
	 * Schedules the next refresh if a refresh rate is known.
	 * 
	 * @return void
	 */
	private void scheduleRefresh() {
		// A null timer means refresh is stopped, so nothing is scheduled. Example: a rate of 30
		// gives one task after 30000 ms.
		if (refreshTimer != null && adResponse.getRefreshRate() > 0) {
			int freq = adResponse.getRefreshRate() * 1000; // Refresh times are in seconds
			TimerTask tt = new AdViewRefreshTimerTask(this);
			refreshTimer.schedule(tt, freq); // refreshRate is in seconds
		}
	}

	/**
	 * Determines if Google Play Services is available.
	 * 
	 * @return boolean
	 */
	private boolean isServiceAvailable() {
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.context) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Has no effect.
	 * 
	 * @param height
	 *            The height of the ad.
	 * @return void
	 */
	public void setHeight(int height) {
	}

	/**
	 * Has no effect.
	 * 
	 * @param width
	 *            The width of the ad.
	 * @return void
	 */
	public void setWidth(int width) {
	}

	/**
	 * Requests an ad asynchronously.
	 * 
	 * @return void
	 */
	public void loadAd() {
		startLoading();
	}

	/**
	 * Method to cancel the current ad refresh.
	 * 
	 * @return void
	 */
	public void stopRefresh() {
		if (refreshTimer != null) {
			try {
				// A cancelled Timer cannot schedule again, so the field is cleared and
				// startRefresh creates a new one.
				refreshTimer.cancel();
				refreshTimer = null;
			} catch (Exception e) {
				// Nothing to do.
			}
		}
	}

	/**
	 * Method to restart the cancelled ad refresh.
	 * 
	 * @return void
	 */
	public void startRefresh() {
		// The old timer is cancelled before a new one is made, so two refresh chains never
		// overlap.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		refreshTimer = new Timer();
		// If a rate is known, the next refresh is scheduled. A shown ad without a rate stays as
		// is, and when no ad exists yet a load starts.
		if (adResponse != null && adResponse.getRefreshRate() > 0) { // refresh rate present
			scheduleRefresh();
		} else if (adResponse != null && bannerView != null) { // nothing to
			// refresh here

		} else {
			// no ad loaded or shown yet
			startLoading();
		}

	}

	/**
	 * Return the banner size as a String which identifies that banner size.
	 * 
	 * @return String
	 */
	public String getBannerSize() {
		return this.bannerSize;
	}

	/**
	 * Returns the refresh rate in seconds, or -1 if unknown.
	 * 
	 * @return int
	 */
	public int getRefreshRate() {
		if (adResponse != null) {
			return adResponse.getRefreshRate();
		}
		// -1 means no response has arrived yet.
		return -1;
	}

	/**
	 * Called when the view is attached to a window. Be careful in device
	 * orientation changes.
	 * 
	 * @return void
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerScreenReceiver();
		// The location client connects again after a detach.
		if (locationClient != null) {
			locationClient.connect();
		}
	}

	/**
	 * Called when the view is detached from a window. Be careful in device
	 * orientation changes.
	 * 
	 * @return void
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterScreenReceiver();
		if (locationClient != null) {
			locationClient.disconnect();
		}
	}

	/**
	 * Fired when the view's visibility changes.
	 * 
	 * @return void
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Refresh runs only while the window is visible; any other visibility cancels the timer.
		if (visibility == View.VISIBLE) {
			visible = true;
			startRefresh();
		} else {
			visible = false;
			stopRefresh();
		}
	}

	/**
	 * Connection Callback handler.
	 * 
	 * @param connectionResult
	 *            The {@link ConnectionResult} result passed when the connection fails.
	 * @return void
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	/**
	 * Connection Callback handler.
	 * 
	 * @param bundle
	 *            The {@link Bundle} of optional args passed.
	 * @return void
	 */
	@Override
	public void onConnected(Bundle bundle) {
		// Connected to Google Play services; read the last location.
		if (locationClient != null) {
			// The connected client's last location may be null, in which case getRequest falls
			// back to DeviceUtils.
			location = locationClient.getLastLocation();
		}
	}

	/**
	 * Connection Callback handler.
	 * 
	 * @return void
	 */
	@Override
	public void onDisconnected() {

	}

	/**
	 * Set the supplied ad listener for this banner.
	 * 
	 * @param adListener
	 *            The ad listener to set.
	 * @return void
	 */
	public void setAdListener(FetchCallback adListener) {
		this.adListener = adListener;
		// A banner already shown gets the new listener too, and later banners take it from the
		// field.
		if (bannerView != null) {
			bannerView.setAdListener(adListener);
		}
	}
}
