package com.solteto.student.activity.person.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.solteto.student.R;
import com.solteto.student.activity.PayActivity;
import com.solteto.student.pay.alipay.AliPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.LocalServer;
import support.LoggedInTest;
import support.Screens;
import support.Session;

/** My tutoring orders: the unpaid tab, its detail, cancelling, paying by Alipay (stays unpaid). */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends LoggedInTest {
	private JSONObject order;

	@Before
	public void setUp() throws Exception {
		order = JSON.parseObject("{orders_id:'77',kind:'teacher',teacher_id:'3001',teacher_name:'张明',pic:'',grade_name:'初一',subject_name:'数学',"
				+ "classWay:'上门',teach_hours:'2',shouldPrice:'200.00',goodsName:'张明老师 初一数学 2课时',create_time:'2017-01-01 10:00:00',status:'0',"
				+ "teacher_mobile:'13700000001',user_code:'tea3001',user_name:'王小明',phone:'13800000001',teacher_price:'100'}");
		me().put("orders", JSON.parseArray("[" + order + "]"));
		order = me().getJSONArray("orders").getJSONObject(0);
	}

	/** my orders → the unpaid tab's only order → its detail */
	private OrderPayDetailActivity detail() throws InterruptedException {
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.fragment_order_pay_lv)).getRefreshableView();
		LocalServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		OrderPayDetailActivity d = Session.next(orders, OrderPayDetailActivity.class);
		TextView price = d.findViewById(R.id.pay_detail_price);
		LocalServer.idleUntil(() -> "¥200.00".equals(price.getText().toString()));
		return d;
	}

	@Test
	public void anUnpaidOrderIsListedAndCanBeCancelled() throws Exception {
		OrderPayDetailActivity d = detail();
		d.findViewById(R.id.pay_detail_cancel).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LocalServer.idleUntil(() -> "2".equals(order.getString("status")));
		LocalServer.idleUntil(d::isFinishing);
	}

	@Test
	public void payingAnOrderByAlipayShowsTheFailure() throws Exception {
		OrderPayDetailActivity d = detail();
		d.findViewById(R.id.pay_detail_ok).performClick();
		PayActivity pay = Session.next(d, PayActivity.class);
		pay.findViewById(R.id.pay_paypal).performClick();
		AliPayActivity ali = Session.next(pay, AliPayActivity.class);
		assertEquals("200.00元", ((TextView) ali.findViewById(R.id.product_price)).getText().toString());
		ViewGroup page = (ViewGroup) ali.findViewById(R.id.product_name).getParent();
		LocalServer.idleUntil(() -> "3".equals(order.getString("pay_type")));
		page.getChildAt(page.getChildCount() - 1).performClick();
		LocalServer.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aFailedPullForMoreOrdersIsAskedForAgainByTheNextPullOnEachTab() throws Exception {
		for (int i = 1; i < 33; i++) { // 11 unpaid (with order 77), 11 in progress, 11 evaluated
			JSONObject o = ((JSONObject) order.clone()).fluentPut("orders_id", String.valueOf(77 + i)).fluentPut("status", i < 11 ? "0" : "1");
			me().getJSONArray("orders").add(i < 22 ? o : o.fluentPut("comment", JSON.parseObject("{content:'好'}")));
		}
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		failedPullThenPull(orders, R.id.fragment_order_pay_lv);
		orders.findViewById(R.id.activity_order_ing).performClick();
		failedPullThenPull(orders, R.id.fragment_order_ing_lv);
		orders.findViewById(R.id.activity_order_evaluation).performClick();
		failedPullThenPull(orders, R.id.fragment_order_eva_lv);
	}

	/** a tab's first 10 orders, a pull for more while the server can't be reached, then a pull that brings the 11th */
	private void failedPullThenPull(OrderActivity orders, int id) throws InterruptedException {
		LocalServer.idleUntil(() -> orders.findViewById(id) != null);
		PullToRefreshListView pull = orders.findViewById(id);
		ListView list = pull.getRefreshableView();
		LocalServer.idleUntil(() -> list.getAdapter() != null && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);
		ShadowToast.reset();
		HttpUtils.setServerOverride("http://127.0.0.1:1"); // nothing answers there
		Screens.pull(pull, false);
		LocalServer.idleUntil(() -> "请检查您的网络连接".equals(ShadowToast.getTextOfLatestToast()));
		HttpUtils.setServerOverride(server.baseUrl());
		Screens.pull(pull, false);
		LocalServer.idleUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 11);
	}

	@Test
	public void aPaidOrderIsEvaluatedFromTheInProgressTab() throws Exception {
		order.put("status", "1");
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		orders.findViewById(R.id.activity_order_ing).performClick();
		LocalServer.idleUntil(() -> orders.findViewById(R.id.fragment_order_ing_lv) != null);
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.fragment_order_ing_lv)).getRefreshableView();
		LocalServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.adapter_order_action).performClick();
		EvaActivity eva = Session.next(orders, EvaActivity.class);
		((EditText) eva.findViewById(R.id.eva_et)).setText("讲得很清楚");
		((RatingBar) eva.findViewById(R.id.eva_rb)).setRating(5);
		eva.findViewById(R.id.eva_send).performClick();
		LocalServer.idleUntil(() -> order.getJSONObject("comment") != null);
		assertEquals("讲得很清楚", order.getJSONObject("comment").getString("content"));
	}
}
