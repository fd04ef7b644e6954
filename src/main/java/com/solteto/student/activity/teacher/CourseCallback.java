/*
 * Caches the course reply, then hands it to the drawer fragment to show.
 */
package com.solteto.student.activity.teacher;

import android.app.Activity;

import net2.AppPrefs;
import net2.JsonResponseCallback;

/**
 * Grades and courses from the server: cached as "teacher_course" and shown in the drawer.
 */
class CourseCallback extends JsonResponseCallback {

	private DrawerFragment fragment;

	CourseCallback(DrawerFragment fragment, Activity activity) {
		super(activity);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String result) {
		AppPrefs.setData(fragment.getActivity(), "teacher_course", result);
		// Skipped when the fragment is not added, though the cached copy is still written.
		if (fragment.isAdded()) {
			fragment.loadGrades(result);
		}
	}
}
