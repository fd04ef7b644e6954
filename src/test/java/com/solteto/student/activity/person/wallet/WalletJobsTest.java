/*
 * Robolectric tests that drive the wallet screens against the local server: the balance, the
 * statement list, binding a card, recharging, setting the pay password and withdrawing. Each test
 * seeds the JSON object returned by me() and then builds the wallet through wallet(), which waits
 * until the seeded balance of 12.50 is displayed, so later steps start from a loaded screen.
 * Screens are followed with Session.next, and server effects are checked by reading me() again
 * after LocalServer.idleUntil has seen the matching UI sign or store change.
 */
package com.solteto.student.activity.person.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.R;
import com.solteto.student.pay.RechargeActivity;
import com.solteto.student.pay.payui.ViewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import support.LocalServer;
import support.LoggedInTest;
import support.Session;

/** Wallet jobs from the wallet screen: balance, statement, recharge (stays unpaid). */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends LoggedInTest {
	/**
	 * The balance is seeded before the activity is built, so the first load shows it. The
	 * withdrawal test relies on this value: 12.50 minus 10 leaves 2.50.
	 */
	private WalletActivity wallet() throws InterruptedException {
		me().put("balance", "12.50");
		WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
		TextView price = w.findViewById(R.id.wallet_price);
		LocalServer.idleUntil(() -> "12.50".equals(price.getText().toString()));
		return w;
	}

	@Test
	public void theWalletShowsTheBalanceAndTheStatementItsEntries() throws Exception {
		// One statement entry is seeded before wallet() so the statement screen loads it on its
		// first request.
		me().put("statement", JSON.parseArray("[{money:'-3.00',account:'',account_type:'1',change_type:'微课',create_time:'1483228800'}]"));
		WalletActivity w = wallet();
		w.findViewById(R.id.wallet_withdrawals_income_statement).performClick();
		StatementActivity s = Session.next(w, StatementActivity.class);
		ListView list = ((PullToRefreshListView) s.findViewById(R.id.statement_lv)).getRefreshableView();
		LocalServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// The pull-to-refresh list's adapter counts its header and footer views too, so they are
		// subtracted to leave the one seeded entry.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void withNoCardWithdrawingOffersToAddOneWhichBindsIt() throws Exception {
		WalletActivity w = wallet();
		w.findViewById(R.id.wallet_withdrawals).performClick();
		WithdrawalsActivity wd = Session.next(w, WithdrawalsActivity.class);
		// withdrawals_no being visible is how the screen shows that no card is bound yet, which is
		// what offers the add-card path.
		LocalServer.idleUntil(() -> wd.findViewById(R.id.withdrawals_no).getVisibility() == View.VISIBLE);
		wd.findViewById(R.id.withdrawals_add).performClick();
		AddCardActivity add = Session.next(wd, AddCardActivity.class);
		((EditText) add.findViewById(R.id.add_card_et)).setText("6222020000001234");
		add.findViewById(R.id.add_card_next).performClick();
		AddBankCardActivity bank = Session.next(add, AddBankCardActivity.class);
		((EditText) bank.findViewById(R.id.add_bank_card_name)).setText("王小明");
		((EditText) bank.findViewById(R.id.add_bank_card_id)).setText("110101200001010011");
		bank.findViewById(R.id.add_card_bind).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LocalServer.idleUntil(() -> me().getJSONObject("withdraw_account") != null);
		// The account type stored is a bank name the server assigned, not anything typed on the
		// screen.
		assertEquals("中国工商银行", me().getJSONObject("withdraw_account").getString("account_type"));
		// String.valueOf turns the dialog's CharSequence message into a String (a null message
		// becomes "null") so equals can compare it.
		LocalServer.idleUntil(() -> "绑定成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MyBankAllActivity cards = Session.next(bank, MyBankAllActivity.class);
		TextView number = cards.findViewById(R.id.my_bank_all_card_number);
		// The bound card is shown masked, keeping the first six and last four digits:
		// 6222020000001234 becomes 622202******1234.
		LocalServer.idleUntil(() -> "622202******1234".equals(number.getText().toString()));
	}

	@Test
	public void anUnknownCardNumberIsToldItCannotBeUsed() throws Exception {
		WalletActivity w = wallet();
		w.findViewById(R.id.wallet_withdrawals).performClick();
		WithdrawalsActivity wd = Session.next(w, WithdrawalsActivity.class);
		LocalServer.idleUntil(() -> wd.findViewById(R.id.withdrawals_no).getVisibility() == View.VISIBLE);
		wd.findViewById(R.id.withdrawals_add).performClick();
		AddCardActivity add = Session.next(wd, AddCardActivity.class);
		((EditText) add.findViewById(R.id.add_card_et)).setText("9999990000001234");
		add.findViewById(R.id.add_card_next).performClick();
		// A card number the server does not recognise gets a toast on the add-card screen and
		// starts no further activity.
		LocalServer.idleUntil(() -> "您输入的银行卡暂时无法使用。".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(add).getNextStartedActivity());
	}

	@Test
	public void aWeChatRechargeOrdersTheAmount() throws Exception {
		WalletActivity w = wallet();
		w.findViewById(R.id.wallet_recharge).performClick();
		RechargeActivity r = Session.next(w, RechargeActivity.class);
		// The button's click listener is set only after the screen has loaded, so the test waits
		// for it before clicking.
		LocalServer.idleUntil(() -> r.findViewById(R.id.recharge_next) != null && r.findViewById(R.id.recharge_next).hasOnClickListeners());
		r.findViewById(R.id.recharge_next).performClick();
		// The first click only reveals the second step with the payment choices; no order exists
		// yet.
		assertEquals(View.VISIBLE, r.findViewById(R.id.recharge_secondly).getVisibility());
		r.findViewById(R.id.recharge_weichat_pay).performClick();
		// Choosing WeChat pay makes the server append an order to the account; the test checks
		// only its kind, and payment is never completed.
		LocalServer.idleUntil(() -> me().getJSONArray("orders") != null);
		JSONObject order = me().getJSONArray("orders").getJSONObject(0);
		assertEquals("recharge", order.getString("kind"));
	}

	@Test
	public void thePayPasswordIsSetWithAnSmsCode() throws Exception {
		WalletActivity w = wallet();
		w.findViewById(R.id.wallet_pay_password).performClick();
		ForgetPayPassWordActivity f = Session.next(w, ForgetPayPassWordActivity.class);
		f.findViewById(R.id.forget_pay_password_verification_btn).performClick();
		// The verification button first opens an image-captcha dialog; the wait is for that
		// dialog's code field.
		LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.code_et) != null);
		Dialog img = ShadowDialog.getLatestDialog();
		// The screen's private captchaToken is read by reflection, and the server store maps it to
		// the expected captcha answer.
		String captcha = server.store().captchaCode(ReflectionHelpers.getField(f, "captchaToken"));
		((EditText) img.findViewById(R.id.code_et)).setText(captcha);
		img.findViewById(R.id.ok).performClick();
		// verifyToken is set once the captcha is accepted and the SMS code has been sent to
		// 13800000001.
		LocalServer.idleUntil(() -> ReflectionHelpers.getField(f, "verifyToken") != null);
		((EditText) f.findViewById(R.id.forget_pay_password_verify_code)).setText(server.store().sentCode("13800000001"));
		f.findViewById(R.id.forget_pay_password_next).performClick();
		// Each of the two rounds fills the then-latest pad dialog by setting six digits into its
		// child at index 1; no button is pressed.
		for (int i = 0; i < 2; i++) {
			ViewGroup pad = (ViewGroup) ((ViewDialog) ShadowDialog.getLatestDialog()).getView();
			((EditText) pad.getChildAt(1)).setText("135790");
		}
		LocalServer.idleUntil(() -> "135790".equals(me().getString("pay_pass")));
	}

	@Test
	public void aWithdrawalBeyondTheBalanceIsRefusedAndOneWithinItGoesToTheCard() throws Exception {
		// A pay password and a bound card are seeded so the withdrawal screen opens straight on
		// the card and the pad accepts 123456.
		me().put("pay_pass", "123456");
		me().put("withdraw_account", JSON.parseObject("{account:'6222020000001234',account_type:'中国工商银行',account_img:''}"));
		WalletActivity w = wallet();
		w.findViewById(R.id.wallet_withdrawals).performClick();
		WithdrawalsActivity wd = Session.next(w, WithdrawalsActivity.class);
		TextView card = wd.findViewById(R.id.withdrawals_card_name);
		LocalServer.idleUntil(() -> card.getText().toString().endsWith("1234"));
		((EditText) wd.findViewById(R.id.withdrawals_et)).setText("12.5");
		wd.findViewById(R.id.withdrawals_ok).performClick();
		// An amount of 12.5 is refused locally with a toast, before any pad dialog opens.
		assertEquals("提现金额输入错误", ShadowToast.getTextOfLatestToast());
		// 20 exceeds the 12.50 balance and is refused by the server after the pad is filled; 10
		// then succeeds, leaving 12.50 - 10 = 2.50.
		for (String amount : new String[] {"20", "10"}) {
			((EditText) wd.findViewById(R.id.withdrawals_et)).setText(amount);
			wd.findViewById(R.id.withdrawals_ok).performClick();
			ViewGroup pad = (ViewGroup) ((ViewDialog) ShadowDialog.getLatestDialog()).getView();
			((EditText) pad.getChildAt(1)).setText("123456");
			if (amount.equals("20")) {
				LocalServer.idleUntil(() -> "提现金额不能超过可用余额!".equals(ShadowToast.getTextOfLatestToast()));
			}
		}
		// Reaching CheckActivity is the sign that the second withdrawal went through before the
		// balance is read back.
		Session.next(wd, CheckActivity.class);
		assertEquals("2.50", me().getString("balance"));
	}
}
