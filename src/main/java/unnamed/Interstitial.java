package unnamed;

import android.app.Activity;
import android.content.Intent;

import pl.lanvotro.android.mad.sdk.banner.InAppWebView;

/**
 * A full-screen ad: load() fetches it, and show() opens it in the ad SDK's in-app browser with
 * only its close button.
 */
public class Interstitial extends ServiceRequest {

	public Interstitial( Activity activity, String unitId ) {

		super( activity, unitId );
	}

	public void setAdListener( FetchCallback listener ) {

		callback = listener;
	}

	public void load() {

		fetch();
	}

	/**
	 * True once a response with an interstitial status, 3 to 6, has arrived.
	 */
	public boolean isLoaded() {

		ServiceResponse loaded = response;
		return loaded != null && loaded.getStatus() >= 3 && loaded.getStatus() <= 6;
	}

	public void show() {

		Intent intent = new Intent( context, InAppWebView.class );
		intent.putExtra( "REDIRECT_URI", response.getClickUrl() );
		intent.putExtra( "inapp_like_browser_view", false );
		intent.putExtra( "inapp_animation_type", response.getAnimationType() );
		context.startActivity( intent );
	}
}
