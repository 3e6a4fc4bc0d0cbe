package unnamed;

import android.view.View;
import android.webkit.WebBackForwardList;

import pl.lanvotro.android.mad.sdk.banner.InAppWebView;

public class InAppBackListener implements View.OnClickListener {
    final InAppWebView inAppWebView;

    public InAppBackListener(InAppWebView inAppWebView) {
        this.inAppWebView = inAppWebView;
    }

    @Override
    public void onClick(View v) {
        // Acts only once the WebView exists; the URL field then shows the page gone back to.
        if (InAppWebView.getWebView(this.inAppWebView) != null) {
            // goBack is asynchronous, so the field takes the URL of the history entry it goes to.
            WebBackForwardList history = InAppWebView.getWebView(this.inAppWebView).copyBackForwardList();
            int index = history.getCurrentIndex() - 1;
            InAppWebView.getWebView(this.inAppWebView).goBack();
            InAppWebView.getUrlField(this.inAppWebView).setText(index >= 0 ? history.getItemAtIndex(index).getUrl()
                    : InAppWebView.getWebView(this.inAppWebView).getUrl());
        }
    }
}
