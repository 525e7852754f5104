/*
 * Runs a stopwatch screen: the start/stop button drives the TimeView timer together with a
 * screen-bright wake lock, the lap button adds split times to a newest-first list, and reset
 * clears both. The wake lock is taken only when timing starts and is released on stop, reset or
 * pause. Every resume wipes laps and timer, so a run does not survive leaving the screen.
 */
package com.welsatro.lapstop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class LapStop extends Activity {
	private static final int INFO = Menu.FIRST;
	private TimeView myTimeView;
	private Vibrator vibrator;
	private int lapCount = 0;
	private PowerManager.WakeLock mWl;
	private ListView lapTimesView;
	private ArrayList<String> lapTimes;
	private ArrayAdapter<String> lapAdapter;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWl = pm
				.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "LAPSTOP_running");

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		myTimeView = findViewById(R.id.laptimer);
		lapTimesView = findViewById(R.id.lapTimeList);

		lapTimes = new ArrayList<String>();
		lapAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, lapTimes);
		// The adapter wraps the same lapTimes list, so later changes need only
		// notifyDataSetChanged.
		lapTimesView.setAdapter(lapAdapter);

		Button myStartStopButton = findViewById(R.id.startStopButton);
		myStartStopButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (myTimeView.isRunning()) {
					myTimeView.stopTimer();
					// Guarded because the lock may already have been released by reset or pause.
					if (mWl.isHeld())
						mWl.release();
				} else {
					mWl.acquire();
					myTimeView.startTimer();
					// TimeView writes the elapsed time only in onDraw while running, so this
					// redraw starts the display.
					myTimeView.invalidate();
				}
				vibrator.vibrate(20);
			}
		});

		Button myLapButton = findViewById(R.id.lapButton);
		myLapButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Laps are ignored while stopped, so lapCount counts only recorded laps.
				if (myTimeView.isRunning()) {
					lapCount++;
					String myLapText = getResources()
							.getString(R.string.lapText);
					// Inserting at index 0 keeps the newest lap on top. getLastLapTime also moves
					// the lap mark, so each call uses up one split.
					lapTimes.add(0, myLapText + " " + lapCount + ":    "
							+ myTimeView.getLastLapTime());
					lapAdapter.notifyDataSetChanged();
					vibrator.vibrate(10);
				}
			}
		});

		Button myResetButton = findViewById(R.id.resetButton);
		myResetButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Resources myRes = getResources();
				lapCount = 0;
				lapTimes.clear();
				lapAdapter.notifyDataSetChanged();
				myTimeView.resetTimer();
				// TimeView stops updating its text once not running, so the placeholder must be
				// set here.
				myTimeView.setText(myRes.getString(R.string.lapTimerText));
				if (mWl.isHeld())
					mWl.release();
				vibrator.vibrate(30);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		myTimeView.stopTimer();
		// the timer is stopped, so the screen no longer needs to stay on
		if (mWl.isHeld())
			mWl.release();
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		lapCount = 0;
		lapTimes.clear();
		lapAdapter.notifyDataSetChanged();
		// stopTimer adds the current run to the stored total, and resetTimer then zeroes it, so
		// this order leaves the timer at zero.
		myTimeView.stopTimer();
		myTimeView.resetTimer();
		myTimeView.setText(getString(R.string.lapTimerText));
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, INFO, 0, R.string.info);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		boolean result = true;

		switch (item.getItemId()) {
		case INFO:
			showAbout();
			break;
		default:
			// Returning false tells the framework that this item was not handled here.
			result = false;
			break;
		}

		return result;
	}

	public void showAbout() {
		startActivity(new Intent(this, About.class));
	}

}
