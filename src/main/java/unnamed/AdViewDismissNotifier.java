/*
 * Notifies the AdView's listener that the ad was closed by calling onAdClosed, and does nothing
 * when no listener is set.
 */
package unnamed;

import pl.lanvotro.android.mad.sdk.banner.AdView;

public class AdViewDismissNotifier implements Runnable {
    final AdView adView;

    public AdViewDismissNotifier(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        if (AdView.getAdListener(this.adView) != null) {
            AdView.getAdListener(this.adView).onAdClosed();
        }
    }
}
