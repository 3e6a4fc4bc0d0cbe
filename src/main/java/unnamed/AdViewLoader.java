/*
 * Performs one ad load: it requests an ad, stores the response in the AdView and, when a response
 * arrives, posts the view's start runnable to its UI handler.
 */
package unnamed;

import pl.lanvotro.android.mad.sdk.banner.AdView;

public class AdViewLoader implements Runnable {
    final AdView adView;

    public AdViewLoader(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        AdRequester adRequester;
        if (AdView.getInputStream(this.adView) == null) {
            adRequester = new AdRequester();
        } else {
            adRequester = new AdRequester(AdView.getInputStream(this.adView));
        }
        try {
            AdView.setAdResponse(this.adView, adRequester.request(AdView.getAdRequest(this.adView)));
            if (AdView.getAdResponse(this.adView) != null) {
                AdView.getUiHandler(this.adView).post(AdView.getStartRunnable(this.adView));
            }
        } catch (Throwable th) {
            // Any throwable, errors included, goes to reportError rather than ending the thread.
            AdView.reportError(this.adView, th);
        }
        // Reached after both success and a caught failure, so the load-thread reference is cleared
        // in both cases.
        AdView.setLoadThread(this.adView, null);
    }
}
