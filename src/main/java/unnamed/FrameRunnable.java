package unnamed;

import android.widget.ImageView;

/**
 * One animation step: show the next frame, then repost itself after frameDelay ms.
 */
class FrameRunnable implements Runnable {

    final FrameAnimation animation;
    
    FrameRunnable( FrameAnimation animation ) {
		
		this.animation = animation;
	}

	@Override
    public void run() {
    
		ImageView imageView = animation.imageRef.get();
        
        // Stopping or losing the view ends the loop and clears scheduled, so start() can post
        // again.
        if (!animation.running || imageView == null) {
            animation.scheduled = false;
            return;
        }
        
        animation.scheduled = true;
        // While the view is hidden the loop keeps running but the frame index does not advance.
        if (imageView.isShown()) imageView.setImageResource(animation.nextFrame());
        
        animation.handler.postDelayed(this, animation.frameDelay);
    }
}
