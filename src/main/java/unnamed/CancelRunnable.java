package unnamed;

class CancelRunnable implements Runnable {
	
	final ServiceRequest owner;
	
	CancelRunnable( ServiceRequest owner ) {
		
		this.owner = owner;
	}

	@Override
	public void run() {
		
		// Calls onFinish; the callback must be non-null when this is posted.
		owner.callback.onFinish();
	}
}
