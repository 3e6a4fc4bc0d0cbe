package unnamed;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import pl.zenteno.android.smartpush.SmartNotificationAction;

/**
 * Keeps a click record with the ones not yet counted and sends them all to the click counter.
 * They are cleared only once the counter has taken them, so a failed send goes out with the next
 * click.
 */
public class SaveClickTask extends AsyncTask<String, Void, Void> {

	final SmartNotificationAction activity;

	/* The second argument is ignored. */
	public SaveClickTask( SmartNotificationAction activity, SaveClickTask task ) {

		this.activity = activity;
	}

	@Override
	protected Void doInBackground( String... records ) {

		SharedPreferences preferences = SmartNotificationAction.getPreferences( activity );
		String kept = preferences.getString( "smartpush_clicks", "" ) + records[ 0 ];
		preferences.edit().putString( "smartpush_clicks", kept ).commit();

		if ( activity.sendClickCount( kept ) ) {

			preferences.edit().remove( "smartpush_clicks" ).commit();
		}
		return null;
	}
}
