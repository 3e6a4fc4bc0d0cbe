package unnamed;

class ErrorRunnable implements Runnable {
	
	final FetchRunnable fetchRunnable;
	
	ErrorRunnable( FetchRunnable fetchRunnable ) {
		
		this.fetchRunnable = fetchRunnable;
	}

	@Override
	public void run( ) {

		// Sends a thrown error, stored as status -1, to failure handling.
		fetchRunnable.owner.handleFailure();
	}
}
