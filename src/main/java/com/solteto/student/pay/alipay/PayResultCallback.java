/*
 * A network callback that stores the server's order string in the activity's productName field,
 * which PayRunnable later passes to the Alipay SDK.
 */
package com.solteto.student.pay.alipay;

import android.app.Activity;
import android.widget.Toast;

import com.solteto.student.BaseUtils.json.PayJson;

import net2.JsonResponseCallback;
import net2.JsonUtils;

/**
 * Keeps the signed order string the server prepared for Alipay; pay() hands it to the SDK.
 */
class PayResultCallback extends JsonResponseCallback {

	private AliPayActivity activity;

	PayResultCallback(AliPayActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// PayRunnable must not start before this has run, because until then productName holds no
		// order from this request.
		activity.productName = JsonUtils.getObject(result, PayJson.class).getResults();
	}

	@Override
	public void soltetoToast(String resultString) {
		Toast.makeText(activity, resultString, Toast.LENGTH_SHORT).show();
	}
}
