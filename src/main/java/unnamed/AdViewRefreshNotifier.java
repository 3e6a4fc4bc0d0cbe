/*
 * Calls onAdClosed on the AdView's listener when one is set, just as the dismiss notifier does,
 * but as a separate runnable.
 */
package unnamed;

import pl.lanvotro.android.mad.sdk.banner.AdView;

public class AdViewRefreshNotifier implements Runnable {
    final AdView adView;

    public AdViewRefreshNotifier(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        if (AdView.getAdListener(this.adView) != null) {
            AdView.getAdListener(this.adView).onAdClosed();
        }
    }
}
