package unnamed;

import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class ParcelableCreatorFactory {
	
	/**
	 * Wraps the given ParcelFactory in a new adapter on every call.
	 */
	static Parcelable.Creator newCreator( ParcelableCompatCreatorCallbacks obj ) {
    	
    	return new ParcelCreatorAdapter( obj );
    }
}
