/*
 * Timer task that reopens MapFragment's search gate by setting requestPending.
 */
package com.solteto.student.activity.teacher;

import java.util.TimerTask;

/**
 * Run a second after a map search: lets the next search go out, so the map asks at most once a
 * second however often the camera moves.
 */
class SearchTask extends TimerTask {

	private MapFragment fragment;

	SearchTask(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Runs on the Timer's own thread, not the UI thread, and only sets the flag.
		fragment.requestPending = true;
	}
}
