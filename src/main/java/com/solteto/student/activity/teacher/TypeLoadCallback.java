/*
 * Saves the teacher-type reply under "teacher_type", then lets TeacherActivity build its list from
 * the same text.
 */
package com.solteto.student.activity.teacher;

import android.app.Activity;

import net2.AppPrefs;
import net2.JsonResponseCallback;

/**
 * Teacher types (身份) from the server: cached as "teacher_type" and listed in the filter popup.
 */
class TypeLoadCallback extends JsonResponseCallback {

	private TeacherActivity activity;

	TypeLoadCallback(TeacherActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// Written before loadTypes parses it, so the reply is stored even if loadTypes then
		// throws.
		AppPrefs.setData(activity, "teacher_type", result);
		activity.loadTypes(result);
	}
}
