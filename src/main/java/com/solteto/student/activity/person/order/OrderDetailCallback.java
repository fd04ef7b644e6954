/*
 * Renders one order's detail reply into OrderEvaDetailActivity's views. It reuses
 * OrderIngDetailCallback's parsing and price helpers, so this screen and the in-progress detail
 * screen derive the same figures. The parsed order is kept on the activity. The content block is
 * made visible only after every field is set, and the view then scrolls back to the top.
 */
package com.solteto.student.activity.person.order;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import net2.JsonResponseCallback;
import model.OrderDetail;

import java.util.List;

/**
 * Fills OrderEvaDetailActivity with the loaded order and, once it is evaluated, the evaluation.
 */
class OrderDetailCallback extends JsonResponseCallback {

	private OrderEvaDetailActivity activity;

	OrderDetailCallback(OrderEvaDetailActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.progressDialog.dismiss();
		OrderDetail order = OrderIngDetailCallback.parse(result);
		activity.orderDetail = order;
		OrderIngDetailCallback.showIcon(activity.iconImage, order.getPic());
		activity.nameText.setText(order.getTeacher_name());
		activity.wayText.setText(order.getClassWay());
		activity.courseText.setText(OrderIngDetailCallback.course(order));
		activity.unitPriceText.setText("¥" + OrderIngAdapter.text(order.getTeacher_price()));
		activity.numText.setText(OrderIngAdapter.text(order.getTeach_hours()) + "课时");
		// The full price before discount is unit price times hours. For example, "80" and "10"
		// give 800.00, and a payable price of "720" then shows the discount as -¥80.00. A
		// non-numeric value counts as 0.
		double sum = OrderIngDetailCallback.sum(order);
		activity.sumPriceText.setText("¥" + OrderIngDetailCallback.money(sum));
		activity.discountText.setText("-¥" + OrderIngDetailCallback.money(sum - OrderIngDetailCallback.number(order.getShouldPrice())));
		activity.priceText.setText("¥" + OrderIngAdapter.text(order.getShouldPrice()));
		List<String> lessons = OrderIngDetailCallback.lessonTimes(order);
		// Hours given is the number of lesson times in the reply, not a field of its own.
		activity.beenText.setText(lessons.size() + "课时");
		activity.totalText.setText(OrderIngAdapter.text(order.getTeach_hours()) + "课时");
		activity.idText.setText(order.getOrders_id());
		activity.timeText.setText(order.getCreate_time());
		activity.listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, lessons));
		// Only an order that carries an evaluation shows the evaluation block; GONE keeps the
		// block from taking any space otherwise.
		if (order.getComment() != null) {
			activity.evaLayout.setVisibility(View.VISIBLE);
			activity.contentText.setText(order.getComment().getContent());
			activity.contentTimeText.setText(order.getComment().getCreate_times());
		} else {
			activity.evaLayout.setVisibility(View.GONE);
		}
		activity.showLayout.setVisibility(View.VISIBLE);
		activity.scrollView.smoothScrollTo(0, 0);
	}

	@Override
	public void no_sucess() {
		activity.progressDialog.dismiss();
	}
}
