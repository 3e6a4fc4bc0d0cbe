package unnamed;

class ResultRunnable implements Runnable {
	
	final ServiceRequest owner;
	
	private final ServiceResponse serviceResponse;
	
	private final boolean flag;
	
	ResultRunnable( ServiceRequest owner, ServiceResponse serviceResponse, boolean flag ) {
		
		this.owner = owner;
		
		this.serviceResponse = serviceResponse;
		this.flag = flag;
	}

	@Override
	public void run( ) {
		
		// Passes the captured response and flag, not the owner's current response.
		owner.callback.onResult( serviceResponse, flag );
	}
}
