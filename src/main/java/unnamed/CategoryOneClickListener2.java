package unnamed;

import android.content.Intent;
import android.view.View;

import pl.zenteno.android.sounds4kids.MainActivity;
import pl.zenteno.android.sounds4kids.PlayPictureActivity;

public class CategoryOneClickListener2 implements android.view.View.OnClickListener {

	final MainActivity activity;
	
	public CategoryOneClickListener2( MainActivity activity ) {
		
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		
		Intent intent = new Intent( activity, PlayPictureActivity.class );
		// Same as CategoryOneClickListener: opens the picture player with categoryId 1.
		intent.putExtra( "categoryId", 1 );
		activity.startActivity( intent );
	}
}
