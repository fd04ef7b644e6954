/*
 * Adds only an Activity-typed constructor to the platform MediaController; behaviour is unchanged.
 */
package com.solteto.student.view;

import android.app.Activity;

/**
 * Play / pause / seek bar for a video view, shown over the activity's window.
 */
public class MediaController extends android.widget.MediaController {

	public MediaController(Activity activity) {
		super(activity);
	}
}
