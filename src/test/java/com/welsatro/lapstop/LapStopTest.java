/*
 * Robolectric tests that build a fresh, resumed LapStop before each test, press its buttons by
 * view id and check the timer text, lap list, vibration, wake lock and menu. Timed checks sleep
 * between presses and read the timer through shown(), which draws it first.
 */
package com.welsatro.lapstop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.text.util.Linkify;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPowerManager;

/** Time is the real clock, in a half-hour zone: the checks hold lower bounds and order, never exact values. */
@RunWith(RobolectricTestRunner.class)
public class LapStopTest {
	private ActivityController<LapStop> controller;
	private LapStop lapStop;
	private TimeView timer;

	@Before
	public void launch() {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		controller = Robolectric.buildActivity(LapStop.class).setup();
		lapStop = controller.get();
		timer = (TimeView) lapStop.findViewById(R.id.laptimer);
	}

	private void press(int button) {
		lapStop.findViewById(button).performClick();
	}

	/**
	 * The shadow Vibrator reports the length of the latest vibration, not a sum: it is 0 before
	 * any, 20 after a start, then 10 after a lap.
	 */
	private long vibrated() {
		return shadowOf((Vibrator) lapStop.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	private boolean screenKeptOn() {
		return ShadowPowerManager.getLatestWakeLock().isHeld();
	}

	private ListAdapter laps() {
		return ((ListView) lapStop.findViewById(R.id.lapTimeList)).getAdapter();
	}

	/** Draws the timer, as the window would, and reads its mm:ss.SSS text in milliseconds. */
	private long shown() {
		// Drawing comes first so the text holds the elapsed time of this moment; the plain getText
		// checks elsewhere are made only where the text is zero.
		timer.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
		return millis(timer.getText());
	}

	private static long millis(CharSequence text) {
		// Splits on ':' and '.': "01:02.345" gives 01, 02 and 345, so (1 * 60 + 2) * 1000 + 345 =
		// 62345 ms; the last part must have three digits to mean milliseconds.
		String[] part = text.toString().split("[:.]");
		return (Long.parseLong(part[0]) * 60 + Long.parseLong(part[1])) * 1000 + Long.parseLong(part[2]);
	}

	@Test
	public void launchShowsZeroedTimerButtonsAndEmptyList() {
		assertEquals("00:00.000", timer.getText().toString());
		assertEquals("Start/Stop", ((Button) lapStop.findViewById(R.id.startStopButton)).getText().toString());
		assertEquals("Lap", ((Button) lapStop.findViewById(R.id.lapButton)).getText().toString());
		assertEquals("Reset", ((Button) lapStop.findViewById(R.id.resetButton)).getText().toString());
		assertEquals(0, laps().getCount());
	}

	@Test
	public void startStopCountsUpHoldsTheScreenOnlyWhileRunningAndRunsAddUp() throws Exception {
		press(R.id.startStopButton);
		assertTrue(timer.isRunning());
		assertTrue(screenKeptOn());
		assertEquals(20, vibrated());
		Thread.sleep(100);
		long firstRun = shown();
		assertTrue(firstRun >= 100);

		press(R.id.startStopButton);
		assertFalse(timer.isRunning());
		assertFalse(screenKeptOn());
		Thread.sleep(100);
		// Exact equality: once stopped, the shown value no longer moves with the clock.
		assertEquals(firstRun, shown());

		press(R.id.startStopButton);
		Thread.sleep(100);
		// Stop then start again, so the check below sees the two runs added up, not the second run
		// alone.
		press(R.id.startStopButton);
		press(R.id.startStopButton);
		assertTrue(shown() >= firstRun + 100);
	}

	@Test
	public void lapsGoOnTopWithTheSplitSinceThePreviousLapAndOnlyWhileRunning() throws Exception {
		// A lap before starting records nothing and does not vibrate.
		press(R.id.lapButton);
		assertEquals(0, laps().getCount());
		assertEquals(0, vibrated());

		press(R.id.startStopButton);
		Thread.sleep(300);
		press(R.id.lapButton);
		assertEquals(10, vibrated());
		press(R.id.lapButton);
		// The newest lap sits at position 0, and each item is a 10-character "Lap n:    " prefix
		// followed by mm:ss.SSS, hence substring(10).
		String second = (String) laps().getItem(0), first = (String) laps().getItem(1);
		assertTrue(first, first.startsWith("Lap 1:    "));
		assertTrue(second, second.startsWith("Lap 2:    "));
		assertTrue(millis(first.substring(10)) >= 300);
		// The second lap follows the first at once, so a split under 300 ms shows that laps
		// measure from the previous lap, not from the start.
		assertTrue(millis(second.substring(10)) < 300);

		press(R.id.startStopButton);
		press(R.id.startStopButton);
		Thread.sleep(500);
		press(R.id.lapButton);
		assertTrue(millis(((String) laps().getItem(0)).substring(10)) >= 500);
	}

	@Test
	public void resetClearsLapsAndTimerAndReleasesTheScreen() throws Exception {
		press(R.id.startStopButton);
		Thread.sleep(200);
		press(R.id.startStopButton);
		press(R.id.startStopButton);
		press(R.id.lapButton);
		press(R.id.resetButton);
		// 30 is the reset's own vibration, replacing the 10 of the lap before.
		assertEquals(30, vibrated());
		assertFalse(timer.isRunning());
		assertFalse(screenKeptOn());
		assertEquals(0, laps().getCount());
		assertEquals("00:00.000", timer.getText().toString());

		press(R.id.startStopButton);
		press(R.id.lapButton);
		// Counting starts over: Lap 1 again, and a time under the 200 ms run before the reset.
		assertTrue((String) laps().getItem(0), ((String) laps().getItem(0)).startsWith("Lap 1:    "));
		assertTrue(shown() < 200);
	}

	@Test
	public void leavingStopsAndReleasesAndReturningStartsZeroed() throws Exception {
		press(R.id.startStopButton);
		Thread.sleep(50);
		press(R.id.lapButton);
		controller.pause();
		assertFalse(timer.isRunning());
		assertFalse(screenKeptOn());
		controller.resume();
		assertEquals(0, laps().getCount());
		// Shows 0, not the 50 ms run before pausing.
		assertEquals(0, shown());
	}

	@Test
	public void infoMenuStartsAboutAndUnknownItemsAreNotHandled() {
		RoboMenu menu = new RoboMenu(lapStop);
		assertTrue(lapStop.onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
		assertEquals("Info", menu.getItem(0).getTitle().toString());
		assertTrue(lapStop.onOptionsItemSelected(menu.getItem(0)));
		// getNextStartedActivity takes the intent off the queue, so the null check below means the
		// unknown item started nothing new.
		assertEquals(About.class.getName(), shadowOf(lapStop).getNextStartedActivity().getComponent().getClassName());

		assertFalse(lapStop.onOptionsItemSelected(new RoboMenuItem(99)));
		assertEquals(null, shadowOf(lapStop).getNextStartedActivity());
	}

	@Test
	public void aboutShowsTheTextAndTheWebLink() {
		About about = Robolectric.setupActivity(About.class);
		TextView text = (TextView) about.findViewById(R.id.aboutText);
		TextView url = (TextView) about.findViewById(R.id.aboutUrl);
		assertEquals(about.getString(R.string.infoText), text.getText().toString());
		assertEquals(about.getString(R.string.infoUrl), url.getText().toString());
		// Only web links are turned into spans, and the address text yields exactly one.
		assertEquals(Linkify.WEB_URLS, url.getAutoLinkMask());
		assertEquals(1, url.getUrls().length);
	}
}
