/*
 * Whenever it receives a broadcast, it builds a SmartPush object from the receiving context and
 * the push_app_id string resource.
 */
package pl.zenteno.android.sounds4kids;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.zenteno.android.smartpush.SmartPush;

public class BootReceiver extends BroadcastReceiver {

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
	 * android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The new instance is not stored anywhere, so only the effects of its constructor remain.
		new SmartPush(context, context.getString(R.string.push_app_id));
	}

}
