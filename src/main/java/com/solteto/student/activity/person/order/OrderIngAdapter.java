/*
 * Binds a list of orders to reusable rows. getView inflates a row once and caches its views in a
 * ViewHolder tag. It then fills the avatar, name, course line, time and price from the order at
 * that position, and passes the action button to bindAction. The adapter keeps a reference to the
 * caller's list, so a caller that appends to that list and calls notifyDataSetChanged sees the new
 * rows. Subclasses change what the button does by overriding bindAction.
 */
package com.solteto.student.activity.person.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solteto.student.R;

import net2.ImageLoaders;
import model.OrderItem;

import java.util.List;

/**
 * Rows of the paid and evaluated order lists: teacher, course, hours and price. A paid order not
 * yet evaluated offers "评价", which opens EvaActivity.
 */
public class OrderIngAdapter extends BaseAdapter {

	Context context;
	private List<OrderItem> orders;

	public OrderIngAdapter(Context context, List<OrderItem> orders) {
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row already carries its holder; only a freshly inflated row needs one.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.adapter_order, parent, false);
			view.setTag(new ViewHolder(view));
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		OrderItem order = orders.get(position);
		// A null or empty picture falls back to the bundled default avatar instead of a load.
		if (order.getPic() == null || order.getPic().isEmpty()) {
			holder.icon.setImageResource(R.drawable.default_avatar_shadow);
		} else {
			ImageLoaders.getUtils().display(holder.icon, order.getPic());
		}
		// Rows without a teacher name show the goods name.
		holder.name.setText(order.getTeacher_name() == null ? order.getGoodsName() : order.getTeacher_name());
		// Missing fields become empty text. For example, grade "G", subject null, way "W" and
		// hours "10" give "G  W  10课时".
		holder.course.setText(text(order.getGrade_name()) + text(order.getSubject_name()) + "  "
				+ text(order.getClassWay()) + "  " + text(order.getTeach_hours()) + "课时");
		holder.time.setText(text(order.getCreate_time()));
		holder.price.setText("¥" + text(order.getShouldPrice()));
		bindAction(holder.action, order);
		return view;
	}

	/** The row's button: "评价" for a paid order that has no evaluation yet. */
	void bindAction(TextView action, final OrderItem order) {
		// Rows are reused, so the else branch has to hide the button; otherwise a recycled row
		// would keep an earlier row's "评价" and its listener.
		if ("1".equals(order.getStatus()) && order.getComment() == null) {
			action.setVisibility(View.VISIBLE);
			action.setText("评价");
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, EvaActivity.class).putExtra("orders_id", order.getOrders_id()));
				}
			});
		} else {
			action.setVisibility(View.GONE);
		}
	}

	/**
	 * Null becomes ""; any other value is returned unchanged. The detail callbacks use this for
	 * the same purpose.
	 */
	static String text(String s) {
		return s == null ? "" : s;
	}

	static class ViewHolder {
		ImageView icon;
		TextView name, course, time, price, action;

		ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.adapter_order_icon);
			name = (TextView) view.findViewById(R.id.adapter_order_name);
			course = (TextView) view.findViewById(R.id.adapter_order_course);
			time = (TextView) view.findViewById(R.id.adapter_order_time);
			price = (TextView) view.findViewById(R.id.adapter_order_price);
			action = (TextView) view.findViewById(R.id.adapter_order_action);
		}
	}
}
