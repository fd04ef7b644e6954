/*
 * Parses an order-detail reply and fills OrderIngDetailActivity. It also holds the static helpers
 * that the other detail screens reuse. parse reads the reply's "results" field as an OrderDetail,
 * showIcon picks the avatar, and course joins grade and subject. sum, number and money derive the
 * pre-discount total and the discount, and lessonTimes lists the lessons given. The activity's
 * progress dialog is closed on success and on failure alike.
 */
package com.solteto.student.activity.person.order;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.order.Course;
import com.solteto.student.R;

import net2.ImageLoaders;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import model.OrderDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills OrderIngDetailActivity with the loaded order: teacher, course, hours bought and given,
 * prices, and the times of the lessons given so far.
 */
class OrderIngDetailCallback extends JsonResponseCallback {

	private OrderIngDetailActivity activity;

	OrderIngDetailCallback(OrderIngDetailActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.progressDialog.dismiss();
		OrderDetail order = parse(result);
		activity.order = order;
		showIcon(activity.iconView, order.getPic());
		activity.nameView.setText(order.getTeacher_name());
		activity.wayView.setText(order.getClassWay());
		activity.courseView.setText(course(order));
		activity.numView.setText(OrderIngAdapter.text(order.getTeach_hours()) + "课时");
		activity.sumPriceView.setText("¥" + money(sum(order)));
		// The discount is the pre-discount total minus the payable price. For example, 50 × 12 =
		// 600.00 minus "540" shows -¥60.00.
		activity.discountView.setText("-¥" + money(sum(order) - number(order.getShouldPrice())));
		activity.priceView.setText("¥" + OrderIngAdapter.text(order.getShouldPrice()));
		List<String> lessons = lessonTimes(order);
		// Hours given is the count of lesson times, so an order with no courses shows 0课时.
		activity.beenView.setText(lessons.size() + "课时");
		activity.totalView.setText(OrderIngAdapter.text(order.getTeach_hours()) + "课时");
		activity.idView.setText(order.getOrders_id());
		activity.timeView.setText(order.getCreate_time());
		activity.detailListView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, lessons));
		activity.showLayout.setVisibility(View.VISIBLE);
		activity.scrollView.smoothScrollTo(0, 0);
	}

	@Override
	public void no_sucess() {
		activity.progressDialog.dismiss();
	}

	static OrderDetail parse(String result) {
		// The reply is read in two steps: the "results" value is taken as a string, and JsonUtils
		// then maps that string to an OrderDetail.
		return JsonUtils.getObject(JSON.parseObject(result).getString("results"), OrderDetail.class);
	}

	static void showIcon(ImageView icon, String pic) {
		if (pic == null || pic.isEmpty()) {
			icon.setImageResource(R.drawable.default_avatar_shadow);
		} else {
			ImageLoaders.getUtils().display(icon, pic);
		}
	}

	static String course(OrderDetail order) {
		return OrderIngAdapter.text(order.getGrade_name()) + OrderIngAdapter.text(order.getSubject_name());
	}

	/** Unit price times hours bought: the price before the discount. */
	static double sum(OrderDetail order) {
		return number(order.getTeacher_price()) * number(order.getTeach_hours());
	}

	static double number(String s) {
		try {
			// trim lets padded text such as " 12 " parse. Null text (NullPointerException) or
			// non-numeric text yields 0, so a missing price makes the total 0 rather than
			// throwing.
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	static String money(double value) {
		// Two decimals in the default locale's format; for example, 600.0 gives "600.00".
		return String.format("%.2f", value);
	}

	/** The times of the lessons already given, one row each. */
	static List<String> lessonTimes(OrderDetail order) {
		List<String> times = new ArrayList<String>();
		// A null course list gives an empty list rather than null.
		if (order.getCourses() != null) {
			for (Course course : order.getCourses()) {
				times.add(course.getCourse_time());
			}
		}
		return times;
	}
}
