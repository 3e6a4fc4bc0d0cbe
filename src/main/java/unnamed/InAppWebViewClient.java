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

    /**
     * Load errors are ignored and the WebView's default handling is kept.
     */
    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Returning false lets the WebView handle a null URL itself.
        if (str == null) {
            return false;
        }
        String host = Uri.parse(str).getHost();
        // Plain http and https pages stay in this WebView unless the host is a store site.
        if ((str.startsWith("http:") || str.startsWith("https:")) && !"play.google.com".equals(host) && !"market.android.com".equals(host)) {
            webView.loadUrl(str);
            return true;
        }
        // Non-web schemes and store links are handed to the system, then the in-app browser closes
        try {
            // If no app can open the link, it is skipped silently and the activity still finishes.
            this.inAppWebView.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
        } catch (ActivityNotFoundException e) {
        }
        this.inAppWebView.finish();
        return true;
    }
}
