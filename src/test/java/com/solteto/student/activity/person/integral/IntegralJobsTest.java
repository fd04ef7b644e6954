/*
 * Seeds the signed-in account's points total and one log entry, opens the points screen, and
 * checks the header total and the row. It then follows the header image to the rules page.
 * LoggedInTest supplies me(), the account's server entry, so the seed is in place before the
 * screen requests it.
 */
package com.solteto.student.activity.person.integral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.LocalServer;
import support.LoggedInTest;

/** Wisdom points: the total and the log, then the rules page. */
@RunWith(RobolectricTestRunner.class)
public class IntegralJobsTest extends LoggedInTest {
	@Test
	public void theWisdomPointsShowTheirTotalAndLogAndOpenTheRules() throws Exception {
		me().put("integral", 5);
		me().put("integral_log", JSON.parseArray("[{integral:'5',time:'1483228800',type:'签到'}]"));
		IntegralActivity points = Robolectric.buildActivity(IntegralActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) points.findViewById(R.id.integral_listView)).getRefreshableView();
		// Counting only data rows, without header and footer views, confirms that the single log
		// entry loaded; the header holds the total checked next.
		LocalServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		assertEquals("5", ((TextView) list.findViewById(R.id.integral_head_text_all_integral)).getText().toString());
		// The row shows the log entry's points with a plus sign, so '5' becomes "+5".
		assertEquals("+5", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.integral_integral)).getText().toString());

		points.findViewById(R.id.integral_head_image).performClick();
		Intent intent = shadowOf(points).getNextStartedActivity();
		assertEquals(IntegralRuleActivity.class.getName(), intent.getComponent().getClassName());
		IntegralRuleActivity rules = Robolectric.buildActivity(IntegralRuleActivity.class, intent).setup().get();
		WebView web = rules.findViewById(R.id.activity_integral_rule_webview);
		// The rules arrive as HTML passed to loadDataWithBaseURL, so the test waits for that call.
		LocalServer.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
	}
}
