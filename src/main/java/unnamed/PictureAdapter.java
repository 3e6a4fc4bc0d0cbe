package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import pl.zenteno.android.sounds4kids.MainActivity;
import pl.zenteno.android.sounds4kids.PlayPictureActivity;
import pl.zenteno.android.sounds4kids.R;

/**
 * Pager over the pages of one category. Each page takes its image, caption and sound from the
 * MainActivity tables, indexed by category and position.
 */
public class PictureAdapter extends PagerAdapter {

	final PlayPictureActivity activity;

	private PictureAdapter( PlayPictureActivity activity ) {	

		super();
		
		this.activity = activity;
	}

	/* The second argument is ignored. */
	public PictureAdapter( PlayPictureActivity activity, PictureAdapter adapter ) {

		this( activity );
	}

	@Override
	public void destroyItem( View container, int position, Object object ) {

		( ( ViewPager ) container ).removeView( ( View ) object );
		
		/* Zatrzymuję odtwarzanie przy usunięciu strony. */
		if ( PlayPictureActivity.getMediaPlayer( activity ) != null ) {
			// Removing any page stops the player, even when that page is not the one being shown.
			PlayPictureActivity.getMediaPlayer( activity ).stop();
		}

		PlayPictureActivity.getImageView( activity ).setVisibility( View.INVISIBLE );
	}

	@Override
	public void finishUpdate( View container ) {

	}

	@Override
	public int getCount() {

		// Fixed at 6, so every category row in imageSets, textSets and soundSets needs at least
		// six entries.
		return 6;
	}

	@Override
	public Object instantiateItem( View container, int position ) {
	
		View itemView = PlayPictureActivity.getInflater( activity ).inflate( R.layout.activity_page_item_view_picture, null );

		// Each new page replaces the activity's overlay image reference. It then points at the
		// most recently built page, not necessarily the visible one.
		PlayPictureActivity.setOverlayImage( activity, itemView.findViewById( R.id.imageOverlay ) );
		TextView overlayText = itemView.findViewById( R.id.textOverlay );
		overlayText.setTypeface( PlayPictureActivity.getTypeface( activity ) );

		/* Zmianiam obraz na obrazek z odpowiedniej kategorii. */
		PlayPictureActivity.getOverlayImage( activity ).setImageResource( MainActivity.imageSets[ PlayPictureActivity.getCategoryId( activity ) ][ position ] );
		
		/* Zmieniam blok tekstu na podpis z odpowiedniej kategorii. */
		overlayText.setText( MainActivity.textSets[ PlayPictureActivity.getCategoryId( activity ) ][ position ] );
		
		// The sound id is captured per page, so each page's click plays its own sound.
		int currentSound = MainActivity.soundSets[ PlayPictureActivity.getCategoryId( activity ) ][ position ];
		
		PlayPictureActivity.getOverlayImage( activity ).setOnClickListener( new SoundClickListener ( this, currentSound ) );	
		// position is used as an ARGB color: 3 gives 0x00000003, whose alpha is 0, so it is fully
		// transparent.
		itemView.setBackgroundColor( position );
		
		( ( ViewPager ) container ).addView( itemView, 0 );

		return itemView;
	}
	
	@Override
	public boolean isViewFromObject( View view, Object object ) {

		return view == ( ( View ) object );
	}

	@Override
	public void restoreState( Parcelable state, ClassLoader loader ) {

	}

	@Override
	public Parcelable saveState () {

		// No pager state is saved, and restoreState ignores whatever it receives.
		return null;
	}

	@Override
	public void startUpdate( View container ) {

	}
}
