package unnamed;

import android.content.Intent;
import android.view.View;

import pl.zenteno.android.sounds4kids.MainActivity;
import pl.zenteno.android.sounds4kids.PlayPictureActivity;

public class CategoryTwoClickListener2 implements android.view.View.OnClickListener {

	final MainActivity activity;
	
	public CategoryTwoClickListener2( MainActivity activity ) {
		
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		
		Intent intent = new Intent( activity, PlayPictureActivity.class );
		// Same as CategoryTwoClickListener: opens the picture player with categoryId 2.
		intent.putExtra( "categoryId", 2 );
		activity.startActivity( intent );
	}
}
