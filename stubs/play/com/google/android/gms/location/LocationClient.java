package com.google.android.gms.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;

import unnamed.DeviceUtils;

/**
 * Stand-in for Play services' location client: connect() binds to the Play services package and
 * calls back once connected, disconnect() gives the binding up, and getLastLocation() gives the last
 * location that Android's LocationManager knows.
 */
public class LocationClient {
    private final Context context;
    private final GooglePlayServicesClient.ConnectionCallbacks connection;
    private final GooglePlayServicesClient.OnConnectionFailedListener failure;
    private final ServiceConnection binding = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connection.onConnected(new Bundle());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connection.onDisconnected();
        }
    };
    private boolean bound;

    public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks connection,
            GooglePlayServicesClient.OnConnectionFailedListener failure) {
        this.context = context;
        this.connection = connection;
        this.failure = failure;
    }

    public void connect() {
        if (!bound) {
            bound = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == 0
                    && context.bindService(new Intent().setPackage("com.google.android.gms"), binding,
                            Context.BIND_AUTO_CREATE);
            if (!bound) {
                failure.onConnectionFailed(new ConnectionResult());
            }
        }
    }

    public void disconnect() {
        if (bound) {
            context.unbindService(binding);
            bound = false;
        }
    }

    /**
     * Returns the last location whether or not connect() succeeded, unlike the Play services
     * client, which throws IllegalStateException when it is not connected.
     */
    public Location getLastLocation() {
        return DeviceUtils.getLastLocation(context);
    }
}
