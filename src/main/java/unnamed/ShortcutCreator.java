package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import pl.zenteno.android.smartpush.SmartNotificationAction;

/**
 * Builds a home-screen shortcut from push parameters. Constructing it starts the work at once on a
 * background task.
 */
public class ShortcutCreator {

	Context context;
	JSONObject params;

	public ShortcutCreator( Context context, JSONObject params ) {
		
		this.context = context;
		this.params = params;
		
		// Starts work immediately, so both fields must be assigned before this line.
		new ShortcutTask( this ).execute();
	}	
	
	/**
	 * Returns null for an empty or malformed URL, because MalformedURLException is an IOException.
	 * Also returns null on a failed fetch or an undecodable stream.
	 */
	public static Bitmap downloadBitmap( String bitmapURL ) {
		
		Bitmap bmp = null;
		HttpURLConnection connection = null;
		
		try {
			URL url = new URL( bitmapURL );
			connection = ( HttpURLConnection ) url.openConnection();
	        connection.setDoInput( true );
	        connection.connect();
			InputStream input = connection.getInputStream();
	        bmp = BitmapFactory.decodeStream( input );
	        input.close();
		}
		catch ( IOException e ) {
			e.printStackTrace();
		}
		finally {
			// Whether the fetch worked or not, the connection is given up.
			if ( connection != null ) {
				connection.disconnect();
			}
		}

		return bmp;
	}
	
	/**
	 * Runs off the main thread because downloadBitmap blocks on the network.
	 */
	final void createShortcut( Context context, JSONObject params ) {
		
		// Missing keys fall back to 0, so an absent shortcut_type builds a web shortcut. Any type
		// other than 0 to 3 leaves the intent with no action or extras.
		int shortcutType = params.optInt( "shortcut_type", 0 );
		int campaignID = params.optInt( "campaign_id", 0 );
		int browserType = params.optInt( "browser_type", 0 );

	    Intent shortcutIntent = new Intent( context, SmartNotificationAction.class );

	    switch ( shortcutType ) {
	    
		    case 0: {
		    	
				String url = params.optString( "shortcut_web_url", "" );
				
				shortcutIntent.setAction( "pl.zenteno.android.mobiempush.ACTION_SHORTCUT_WEB" );						
				Bundle data = new Bundle();
				data.putString( "shortcut_web_url", url );
				data.putInt( "campaign_id", campaignID );
				data.putInt( "browser_type", browserType );
				shortcutIntent.putExtras( data );
				
			    break;
		    }
		    
		    case 1: {
		    	
				String marketName = params.optString( "shortcut_market_name", "" );

		    	shortcutIntent.setAction( "pl.zenteno.android.mobiempush.ACTION_SHORTCUT_MARKET" );
				Bundle data = new Bundle();
				data.putString( "shortcut_market_name", marketName );
				data.putInt( "campaign_id", campaignID );
				shortcutIntent.putExtras( data );
				
				break;
		    }
		    
		    case 2: {

				// The prefix is always added, so an empty number still yields "smsto:".
				String smsTo = "smsto:" + params.optString( "shortcut_sms_number", "" );
				String smsBody = params.optString( "shortcut_sms_body", "" );
		    	
		    	shortcutIntent.setAction( "pl.zenteno.android.mobiempush.ACTION_SHORTCUT_SMS" );
				Bundle data = new Bundle();
				data.putString( "shortcut_smsto", smsTo );
				data.putString( "sms_body", smsBody );
				data.putInt( "campaign_id", campaignID );
				shortcutIntent.putExtras( data );
			    
			    break;
		    }
		    
		    case 3: {
		    	
				String callNumber = "tel:" + params.optString( "shortcut_call_number", "" );
				
		    	shortcutIntent.setAction( "pl.zenteno.android.mobiempush.ACTION_SHORTCUT_CLICK2CALL" );
				Bundle data = new Bundle();
				data.putString( "shortcut_call_number", callNumber );
				data.putInt( "campaign_id", campaignID );
				shortcutIntent.putExtras( data );
			    
			    break;
		    }
	    }
	    
	    shortcutIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
	    shortcutIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
	    
	    final String shortcutTitle = params.optString( "shortcut_title", "" );
	    final String shortcutImage = params.optString( "shortcut_image", "" );
	    
	    // A null bitmap is still put into the broadcast as the icon extra.
	    final Bitmap shortcutBitmap = downloadBitmap( shortcutImage );

	    Intent intent = new Intent();
	    intent.putExtra( Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent );
	    intent.putExtra( Intent.EXTRA_SHORTCUT_NAME, shortcutTitle );
	    intent.putExtra( Intent.EXTRA_SHORTCUT_ICON, shortcutBitmap );
	    // The legacy launcher action; whether a shortcut is added depends on the receiving
	    // launcher.
	    intent.setAction( "com.android.launcher.action.INSTALL_SHORTCUT" );

	    context.sendBroadcast( intent );
	}
}
