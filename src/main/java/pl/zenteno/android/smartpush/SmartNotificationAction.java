/*
 * Handles a tap on a push notification or shortcut: onResume reads the launching intent's action,
 * records the click, opens the requested target and then finishes. For each of eight recognised
 * actions it builds a record of device id, campaign id, time and button code, hands it to
 * SaveClickTask, and opens a web page, a store link, an SMS draft or a phone URI through an
 * intent. onCreate prepares the preferences, telephony manager and user agent that onResume and
 * sendClickCount use. A missing extras bundle skips both the record and the launch, and failed
 * launches are ignored.
 */
package pl.zenteno.android.smartpush;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import unnamed.SaveClickTask;

/**
 * Aktywnosc obsługująca powiadomienia. Ma za zadanie
 * zarejestrować kliknięcie oraz uruchommić żądane pole akcji powiadomienia
 * (strona www, uruchomienie aplikacji ze sklepu, ...)
 * 
 */
public class SmartNotificationAction extends Activity {

	private Intent intent;
	private Bundle extras;
	private String deviceId;
	private String userAgent;
	private String bigPictureButton;
	/**
	 * Read from the campaign_id extra, and 0 when the extra is absent.
	 */
	private int campaignId;
	/**
	 * A value of 0 opens InAppWebView with the toolbar, 1 opens it with only a close button, and
	 * any other value hands the URL to the system ACTION_VIEW handler; it is 0 when the extra is
	 * absent.
	 */
	private int browserType;
	/**
	 * Click time as a 14-character yyyyMMddHHmmss string, taken at the start of onResume.
	 */
	private String timestamp;
	private SharedPreferences preferences;
	private TelephonyManager telephonyManager;
	
	/**
	 * Exposes the default shared preferences loaded in onCreate; the value is null before onCreate
	 * has run.
	 */
	public static SharedPreferences getPreferences(SmartNotificationAction context) {
		return context.preferences;
	}

	/**
	 * Zbuduj rekord danych do statystyki ciagu device_id;campaign_id;datetime;button#$#
	 */
	private String buildRecord(String deviceId, int campaignId,
			String datetime, String button) {
		// Example: buildRecord("abc", 7, t, "N") returns "abc;7;" + t + ";N#$#". The trailing #$#
		// ends each record, and a null argument is appended as the text null.
		StringBuilder sb = new StringBuilder();
		sb.append(deviceId).append(";");
		sb.append(campaignId).append(";");
		sb.append(datetime).append(";");
		sb.append(button).append("#$#");
		return sb.toString();
	}

	@SuppressLint("SimpleDateFormat")
	private String formatDate(Date date) {
		DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		return df.format(date);
	}

	/**
	 * Wysyla do platformy zebrane ilosci klikniec w statystyce
	 */
	public boolean sendClickCount(String records) {
		// Posts the records as the form field clicks, with login and pass fields and the WebView
		// user agent taken in onCreate. Returns true only for HTTP 200; any other status, protocol
		// error or I/O error gives false with no retry. The request blocks the calling thread
		// until the server answers.
		boolean flag = false;
		HttpResponse response;

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("login", "CLICK_COUNTER_LOGIN"));
			nameValuePairs.add(new BasicNameValuePair("pass", "CLICK_COUNTER_PASSWORD"));
			nameValuePairs.add(new BasicNameValuePair("clicks", records));
			HttpClient client = new DefaultHttpClient();
			// The setting smartpush.clicks.url points the counter at another server.
			HttpPost post = new HttpPost(System.getProperty("smartpush.clicks.url", "http://clicks.example/clickCounter.php"));
			post.setHeader("User-Agent", userAgent);
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			response = client.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				flag = true;
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return flag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Resets all state, then loads what onResume and sendClickCount need; the WebView is
		// created only to read its default user agent string.
		super.onCreate(savedInstanceState);

