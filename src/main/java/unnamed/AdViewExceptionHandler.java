/*
 * An uncaught-exception handler that, whatever the thread or throwable, clears the AdView's
 * load-thread reference.
 */
package unnamed;

import pl.lanvotro.android.mad.sdk.banner.AdView;

public class AdViewExceptionHandler implements Thread.UncaughtExceptionHandler {
    final AdView adView;

    public AdViewExceptionHandler(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        AdView.setLoadThread(this.adView, null);
    }
}
