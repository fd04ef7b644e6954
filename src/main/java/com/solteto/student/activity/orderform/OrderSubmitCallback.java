/*
 * Handles the reply to an order submit: success parses the order from the reply's "results"
 * string, starts PayActivity with its id, price and name, and finishes FormActivity; the other
 * hooks only dismiss the progress dialog or show the server text.
 */
package com.solteto.student.activity.orderform;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solteto.student.activity.PayActivity;

import net2.JsonResponseCallback;
import net2.JsonUtils;
import model.OrderItem;

/**
 * The order was placed (unpaid): go on to PayActivity with its id, price and name.
 */
class OrderSubmitCallback extends JsonResponseCallback {

	private FormActivity activity;

	OrderSubmitCallback(FormActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.progressDialog.dismiss();
		// The reply is parsed twice: first as a JSON object to take "results" as a string, then
		// that string into OrderItem.
		OrderItem order = JsonUtils.getObject(JSON.parseObject(result).getString("results"), OrderItem.class);
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("id", order.getOrders_id());
		intent.putExtra("price", order.getShouldPrice());
		intent.putExtra("name", order.getGoodsName());
		activity.startActivity(intent);
		// Finishing the form means going back from payment does not return to it.
		activity.finish();
	}

	@Override
	public void no_sucess() {
		activity.progressDialog.dismiss();
	}

	@Override
	public void soltetoToast(String resultString) {
		Toast.makeText(activity, resultString, Toast.LENGTH_SHORT).show();
	}
}