		intent = null;
		extras = null;
		deviceId = null;
		userAgent = null;
		bigPictureButton = null;
		campaignId = 0;
		timestamp = null;
		browserType = 0;
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		telephonyManager = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		
		userAgent = new WebView(getApplicationContext()).getSettings().getUserAgentString();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		intent = null;
		extras = null;
		deviceId = null;
		userAgent = null;
		bigPictureButton = null;
		campaignId = 0;
		timestamp = null;
	}

	/**
	 * Nowe intencje nie są obsługiwane.
	 */
	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onResume() {
		// Runs the whole click flow on every resume. Every path, including a missing or unknown
		// action, ends in finish. The device id and timestamp are taken first, so the record built
		// in any branch uses them.
		super.onResume();
		deviceId = SmartPush.getDeviceIdentifier(getApplicationContext(), telephonyManager);
		timestamp = formatDate(Calendar.getInstance().getTime());
		String action = getIntent().getAction();
		if (getIntent() != null) {
			if (action == null) {
				finish();
				return;
			} else if (action
					.equals("pl.zenteno.android.mobiempush.ACTION_NOTIFICATION_WEB")) {

				// A missing extras bundle skips both the click record and the launch, but the
				// activity still finishes.
				extras = getIntent().getExtras();
				if (extras != null) {
					campaignId = extras.getInt("campaign_id", 0);
					browserType = extras.getInt("browser_type", 0);

					bigPictureButton = extras.getString("big_picture_button");
					// The button code is the big_picture_button extra when present and N
					// otherwise; the shortcut branches always use S.
					String records = (bigPictureButton == null ? buildRecord(deviceId, campaignId, String.valueOf(timestamp), "N")
							: buildRecord(deviceId, campaignId, String.valueOf(timestamp), bigPictureButton));

					// The record goes to SaveClickTask before the target is opened, so the click
					// is handed off even if the launch then fails.
					new SaveClickTask(this, null).execute(records);

					final String url = extras.getString("notification_web_url");
					// A missing or empty URL records the click but opens nothing. Example:
					// browser_type 1 with URL u starts InAppWebView with REDIRECT_URI u and
					// inapp_like_browser_view false.
					if (url != null && url.length() > 0) {

						switch (browserType) {
						case 0:
							intent = new Intent(this, InAppWebView.class);
							intent.putExtra("REDIRECT_URI", url);
							intent.putExtra("inapp_like_browser_view", true);
							break;

						case 1:
							intent = new Intent(this, InAppWebView.class);
							intent.putExtra("REDIRECT_URI", url);
							intent.putExtra("inapp_like_browser_view", false);
							break;
						default:
							intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							break;
						}
						// NEW_TASK lets the target run as its own task, and CLEAR_TOP reuses an
						// existing instance of the target by closing the activities above it.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						try {
							startActivity(intent);
						} catch (Exception x) {
							intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							try {
								startActivity(intent);
							} catch (ActivityNotFoundException y) {
							}
						}
					}
				}
				finish();
			} else if (action
					.equals("pl.zenteno.android.mobiempush.ACTION_NOTIFICATION_MARKET")) {
				extras = getIntent().getExtras();
				if (extras != null) {

					campaignId = extras.getInt("campaign_id", 0);

					bigPictureButton = extras.getString("big_picture_button");
					String records = (bigPictureButton == null ? buildRecord(deviceId, campaignId, String.valueOf(timestamp), "N")
							: buildRecord(deviceId, campaignId, String.valueOf(timestamp), bigPictureButton));

					new SaveClickTask(this, null).execute(records);

					// The market name is parsed as a URI and opened with ACTION_VIEW; if the value
					// is missing, only the click is recorded.
					String marketName = extras.getString("notification_market_name");
					if (marketName != null) {
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(marketName));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException x) {
						}
					}
				}
				finish();
			} else if (action
					.equals("pl.zenteno.android.mobiempush.ACTION_NOTIFICATION_SMS")) {
				extras = getIntent().getExtras();
				if (extras != null) {

					campaignId = extras.getInt("campaign_id", 0);

					bigPictureButton = extras.getString("big_picture_button");
					String records = (bigPictureButton == null ? buildRecord(deviceId, campaignId, String.valueOf(timestamp), "N")
							: buildRecord(deviceId, campaignId, String.valueOf(timestamp), bigPictureButton));

					new SaveClickTask(this, null).execute(records);

					// The smsto value becomes the intent's data URI, and the message text travels
					// in the sms_body extra, which messaging apps read.
					String smsTo = extras.getString("notification_smsto");
					String smsBody = extras.getString("sms_body");
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(smsTo));
					intent.putExtra("sms_body", smsBody);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException x) {
						
					}
				}
				finish();
			} else if (action
					.equals("pl.zenteno.android.mobiempush.ACTION_NOTIFICATION_CLICK2CALL")) {
				extras = getIntent().getExtras();
				if (extras != null) {

					campaignId = extras.getInt("campaign_id", 0);

					bigPictureButton = extras.getString("big_picture_button");
					String records = (bigPictureButton == null ? buildRecord(deviceId, campaignId, String.valueOf(timestamp), "N")
							: buildRecord(deviceId, campaignId, String.valueOf(timestamp), bigPictureButton));

					new SaveClickTask(this, null).execute(records);

					// The number extra becomes the data URI of an ACTION_VIEW intent, so the app
					// registered for that URI decides what happens.
					String callNumber = extras.getString("notification_call_number");
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(callNumber));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException x) {
						
					}
				}
				finish();
			} else if (action
					.equals("pl.zenteno.android.mobiempush.ACTION_SHORTCUT_WEB")) {

				extras = getIntent().getExtras();
				if (extras != null) {
					campaignId = extras.getInt("campaign_id", 0);
					browserType = extras.getInt("browser_type", 0);

					// Shortcut taps always use the button code S; otherwise this branch works like
					// the notification web branch but reads shortcut_web_url.
					String records = buildRecord(deviceId, campaignId, String.valueOf(timestamp), "S");

					new SaveClickTask(this, null).execute(records);

					final String url = extras.getString("shortcut_web_url");
					if (url != null && url.length() > 0) {
						switch (browserType) {
						case 0:
							intent = new Intent(this, InAppWebView.class);
							intent.putExtra("REDIRECT_URI", url);
							intent.putExtra("inapp_like_browser_view", true);
							break;

						case 1:
							intent = new Intent(this, InAppWebView.class);
							intent.putExtra("REDIRECT_URI", url);
							intent.putExtra("inapp_like_browser_view", false);
							break;
						default:
							intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							break;
						}

						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						try {
							startActivity(intent);
						} catch (Exception x) {
							intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							try {
								startActivity(intent);
							} catch (ActivityNotFoundException y) {
							}
						}
					}
				}
				finish();
			} else if (action
					.equals("pl.zenteno.android.mobiempush.ACTION_SHORTCUT_MARKET")) {

				extras = getIntent().getExtras();
				if (extras != null) {

					campaignId = extras.getInt("campaign_id", 0);

					String records = buildRecord(deviceId, campaignId, String.valueOf(timestamp), "S");

					new SaveClickTask(this, null).execute(records);

					// Same flow as the notification market branch, but reading
					// shortcut_market_name.
					String marketName = extras.getString("shortcut_market_name");
					if (marketName != null) {
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(marketName));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException x) {
						}
					}
				}
				finish();
			} else if (action
					.equals("pl.zenteno.android.mobiempush.ACTION_SHORTCUT_SMS")) {

				extras = getIntent().getExtras();
				if (extras != null) {

					campaignId = extras.getInt("campaign_id", 0);

					String records = buildRecord(deviceId, campaignId, String.valueOf(timestamp), "S");

					new SaveClickTask(this, null).execute(records);

					// Same flow as the notification SMS branch, but reading shortcut_smsto.
					String smsTo = extras.getString("shortcut_smsto");
					String smsBody = extras.getString("sms_body");
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(smsTo));
					intent.putExtra("sms_body", smsBody);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException x) {
					}
				}
				finish();
			} else if (action
					.equals("pl.zenteno.android.mobiempush.ACTION_SHORTCUT_CLICK2CALL")) {

				extras = getIntent().getExtras();
				if (extras != null) {

					campaignId = extras.getInt("campaign_id", 0);

					String records = buildRecord(deviceId, campaignId, String.valueOf(timestamp), "S");

					new SaveClickTask(this, null).execute(records);

					// Same flow as the notification call branch, but reading shortcut_call_number.
					String callNumber = extras.getString("shortcut_call_number");
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(callNumber));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException x) {
					}
				}
				finish();
			} else {
				// Unrecognised actions record nothing and open nothing.
				finish();
			}
		} else {
			finish();
		}
	}
}
