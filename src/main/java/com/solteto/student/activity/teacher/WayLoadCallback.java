/*
 * Saves the teaching-way reply under "teacher_way", then lets TeacherActivity build its list from
 * the same text.
 */
package com.solteto.student.activity.teacher;

import android.app.Activity;

import net2.AppPrefs;
import net2.JsonResponseCallback;

/**
 * Ways of teaching from the server: cached as "teacher_way" and listed in the filter popup.
 */
class WayLoadCallback extends JsonResponseCallback {

	private TeacherActivity activity;

	WayLoadCallback(TeacherActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// Written before loadWays parses it, so the reply is stored even if loadWays then throws.
		AppPrefs.setData(activity, "teacher_way", result);
		activity.loadWays(result);
	}
}
