/*
 * Runs one Alipay payment on a worker thread and hands the SDK's result string to the activity's
 * handler as a REQUEST_PAY message.
 */
package com.solteto.student.pay.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs the Alipay payment off the main thread and posts the SDK's result string to the
 * activity's handler.
 */
class PayRunnable implements Runnable {

	private AliPayActivity activity;

	PayRunnable(AliPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		// PayTask.pay blocks until the user has finished in the Alipay flow, which is why this
		// runs off the main thread; true asks the SDK to show its own loading view.
		String result = alipay.pay(activity.productName, true);
		Message msg = new Message();
		msg.what = AliPayActivity.REQUEST_PAY;
		msg.obj = result;
		// Sending through the handler moves the toasts and finish() onto the handler's thread.
		activity.handler.sendMessage(msg);
	}
}
