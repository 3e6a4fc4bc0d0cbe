package unnamed;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import pl.zenteno.android.smartpush.InAppWebView;

public class ProgressChromeClient extends WebChromeClient {
    final InAppWebView inAppWebView;

    public ProgressChromeClient(InAppWebView inAppWebView) {
        this.inAppWebView = inAppWebView;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // The title says Loading... until the page is done, then shows its URL.
        Activity activity = (Activity) webView.getContext();
        activity.setTitle(progress == 100 ? webView.getUrl() : "Loading...");
        activity.setProgress(progress * 100);
        if (InAppWebView.getUrlField(this.inAppWebView) != null) {
            InAppWebView.getUrlField(this.inAppWebView).setText(webView.getUrl());
        }
    }
}
