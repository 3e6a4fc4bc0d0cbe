package unnamed;

import android.os.AsyncTask;

/**
 * Runs createShortcut off the UI thread and returns no result.
 */
class ShortcutTask extends AsyncTask<Void, Void, Void> {

	final ShortcutCreator creator;
	
	ShortcutTask( ShortcutCreator creator ) {
		
		this.creator = creator;
	}
	
	@Override
	protected Void doInBackground( Void... args ) {
		
		creator.createShortcut( creator.context, creator.params );
		
		return null;
	}
}
