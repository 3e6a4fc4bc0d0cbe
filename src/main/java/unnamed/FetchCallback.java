package unnamed;

/**
 * Callbacks are posted through the request's handler rather than run on the worker thread.
 */
public interface FetchCallback {
	
	void onFetchStart();
	
	void onSuccess( ResultData serviceResponse );
	
	void onResult( ResultData serviceResponse, boolean flag );
	
	void onFinish();
	
	void onAdLoaded();
	
	void onAdFailed( Throwable error );
	
	void onAdClosed();
}
