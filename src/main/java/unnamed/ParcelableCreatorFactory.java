package unnamed;

import android.os.Parcelable;

class ParcelableCreatorFactory {
	
	/**
	 * Wraps the given ParcelFactory in a new adapter on every call.
	 */
	static Parcelable.Creator newCreator( ParcelFactory obj ) {
    	
    	return new ParcelCreatorAdapter( obj );
    }
}
