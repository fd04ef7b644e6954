package com.solteto.student.publicjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solteto.student.R;
import com.solteto.student.liveplayer.MediaPlayForHlsActivity;
import com.solteto.student.wdzy.bean.SubjectItem;

import app.dialog.ExchangeDialog;
import app.dialog.RechargeTipsDialog;
import cn.hzw.graffiti.GraffitiView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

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
		return file(".jpg", new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}).getPath();
	}

	private static void pick(View root, int grid, int i) {
		GridView g = root.findViewById(grid);
		g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
	}

	/** a photo of 初中数学 homework sent from the first tab */
	private void publish() throws Exception {
		publish(1, 1);
	}

	/** a photo sent from the first tab for the grade (高中, 初中, 小学) and subject (语文, 数学, 英语, 物理...) picked */
	private void publish(int grade, int subject) throws Exception {
		PublishWorkFragment form = tab(PublishWorkFragment.class);
		form.pictureList.add(0, photo());
		pick(form.getView(), R.id.xue_duan_gv, grade);
		pick(form.getView(), R.id.subject_gv, subject);
		form.getView().findViewById(R.id.submit_tv).performClick();
		run.settle();
	}

	/** a job sent earlier, as the server keeps it */
	private JSONObject job(String id, String subjectId, String status) {
		JSONObject job = new JSONObject(); // a mutable copy: the server changes it
		job.putAll(Map.of("id", id, "create_time", "2017-10-09 19:00:00", "status", status, "grade_id", "1", "subject_id", subjectId,
				"img_url", server.baseUrl() + "/upload/8001.jpg", "note", "请老师帮助批改，谢谢！"));
		return job;
	}

	/** job 8001 (初中数学) sent earlier, as the server keeps it once a teacher took it up */
	private void sent(String status) {
		account().put("jobs", new JSONArray(List.of(job("8001", "2", status))));
	}

	/** ... then the screen opened */
	private void sentEarlier(String status) throws Exception {
		sent(status);
		open();
	}

	private static File file(String suffix, byte[] bytes) throws Exception {
		File f = File.createTempFile("homework", suffix);
		Files.write(f.toPath(), bytes);
		return f;
	}

	/** the teacher's side hands in its correction of job 8001: its marked picture with a voice, a 微课 and a video on it */
	private void teacherCorrects(String comment) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB), "png", png);
		RequestParams p = new RequestParams();
		p.addBodyParameter("teacher_id", "3001");
		p.addBodyParameter("id", "8001");
		p.addBodyParameter("comment", comment);
		p.addBodyParameter("resource", JSON.toJSONString(List.of(List.of(Map.of("type", "1", "file", "pic"),
				Map.of("type", "2", "location_info", "0.2_0.2", "rank", "1", "file", "voice"),
				Map.of("type", "3", "location_info", "0.5_0.5", "rank", "2", "file", "voice,trace"),
				Map.of("type", "4", "location_info", "0.8_0.8", "rank", "3", "file", "video")))));
		p.addBodyParameter("pic", file(".png", png.toByteArray()));
		p.addBodyParameter("voice", file(".mp3", new byte[16]));
		p.addBodyParameter("trace", file(".txt", "0,10,10\n".getBytes()));
		p.addBodyParameter("video", file(".mp4", new byte[16]));
		String[] body = new String[1];
		new HttpUtils().send(HttpMethod.POST, server.baseUrl() + "/v1/homework/homework/correctHomeworkByTeacher", p, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				body[0] = info.result;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				body[0] = msg;
			}
		});
		LocalServer.idleUntil(() -> body[0] != null);
		assertEquals(body[0], 0, JSON.parseObject(body[0]).getIntValue("err_no"));
	}

	/** taps mark i of the picture on the result page */
	private static void tapMark(GraffitiView g, int i) {
		float[] xy = g.getmTextStack().get(i).getXy(0);
		float x = g.getTransX() - g.toTransX(0, xy[0]), y = g.getTransY() - g.toTransY(0, xy[1]);
		g.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		g.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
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
	public void withNoCorrectionsLeftOldPointsAreOfferedForExchangeAndTheHomeworkSentAgain() throws Exception {
		account().put("integral", 30);
		open();
		publish();
		LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ExchangeDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
		LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RechargeTipsDialog);
		assertEquals(3, account().getIntValue("restlearn"));
	}

	@Test
	public void aSeniorPhysicsPhotoIsSentAsSeniorPhysics() throws Exception {
		account().put("resthomework", 1);
		open();
		publish(0, 3);
		assertEquals("13", account().getJSONArray("jobs").getJSONObject(0).getString("subject_id"));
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
	public void theRecordsScreenFiltersByCourseAndDeletesAJobNotYetCorrected() throws Exception {
		JSONArray jobs = new JSONArray(); // a mutable list: deleting changes it
		jobs.addAll(List.of(job("8001", "4", "已批改"), job("8002", "13", "未批改"), job("8003", "2", "未批改"))); // 初中物理, 高中物理, 初中数学
		account().put("jobs", jobs);
		open();
		tab(PublishWorkFragment.class).getView().findViewById(R.id.record_tv).performClick();
		PublishJobRecordActivity records = (PublishJobRecordActivity) run.settle().top();
		GridView courses = records.findViewById(R.id.gv);
		int physics = 0;
		while (!"物理".equals(((SubjectItem) courses.getAdapter().getItem(physics)).getName())) {
			physics++;
		}
		pick(records.getWindow().getDecorView(), R.id.gv, physics);
		run.settle();
		ListView lv = records.findViewById(R.id.lv);
		assertEquals(2, lv.getAdapter().getCount() - lv.getFooterViewsCount());

		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		run.settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // 正在删除...
		assertEquals(1, lv.getAdapter().getCount() - lv.getFooterViewsCount());
		assertEquals(2, account().getJSONArray("jobs").size());
	}

	@Test
	public void aRejectedJobIsChangedAndSentAgain() throws Exception {
		sent("有问题");
		account().getJSONArray("jobs").getJSONObject(0).put("learn_comment", "照片看不清");
		open();
		openRecord(records());
		PublishWorkActivity again = (PublishWorkActivity) run.settle().top();
		LocalServer.idleUntil(() -> again.imagePaths.stream().anyMatch(p -> p.startsWith("http")));
		((GridView) again.findViewById(R.id.pic_gv)).performItemClick(null, 0, 0); // the photo, seen big
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment big = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("ShowBigImgDialogFragment");
		assertTrue((big.getDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		big.dismiss();
		pick(again.getWindow().getDecorView(), R.id.subject_gv, 2);
		again.findViewById(R.id.submit_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
		run.settle();
		JSONObject job = account().getJSONArray("jobs").getJSONObject(0);
		assertEquals("未批改", job.getString("status"));
		assertEquals("3", job.getString("subject_id"));
		assertEquals("", job.getString("learn_comment"));
	}

	@Test
	public void aCorrectedJobOpensItsResult() throws Exception {
		sentEarlier("已批改");
		openRecord(records());
		JobDetailsShowActivity result = (JobDetailsShowActivity) run.settle().top();
		assertEquals(1, ((ViewPager) result.findViewById(R.id.vp)).getAdapter().getCount());
	}

	@Test
	public void aCorrectedJobWhosePictureHasNoAddressOpensItsResultWithoutIt() throws Exception {
		sent("已批改");
		account().getJSONArray("jobs").getJSONObject(0).put("img_url", "");
		open();
		openRecord(records());
		JobDetailsShowActivity result = (JobDetailsShowActivity) run.settle().top();
		assertEquals(0, ((ViewGroup) result.findViewById(R.id.lineWindow)).getChildCount());
	}

	@Test
	public void aJobTheTeacherCorrectedShowsTheMarkedPictureTheCommentTheVoiceAndTheVideos() throws Exception {
		sent("批改中");
		teacherCorrects("思路正确，注意计算步骤");
		open();
		ListView lv = records();
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertEquals("已批改", ((TextView) row.findViewById(R.id.state_tv)).getText().toString());
		openRecord(lv);
		JobDetailsShowActivity result = (JobDetailsShowActivity) run.settle().top();
		assertEquals("老师评语：思路正确，注意计算步骤", ((TextView) result.findViewById(R.id.job_details_note_tv)).getText().toString());

		ViewGroup page = result.findViewById(R.id.lineWindow); // the teacher's marked picture (the photo itself is not served), with its marks
		LocalServer.idleUntil(() -> page.getChildCount() > 0);
		GraffitiView picture = (GraffitiView) page.getChildAt(0);
		assertEquals(3, picture.getmTextStack().size());
		tapMark(picture, 0);
		assertTrue(picture.isPlaying());
		tapMark(picture, 2);
		Intent video = shadowOf(result).getNextStartedActivity();
		assertEquals(MediaPlayForHlsActivity.class.getName(), video.getComponent().getClassName());
		assertTrue(video.getStringExtra("mediaPath").endsWith(".mp4"));
		tapMark(picture, 1); // the 微课: its trace is fetched, then played with its audio
		LocalServer.idleUntil(() -> shadowOf(result).peekNextStartedActivity() != null);
		Intent lesson = shadowOf(result).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), lesson.getComponent().getClassName());
		assertTrue(lesson.getStringExtra("audioFilePath").endsWith(".mp3"));
		assertEquals("0,10,10\n", new String(Files.readAllBytes(new File(lesson.getStringExtra("txtFilePath")).toPath())));
	}
}
