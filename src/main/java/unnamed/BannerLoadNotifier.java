/*
 * Tells the BannerAdView's listener that the ad has loaded by calling onAdLoaded, and does nothing
 * when no listener is set.
 */
package unnamed;

import pl.lanvotro.android.mad.sdk.banner.BannerAdView;

public class BannerLoadNotifier implements Runnable {
    final BannerAdView bannerAdView;

    public BannerLoadNotifier(BannerAdView bannerAdView) {
        this.bannerAdView = bannerAdView;
    }

    @Override
    public void run() {
        if (BannerAdView.getListener(this.bannerAdView) != null) {
            BannerAdView.getListener(this.bannerAdView).onAdLoaded();
        }
    }
}
