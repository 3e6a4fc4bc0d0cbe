package unnamed;

import android.widget.ImageView;

import pl.zenteno.android.sounds4kids.R;

/**
 * Process-wide singleton holding the logo frame list. getInstance is unsynchronized, so call it
 * from one thread.
 */
public class FrameAnimator {
    private static FrameAnimator instance = null;
    /**
     * Read once per animation when it is created: 25 gives 1000 / 25 = 40 ms per frame.
     */
    public int fps = 25;
    
    private int[] frameIds = {
        R.drawable.logo_00, 
        R.drawable.logo_01,
        R.drawable.logo_02,
        R.drawable.logo_03,
        R.drawable.logo_04,
        R.drawable.logo_05,
        R.drawable.logo_06,
        R.drawable.logo_07,
        R.drawable.logo_08,
        R.drawable.logo_09,
        R.drawable.logo_10,
        R.drawable.logo_11 };

    private FrameAnimator() {
        // Keeps from instantiating this outside of itself
    }

    public static FrameAnimator getInstance() {
        if(instance == null) { instance = new FrameAnimator(); }
        return instance;
    }

    public FrameAnimation createAnimation(ImageView imageView) {
        // Every animation shares this same frameIds array.
        return new FrameAnimation(this, imageView, frameIds);
    }
}
