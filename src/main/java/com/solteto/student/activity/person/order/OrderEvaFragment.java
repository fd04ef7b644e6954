/*
 * Lists the student's evaluated orders, those with status E0 to E3, in a pull-to-refresh list and
 * opens OrderEvaDetailActivity for a tapped row. onCreateView binds the views and then initList
 * loads page 1 behind a progress dialog through FirstPageCallback before the listeners are
 * registered. Later pages go through loadOrders with an OrderListCallback, and RefreshListener and
 * both callbacks receive this fragment.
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

import net2.SoltetoApi;
import model.OrderItem;
import com.solteto.student.utils.DialogUtils;

import com.solteto.student.R;
import com.solteto.student.activity.teacher.TeacherActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 已评价的订单
 */
public class OrderEvaFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ProgressDialog progressDialog;

	LinearLayout noOrderLayout;
	LinearLayout orderingLayout;
	private Button searchButton;
	private Button recommendButton;
	PullToRefreshListView listView;

	/**
	 * Page to request; initList starts it at 1.
	 */
	int pageIndex;
	List<OrderItem> orderList;
	OrderItem selectedOrder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater
				.inflate(R.layout.fragment_order_eva, container, false);
		bindViews(root);
		initList();
		setListeners();
		return root;
	}

	/**
	 * 设置点击监听器
	 */
	private void setListeners() {
		searchButton.setOnClickListener(this);
		recommendButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 初始化列表数据
	 */
	private void initList() {
		pageIndex = 1;
		// BOTH lets a pull down and a pull up each trigger the refresh listener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// The empty-state layout is hidden before the first load.
		noOrderLayout.setVisibility(View.GONE);
		loadFirstPage();
		listView.setOnRefreshListener(new RefreshListener(this));
	}

	/**
	 * 加载指定页数据
	 */
	final void loadOrders(String pageIndex,int position) {
		SoltetoApi.getOrderList(
				"0", "E0,E1,E2,E3",
				 pageIndex,
				new OrderListCallback(this, getActivity() ,position));
	}

	/**
	 * 加载首一页数据
	 */
	private void loadFirstPage() {
		progressDialog = DialogUtils.showProgressDialog(getActivity());
		progressDialog.setMessage("数据请求中，请稍等。。。");
		progressDialog.show();
		SoltetoApi.getOrderList(
				"0", "E0,E1,E2,E3",
				 String.valueOf(pageIndex),
				new FirstPageCallback(this, getActivity()));
	}

	/**
	 * 初始化控件
	 * 
	 * @param root
	 */
	private void bindViews(View root) {
		listView = (PullToRefreshListView) root.findViewById(R.id.fragment_order_eva_lv);
		noOrderLayout = (LinearLayout) root.findViewById(R.id.order_no);
		searchButton = (Button) root.findViewById(R.id.order_search);
		recommendButton = (Button) root.findViewById(R.id.order_recommend);
		orderingLayout = (LinearLayout) root.findViewById(R.id.ordering_view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_search:
			startActivity(new Intent(getActivity(), TeacherActivity.class));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), OrderEvaDetailActivity.class);
		// Row positions here run one past orderList indexes, so position 1 maps to
		// orderList.get(0); the teacher id is sent as uuser_id.
		String uuser_id = orderList.get(position - 1).getTeacher_id();
		intent.putExtra("orders_id", orderList.get(position - 1).getOrders_id());
		intent.putExtra("uuser_id", uuser_id);
		startActivity(intent);
	}
}
