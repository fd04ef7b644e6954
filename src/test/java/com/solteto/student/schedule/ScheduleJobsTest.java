/*
 * Hosts ScheduleFragment in a bare FragmentActivity and checks that a lesson booked for today
 * shows in the week and month views. It also checks that confirming the lesson or its fee changes
 * that lesson on the server. setUp signs in through the API and books the lesson with the server's
 * own booking method, reached by reflection. It then moves the lesson to the last minutes of
 * today, so it counts as today whenever the test runs. Tests change course_state in the same
 * lesson object the server holds, then wait for the server to change it again.
 */
package com.solteto.student.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solteto.student.MyApplication;
import com.solteto.student.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import support.LocalServer;
import support.ServerTest;
import support.Session;

/** The timetable (nothing starts ScheduleFragment: hosted directly) with one lesson today from a paid tutoring order. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest extends ServerTest {
	private JSONObject lesson;

	@Before
	public void setUp() throws Exception {
		// The API login's token is set on the application so the fragment's requests go out as
		// this account.
		MyApplication.getInstance().setToken(Session.apiLogin("13800000001", "abc12345").getToken());
		JSONObject account = server.store().accountById("1001");
		// Looks up the static book(JSONObject, JSONObject) method by name; setAccessible allows
		// the call even if it is not public, and invoke takes null as the receiver.
		Method book = Class.forName("server.TutorHandlers").getDeclaredMethod("book", JSONObject.class, JSONObject.class);
		book.setAccessible(true);
		book.invoke(null, account, new JSONObject().fluentPut("orders_id", "9001").fluentPut("subject_name", "数学")
				.fluentPut("teacher_name", "张明").fluentPut("pic", "").fluentPut("grade_name", "初一").fluentPut("teach_hours", 1));
		// The first lesson in the account, the one just booked; tests keep this reference and
		// change it in place.
		lesson = account.getJSONArray("lessons").getJSONObject(0);
		String today = LocalDate.now().toString();
		// 23:58 to 23:59 on today's date keeps the lesson on today in both views.
		lesson.fluentPut("date", today).fluentPut("begin_time", today + " 23:58").fluentPut("end_time", today + " 23:59");
	}

	/**
	 * Collects fragments depth first; only added fragments are searched for children, since their
	 * child manager is in use.
	 */
	private static void collect(List<Fragment> into, List<Fragment> fragments) {
		for (Fragment f : fragments) {
			into.add(f);
			if (f.isAdded()) {
				collect(into, f.getChildFragmentManager().getFragments());
			}
		}
	}

	private FragmentActivity host() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment before host() returns, so its views exist for the
		// caller.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ScheduleFragment()).commitNow();
		return host;
	}

	/** today's row of the week view */
	private View weekRow() throws Exception {
		FragmentActivity host = host();
		ListView[] day = new ListView[1];
		// Week pages are nested inside child fragments, so each pass walks the whole tree and
		// keeps the last week list holding exactly one row.
		LocalServer.idleUntil(() -> {
			List<Fragment> all = new ArrayList<>();
			collect(all, host.getSupportFragmentManager().getFragments());
			for (Fragment f : all) {
				if (f instanceof OneWeekScheduleFragment && f.getView() != null) {
					ListView lv = f.getView().findViewById(R.id.lv);
					if (lv.getAdapter() != null && lv.getAdapter().getCount() == 1) {
						day[0] = lv;
					}
				}
			}
			return day[0] != null;
		});
		return day[0].getAdapter().getView(0, null, day[0]);
	}

	@Test
	public void todaysLessonShowsInTheWeekAndIsConfirmedOnTheServer() throws Exception {
		View row = weekRow();
		assertEquals("张明", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
		// Tapping the row opens a dialog; confirming it should set course_state to 1 on the
		// server.
		row.findViewById(R.id.bg_rl).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_class_ok).performClick();
		LocalServer.idleUntil(() -> lesson.getIntValue("course_state") == 1);
	}

	@Test
	public void aFinishedLessonsFeeIsConfirmedOnTheServer() throws Exception {
		// State 2 is shown as 待确认课酬, and confirming the fee should move it to 3.
		lesson.put("course_state", 2);
		View row = weekRow();
		assertEquals("待确认课酬", ((TextView) row.findViewById(R.id.state_tv)).getText().toString());
		row.findViewById(R.id.bg_rl).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_course_ok).performClick();
		LocalServer.idleUntil(() -> lesson.getIntValue("course_state") == 3);
	}

	@Test
	public void theMonthTabListsTodaysLesson() throws Exception {
		lesson.put("course_state", 2);
		FragmentActivity host = host();
		host.findViewById(R.id.month_tv).performClick();
		// Runs the main looper's queued work so the month list is shown before its visibility is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = host.findViewById(R.id.schedu_lv);
		assertEquals(View.VISIBLE, list.getVisibility());
		// The month list fills after a request, so the test waits for its single row.
		LocalServer.idleUntil(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("张明", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
		assertEquals("待确认课酬", ((TextView) row.findViewById(R.id.state_tv)).getText().toString());
	}
}
