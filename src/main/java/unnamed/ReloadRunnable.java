package unnamed;

class ReloadRunnable implements Runnable {
	
	final FetchRunnable fetchRunnable;
	
	ReloadRunnable( FetchRunnable fetchRunnable ) {
		
		this.fetchRunnable = fetchRunnable;
	}

	@Override
	public void run( ) {
		
		// Sends status 2 to the owner's failure handling on the handler thread.
		fetchRunnable.owner.handleFailure();
	}
}
