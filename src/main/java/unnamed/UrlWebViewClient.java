package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.zenteno.android.smartpush.InAppWebView;

public class UrlWebViewClient extends WebViewClient {
    final InAppWebView inAppWebView;

    public UrlWebViewClient(InAppWebView inAppWebView) {
        this.inAppWebView = inAppWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url == null) {
            return false;
        }
        // Web pages stay here; store links and other schemes go to the system, and this closes.
        String host = Uri.parse(url).getHost();
        if ((url.startsWith("http:") || url.startsWith("https:")) && !"play.google.com".equals(host) && !"market.android.com".equals(host)) {
            webView.loadUrl(url);
            return true;
        }
        try {
            this.inAppWebView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app opens it.
        }
        this.inAppWebView.finish();
        return true;
    }
}
