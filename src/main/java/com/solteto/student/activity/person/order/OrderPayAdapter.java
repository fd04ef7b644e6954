/*
 * Reuses OrderIngAdapter's row binding and overrides only bindAction, so every row shows the pay
 * button whatever the order's status or evaluation.
 */
package com.solteto.student.activity.person.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solteto.student.activity.PayActivity;

import model.OrderItem;

import java.util.List;

/**
 * Rows of the unpaid order list; each offers "去支付", which opens PayActivity for that order.
 */
public class OrderPayAdapter extends OrderIngAdapter {

	public OrderPayAdapter(Context context, List<OrderItem> orders) {
		super(context, orders);
	}

	@Override
	void bindAction(TextView action, final OrderItem order) {
		// The button is always set visible because any recycled row gets the same button. The
		// intent carries the order id, the payable price and the goods name to PayActivity.
		action.setVisibility(View.VISIBLE);
		action.setText("去支付");
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PayActivity.class);
				intent.putExtra("id", order.getOrders_id());
				intent.putExtra("price", order.getShouldPrice());
				intent.putExtra("name", order.getGoodsName());
				context.startActivity(intent);
			}
		});
	}
}
