package pl.zenteno.android.smartpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Odbiornik informacji o zdarzeniach systemowych Android przydatnych SmartPush
 *
 */
public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {		
		
		new SmartPush(context, "1");
		
	}
}
