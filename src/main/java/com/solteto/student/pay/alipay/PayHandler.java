/*
 * A Handler the Alipay screen uses to turn the SDK's result string into a toast and, on success, a
 * closed screen. It keeps a reference to that activity for toasts and for finishing it.
 */
package com.solteto.student.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import pay.AlipayResult;

/**
 * Reads the Alipay result on the main thread: only "9000" is paid, which closes the screen with
 * RESULT_OK; "8000" is still being confirmed; anything else failed.
 */
class PayHandler extends Handler {

	private AliPayActivity activity;

	PayHandler(AliPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != AliPayActivity.REQUEST_PAY) {
			return;
		}
		// msg.obj must be the raw result string that PayRunnable posts; AlipayResult pulls the
		// status code out of it.
		String resultStatus = new AlipayResult((String) msg.obj).getResultStatus();
		if (TextUtils.equals(resultStatus, "9000")) {
			Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
			// RESULT_OK has to be set before finish() so the calling screen receives it; the 8000
			// and failure cases leave the screen open with no result set.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (TextUtils.equals(resultStatus, "8000")) {
			Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}
}
