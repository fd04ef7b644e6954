/*
 * Opens the push message list directly, waits for the server's notices to fill it, then opens one
 * and checks that it becomes read. Rows are built fresh from the adapter, so each check sees
 * current data. After the opened page's result is fed back, the screen installs a new adapter, and
 * the test detects this by comparing object identity.
 */
package com.solteto.student.activity.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.R;

import net2.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.LocalServer;
import support.ServerTest;

/** The push message list (started directly: nothing names it): notices from the server, marked read when opened. */
@RunWith(RobolectricTestRunner.class)
public class JpushListJobsTest extends ServerTest {
	private static View row(ListView list, int position) {
		// A null convertView builds a new row, so the red dot reflects whichever adapter is set
		// now.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void openingANoticeMarksItReadAndOpensItsPage() throws Exception {
		JpushListActivity screen = Robolectric.buildActivity(JpushListActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.jpush_list)).getRefreshableView();
		LocalServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("欢迎使用，新学期练习题库已更新",
				((TextView) row(list, 1).findViewById(R.id.adapter_jpushlish_title)).getText().toString());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.adapter_jpushlish_red).getVisibility());

		// Tapping the notice at position 1 starts NetActivity and passes the notice's title along.
		list.performItemClick(row(list, 1), 1, 1);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(NetActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("欢迎使用，新学期练习题库已更新", next.getStringExtra("title"));
		Object before = list.getAdapter();
		shadowOf(screen).receiveResult(next, 0, null);
		// Feeding the result back makes the screen reload; a different adapter object means the
		// reload has finished.
		LocalServer.idleUntil(() -> list.getAdapter() != before);
		assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.adapter_jpushlish_red).getVisibility());
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.adapter_jpushlish_red).getVisibility());
		// After one notice is read and another stays unread, the jpush_red preference holds "1".
		assertEquals("1", AppPrefs.getData(screen, "jpush_red"));
	}
}
