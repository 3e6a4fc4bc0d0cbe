package pl.zenteno.android.smartpush;

import android.app.Activity;
import android.os.Bundle;

import unnamed.LayoutIds;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.main);
		new SmartPush(getApplicationContext(), "1");
	}
}
