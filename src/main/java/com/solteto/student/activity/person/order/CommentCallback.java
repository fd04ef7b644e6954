/*
 * Reply handler for saving an evaluation: success closes the progress dialog, shows a toast and
 * finishes EvaActivity; no_sucess only closes the dialog, and soltetoToast shows the given text.
 */
package com.solteto.student.activity.person.order;

import android.app.Activity;
import android.widget.Toast;

import net2.JsonResponseCallback;

/**
 * The evaluation was saved: say so and close EvaActivity.
 */
class CommentCallback extends JsonResponseCallback {

	private EvaActivity activity;

	CommentCallback(EvaActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity, "评价成功", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void no_sucess() {
		// The screen stays open, so the user can submit again.
		activity.progressDialog.dismiss();
	}

	@Override
	public void soltetoToast(String resultString) {
		Toast.makeText(activity, resultString, Toast.LENGTH_SHORT).show();
	}
}
