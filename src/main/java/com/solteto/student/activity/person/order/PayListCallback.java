/*
 * Handles OrderPayFragment's first page. The progress dialog closes on either outcome. On success
 * the orders are parsed and an OrderPayAdapter is bound over them, and both are stored on the
 * fragment so later pulled pages can append to that list.
 */
package com.solteto.student.activity.person.order;

import android.app.Activity;

import net2.JsonResponseCallback;
import model.OrderItem;

import java.util.List;

/**
 * The first page of unpaid orders, loaded under OrderPayFragment's progress dialog. An empty list
 * shows the fragment's empty view.
 */
class PayListCallback extends JsonResponseCallback {

	private OrderPayFragment fragment;
	private Activity activity;

	PayListCallback(OrderPayFragment fragment, Activity activity) {
		super(activity, fragment.listView);
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		fragment.progressDialog.dismiss();
		List<OrderItem> orders = OrderListCallback.parse(result);
		fragment.orders = orders;
		fragment.adapter = new OrderPayAdapter(activity, orders);
		// Keeping the adapter on the fragment lets PayListPageCallback tell whether a first page
		// has already been shown.
		fragment.listView.setAdapter(fragment.adapter);
	}

	@Override
	public void no_sucess() {
		fragment.progressDialog.dismiss();
	}
}
