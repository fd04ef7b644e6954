/*
 * A click listener that passes every tap on to the activity's sendPayRequest.
 */
package com.solteto.student.pay.weichat_pay;

import android.view.View;

/**
 * The pay button: sends the prepared request to the WeChat client.
 */
class PayClickListener implements View.OnClickListener {

	private WeiChatPayActivity activity;

	PayClickListener(WeiChatPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendPayRequest();
	}
}
