/*
 * A network callback for the UnionPay order: success hides the progress dialog and stores tn on
 * the activity; failure only hides the dialog and leaves tn as it was.
 */
package com.solteto.student.pay.yinlian_pay;

import android.app.Activity;
import android.widget.Toast;

import com.solteto.student.BaseUtils.json.unionpay.UnionpayJson;

import net2.JsonResponseCallback;
import net2.JsonUtils;

/**
 * Keeps the UnionPay transaction number (tn) the server made for the order; the pay button hands
 * it to the UnionPay plugin.
 */
class UnionPayCallback extends JsonResponseCallback {

	private YinlianPayActivity activity;

	UnionPayCallback(YinlianPayActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.progressDialog.dismiss();
		activity.tn = JsonUtils.getObject(result, UnionpayJson.class).getResults().getTn();
	}

	@Override
	public void no_sucess() {
		activity.progressDialog.dismiss();
	}

	@Override
	public void soltetoToast(String resultString) {
		// Messages from the server are shown as a short toast on the activity.
		Toast.makeText(activity, resultString, Toast.LENGTH_SHORT).show();
	}
}
