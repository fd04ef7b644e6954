/*
 * Exercises the learning-point and correction-coupon screens as the account signed in by
 * LoggedInTest. me() returns that account in the server store, so tests seed fields before
 * building an activity and read them back afterwards. Activities are built directly with
 * Robolectric. A screen that another one starts is built from the Intent that started() captured,
 * so its extras carry over. listed() waits until a list shows an exact number of data rows, which
 * is how a test knows its request has finished.
 */
package com.solteto.student.publicjob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.R;
import com.solteto.student.liveonline.activity.ClassTimeCardActivity;
import com.solteto.student.liveonline.activity.OrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import support.LocalServer;
import support.LoggedInTest;

/** Learning points (buy, convert wisdom points, ledger, card) and correction coupons (list, buy, mine). */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest extends LoggedInTest {
	/**
	 * Waits until `from` has queued a start, then consumes it with getNextStartedActivity and
	 * checks its target class; the next call sees the start after it.
	 */
	private static Intent started(Activity from, Class<?> type) throws InterruptedException {
		LocalServer.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Accepts a pull-to-refresh wrapper or a plain ListView. It counts rows minus headers and
	 * footers and waits for an exact match, so a list with extra rows keeps it waiting.
	 */
	private static ListAdapter listed(Activity a, int id, int rows) throws InterruptedException {
		View v = a.findViewById(id);
		ListView list = v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
		LocalServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
		return list.getAdapter();
	}

	@Test
	public void wisdomPointsConvertToLearningPointsWhichTheLedgerLists() throws Exception {
		// 30 wisdom points, which the exchange below should turn into 3 learning points, shown as
		// "3点".
		me().put("integral", 30);
		LearnPointActivity lp = Robolectric.buildActivity(LearnPointActivity.class).setup().get();
		listed(lp, R.id.list_good_show, 1);
		// The exchange dialog is already showing once the list loads; submitting it makes the
		// conversion request.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
		TextView rest = lp.findViewById(R.id.tv_time_left_good);
		LocalServer.idleUntil(() -> "3点".equals(rest.getText().toString()));
		lp.findViewById(R.id.ll_class_time_detail).performClick();
		// The ledger is built from the Intent that the detail click started.
		MyLearnPointActivity ledger = Robolectric.buildActivity(MyLearnPointActivity.class, started(lp, MyLearnPointActivity.class)).setup().get();
		ListAdapter rows = listed(ledger, R.id.list_class_time_detail, 1);
		View row = rows.getView(1, null, ledger.findViewById(R.id.list_class_time_detail));
		// "+3" is the entry for the 3 points from the exchange above.
		assertEquals("+3", ((TextView) row.findViewById(R.id.adapter_statement_price)).getText().toString());
	}

	@Test
	public void aLearningPointPackIsOrderedAsProductTwoAndACardAddsPoints() throws Exception {
		LearnPointActivity lp = Robolectric.buildActivity(LearnPointActivity.class).setup().get();
		listed(lp, R.id.list_good_show, 1);
		// Tapping the one pack should start an order with product_type 2; the -1 default makes a
		// missing extra fail the assertion.
		shadowOf((ListView) lp.findViewById(R.id.list_good_show)).performItemClick(0);
		assertEquals(2, started(lp, OrderActivity.class).getIntExtra("product_type", -1));

		lp.findViewById(R.id.input_inviation_code_tv).performClick();
		ClassTimeCardActivity card = Robolectric.buildActivity(ClassTimeCardActivity.class, started(lp, ClassTimeCardActivity.class)).setup().get();
		((EditText) card.findViewById(R.id.ed_class_time_card_activity)).setText("CARD-2017-000003");
		card.findViewById(R.id.btn_submit_class_time_card).performClick();
		// The card result is shown in an alert, and after it the account is expected to hold 50
		// learning points.
		LocalServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(50, me().getIntValue("restlearn"));
	}

	@Test
	public void correctionCouponsAreOrderedAsProductOneAndMyCouponsListThoseBought() throws Exception {
		// One paid homework order, so the "mine" list has a row whose name comes from goodsName.
		me().put("orders", JSON.parseArray("[{orders_id:'9',kind:'homework',status:'1',goodsName:'作业批改10次',amount:10}]"));
		HomeWorkRollActivity roll = Robolectric.buildActivity(HomeWorkRollActivity.class).setup().get();
		listed(roll, R.id.list_good_show, 1);
		shadowOf((ListView) roll.findViewById(R.id.list_good_show)).performItemClick(0);
		// Correction coupons are ordered as product_type 1.
		assertEquals(1, started(roll, OrderActivity.class).getIntExtra("product_type", -1));

		roll.findViewById(R.id.ll_class_time_detail).performClick();
		MyHomeWorkRollActivity mine = Robolectric.buildActivity(MyHomeWorkRollActivity.class, started(roll, MyHomeWorkRollActivity.class)).setup().get();
		ListAdapter rows = listed(mine, R.id.list_class_time_detail, 1);
		View row = rows.getView(1, null, mine.findViewById(R.id.list_class_time_detail));
		assertEquals("作业批改10次", ((TextView) row.findViewById(R.id.tv_class_good_name)).getText().toString());
	}
}
