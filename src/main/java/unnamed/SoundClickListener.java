package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import pl.zenteno.android.sounds4kids.PlayPictureActivity;

class SoundClickListener implements View.OnClickListener {
	
	final PictureAdapter adapter;
	
	private final int soundResId;
	
	SoundClickListener( PictureAdapter adapter, int soundResId ) {
		
		this.adapter = adapter;
		this.soundResId = soundResId;
	}   

	@Override
	public void onClick( View v ) {
		
		// A new player is created on every tap and stored on the activity.
		PlayPictureActivity.setMediaPlayer( adapter.activity, MediaPlayer.create( adapter.activity, soundResId ) );
		
		// Starting the sound, showing the animation view and starting the loader happen together,
		// so the completion listener can undo them. A sound that can't be played leaves no player.
		if ( PlayPictureActivity.getMediaPlayer( adapter.activity ) != null ) {
			PlayPictureActivity.getMediaPlayer( adapter.activity ).setOnCompletionListener( PlayPictureActivity.getCompletionListener( adapter.activity ) );
			PlayPictureActivity.getMediaPlayer( adapter.activity ).start();
			PlayPictureActivity.getImageView( adapter.activity ).setVisibility( View.VISIBLE );
			PlayPictureActivity.getLoader( adapter.activity ).start();
		}
	}
}
