package com.solteto.student.publicjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solteto.student.R;

import app.dialog.RechargeTipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import support.AppRun;
import support.LocalServer;
import support.ServerTest;
import support.Session;

/** Famous-teacher correction (home menu 名师批改): sending homework photos, the records, a rejected one sent again, the result. */
@RunWith(RobolectricTestRunner.class)
public class FamousCorrectJobsTest extends ServerTest {
	private AppRun run;
	private FamousCorrectActivity screen;

	private void open() throws Exception {
		run = Session.launchSignedIn("13800000001", "abc12345").homeMenu(0);
		screen = (FamousCorrectActivity) run.top();
	}

	private <T extends Fragment> T tab(Class<T> type) {
		return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
	}

	private JSONObject account() {
		return server.store().accountById("1001");
	}

	private static String photo() throws Exception {
		File f = File.createTempFile("homework", ".jpg");
		Files.write(f.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
		return f.getPath();
	}

	private static void pick(View root, int grid, int i) {
		GridView g = root.findViewById(grid);
		g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
	}

	/** a photo of 初中数学 homework sent from the first tab */
	private void publish() throws Exception {
		PublishWorkFragment form = tab(PublishWorkFragment.class);
		form.pictureList.add(0, photo());
		pick(form.getView(), R.id.xue_duan_gv, 1);
		pick(form.getView(), R.id.subject_gv, 1);
		form.getView().findViewById(R.id.submit_tv).performClick();
		run.settle();
	}

	/** a job sent earlier, as the server keeps it once a teacher took it up; then the screen opened */
	private void sentEarlier(String status) throws Exception {
		JSONObject job = new JSONObject();
		job.putAll(Map.of("id", "8001", "create_time", "2017-10-09 19:00:00", "status", status, "grade_id", "1", "subject_id", "2",
				"img_url", server.baseUrl() + "/upload/8001.jpg", "note", "请老师帮助批改，谢谢！"));
		account().put("jobs", new JSONArray(List.of(job)));
		open();
	}

	private ListView records() throws Exception {
		((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(1);
		ListView lv = tab(PublishJobRecordFragment.class).getView().findViewById(R.id.lv);
		LocalServer.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount());
		return lv;
	}

	private void openRecord(ListView lv) {
		int p = lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
	}

	@Test
	public void withNoCorrectionsLeftSendingOffersARechargeAndStoresNothing() throws Exception {
		open();
		publish();
		assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeTipsDialog);
		assertTrue(account().getJSONArray("jobs") == null || account().getJSONArray("jobs").isEmpty());
	}

	@Test
	public void aSentPhotoUsesACorrectionAndIsListedInTheRecords() throws Exception {
		account().put("resthomework", 1);
		open();
		publish();
		JSONArray jobs = account().getJSONArray("jobs");
		assertEquals(1, jobs.size());
		assertEquals("2", jobs.getJSONObject(0).getString("subject_id"));
		assertEquals(0, account().getIntValue("resthomework"));

		ListView lv = records();
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertEquals("初中数学", ((TextView) row.findViewById(R.id.subject_name_tv)).getText().toString());
		assertEquals("未批改", ((TextView) row.findViewById(R.id.state_tv)).getText().toString());
	}

	@Test
	public void aJobBeingCorrectedOpensTheWaitingScreen() throws Exception {
		sentEarlier("批改中");
		openRecord(records());
		assertEquals(PiGaiZhongActivity.class, run.settle().top().getClass());
	}

	@Test
	public void aRejectedJobIsChangedAndSentAgain() throws Exception {
		sentEarlier("有问题");
		openRecord(records());
		PublishWorkActivity again = (PublishWorkActivity) run.settle().top();
		LocalServer.idleUntil(() -> again.imagePaths.stream().anyMatch(p -> p.startsWith("http")));
		pick(again.getWindow().getDecorView(), R.id.subject_gv, 2);
		again.findViewById(R.id.submit_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
		run.settle();
		JSONObject job = account().getJSONArray("jobs").getJSONObject(0);
		assertEquals("未批改", job.getString("status"));
		assertEquals("3", job.getString("subject_id"));
	}

	@Test
	public void aCorrectedJobOpensItsResult() throws Exception {
		sentEarlier("已批改");
		openRecord(records());
		JobDetailsShowActivity result = (JobDetailsShowActivity) run.settle().top();
		assertEquals(1, ((ViewPager) result.findViewById(R.id.vp)).getAdapter().getCount());
	}
}
