/*
 * Tests class-hour purchases against the signed-in account's data, me(). goods() opens the goods
 * screen and waits for its two packs, and order(way) picks the first pack and a pay way on the
 * order screen. Each test then drives one outcome: paying by Alipay, a parent paying, a wallet
 * without balance, or activating a card. It checks the text on screen or the account fields the
 * server changed, such as "orders" and "restclass".
 */
package com.solteto.student.liveonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solteto.student.MyApplication;
import com.solteto.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import support.LocalServer;
import support.LoggedInTest;
import support.Session;

/** My class hours, their detail, buying a pack (Alipay stays unpaid, parent pays, wallet without balance), activating a card. */
@RunWith(RobolectricTestRunner.class)
public class ClassTimeJobsTest extends LoggedInTest {
	private ClassTimeGoodActivity goods() throws InterruptedException {
		ClassTimeGoodActivity g = Robolectric.buildActivity(ClassTimeGoodActivity.class).setup().get();
		ListView list = g.findViewById(R.id.list_good_show);
		// The goods list must show exactly two packs before it is used.
		LocalServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		return g;
	}

	/** the order screen for the first class-hour pack, with the given pay way picked (0 WeChat, 1 Alipay, 2 wallet) */
	private OrderActivity order(int way) throws InterruptedException {
		ClassTimeGoodActivity g = goods();
		// Position 0 picks the first pack; this list has no header row to skip.
		shadowOf((ListView) g.findViewById(R.id.list_good_show)).performItemClick(0);
		// Session.next returns the OrderActivity that the goods screen opened.
		OrderActivity o = Session.next(g, OrderActivity.class);
		assertEquals("60分钟辅导课时", ((TextView) o.findViewById(R.id.tv_name_good)).getText().toString());
		// way selects the pay row: 0 for WeChat, 1 for Alipay and 2 for the wallet, as the javadoc
		// above lists.
		shadowOf((ListView) o.findViewById(R.id.list_pay_way)).performItemClick(way);
		return o;
	}

	private JSONObject lastOrder() throws InterruptedException {
		// The server creates "orders" only when an order is placed, so the test waits for it;
		// entry 0 is the first order, not the newest.
		LocalServer.idleUntil(() -> me().getJSONArray("orders") != null);
		return me().getJSONArray("orders").getJSONObject(0);
	}

	@Test
	public void myClassHoursListThePacksAndOpenTheirDetail() throws Exception {
		// One paid class order (status '1') is seeded, so the detail list should show exactly one
		// row.
		me().put("orders", JSON.parseArray("[{orders_id:'9',kind:'class',status:'1',goodsName:'60分钟辅导课时',amount:60}]"));
		ClassTimeGoodActivity g = goods();
		g.findViewById(R.id.ll_class_time_detail).performClick();
		ClassTimeDetailActivity d = Session.next(g, ClassTimeDetailActivity.class);
		ListView list = d.findViewById(R.id.list_class_time_detail);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("60分钟辅导课时", ((TextView) row.findViewById(R.id.tv_class_good_name)).getText().toString());
	}

	@Test
	public void payingByAlipayEndsOnTheFailedResult() throws Exception {
		OrderActivity o = order(1);
		o.findViewById(R.id.btn_pay_self).performClick();
		PayResultActivity r = Session.next(o, PayResultActivity.class);
		// The Alipay path is expected to end on the failed result screen.
		assertEquals("支付失败", ((TextView) r.findViewById(R.id.tv_pay_msg)).getText().toString());
	}

	@Test
	public void aParentPaysThroughTheSharedCodeOfAnUnpaidOrder() throws Exception {
		OrderActivity o = order(0);
		o.findViewById(R.id.btn_pay_parent).performClick();
		PayByParentActivity p = Session.next(o, PayByParentActivity.class);
		assertEquals("¥60.00", ((TextView) p.findViewById(R.id.tv_price_show)).getText().toString());
		// The parent path leaves the order unpaid, with status "0", and shows its price as ¥60.00.
		assertEquals("0", lastOrder().getString("status"));
	}

	@Test
	public void aWalletPayWithoutBalanceIsRefused() throws Exception {
		// The pay password is set both in the server account and in the app instance, so the
		// wallet path asks for it and the typed digits are checked against it.
		me().put("pay_pass", "123456");
		MyApplication.getInstance().setPay_pass("123456");
		OrderActivity o = order(2);
		o.findViewById(R.id.btn_pay_self).performClick();
		// The keypad is child 2 of the latest popup's content view. Each digit of "123456" is
		// typed by clicking every key whose label equals that digit.
		ViewGroup keys = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(2);
		for (char c : "123456".toCharArray()) {
			for (int i = 0; i < keys.getChildCount(); i++) {
				if (((Button) keys.getChildAt(i)).getText().toString().equals(String.valueOf(c))) {
					keys.getChildAt(i).performClick();
				}
			}
		}
		// The test waits until the latest alert is no longer the progress dialog, meaning the
		// server's reply has replaced it.
		LocalServer.idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("余额不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The refused payment leaves restclass at 0.
		assertEquals(0, me().getIntValue("restclass"));
	}

	@Test
	public void aClassHourCardAddsItsMinutes() throws Exception {
		ClassTimeGoodActivity g = goods();
		g.findViewById(R.id.input_inviation_code_tv).performClick();
		ClassTimeCardActivity c = Session.next(g, ClassTimeCardActivity.class);
		((EditText) c.findViewById(R.id.ed_class_time_card_activity)).setText("CARD-2017-000001");
		c.findViewById(R.id.btn_submit_class_time_card).performClick();
		LocalServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(60, me().getIntValue("restclass"));
	}

	@Test
	public void anUnknownCardIsRefusedWithTheServersMessage() throws Exception {
		ClassTimeGoodActivity g = goods();
		g.findViewById(R.id.input_inviation_code_tv).performClick();
		ClassTimeCardActivity c = Session.next(g, ClassTimeCardActivity.class);
		((EditText) c.findViewById(R.id.ed_class_time_card_activity)).setText("CARD-2017-999999");
		c.findViewById(R.id.btn_submit_class_time_card).performClick();
		LocalServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("激活码无效或已使用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(c.isFinishing());
	}
}
