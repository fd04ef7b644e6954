/*
 * Dialog button handler that starts UserLoginActivity from TeacherInfoActivity.
 */
package com.solteto.student.activity.teacher;

import android.content.DialogInterface;
import android.content.Intent;

import com.solteto.student.activity.login.UserLoginActivity;

/**
 * "去登录" in the log-in-first dialog: opens the login screen.
 */
class LoginClickListener implements DialogInterface.OnClickListener {

	private TeacherInfoActivity activity;

	LoginClickListener(TeacherInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Neither the button index nor the dialog is used, so this opens the login screen from
		// whichever button it is set on.
		activity.startActivity(new Intent(activity, UserLoginActivity.class));
	}
}
