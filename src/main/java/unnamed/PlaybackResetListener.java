package unnamed;

import android.support.v4.view.ViewPager;

import pl.zenteno.android.sounds4kids.PlayPictureActivity;
import pl.zenteno.android.sounds4kids.R;

public class PlaybackResetListener implements ViewPager.OnPageChangeListener {

	final PlayPictureActivity activity;
	
	public PlaybackResetListener( PlayPictureActivity activity ) {
		
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged( int state ) {

	}

	@Override
	public void onPageScrolled( int position, float offset, int offsetPixels ) {

	}

	/**
	 * Any page change stops a playing sound. The null check must come before isPlaying.
	 */
	@Override
	public void onPageSelected( int position ) {
		
		/* Wyłączam odtwarzanie przy zmianie strony. */
		if ( PlayPictureActivity.getMediaPlayer( activity ) != null && PlayPictureActivity.getMediaPlayer( activity ).isPlaying() ) {
			PlayPictureActivity.getMediaPlayer( activity ).stop();
		}

		// When a loader exists, its animation is halted and the image goes back to the first logo
		// frame.
		if ( PlayPictureActivity.getLoader( activity ) != null ) {
			PlayPictureActivity.getLoader( activity ).stop();
			PlayPictureActivity.getImageView( activity ).setImageResource( R.drawable.logo_00 );
		}
	}
}
