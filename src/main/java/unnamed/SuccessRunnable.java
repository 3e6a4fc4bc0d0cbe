package unnamed;

class SuccessRunnable implements Runnable {
	
	final FetchRunnable fetchRunnable;
	
	SuccessRunnable( FetchRunnable fetchRunnable ) {
		
		this.fetchRunnable = fetchRunnable;
	}

	@Override
	public void run() {
		
		// Delivers the owner's stored response to onSuccess on the handler thread.
		fetchRunnable.owner.callback.onSuccess( fetchRunnable.owner.response );
	}
}
