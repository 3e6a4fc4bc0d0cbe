package unnamed;

import java.io.IOException;

import org.json.JSONException;

/**
 * Asks the ad server for an interstitial, the way AdRequester asks for a banner.
 */
public class ServiceClient extends AdRequester {

	public ServiceResponse execute( ServiceQuery query ) throws IOException, JSONException {

		return new ServiceResponse( fetch( query ) );
	}
}
