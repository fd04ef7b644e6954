/*
 * Dismisses the dialog it is attached to when the button is pressed; nothing else changes.
 */
package com.solteto.student.activity.teacher;

import android.content.DialogInterface;

/**
 * "算了" in the log-in-first dialog: closes it.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	private TeacherInfoActivity activity;

	CancelClickListener(TeacherInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
