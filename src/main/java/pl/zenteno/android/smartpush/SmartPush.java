package pl.zenteno.android.smartpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdRequester;
import unnamed.DeviceUtils;
import unnamed.ShortcutCreator;

/**
 * Constructing it asks the push server, off the main thread, for this device's pending messages
 * for the app id. Each message becomes a notification that opens SmartNotificationAction, or a
 * home-screen shortcut when its type is "shortcut". The setting smartpush.server.url points it at
 * another server.
 */
public class SmartPush {

	private static final String[] ACTIONS = {
			"pl.zenteno.android.mobiempush.ACTION_NOTIFICATION_WEB",
			"pl.zenteno.android.mobiempush.ACTION_NOTIFICATION_MARKET",
			"pl.zenteno.android.mobiempush.ACTION_NOTIFICATION_SMS",
			"pl.zenteno.android.mobiempush.ACTION_NOTIFICATION_CLICK2CALL" };

	/** The message fields that SmartNotificationAction reads as text extras. */
	private static final String[] TEXT_EXTRAS = { "notification_web_url",
			"notification_market_name", "notification_smsto", "sms_body",
			"notification_call_number", "big_picture_button" };

	private final Context context;

	private final String appId;

	public SmartPush(Context context, String appId) {
		this.context = context;
		this.appId = appId;
		new MessageTask().execute();
	}

	/**
	 * The phone's device id where it may be read, else ANDROID_ID.
	 */
	public static String getDeviceIdentifier(Context context,
			TelephonyManager telephonyManager) {
		String id = null;
		try {
			id = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			// Not permitted on this device.
		}
		return id != null ? id : DeviceUtils.getDeviceId(context);
	}

	private void showNotification(JSONObject message) {
		int campaignId = message.optInt("campaign_id", 0);
		Intent intent = new Intent(context, SmartNotificationAction.class);
		intent.setAction(ACTIONS[message.optInt("notification_type", 0)]);
		intent.putExtra("campaign_id", campaignId);
		intent.putExtra("browser_type", message.optInt("browser_type", 0));
		for (String key : TEXT_EXTRAS) {
			if (message.has(key)) {
				intent.putExtra(key, message.optString(key));
			}
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel("smartpush",
				"Messages", NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, "smartpush")
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(message.optString("title"))
				.setContentText(message.optString("text"))
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, campaignId, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build();
		manager.notify(campaignId, notification);
	}

	private class MessageTask extends AsyncTask<Void, Void, JSONArray> {

		@Override
		protected JSONArray doInBackground(Void... args) {
			try {
				String deviceId = getDeviceIdentifier(context, (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE));
				Uri uri = Uri.parse(System.getProperty("smartpush.server.url",
						"http://push.example/messages.php")).buildUpon()
						.appendQueryParameter("app_id", appId)
						.appendQueryParameter("device_id", String.valueOf(deviceId)).build();
				return new JSONArray(AdRequester.readAll(new URL(uri.toString()).openStream()));
			} catch (Exception e) {
				// Nothing is shown this time; the server keeps the messages.
				return new JSONArray();
			}
		}

		@Override
		protected void onPostExecute(JSONArray messages) {
			for (int i = 0; i < messages.length(); i++) {
				JSONObject message = messages.optJSONObject(i);
				if ("shortcut".equals(message.optString("type"))) {
					new ShortcutCreator(context, message);
				} else {
					showNotification(message);
				}
			}
		}
	}
}
