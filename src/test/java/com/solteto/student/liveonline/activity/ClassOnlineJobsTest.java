/*
 * Marks the first stored class as on air, then opens the home screen's Me tab, follows its
 * online-classes entry to the list, checks the one class row, opens its detail and taps enter. The
 * screen started must be the web player, given a "domain" extra ending in that class's classroom
 * path.
 */
package com.solteto.student.liveonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.Screens.follow;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.R;
import com.solteto.student.activity.HomePagerActivity;
import com.solteto.student.zhaolaoshi.LoggedInJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import support.LocalServer;

/** My online classes (Me tab) → a class's detail → enter the classroom while it is on air. */
@RunWith(RobolectricTestRunner.class)
public class ClassOnlineJobsTest extends LoggedInJobs {
	@Test
	public void myOnlineClassesListAndEnterTheClassroomOnAir() throws Exception {
		// on_air is what lets the detail screen's enter button start the room.
		data().getJSONArray("classes").getJSONObject(0).put("on_air", true);
		HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
		home.findViewById(R.id.home_rb_my).performClick();
		// The main looper is idled so the Me tab's content is in place before its entry is
		// clicked.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		home.findViewById(R.id.fragment_person_classonline).performClick();
		ClassOnlineListActivity list = follow(home, ClassOnlineListActivity.class);
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.list_class_online)).getRefreshableView();
		// The count is one class row plus one more row; the class sits at position 1.
		LocalServer.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1 + 1);
		android.view.View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("初一(3)班数学", ((TextView) row.findViewById(R.id.tv_class_name_online)).getText().toString());

		lv.performItemClick(row, 1, 1);
		ClassOnlineDetailActivity detail = follow(list, ClassOnlineDetailActivity.class);
		detail.findViewById(R.id.btn_room_in).performClick();
		// The room start is asynchronous, so the test waits until an activity is queued before
		// taking it.
		LocalServer.idleUntil(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
		Intent room = Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(WebViewPlayerActivity.class.getName(), room.getComponent().getClassName());
		assertTrue(room.getStringExtra("domain").endsWith("/classroom/5001"));
	}
}
