/*
 * Decides where links clicked in the in-app browser open: ordinary web pages stay in the WebView,
 * and every other link goes to another app and closes the browser.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.lanvotro.android.mad.sdk.banner.InAppWebView;

public class InAppWebViewClient extends WebViewClient {
    final InAppWebView inAppWebView;

    public InAppWebViewClient(InAppWebView inAppWebView) {
        this.inAppWebView = inAppWebView;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A null URL is left to the WebView's default handling.
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // Only http and https links off the two store hosts load here and are consumed; a link
        // whose host is play.google.com, or a market: link, falls through to the system.
        if ((url.startsWith("http:") || url.startsWith("https:")) && !"play.google.com".equals(host) && !"market.android.com".equals(host)) {
            webView.loadUrl(url);
            return true;
        }
        // Non-web schemes and store links are handed to the system, then the in-app browser closes
        try {
            this.inAppWebView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
        }
        // The browser finishes even when no app could handle the link.
        this.inAppWebView.finish();
        return true;
    }
}
