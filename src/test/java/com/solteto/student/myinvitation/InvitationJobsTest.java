/*
 * Tests the invitation screens against the signed-in account and its invitee. The first test seeds
 * a paid recharge for the invitee dated now, then checks the invitee row, this month's income on
 * the bill screen, and the invitee's recharge list. The second enters an invitation code and waits
 * until the server binds the account to the merchant that owns it. rows() waits for a
 * pull-to-refresh list to hold an exact number of data rows, with header and footer views not
 * counted.
 */
package com.solteto.student.myinvitation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import support.LocalServer;
import support.LoggedInTest;
import support.Session;

/** My invitees with this month's bill and an invitee's recharges; entering an invitation code. */
@RunWith(RobolectricTestRunner.class)
public class InvitationJobsTest extends LoggedInTest {
	private static ListView rows(Activity a, int count) throws InterruptedException {
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv)).getRefreshableView();
		// Header and footer views are subtracted, so count means data rows only; data rows start
		// at position 1.
		LocalServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
		return list;
	}

	@Test
	public void myInviteesTheMonthsIncomeAndAnInviteesRechargesAreShown() throws Exception {
		// Dated now so the recharge falls in the current month and counts toward this month's
		// income.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// The recharge belongs to the invitee's account, not to me().
		server.store().account("13800000002").put("orders", JSON.parseArray(
				"[{orders_id:'9',kind:'recharge',status:'1',shouldPrice:'100.00',pay_time:'" + now + "'}]"));
		MyInvitationListActivity list = Robolectric.buildActivity(MyInvitationListActivity.class).setup().get();
		ListView invitees = rows(list, 1);
		assertEquals("李小红", ((TextView) invitees.getAdapter().getView(1, null, invitees).findViewById(R.id.name)).getText().toString());

		list.findViewById(R.id.detail_tv).performClick();
		AccountDetailActivity bill = Session.next(list, AccountDetailActivity.class);
		TextView money = bill.findViewById(R.id.money);
		// One 100.00 recharge is expected to show as 10.00元 of income; the text is filled in
		// asynchronously, so the test waits for it.
		LocalServer.idleUntil(() -> "10.00元".equals(money.getText().toString()));

		// Position 1 is the first invitee, after the header row.
		shadowOf(invitees).performItemClick(1);
		InvitationPersonDetailActivity person = Session.next(list, InvitationPersonDetailActivity.class);
		ListView recharges = rows(person, 1);
		assertEquals("100.00", ((TextView) recharges.getAdapter().getView(1, null, recharges).findViewById(R.id.money)).getText().toString());
	}

	@Test
	public void anInvitationCodeBindsTheMerchantWhoOwnsIt() throws Exception {
		MyInvitationListActivity list = Robolectric.buildActivity(MyInvitationListActivity.class).setup().get();
		rows(list, 1);
		list.findViewById(R.id.input_inviation_code_tv).performClick();
		InPutInvitationCodectivity input = Session.next(list, InPutInvitationCodectivity.class);
		EditText et = input.findViewById(R.id.et);
		// The code is typed one character at a time with append.
		for (String c : new String[] {"K", "3", "P", "8"}) {
			et.append(c);
		}
		input.findViewById(R.id.btn_ensure).performClick();
		// Passes once the server sets the account's business_id to "1002", the merchant that owns
		// the code.
		LocalServer.idleUntil(() -> "1002".equals(me().getString("business_id")));
	}
}
