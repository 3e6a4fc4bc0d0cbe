package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Stand-in for Play services' client callbacks: onConnected once connected, onDisconnected once
 * disconnected, onConnectionFailed when the client cannot connect.
 */
public interface GooglePlayServicesClient {

    interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onDisconnected();
    }

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }
}
