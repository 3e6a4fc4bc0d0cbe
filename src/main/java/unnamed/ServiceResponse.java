package unnamed;

import org.json.JSONObject;

/**
 * An interstitial's ad response, as the fetch callbacks receive it.
 */
public class ServiceResponse extends AdResponse implements ResultData {

	public ServiceResponse() {
	}

	public ServiceResponse( JSONObject json ) {

		super( json );
	}
}
