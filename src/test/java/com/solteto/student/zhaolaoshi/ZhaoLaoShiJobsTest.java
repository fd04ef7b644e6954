/*
 * Starts from the home activity, taps circle menu entry 1 and follows the started Intent to
 * ZhaoLaoShiActivity, then checks the teacher lists it loads. openFromHome first sets the tutoring
 * hours to cover the whole day, so the entry opens the list at any time the test runs. The
 * all-teachers and favourites tabs are child fragments of the page in
 * frame_layout_zhaolaoshifragmetn, so both lookups go through that page's child fragment manager.
 * Filtering is triggered by posting a filter event on the app's bus, in place of using the filter
 * screen.
 */
package com.solteto.student.zhaolaoshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.Screens.follow;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.R;
import com.solteto.student.activity.HomePagerActivity;
import com.zhy.view.CircleMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalTime;

import support.LocalServer;

/** Find a teacher: the home menu's "ask by photo" opens the online-teacher list; a teacher's detail, favourite and comments. */
@RunWith(RobolectricTestRunner.class)
public class ZhaoLaoShiJobsTest extends LoggedInJobs {
	private static ListView list(Fragment tab) {
		return ((PullToRefreshListView) tab.getView().findViewById(R.id.lv)).getRefreshableView();
	}

	private static AllTeacherFragment allTab(ZhaoLaoShiActivity screen) {
		Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.frame_layout_zhaolaoshifragmetn);
		// The first AllTeacherFragment among the page's children; get() throws
		// NoSuchElementException if the page has none yet.
		return (AllTeacherFragment) page.getChildFragmentManager().getFragments().stream()
				.filter(f -> f instanceof AllTeacherFragment).findFirst().get();
	}

	private ZhaoLaoShiActivity openFromHome() throws Exception {
		// From 00:00 to LocalTime.MAX, which prints as 23:59:59.999999999, covers every moment of
		// the day.
		data().getJSONObject("tutoring").fluentPut("open_from", "00:00").put("open_to", LocalTime.MAX.toString()); // open all day
		HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
		CircleMenuLayout menu = home.findViewById(R.id.id_menulayout);
		menu.getChildAt(1).performClick();
		// The menu starts the screen only after a request returns, so the test waits for the
		// queued start before following it.
		LocalServer.idleUntil(() -> org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null);
		return follow(home, ZhaoLaoShiActivity.class);
	}

	@Test
	public void theHomeMenuOpensTheOnlineTeachersTheFilterAndTheFavouritesTab() throws Exception {
		me().put("collect_teachers", new com.alibaba.fastjson.JSONArray().fluentAdd("3002"));
		ZhaoLaoShiActivity screen = openFromHome();
		AllTeacherFragment all = allTab(screen);
		// Three online teachers are expected; the adapter adds one header row, so its count is 4
		// and the first teacher is at position 1.
		LocalServer.idleUntil(() -> all.teacherList.size() == 3);
		ListView lv = list(all);
		assertEquals(3 + 1, lv.getAdapter().getCount());
		assertEquals("张明", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.name_tv)).getText().toString());

		event.ZhaoLaoShiFilterEvent filter = new event.ZhaoLaoShiFilterEvent("13", "高中数学", null);
		// Posting the event re-queries the list; id "13" with label 高中数学 should leave one teacher
		// and show the label in filter_tv.
		com.solteto.student.utils.BusProvider.getBusInstance().post(filter);
		LocalServer.idleUntil(() -> all.teacherList.size() == 1);
		assertEquals("陈建国", all.teacherList.get(0).getUser_name());
		assertEquals("高中数学", ((TextView) screen.findViewById(R.id.filter_tv)).getText().toString());

		// The favourites tab is a sibling of the all-teachers tab under the same parent; it should
		// list only teacher 3002, seeded above as collected.
		MyTeacherFragment mine = (MyTeacherFragment) all.getParentFragment().getChildFragmentManager().getFragments().stream()
				.filter(f -> f instanceof MyTeacherFragment).findFirst().get();
		LocalServer.idleUntil(() -> mine.teachers.size() == 1);
		assertEquals("刘芳", mine.teachers.get(0).getUser_name());
	}

	@Test
	public void aTeacherCanBeMadeAFavouriteFromTheDetail() throws Exception {
		ZhaoLaoShiActivity screen = openFromHome();
		AllTeacherFragment all = allTab(screen);
		LocalServer.idleUntil(() -> all.teacherList.size() > 0);
		ListView lv = list(all);
		// Position 1 is the first teacher after the header row.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		TeacherDetailActivity detail = follow(screen, TeacherDetailActivity.class);
		TextView name = detail.findViewById(R.id.name_tv);
		LocalServer.idleUntil(() -> name.getText().length() > 0);
		assertEquals("张明", name.getText().toString());

		// Tapping the collect icon should add teacher 3001 to the account's collect_teachers; the
		// array may be missing until then, hence the null check.
		detail.findViewById(R.id.collection_iv).performClick();
		LocalServer.idleUntil(() -> me().getJSONArray("collect_teachers") != null && !me().getJSONArray("collect_teachers").isEmpty());
		assertTrue(me().getJSONArray("collect_teachers").contains("3001"));
	}
}
