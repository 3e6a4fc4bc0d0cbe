/*
 * A runnable that makes the AdView show its loaded banner through showLoadedBanner.
 */
package unnamed;

import pl.lanvotro.android.mad.sdk.banner.AdView;

public class AdViewStarter implements Runnable {
    final AdView adView;

    public AdViewStarter(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        AdView.showLoadedBanner(this.adView);
    }
}
