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
	private long stoppedRunsTime = 0;
	private long lastLapTime = 0;
	private boolean running = false;

	public TimeView(Context context) {
		super(context);
	}

	public TimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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
	 * Accumulates the finished run into stoppedRunsTime: runs of 5000 ms then 3000 ms leave 8000.
	 */
	public void stopTimer() {
		running = false;
		if (stoppedRunsTime > 0) {
			stoppedRunsTime = stoppedRunsTime
					+ (System.currentTimeMillis() - lastStartTime);
		} else
			stoppedRunsTime = System.currentTimeMillis() - lastStartTime;
	}

	/**
	 * Splits are measured within the current run; laps at 4000 and 9500 ms give 4000 then 5500.
	 * The first lap of a run, or a mark not past the previous one, returns the whole elapsed time.
	 */
	public String getLastLapTime() {
		long runTime = System.currentTimeMillis() - lastStartTime;
		long splitTime;
		if (lastLapTime > 0 && runTime > lastLapTime)
			splitTime = runTime - lastLapTime;
		else
			splitTime = runTime;
		
		lastLapTime = runTime;
		return sdf.format(new Date(splitTime));
	}

	public void resetTimer() {
		running = false;
		stoppedRunsTime = 0;
		lastLapTime = 0;
	}

	public boolean isRunning() {
		return running;
	}

	public String getTimerString() {
		// Shows the current run plus all earlier runs; "mm" wraps after 60 minutes.
		long tmpTime = System.currentTimeMillis() - lastStartTime;
		if (stoppedRunsTime > 0)
			tmpTime = tmpTime + stoppedRunsTime;
		return sdf.format(new Date(tmpTime));
	}
}
