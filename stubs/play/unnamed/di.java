package unnamed;

import android.os.Bundle;

/**
 * Stand-in for Play services' connection callbacks: a(Bundle) once connected, a() once
 * disconnected.
 */
public interface di {
    void a(Bundle bundle);

    void a();
}
