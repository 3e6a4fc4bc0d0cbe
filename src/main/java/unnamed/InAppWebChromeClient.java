/*
 * Mirrors page-load progress in the hosting activity's title and progress bar, and keeps the URL
 * field showing the WebView's current URL.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import pl.lanvotro.android.mad.sdk.banner.InAppWebView;

public class InAppWebChromeClient extends WebChromeClient {
    final InAppWebView inAppWebView;

    public InAppWebChromeClient(InAppWebView inAppWebView) {
        this.inAppWebView = inAppWebView;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        Activity activity = (Activity) webView.getContext();
        activity.setTitle("Loading...");
        // Activity progress runs from 0 to 10000, so 45 percent becomes 4500; at 100 the URL
        // replaces the "Loading..." title.
        activity.setProgress(progress * 100);
        if (progress == 100) {
            activity.setTitle(webView.getUrl());
        }
        if (InAppWebView.getUrlField(this.inAppWebView) != null) {
            InAppWebView.getUrlField(this.inAppWebView).setText(webView.getUrl());
        }
    }
}
