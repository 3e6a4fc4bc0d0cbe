package unnamed;

import android.view.View;
import android.webkit.WebBackForwardList;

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
            // goForward is asynchronous, so the field takes the URL of the history entry it goes to.
            WebBackForwardList history = InAppWebView.getWebView(this.inAppWebView).copyBackForwardList();
            int index = history.getCurrentIndex() + 1;
            InAppWebView.getWebView(this.inAppWebView).goForward();
            InAppWebView.getUrlField(this.inAppWebView).setText(index < history.getSize() ? history.getItemAtIndex(index).getUrl()
                    : InAppWebView.getWebView(this.inAppWebView).getUrl());
        }
    }
}
