/*
 * Reports the outcome of a friend request sent from TeacherInfoActivity. The progress dialog is
 * closed on both outcomes, and success shows a sent-and-waiting toast.
 */
package com.solteto.student.activity.teacher;

import android.app.Activity;
import android.widget.Toast;

import net2.JsonResponseCallback;

/**
 * The friend request to the teacher was sent: the teacher still has to accept it.
 */
class AddFriendCallback extends JsonResponseCallback {

	private TeacherInfoActivity activity;

	AddFriendCallback(TeacherInfoActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity, "发送请求成功，等待对方验证", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void no_sucess() {
		activity.progressDialog.dismiss();
	}

	@Override
	public void soltetoToast(String resultString) {
		// The server's message is appended to the localized failure text and shown in one toast.
		Toast.makeText(activity, activity.getString(com.solteto.student.R.string.Request_add_buddy_failure) + resultString,
				Toast.LENGTH_SHORT).show();
	}
}
