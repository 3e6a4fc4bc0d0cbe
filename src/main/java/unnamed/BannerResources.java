package unnamed;

import pl.zenteno.android.sounds4kids.R;

/**
 * The bundled button images of both in-app browsers.
 */
public class BannerResources {
    public static final int close_button = R.drawable.close_button;
    public static final int prev_button = R.drawable.prev_button;
    public static final int next_button = R.drawable.next_button;
}
