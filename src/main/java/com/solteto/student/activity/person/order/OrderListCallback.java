package com.solteto.student.activity.person.order;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.Toast;
import android.widget.WrapperListAdapter;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.R;

import net2.JsonResponseCallback;
import net2.JsonUtils;
import model.OrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of orders. For OrderIngFragment it is the first page, loaded under a progress dialog; for
 * OrderEvaFragment it is a pulled page: position 1 replaces the list, any other appends to it.
 */
class OrderListCallback extends JsonResponseCallback {

	private OrderIngFragment ingFragment;
	private OrderEvaFragment evaFragment;
	private Activity activity;
	private int position;

	OrderListCallback(OrderIngFragment fragment, Activity activity) {
		super(activity, fragment.listView);
		this.ingFragment = fragment;
		this.activity = activity;
	}

	OrderListCallback(OrderEvaFragment fragment, Activity activity, int position) {
		super(activity, fragment.listView);
		this.evaFragment = fragment;
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onSuccess(String result) {
		List<OrderItem> orders = parse(result);
		if (ingFragment != null) {
			ingFragment.progressDialog.dismiss();
			ingFragment.orders = orders;
			ingFragment.adapter = new OrderIngAdapter(activity, orders);
			ingFragment.listView.setAdapter(ingFragment.adapter);
			showNoOrder(ingFragment.noOrderLayout, orders.isEmpty());
			return;
		}
		evaFragment.listView.onRefreshComplete();
		if (position == 1 || evaFragment.orderList == null) {
			evaFragment.orderList = orders;
			evaFragment.listView.setAdapter(new OrderIngAdapter(activity, orders));
		} else {
			addPage(activity, evaFragment.listView, evaFragment.orderList, orders);
		}
	}

	@Override
	public void no_sucess() {
		if (ingFragment != null) {
			ingFragment.progressDialog.dismiss();
		} else {
			evaFragment.listView.onRefreshComplete();
			if (position != 1) {
				evaFragment.pageIndex--; // the page that failed is asked for again by the next pull
			}
		}
	}

	/** The orders in a reply's results; none when it has no list. */
	static List<OrderItem> parse(String result) {
		List<OrderItem> orders = JsonUtils.getObjects(JSON.parseObject(result).getString("results"), OrderItem.class);
		return orders == null ? new ArrayList<OrderItem>() : orders;
	}

	/** The no-order block shows while there are no orders at all. */
	static void showNoOrder(View noOrderLayout, boolean empty) {
		noOrderLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	/** Appends a pulled page to the list the list view's adapter shows, or says there is no more. */
	static void addPage(Activity activity, PullToRefreshListView listView, List<OrderItem> orders, List<OrderItem> page) {
		if (page.isEmpty()) {
			Toast.makeText(activity, R.string.no_more_date, Toast.LENGTH_SHORT).show();
			return;
		}
		orders.addAll(page);
		ListAdapter adapter = listView.getRefreshableView().getAdapter();
		if (adapter instanceof WrapperListAdapter) {
			adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
		}
		((BaseAdapter) adapter).notifyDataSetChanged();
	}
}
