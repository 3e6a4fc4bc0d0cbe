package unnamed;

class ReloadRunnable2 implements Runnable {
	
	final FetchRunnable fetchRunnable;
	
	ReloadRunnable2( FetchRunnable fetchRunnable ) {
		
		this.fetchRunnable = fetchRunnable;
	}

	@Override
	public void run( ) {
		
		// Sends any unmatched status to the owner's failure handling on the handler thread.
		fetchRunnable.owner.handleFailure();
	}
}
