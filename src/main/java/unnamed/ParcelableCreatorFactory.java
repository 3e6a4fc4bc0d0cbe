package unnamed;

import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class ParcelableCreatorFactory {
	
	/**
	 * Wraps the given callbacks in a new adapter on every call.
	 */
	static Parcelable.Creator newCreator( ParcelableCompatCreatorCallbacks callbacks ) {
    	
    	return new ParcelCreatorAdapter( callbacks );
    }
}
