package unnamed;

import android.content.Intent;
import android.view.View;

import pl.zenteno.android.sounds4kids.MainActivity;
import pl.zenteno.android.sounds4kids.PlayPictureActivity;

public class CategoryTwoClickListener implements android.view.View.OnClickListener {

	final MainActivity activity;
	
	public CategoryTwoClickListener( MainActivity activity ) {
		
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		
		Intent intent = new Intent( activity, PlayPictureActivity.class );
		// Opens the picture player with categoryId 2, passed as an int extra.
		intent.putExtra( "categoryId", 2 );
		activity.startActivity( intent );
	}
}
