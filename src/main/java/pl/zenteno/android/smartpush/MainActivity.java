/*
 * Shows the main layout and, on every creation, starts SmartPush with the application context and
 * the argument "1".
 */
package pl.zenteno.android.smartpush;

import android.app.Activity;
import android.os.Bundle;

import pl.zenteno.android.sounds4kids.R;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		new SmartPush(getApplicationContext(), "1");
	}
}
