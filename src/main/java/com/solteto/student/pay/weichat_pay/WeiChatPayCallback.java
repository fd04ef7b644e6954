/*
 * A network callback for the WeChat prepay call: on success it hides the progress dialog and
 * copies seven prepay values into the activity's shared payRequest; on failure it only hides the
 * dialog.
 */
package com.solteto.student.pay.weichat_pay;

import android.app.Activity;
import android.widget.Toast;

import com.solteto.student.BaseUtils.json.Weichatpay.Results;
import com.solteto.student.BaseUtils.json.Weichatpay.WeichatpayJson;

import net2.JsonResponseCallback;
import net2.JsonUtils;

/**
 * Fills the WeChat pay request from the prepay order the server made; the pay button sends it.
 */
class WeiChatPayCallback extends JsonResponseCallback {

	private WeiChatPayActivity activity;

	WeiChatPayCallback(WeiChatPayActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.progressDialog.dismiss();
		Results results = JsonUtils.getObject(result, WeichatpayJson.class).getResults();
		// The pay button must not send payRequest until this copy has run, since every one of
		// these fields comes from this reply.
		activity.payRequest.appId = results.getAppid();
		activity.payRequest.partnerId = results.getPartnerid();
		activity.payRequest.prepayId = results.getPrepayid();
		activity.payRequest.packageValue = results.getPackages();
		activity.payRequest.nonceStr = results.getNoncestr();
		// The request takes the timestamp as a string, so the server value is converted.
		activity.payRequest.timeStamp = String.valueOf(results.getTimestamp());
		activity.payRequest.sign = results.getSign();
	}

	@Override
	public void no_sucess() {
		// Only hides the progress dialog; payRequest keeps whatever values it had before.
		activity.progressDialog.dismiss();
	}

	@Override
	public void soltetoToast(String resultString) {
		Toast.makeText(activity, resultString, Toast.LENGTH_SHORT).show();
	}
}
