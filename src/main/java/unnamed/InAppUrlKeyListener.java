package unnamed;

import android.view.KeyEvent;
import android.view.View;

import pl.lanvotro.android.mad.sdk.banner.InAppWebView;

public class InAppUrlKeyListener implements View.OnKeyListener {
    final InAppWebView inAppWebView;

    public InAppUrlKeyListener(InAppWebView inAppWebView) {
        this.inAppWebView = inAppWebView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The Enter key-down alone loads the address.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && InAppWebView.getWebView(this.inAppWebView) != null) {
            String url = InAppWebView.getUrlField(this.inAppWebView).getText().toString();
            String trimmed = url.trim();
            String lower = trimmed.toLowerCase();
            if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
                trimmed = "http://" + trimmed;
            }
            InAppWebView.getWebView(this.inAppWebView).loadUrl(trimmed);
        }
        // Returning false leaves the key event unconsumed, so the field still handles it.
        return false;
    }
}
