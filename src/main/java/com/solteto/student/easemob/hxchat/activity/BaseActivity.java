/*
 * HxHelper's list of screens is pushed in onResume and popped in onStop, before the parent's
 * onStop runs. A screen that is paused but not yet stopped therefore still counts.
 */
package com.solteto.student.easemob.hxchat.activity;

import app.chat.helper.HxHelper;

/**
 * Base of the chat screens: the app's base screen that, from onResume until onStop, counts as a
 * screen in front, so new messages then ring without a notification.
 */
public class BaseActivity extends com.solteto.student.activity.BaseActivity {

	@Override
	protected void onResume() {
		super.onResume();
		HxHelper.getInstance().pushActivity(this);
	}

	@Override
	protected void onStop() {
		HxHelper.getInstance().popActivity(this);
		super.onStop();
	}
}
