package unnamed;

import android.view.View;

import pl.lanvotro.android.mad.sdk.banner.InAppWebView;

public class InAppBackListener implements View.OnClickListener {
    final InAppWebView inAppWebView;

    public InAppBackListener(InAppWebView inAppWebView) {
        this.inAppWebView = inAppWebView;
    }

    @Override
    public void onClick(View v) {
        // Acts only once the WebView exists; the URL field then shows the WebView's current URL.
        if (InAppWebView.getWebView(this.inAppWebView) != null) {
            InAppWebView.getWebView(this.inAppWebView).goBack();
            InAppWebView.getUrlField(this.inAppWebView).setText(InAppWebView.getWebView(this.inAppWebView).getUrl());
        }
    }
}
