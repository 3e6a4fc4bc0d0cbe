package unnamed;

class FetchUncaughtHandler implements Thread.UncaughtExceptionHandler {
	
	final ServiceRequest owner;
	
	FetchUncaughtHandler( ServiceRequest owner ) {
		
		this.owner = owner;
	}

	@Override
	public void uncaughtException( Thread thread, Throwable exception ) {
		
		// Sets status -1 and frees the worker slot, but posts no callback.
		owner.response 			= new ServiceResponse();
		owner.response.setStatus( -1 );
		owner.workerThread = null;
	}
}
