package unnamed;

import android.view.View;

import pl.zenteno.android.smartpush.InAppWebView;

public class CloseClickListener implements View.OnClickListener {
    final InAppWebView inAppWebView;

    public CloseClickListener(InAppWebView inAppWebView) {
        this.inAppWebView = inAppWebView;
    }

    @Override
    public void onClick(View v) {
        // The page is halted and emptied before the activity finishes.
        if (InAppWebView.getWebView(this.inAppWebView) != null) {
            InAppWebView.getWebView(this.inAppWebView).stopLoading();
            InAppWebView.getWebView(this.inAppWebView).loadData("", "text/html", "utf-8");
        }
        this.inAppWebView.finish();
    }
}
