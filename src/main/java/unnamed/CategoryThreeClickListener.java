package unnamed;

import android.content.Intent;
import android.view.View;

import pl.zenteno.android.sounds4kids.MainActivity;
import pl.zenteno.android.sounds4kids.PlayPictureActivity;

public class CategoryThreeClickListener implements android.view.View.OnClickListener  {

	final MainActivity activity;
	
	public CategoryThreeClickListener( MainActivity activity ) {
		
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		
		Intent intent = new Intent( activity, PlayPictureActivity.class );
		// Opens the picture player with categoryId 3, passed as an int extra.
		intent.putExtra( "categoryId", 3 );
		activity.startActivity( intent );
	}
}
