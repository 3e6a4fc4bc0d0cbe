package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * The Parcelable.Creator that hands on to the given callbacks.
 */
class ParcelCreatorAdapter implements Parcelable.Creator {

	final ParcelableCompatCreatorCallbacks callbacks;

	ParcelCreatorAdapter( ParcelableCompatCreatorCallbacks callbacks ) {

		this.callbacks = callbacks;
	}

	@Override
	public Object createFromParcel( Parcel source ) {

		return callbacks.createFromParcel( source, null );
	}

	@Override
	public Object[] newArray( int size ) {

		return callbacks.newArray( size );
	}
}
