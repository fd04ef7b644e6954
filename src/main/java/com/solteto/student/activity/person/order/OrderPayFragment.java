/*
 * Lists the student's unpaid orders in a pull-to-refresh list, built like the in-progress list but
 * requesting "A0" and using PayListCallback, PayListPageCallback and PayPullRefreshListener. An
 * inflated empty view is shown by the list when it has no rows. Tapping a row opens
 * OrderPayDetailActivity with the order id, teacher id and the row's index in orders.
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
 *类描述：未支付定单列表
 */

public class OrderPayFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{

	PullToRefreshListView listView;

	LinearLayout noOrderLayout;
	private Button searchButton;
	private Button recommendButton;

	ProgressDialog progressDialog;

	int page;
	List<OrderItem> orders;
	/**
	 * Public, unlike the in-progress fragment's adapter, and not assigned in this file.
	 */
	public OrderPayAdapter adapter;
	private View emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_order_pay, container, false);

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

		// emptyView comes from bindViews, which must run before this; the list shows it while its
		// adapter has no items.
		listView.setEmptyView(emptyView);
		listView.setMode(PullToRefreshBase.Mode.BOTH); 
		// Hidden before the first load; the empty state on this screen comes from emptyView
		// instead.
		noOrderLayout.setVisibility(View.GONE);		
		loadOrders();	

		listView.setOnRefreshListener(new PayPullRefreshListener(this));
	}

	/**
	 * No progress dialog here; replace is passed through to PayListPageCallback unchanged.
	 */
	final void loadOrdersPage(String string,int replace){
		SoltetoApi.getOrderList("0","A0", string,new PayListPageCallback(this, getActivity(),replace));
	}   

	private void loadOrders() {
		progressDialog = DialogUtils.showProgressDialog(getActivity());
		progressDialog.setMessage("数据请求中，请稍等。。。");
		progressDialog.show();
		// Same request as OrderIngFragment except "A0" in place of "B0".
		SoltetoApi.getOrderList("0","A0", String.valueOf(page),new PayListCallback(this, getActivity()));
	}

	private void bindViews(View v) {
		listView = (PullToRefreshListView) v.findViewById(R.id.fragment_order_pay_lv);

		noOrderLayout = (LinearLayout) v.findViewById(R.id.order_no);
		searchButton = (Button) v.findViewById(R.id.order_search);
		recommendButton = (Button) v.findViewById(R.id.order_recommend);
		// Inflated with no parent, so it sits in no layout until setEmptyView in initPullList
		// takes it.
		emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.no_order,null);
		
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
	
		//获取订单ID
		String orders_id = orders.get(position-1).getOrders_id();
		// Same header offset as OrderIngFragment: position 1 reads orders.get(0), and that same
		// index is sent as "position".
		String teacher_id = orders.get(position-1).getTeacher_id();
		Intent intent = new Intent(getActivity(),OrderPayDetailActivity.class);
		intent.putExtra("orders_id", orders_id);
		intent.putExtra("uuser_id", teacher_id);
		//传入订单在listview中的位置
		intent.putExtra("position", position-1);
		startActivity(intent);
	}
}
