/*
 * Lists the student's in-progress orders in a pull-to-refresh list. onCreateView binds views,
 * loads page 1 behind a progress dialog with OrderListCallback, then attaches PullRefreshListener,
 * which is given this fragment and can reach the package-private loadOrdersPage for later pages.
 * Tapping a row opens OrderIngDetailActivity for that order, and the search button opens
 * TeacherActivity.
 */
package com.solteto.student.activity.person.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solteto.student.R;
import com.solteto.student.activity.teacher.TeacherActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import net2.SoltetoApi;
import model.OrderItem;
import com.solteto.student.utils.DialogUtils;

/**
 * Fragment
 * 类描述：进行中代课/课程订单列表
 *
 */

public class OrderIngFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{

	PullToRefreshListView listView;

	LinearLayout noOrderLayout;
	LinearLayout orderingLayout;
	private Button searchButton;
	private Button recommendButton;
	
	ProgressDialog progressDialog;

	/**
	 * Set to 1 in initPullList and sent as a string by the first load.
	 */
	int page;
	/**
	 * Not filled in this file; onItemClick indexes it, so it must hold the loaded rows before a
	 * tap.
	 */
	List<OrderItem> orders;
	OrderIngAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_ordering, container, false);

		bindViews(v);
		initPullList();
		bindListeners();

		return v;
	}

	private void bindListeners() {
		searchButton.setOnClickListener(this);
		recommendButton.setOnClickListener(this);

		listView.setOnItemClickListener(this);
	}

	private void initPullList() {
		page = 1;

		// Mode.BOTH enables both the pull-down and the pull-up gesture on the list.
		listView.setMode(PullToRefreshBase.Mode.BOTH); 
		noOrderLayout.setVisibility(View.GONE);		
		loadOrders();	
		listView.setOnRefreshListener(new PullRefreshListener(this));

	}

	/**
	 * Unlike loadOrders this shows no progress dialog; the page number arrives as a string and
	 * replace is handed to OrderListPageCallback unchanged.
	 */
	final void loadOrdersPage(String string,int replace){
		SoltetoApi.getOrderList("0","B0", string,new OrderListPageCallback(this, getActivity(),replace));
	}

	private void loadOrders() {
		progressDialog = DialogUtils.showProgressDialog(getActivity());
		progressDialog.setMessage("数据请求中，请稍等。。。");
		progressDialog.show();
		// "B0" is the only request argument that differs from OrderPayFragment, which passes "A0".
		SoltetoApi.getOrderList("0","B0", String.valueOf(page),new OrderListCallback(this, getActivity()));
	}

	private void bindViews(View v) {
		listView = (PullToRefreshListView) v.findViewById(R.id.fragment_order_ing_lv);

		noOrderLayout = (LinearLayout) v.findViewById(R.id.order_no);
		searchButton = (Button) v.findViewById(R.id.order_search);
		recommendButton = (Button) v.findViewById(R.id.order_recommend);

		orderingLayout = (LinearLayout) v.findViewById(R.id.ordering_view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.order_search:
				startActivity(new Intent(this.getActivity(),TeacherActivity.class));
				break;
	
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(),OrderIngDetailActivity.class);

		// Positions from PullToRefreshListView count its header row, so subtracting one maps
		// position 1 to orders.get(0).
		String teacher_id = orders.get(position-1).getTeacher_id();
		intent.putExtra("orders_id", orders.get(position-1).getOrders_id());
		// These keys are the ones OrderIngDetailActivity.initData reads back.
		intent.putExtra("uuser_id", teacher_id);
		startActivity(intent);
	}
}
