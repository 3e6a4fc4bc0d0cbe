package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import pl.zenteno.android.sounds4kids.PlayPictureActivity;

public class PlaybackCompletionListener2 implements MediaPlayer.OnCompletionListener {

	final PlayPictureActivity activity;
	
	public PlaybackCompletionListener2( PlayPictureActivity activity ) {
		
		this.activity = activity;
	}

	@Override
	public void onCompletion( MediaPlayer player ) {
		
		// When the sound ends, the loader animation stops and its view is hidden. This expects the
		// loader to be non-null.
		PlayPictureActivity.getLoader( activity ).stop();
		PlayPictureActivity.getImageView( activity ).setVisibility( View.INVISIBLE );
	}
}
