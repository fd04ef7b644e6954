/*
 * Overrides both startScroll variants, so the duration a caller asks for, or the default one, is
 * always replaced by a fixed 500 ms.
 */
package com.solteto.student.schedule.monthcalendar;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that always takes the same time, so every page change of the calendar moves at one speed.
 */
public class SpeedScroller extends Scroller {

	/**
	 * Milliseconds used for every scroll, however far the page moves.
	 */
	private static final int DURATION = 500;

	public SpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}
}
