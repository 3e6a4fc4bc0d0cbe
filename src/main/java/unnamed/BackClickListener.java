package unnamed;

import android.view.View;

import pl.zenteno.android.smartpush.InAppWebView;

public class BackClickListener implements View.OnClickListener {
    final InAppWebView inAppWebView;

    public BackClickListener(InAppWebView inAppWebView) {
        this.inAppWebView = inAppWebView;
    }

    @Override
    public void onClick(View v) {
        // The URL field then shows the page gone back to.
        if (InAppWebView.getWebView(this.inAppWebView) != null) {
            InAppWebView.getWebView(this.inAppWebView).goBack();
            InAppWebView.getUrlField(this.inAppWebView).setText(InAppWebView.getWebView(this.inAppWebView).getUrl());
        }
    }
}
