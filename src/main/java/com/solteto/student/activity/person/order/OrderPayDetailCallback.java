/*
 * Shows an unpaid order's detail using OrderIngDetailCallback's parse and price helpers, and
 * closes the progress dialog on both outcomes. The parsed order is stored on the activity before
 * any view is filled.
 */
package com.solteto.student.activity.person.order;

import android.app.Activity;

import net2.JsonResponseCallback;
import model.OrderDetail;

/**
 * Fills OrderPayDetailActivity with the loaded unpaid order; its pay button reads the order kept
 * here.
 */
class OrderPayDetailCallback extends JsonResponseCallback {

	private OrderPayDetailActivity activity;

	OrderPayDetailCallback(OrderPayDetailActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.progressDialog.dismiss();
		OrderDetail order = OrderIngDetailCallback.parse(result);
		activity.order = order;
		activity.idView.setText(order.getOrders_id());
		activity.createTimeView.setText(order.getCreate_time());
		activity.studentNameView.setText(order.getUser_name());
		activity.phoneView.setText(order.getPhone());
		activity.teacherNameView.setText(order.getTeacher_name());
		activity.courseView.setText(OrderIngDetailCallback.course(order));
		activity.wayView.setText(order.getClassWay());
		activity.unitPriceView.setText("¥" + OrderIngAdapter.text(order.getTeacher_price()));
		activity.courseTimeView.setText(OrderIngAdapter.text(order.getTeach_hours()) + "课时");
		// The pre-discount total is computed only to derive the discount. For example, 60 × 10 =
		// 600 with a payable price of "550" shows -¥50.00. Non-numeric fields count as 0.
		double sum = OrderIngDetailCallback.sum(order);
		activity.discountView.setText("-¥" + OrderIngDetailCallback.money(sum - OrderIngDetailCallback.number(order.getShouldPrice())));
		activity.priceView.setText("¥" + OrderIngAdapter.text(order.getShouldPrice()));
	}

	@Override
	public void no_sucess() {
		activity.progressDialog.dismiss();
	}
}
