package unnamed;

import android.content.Intent;
import android.view.View;

import pl.zenteno.android.sounds4kids.MainActivity;
import pl.zenteno.android.sounds4kids.PlayPictureActivity;

public class CategoryZeroClickListener2 implements android.view.View.OnClickListener {

	final MainActivity activity;
	
	public CategoryZeroClickListener2( MainActivity activity ) {
		
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		
		Intent intent = new Intent( activity, PlayPictureActivity.class );
		// Same as CategoryZeroClickListener: opens the picture player with categoryId 0.
		intent.putExtra( "categoryId", 0 );
		activity.startActivity( intent );
	}
}
