/*
 * An activity that only shows the about layout; LapStop's Info menu item starts it.
 */
package com.welsatro.lapstop;

import android.app.Activity;
import android.os.Bundle;

public class About extends Activity {

	/** Shows what the app does and its web address. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
