package unnamed;

import android.view.View;
import android.webkit.WebBackForwardList;

import pl.lanvotro.android.mad.sdk.banner.InAppWebView;

public class InAppForwardListener implements View.OnClickListener {
    final InAppWebView inAppWebView;

    public InAppForwardListener(InAppWebView inAppWebView) {
        this.inAppWebView = inAppWebView;
    }

    @Override
    public void onClick(View v) {
        // Acts only once the WebView exists; the URL field then shows the page gone forward to.
        if (InAppWebView.getWebView(this.inAppWebView) != null) {
            // goForward is asynchronous, so the field takes the URL of the history entry it goes to.
            WebBackForwardList history = InAppWebView.getWebView(this.inAppWebView).copyBackForwardList();
            int index = history.getCurrentIndex() + 1;
            InAppWebView.getWebView(this.inAppWebView).goForward();
            InAppWebView.getUrlField(this.inAppWebView).setText(index < history.getSize() ? history.getItemAtIndex(index).getUrl()
                    : InAppWebView.getWebView(this.inAppWebView).getUrl());
        }
    }
}
