package unnamed;

/**
 * Callbacks are posted through the request's handler rather than run on the worker thread.
 */
public interface FetchCallback {
	
	void onStart();
	
	void onSuccess( ResultData serviceResponse );
	
	void onResult( ResultData serviceResponse, boolean flag );
	
	void onFinish();
}
