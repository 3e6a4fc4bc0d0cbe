package unnamed;

import android.view.View;

import pl.zenteno.android.smartpush.InAppWebView;

public class ForwardClickListener implements View.OnClickListener {
    final InAppWebView inAppWebView;

    public ForwardClickListener(InAppWebView inAppWebView) {
        this.inAppWebView = inAppWebView;
    }

    @Override
    public void onClick(View v) {
        // The URL field then shows the page gone forward to.
        if (InAppWebView.getWebView(this.inAppWebView) != null) {
            InAppWebView.getWebView(this.inAppWebView).goForward();
            InAppWebView.getUrlField(this.inAppWebView).setText(InAppWebView.getWebView(this.inAppWebView).getUrl());
        }
    }
}
