package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

/**
 * Stand-in for Play services' location client: b() connects and calls back at once, and a() gives
 * the last location that Android's LocationManager knows.
 */
public class kq {
    private final Context context;
    private final di connection;
    private final dj failure;

    public kq(Context context, di connection, dj failure) {
        this.context = context;
        this.connection = connection;
        this.failure = failure;
    }

    public void b() {
        if (dl.a(context) == 0) {
            connection.a(new Bundle());
        } else {
            failure.a(new dg());
        }
    }

    public Location a() {
        return DeviceUtils.getLastLocation(context);
    }
}
