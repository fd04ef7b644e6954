/*
 * ViewPager with a locked flag that is checked on both touch paths.
 */
package com.solteto.student.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that can be locked (no swiping, e.g. while a picture is zoomed) and that ignores the
 * IllegalArgumentException a zoomable child can cause on multi-touch.
 */
public class HackyViewPager extends ViewPager {

	private boolean locked;

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (locked) {
			// Not intercepting leaves every gesture to the child, such as a zoomed picture.
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false drops this one interception instead of letting the exception break
			// touch dispatch.
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Short-circuits, so while locked the event never reaches ViewPager.
		return !locked && super.onTouchEvent(ev);
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
}
