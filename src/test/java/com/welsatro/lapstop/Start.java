/*
 * Reads the -Dpresses words in order and turns each into a click, a real sleep, a pause and
 * resume, or a trip to the Info screen. After each word that acts on LapStop, show() draws the
 * window and prints the timer text, the laps and whether the wake lock is held.
 */
package com.welsatro.lapstop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The start, not a test: Robolectric stands in for the phone. It launches LapStop, presses its buttons
 * with the words of -Dpresses and prints what the screen shows after each word. Run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		ActivityController<LapStop> controller = Robolectric.buildActivity(LapStop.class).setup();
		LapStop lapStop = controller.get();
		show("launch", lapStop);
		// With no property the split yields one empty word, which the last branch skips without a
		// message; leading spaces do the same.
		for (String word : System.getProperty("presses", "").split("\\s+")) {
			if (word.matches("\\d+")) {
				Thread.sleep(Long.parseLong(word));
			} else if (word.equals("start") || word.equals("stop")) {
				lapStop.findViewById(R.id.startStopButton).performClick();
			} else if (word.equals("lap")) {
				lapStop.findViewById(R.id.lapButton).performClick();
			} else if (word.equals("reset")) {
				lapStop.findViewById(R.id.resetButton).performClick();
			} else if (word.equals("pause")) {
				controller.pause().resume();
			} else if (word.equals("info")) {
				RoboMenu menu = new RoboMenu(lapStop);
				lapStop.onCreateOptionsMenu(menu);
				// The item is looked up by its title, then the class named in the started intent
				// is built with that same intent.
				lapStop.onOptionsItemSelected(menu.findMenuItem(lapStop.getString(R.string.info)));
				Intent intent = shadowOf(lapStop).getNextStartedActivity();
				Activity about = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
						.setup().get();
				System.out.println(word + ": " + text(about, R.id.aboutText) + " | " + text(about, R.id.aboutUrl));
				// continue skips show(), because the line above has already printed the about
				// screen's texts.
				continue;
			} else {
				if (!word.isEmpty())
					System.out.println(word + ": not a word of the start");
				continue;
			}
			show(word, lapStop);
		}
	}

	private static void show(String word, LapStop lapStop) {
		View window = lapStop.getWindow().getDecorView();
		// Draws at the window's laid-out size so the timer text is current; createBitmap rejects a
		// zero width or height.
		window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
		StringBuilder laps = new StringBuilder();
		ListView list = (ListView) lapStop.findViewById(R.id.lapTimeList);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			laps.append(" [").append(list.getAdapter().getItem(i)).append(']');
		System.out.println(word + ": " + text(lapStop, R.id.laptimer) + " laps:" + laps + " screen kept on: "
				+ ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	private static CharSequence text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText();
	}
}
