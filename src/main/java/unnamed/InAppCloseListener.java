/*
 * Closes the in-app browser on click. It sets window flags, then, if the WebView exists, stops its
 * load, pauses it, clears its cache and replaces its page with empty HTML before it finishes the
 * activity.
 */
package unnamed;

import android.view.View;

import pl.lanvotro.android.mad.sdk.banner.InAppWebView;

public class InAppCloseListener implements View.OnClickListener {
    final InAppWebView inAppWebView;

    public InAppCloseListener(InAppWebView inAppWebView) {
        this.inAppWebView = inAppWebView;
    }

    @Override
    public void onClick(View v) {
        this.inAppWebView.getWindow().setFlags(768, -2);
        if (InAppWebView.getWebView(this.inAppWebView) != null) {
            InAppWebView.getWebView(this.inAppWebView).stopLoading();
            InAppWebView.getWebView(this.inAppWebView).onPause();
            InAppWebView.getWebView(this.inAppWebView).clearCache(true);
            InAppWebView.getWebView(this.inAppWebView).loadData("", "text/html", "utf-8");
        }
        // Runs whether or not a WebView exists.
        this.inAppWebView.finish();
    }
}
