package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Fetches an interstitial for an ad unit, one fetch at a time. FetchRunnable asks the server on
 * the worker thread, and every callback is posted to the main thread.
 */
public class ServiceRequest {

	final Context context;

	final String unitId;

	FetchCallback callback;

	final Handler handler = new Handler( Looper.getMainLooper() );

	ServiceResponse response;

	Thread workerThread;

	ServiceRequest( Context context, String unitId ) {

		this.context = context;
		this.unitId = unitId;
	}

	/**
	 * The interstitial's request. Its server is the banner's: the setting mad.server.url.
	 */
	ServiceQuery buildQuery() {

		ServiceQuery query = new ServiceQuery();
		query.setAdUnitId( unitId );
		query.setDeviceId( DeviceUtils.getDeviceId( context ) );
		query.setClientId( DeviceUtils.getClientId( context ) );
		query.setUserId( DeviceUtils.getClientId( context ) );
		query.setSystemInfo( DeviceUtils.getSystemInfo() );
		query.setConnectionInfo( DeviceUtils.getConnectionInfo( context ) );
		query.setTimestamp( System.currentTimeMillis() );
		query.setType( 1 );
		query.setServerUrl( System.getProperty( "mad.server.url", "https://adserver.example/upload/md.request.php" ) );
		return query;
	}

	/**
	 * Starts a fetch unless one is still running.
	 */
	synchronized void fetch() {

		if ( workerThread == null ) {

			if ( callback != null ) {

				handler.post( () -> callback.onFetchStart() );
			}
			workerThread = new Thread( new FetchRunnable( this ) );
			workerThread.setUncaughtExceptionHandler( new FetchUncaughtHandler( this ) );
			workerThread.start();
		}
	}

	/**
	 * No ad, or the fetch failed: the callback hears the response, then that the fetch is over.
	 */
	void handleFailure() {

		handler.post( new ResultRunnable( this, response, false ) );
		handler.post( new CancelRunnable( this ) );
	}
}
