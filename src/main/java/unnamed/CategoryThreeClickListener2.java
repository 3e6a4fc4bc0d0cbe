package unnamed;

import android.content.Intent;
import android.view.View;

import pl.zenteno.android.sounds4kids.MainActivity;
import pl.zenteno.android.sounds4kids.PlayPictureActivity;

public class CategoryThreeClickListener2 implements android.view.View.OnClickListener  {

	final MainActivity activity;
	
	public CategoryThreeClickListener2( MainActivity activity ) {
		
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		
		Intent intent = new Intent( activity, PlayPictureActivity.class );
		// Same as CategoryThreeClickListener: opens the picture player with categoryId 3.
		intent.putExtra( "categoryId", 3 );
		activity.startActivity( intent );
	}
}
