/*
 * Reports a failed banner load to the BannerAdView's listener, if one is set, by calling
 * onAdFailed with a null argument, so it passes no failure detail.
 */
package unnamed;

import pl.lanvotro.android.mad.sdk.banner.BannerAdView;

public class BannerFailNotifier implements Runnable {
    final BannerAdView bannerAdView;

    public BannerFailNotifier(BannerAdView bannerAdView) {
        this.bannerAdView = bannerAdView;
    }

    @Override
    public void run() {
        if (BannerAdView.getListener(this.bannerAdView) != null) {
            BannerAdView.getListener(this.bannerAdView).onAdFailed(null);
        }
    }
}
