package com.solteto.student.activity.person.order;

import android.app.Activity;

import net2.JsonResponseCallback;
import model.OrderItem;

import java.util.List;

/**
 * A pulled page of unpaid orders for OrderPayFragment: replace 1 puts it in place of the list, any
 * other value appends it.
 */
class PayListPageCallback extends JsonResponseCallback {

	private OrderPayFragment fragment;
	private Activity activity;
	private int replace;

	PayListPageCallback(OrderPayFragment fragment, Activity activity, int replace) {
		super(activity, fragment.listView);
		this.fragment = fragment;
		this.activity = activity;
		this.replace = replace;
	}

	@Override
	public void onSuccess(String result) {
		fragment.listView.onRefreshComplete();
		List<OrderItem> orders = OrderListCallback.parse(result);
		if (replace == 1 || fragment.adapter == null) {
			fragment.orders = orders;
			fragment.adapter = new OrderPayAdapter(activity, orders);
			fragment.listView.setAdapter(fragment.adapter);
		} else {
			OrderListCallback.addPage(activity, fragment.listView, fragment.orders, orders);
		}
	}

	@Override
	public void no_sucess() {
		fragment.listView.onRefreshComplete();
		if (replace != 1) {
			fragment.page--; // the page that failed is asked for again by the next pull
		}
	}
}
