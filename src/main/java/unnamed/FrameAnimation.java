package unnamed;

import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class FrameAnimation {
    private int[] frameIds;
    private int frameIndex;

    final FrameAnimator owner;
    
    Handler handler;
    SoftReference<ImageView> imageRef;
    boolean running;
    boolean scheduled;
    int frameDelay;

    public FrameAnimation(FrameAnimator owner, ImageView imageView, int[] frameIds) {
    	
    	this.owner = owner;
    	
        this.handler = new Handler();
        this.frameIds = frameIds;
        this.imageRef = new SoftReference<>(imageView);
        this.running = false;
        this.scheduled = false;
        // Integer division: 25 fps gives 40 ms. Above 1000 fps gives 0 ms, and 0 fps throws
        // ArithmeticException.
        this.frameDelay = 1000/owner.fps;
    }

    /**
     * frameIndex starts at 0, so the first frame shown is index 1. After stop() sets it to -1, the
     * next run starts at index 0.
     */
    final int nextFrame() {
        frameIndex++;
        if(frameIndex >= frameIds.length) { frameIndex = 0; }
        return frameIds[frameIndex];
    }

    public synchronized void start() {
        running = true;
        // scheduled keeps a second runnable from being posted while one is already posted or looping.
        if(!scheduled) {
            handler.post(new FrameRunnable( this ));
            scheduled = true;
        }
    }

    public synchronized void stop() {
        running = false;
        frameIndex = -1;
    }
}
