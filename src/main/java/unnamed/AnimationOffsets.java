package unnamed;

import pl.zenteno.android.sounds4kids.R;

/**
 * Enter and exit animations of the in-app browser for animation types 1 to 6: fade, left, right,
 * top, bottom and zoom.
 */
public class AnimationOffsets {
    private static final int[] ENTER = {R.anim.enter_1, R.anim.enter_2, R.anim.enter_3, R.anim.enter_4,
            R.anim.enter_5, R.anim.enter_6};
    private static final int[] EXIT = {R.anim.exit_1, R.anim.exit_2, R.anim.exit_3, R.anim.exit_4,
            R.anim.exit_5, R.anim.exit_6};

    public static int getEnterOffset(int type) {
        return ENTER[type - 1];
    }

    public static int getExitOffset(int type) {
        return EXIT[type - 1];
    }
}
