/*
 * Pays for product 501 at 9.90 through PayCollectionActivity as a logged-in user whose server
 * record me() returns. pay() opens the screen and waits until the wallet balance has loaded as
 * 0.00. Each test then picks a method and confirms, then checks the dialog or toast and the server
 * record.
 */
package com.solteto.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solteto.student.MyApplication;
import com.solteto.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.LocalServer;
import support.LoggedInTest;

/** Paying for a product offered in an H5 page (as NetActivity's goPayAPP opens it): wallet without balance, Alipay stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest extends LoggedInTest {
	private PayCollectionActivity pay() throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCollectionActivity.class)
				.putExtra("id", "501").putExtra("price", "9.90").putExtra("url", "");
		PayCollectionActivity p = Robolectric.buildActivity(PayCollectionActivity.class, intent).setup().get();
		TextView balance = p.findViewById(R.id.pay_balance);
		LocalServer.idleUntil(() -> "0.00".equals(balance.getText().toString()));
		return p;
	}

	@Test
	public void aWalletWithoutBalanceOffersARechargeInstead() throws Exception {
		// The pay password is set both on the server record and in the app, so the wallet path is
		// not stopped for a missing password.
		me().put("pay_pass", "123456");
		MyApplication.getInstance().setPay_pass("123456");
		PayCollectionActivity p = pay();
		p.findViewById(R.id.pay_wallet_pay).performClick();
		p.findViewById(R.id.pay_ok).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// No "bought" list on the record shows that nothing was paid from the empty wallet.
		assertTrue(me().getJSONArray("bought") == null);
	}

	@Test
	public void anAlipayPaymentOrdersTheProductAndShowsTheFailure() throws Exception {
		PayCollectionActivity p = pay();
		p.findViewById(R.id.pay_paypal).performClick();
		p.findViewById(R.id.pay_ok).performClick();
		// Polls until the failure toast is the latest one; the server's first order is then for
		// the chosen product.
		LocalServer.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject order = me().getJSONArray("orders").getJSONObject(0);
		assertEquals("501", order.getString("product_id"));
	}
}
