/*
 * A timer task that reloads the AdView by calling loadAd each time the Timer fires it, on the
 * Timer's thread.
 */
package unnamed;

import java.util.TimerTask;

import pl.lanvotro.android.mad.sdk.banner.AdView;

public class AdViewRefreshTimerTask extends TimerTask {
    private final AdView adView;

    public AdViewRefreshTimerTask(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        this.adView.loadAd();
    }
}
