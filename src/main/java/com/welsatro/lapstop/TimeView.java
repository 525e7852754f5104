package com.welsatro.lapstop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeView extends TextView {

	SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS");
	{ sdf.setTimeZone(TimeZone.getTimeZone("UTC")); } // elapsed time, not a time of day
	private long lastStartTime = 0;
	private long lastStopTime = 0;
	private long lastLapTime = 0;
	private boolean running = false;

	public TimeView(Context context) {
		super(context);
	}

	public TimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeView(Context context, AttributeSet ats, int ds) {
		super(context, ats, ds);
	}

	@Override
	public void onDraw(Canvas canvas) {
		this.setFocusable(true);
		if (running) {
			this.setText(getTimerString());
		}
		super.onDraw(canvas);
	}

	public void startTimer() {
		running = true;
		lastStartTime = System.currentTimeMillis();
		lastLapTime = 0;
	}

	/**
	 * Accumulates the finished run into lastStopTime: runs of 5000 ms then 3000 ms leave 8000.
	 */
	public void stopTimer() {
		running = false;
		if (lastStopTime > 0) {
			lastStopTime = lastStopTime
					+ (System.currentTimeMillis() - lastStartTime);
		} else
			lastStopTime = System.currentTimeMillis() - lastStartTime;
	}

	/**
	 * Splits are measured within the current run; laps at 4000 and 9500 ms give 4000 then 5500.
	 * The first lap of a run, or a mark not past the previous one, returns the whole elapsed time.
	 */
	public String getLastLapTime() {
		long tmpTime1 = System.currentTimeMillis() - lastStartTime;
		long tmpTime2;
		if (lastLapTime > 0 && tmpTime1 > lastLapTime)
			tmpTime2 = tmpTime1 - lastLapTime;
		else
			tmpTime2 = tmpTime1;
		
		lastLapTime = tmpTime1;
		return sdf.format(new Date(tmpTime2));
	}

	public void resetTimer() {
		running = false;
		lastStopTime = 0;
		lastLapTime = 0;
	}

	public boolean isRunning() {
		return running;
	}

	public String getTimerString() {
		// Shows the current run plus all earlier runs; "mm" wraps after 60 minutes.
		long tmpTime = System.currentTimeMillis() - lastStartTime;
		if (lastStopTime > 0)
			tmpTime = tmpTime + lastStopTime;
		return sdf.format(new Date(tmpTime));
	}
}
