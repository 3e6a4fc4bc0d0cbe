package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for Play services' location client: b() binds to the Play services package and calls
 * back once connected, c() gives the binding up, and a() gives the last location that Android's
 * LocationManager knows.
 */
public class kq {
    private final Context context;
    private final di connection;
    private final dj failure;
    private final ServiceConnection binding = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connection.a(new Bundle());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connection.a();
        }
    };
    private boolean bound;

    public kq(Context context, di connection, dj failure) {
        this.context = context;
        this.connection = connection;
        this.failure = failure;
    }

    public void b() {
        if (!bound) {
            bound = dl.a(context) == 0 && context.bindService(
                    new Intent().setPackage("com.google.android.gms"), binding, Context.BIND_AUTO_CREATE);
            if (!bound) {
                failure.a(new dg());
            }
        }
    }

    public void c() {
        if (bound) {
            context.unbindService(binding);
            bound = false;
        }
    }

    public Location a() {
        return DeviceUtils.getLastLocation(context);
    }
}
