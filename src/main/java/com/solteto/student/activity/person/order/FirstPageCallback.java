/*
 * Handles the reply for OrderEvaFragment's first page. The fragment's progress dialog is closed
 * whatever the outcome. On success the orders are parsed and kept as the fragment's orderList, and
 * a fresh OrderIngAdapter is bound over that same list, so pages appended later show up in it.
 */
package com.solteto.student.activity.person.order;

import android.app.Activity;

import net2.JsonResponseCallback;
import model.OrderItem;

import java.util.List;

/**
 * The first page of evaluated orders, loaded under OrderEvaFragment's progress dialog.
 */
class FirstPageCallback extends JsonResponseCallback {

	private OrderEvaFragment fragment;
	private Activity activity;

	FirstPageCallback(OrderEvaFragment fragment, Activity activity) {
		super(activity, fragment.listView);
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		fragment.progressDialog.dismiss();
		List<OrderItem> orders = OrderListCallback.parse(result);
		fragment.orderList = orders;
		fragment.listView.setAdapter(new OrderIngAdapter(activity, orders));
		// An empty reply shows the no-order block in place of rows.
		OrderListCallback.showNoOrder(fragment.noOrderLayout, orders.isEmpty());
	}

	@Override
	public void no_sucess() {
		fragment.progressDialog.dismiss();
	}
}
