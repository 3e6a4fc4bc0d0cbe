package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.lanvotro.android.mad.sdk.banner.AdView;

/**
 * Pauses the ad refresh while the screen is off and resumes it when the user is back, if the view
 * is visible.
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    final AdView adView;

    public ScreenStateReceiver(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            adView.stopRefresh();
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) && adView.visible) {
            adView.startRefresh();
        }
    }
}
