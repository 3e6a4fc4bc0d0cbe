/*
 * Routes each link the banner's WebView would follow according to the ad's click mode; both
 * branches return true, which keeps the banner page from navigating.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.lanvotro.android.mad.sdk.banner.BannerAdView;

public class BannerWebViewClient extends WebViewClient {
    final BannerAdView bannerAdView;

    public BannerWebViewClient(BannerAdView bannerAdView) {
        this.bannerAdView = bannerAdView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Mode 1 opens the clicked URL; any other mode runs the ad's click action and drops the
        // URL.
        if (BannerAdView.getAd(this.bannerAdView).getClickMode() == 1) {
            BannerAdView.openUrl(this.bannerAdView, url);
            return true;
        }
        BannerAdView.openAdClick(this.bannerAdView);
        return true;
    }
}
