package unnamed;

import android.view.KeyEvent;
import android.view.View;

import pl.zenteno.android.smartpush.InAppWebView;

public class UrlKeyListener implements View.OnKeyListener {
    final InAppWebView inAppWebView;

    public UrlKeyListener(InAppWebView inAppWebView) {
        this.inAppWebView = inAppWebView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter loads the typed address, as http:// when it names no scheme.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && InAppWebView.getWebView(this.inAppWebView) != null) {
            String url = InAppWebView.getUrlField(this.inAppWebView).getText().toString().trim();
            String lower = url.toLowerCase();
            if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
                url = "http://" + url;
            }
            InAppWebView.getWebView(this.inAppWebView).loadUrl(url);
        }
        return false;
    }
}
