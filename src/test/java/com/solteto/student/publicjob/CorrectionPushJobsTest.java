/*
 * Tests the waiting-for-correction screen, PiGaiZhongActivity. The first test seeds one job that
 * is being corrected, reaches it through the homework record, marks it corrected and has the
 * server push a notice to the account's registration id. The dialog must show, the result layout
 * must appear, and OK must open the job details. The second builds the screen directly, posts a
 * rejection JpushMessageEvent on the bus, checks the reason text and dialog, and expects OK to
 * start PublishWorkActivity.
 */
package com.solteto.student.publicjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solteto.student.R;
import com.solteto.student.utils.BusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import event.JpushMessageEvent;
import support.AppRun;
import support.LocalServer;
import support.ServerTest;
import support.Session;

/** The waiting-for-correction screen (opened from the homework record) when the corrector's push arrives. */
@RunWith(RobolectricTestRunner.class)
public class CorrectionPushJobsTest extends ServerTest {
	@Test
	public void theCorrectorsPushFromTheServerPopsUpOnTheWaitingScreen() throws Exception {
		// The push client is pointed at the test server so LocalServer.push can reach the app.
		System.setProperty("jpush.server.url", server.baseUrl());
		// One job, "8001", is stored in state 批改中 so the record list has a row that opens the
		// waiting screen.
		JSONObject account = server.store().accountById("1001"), job = new JSONObject();
		job.putAll(Map.of("id", "8001", "create_time", "2017-10-09 19:00:00", "status", "批改中", "grade_id", "1", "subject_id", "2",
				"img_url", server.baseUrl() + "/upload/8001.jpg", "note", ""));
		account.put("jobs", new JSONArray(List.of(job)));
		// homeMenu(0) opens the first home menu entry; page 1 of its pager holds the homework
		// records.
		AppRun run = Session.launchSignedIn("13800000001", "abc12345").homeMenu(0);
		((ViewPager) run.top().findViewById(R.id.vp)).setCurrentItem(1);
		ListView records = run.top().findViewById(R.id.lv);
		// Waits until at least one data row is present beyond the header views.
		LocalServer.idleUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() > records.getHeaderViewsCount());
		// The first data row sits right after the header views.
		int row = records.getHeaderViewsCount();
		records.performItemClick(records.getAdapter().getView(row, null, records), row, row);
		PiGaiZhongActivity screen = (PiGaiZhongActivity) run.settle().top();
		// The result layout stays hidden while correction is pending.
		assertFalse(screen.findViewById(R.id.pigaiwan_jujue_rl).isShown()); // waiting, no result yet

		// The status changes before the push, so any reload the push triggers sees the job as
		// corrected.
		job.put("status", "已批改"); // the teacher is done; the server pushes
		// The push goes to the account's stored registration id, with a title, a text and extras
		// naming the homework id.
		LocalServer.push(server, account.getString("registrationid"), "作业批改完成", "老师已批改", "{\"type\":\"homework\",\"id\":\"8001\"}");
		LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(screen.findViewById(R.id.pigaiwan_jujue_rl).isShown() && screen.findViewById(R.id.check).isShown());
		assertEquals("作业批改完成", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		dialog.findViewById(R.id.ok).performClick();
		// Tapping OK on the dialog opens the job details screen.
		assertEquals(JobDetailsShowActivity.class, run.settle().top().getClass());
	}

	@Test
	public void aRejectionPushPopsUpAndItsOkReopensTheHomeworkToSendAgain() {
		PiGaiZhongActivity screen = Robolectric.buildActivity(PiGaiZhongActivity.class).setup().get();
		JpushMessageEvent event = new JpushMessageEvent();
		event.setType(JpushMessageEvent.TYPE_CORRECTION_REPLY);
		event.setId("77");
		event.setName("作业被退回");
		event.setInfo("照片看不清");
		event.setSubjectName("数学");
		// Posting on the app's bus delivers the event to the screen the same way a received push
		// would; idling then runs the screen's handling.
		BusProvider.getBusInstance().post(event);
		shadowOf(Looper.getMainLooper()).idle();
		// The pending layout is hidden and the rejection layout shown.
		assertEquals(View.GONE, screen.findViewById(R.id.pigaizhong).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pigaiwan_jujue_rl).getVisibility());
		// The reason text is the fixed prefix followed by the event's info.
		assertEquals("作业被拒绝，原因:照片看不清", ((TextView) screen.findViewById(R.id.info)).getText().toString());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("作业被退回", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

		dialog.findViewById(R.id.ok).performClick();
		// OK starts PublishWorkActivity so the homework can be sent again.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(PublishWorkActivity.class.getName(), next.getComponent().getClassName());
	}
}
