package unnamed;

class FetchRunnable implements Runnable {
	
	final ServiceRequest owner;
	
	FetchRunnable( ServiceRequest owner ) {
		
		this.owner = owner;
	}

	@Override
	public void run( ) {
		
		// Polls every 200 ms while DrawableCache is enabled. Interrupts are swallowed, so they do
		// not end the wait.
		while( DrawableCache.isEnabled() ) {
			
			try {
				
				Thread.sleep( 200l );
			}
			catch ( InterruptedException e ) {
			
			}
		}
		
		try {
			
			ServiceClient serviceClient = new ServiceClient();
			ServiceQuery query = owner.buildQuery();
			owner.response = serviceClient.execute( query );
			
			// Statuses 3 to 6 go to onSuccess; status 2 and any other value go to handleFailure.
			if ( owner.response.getStatus() == 3 || owner.response.getStatus() == 4 || owner.response.getStatus() == 5 || owner.response.getStatus() == 6 ) {

				if ( owner.callback != null ) {
					
					owner.handler.post( new SuccessRunnable( this ) );
				}
			}
			else if ( owner.response.getStatus() == 2 ) {

				if ( owner.callback != null ) {
					
					owner.handler.post( new ReloadRunnable( this ) );
				}
			}
			else {
				
				if ( owner.callback != null ) {
					
					owner.handler.post( new ReloadRunnable2( this ) );
				}
			}
		}
		catch ( Throwable e ) {
			
			owner.response = new ServiceResponse();
			owner.response.setStatus( -1 );
			
			if ( owner.callback != null ) {
				
				owner.handler.post( new ErrorRunnable( this ) );
			}
		}
		// Cleared last, so workerThread stays non-null until every callback has been posted.
		owner.workerThread = null;
	}
}
