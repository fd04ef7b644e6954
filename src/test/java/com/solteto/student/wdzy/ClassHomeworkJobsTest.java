package com.solteto.student.wdzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.R;
import com.solteto.student.activity.practices.activity.DoPaperJobActivity;
import com.solteto.student.liveonline.activity.NewClassMsgActivity;
import com.solteto.student.publicjob.JobDetailsShowActivity;

import app.question2.QuestionJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import support.AppRun;
import support.LocalServer;
import support.Pages;
import support.ServerTest;
import support.Session;

/** Class homework (home menu 班级作业): the list, photo homework, my classes, class invitations. */
@RunWith(RobolectricTestRunner.class)
public class ClassHomeworkJobsTest extends ServerTest {
	private AppRun run;

	private WDZYFirstActivity open(String mobile, String pass) throws Exception {
		run = Session.launchSignedIn(mobile, pass).homeMenu(2);
		return (WDZYFirstActivity) run.top();
	}

	private static ListView list(View root, int id) {
		return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
	}

	/** row i (after the list's header) laid out */
	private static View row(ListView lv, int i) {
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private JSONObject class5001() throws Exception {
		return support.StoreData.array(server, "classes").getJSONObject(0);
	}

	@Test
	public void theHomeListsTheClassHomeworkAndMyClassesWhoseDetailOpens() throws Exception {
		WDZYFirstActivity home = open("13800000001", "abc12345");
		ListView jobs = list(home.homeworkFragment.getView(), R.id.home_work_lv);
		assertEquals("有理数加减法练习", text(row(jobs, 0), R.id.job_name));
		assertEquals("第一章单元测验", text(row(jobs, 1), R.id.job_name));
		ListView classes = list(home.classRoomFragment.getView(), R.id.lv);
		assertEquals("初一(3)班数学", text(row(classes, 0), R.id.class_name));
		int p = classes.getHeaderViewsCount();
		classes.performItemClick(row(classes, 0), p, p);
		ClassRoomDetailActivity detail = (ClassRoomDetailActivity) run.settle().top();
		assertEquals("张明老师的数学班", text(detail.getWindow().getDecorView(), R.id.class_info));
	}

	@Test
	public void aPhotoHomeworkIsReadHandedInWithAPhotoAndThenShowsTheTeachersAnswer() throws Exception {
		class5001().getJSONArray("homework").getJSONObject(0).getJSONArray("imgs").add(server.baseUrl() + "/upload/5101.jpg");
		ListView jobs = list(open("13800000001", "abc12345").homeworkFragment.getView(), R.id.home_work_lv);
		int p = jobs.getHeaderViewsCount();
		jobs.performItemClick(row(jobs, 0), p, p);
		run.settle();
		ZYDetailActivity detail = (ZYDetailActivity) run.top();
		assertTrue(text(detail.getWindow().getDecorView(), R.id.zy_name).contains("有理数加减法练习"));
		Fragment task = detail.getSupportFragmentManager().findFragmentById(R.id.fl);
		((GridView) task.getView().findViewById(R.id.gv)).performItemClick(null, 0, 0); // the homework's picture, seen big
		run.settle();
		DialogFragment big = (DialogFragment) task.getChildFragmentManager().findFragmentByTag("ShowBigImgDialogFragment");
		assertTrue((big.getDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		big.dismiss();

		File photo = File.createTempFile("answer", ".jpg");
		Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
		ZYInfoFragment answer = (ZYInfoFragment) detail.getSupportFragmentManager().findFragmentById(R.id.commit_fl);
		answer.imagePaths.add(0, photo.getPath());
		detail.findViewById(R.id.submit_tv).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LocalServer.idleUntil(() -> "重新提交".contentEquals(((TextView) detail.findViewById(R.id.submit_tv)).getText()));
		JSONObject handedIn = (JSONObject) server.store().accountById("1001").getJSONArray("class_submissions").get(0);
		assertEquals("5101", handedIn.getString("homework_id"));
		assertTrue(handedIn.getJSONArray("imgs").getString(0).startsWith("http"));

		assertTrue(detail.findViewById(R.id.answer).isShown());
		detail.findViewById(R.id.answer).performClick();
		run.settle();
		assertEquals("老师评语：1. -2  2. 7  3. 0", text(((JobDetailsShowActivity) run.top()).getWindow().getDecorView(), R.id.job_details_note_tv));
	}

	@Test
	public void aPaperHomeworkOpensItsInfoThenThePaperWhichIsHandedIn() throws Exception {
		ListView jobs = list(open("13800000001", "abc12345").homeworkFragment.getView(), R.id.home_work_lv);
		int p = jobs.getHeaderViewsCount() + 1;
		jobs.performItemClick(row(jobs, 1), p, p);
		PaperZYInfoActivity info = (PaperZYInfoActivity) run.settle().top();
		assertEquals("第一章单元测验", text(info.getWindow().getDecorView(), R.id.zy_name));
		info.findViewById(R.id.answer).performClick();
		DoPaperJobActivity paper = (DoPaperJobActivity) run.settle().top();
		assertEquals(4, paper.questions.size());
		WebView web = paper.findViewById(R.id.web_engine);
		Pages.check(web, "dealData", "lookParse", "hideParse", "saveCanvas");
		((QuestionJsBridge) shadowOf(web).getJavascriptInterface("contact")).select("90001,B", "B");
		paper.findViewById(R.id.look_all_analysis_tv).performClick();
		run.settle();
		assertTrue(paper.isFinishing());
		JSONObject handedIn = server.store().accountById("1001").getJSONObject("paper_answers").getJSONObject("5102");
		assertEquals("2", handedIn.getString("status"));
		assertEquals("B", handedIn.getJSONArray("answers").getJSONObject(0).getString("answer"));
	}

	@Test
	public void aClassFoundByItsNumberGetsAJoinRequest() throws Exception {
		WDZYFirstActivity home = open("13800000002", "xyz67890");
		View classes = home.classRoomFragment.getView();
		((EditText) classes.findViewById(R.id.name_et)).setText("5001");
		classes.findViewById(R.id.add_class_room).performClick();
		run.settle();
		AddClassRoomActivity add = (AddClassRoomActivity) run.top();
		assertEquals("初一(3)班数学", text(add.getWindow().getDecorView(), R.id.class_name));
		add.findViewById(R.id.add_into_class_room).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.name_et)).setText("小红妈妈");
		ask.findViewById(R.id.ok).performClick();
		run.settle();
		assertEquals("1002", class5001().getJSONArray("requests").getJSONObject(0).getString("user_id"));
		LocalServer.idleUntil(() -> "等待验证".equals(text(add.getWindow().getDecorView(), R.id.add_into_class_room)));
	}

	@Test
	public void aClassNumberNoClassHasIsReportedNotFound() throws Exception {
		View classes = open("13800000002", "xyz67890").classRoomFragment.getView();
		((EditText) classes.findViewById(R.id.name_et)).setText("5999");
		classes.findViewById(R.id.add_class_room).performClick();
		LocalServer.idleUntil(() -> "没有你要查找的班级".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aClassInvitationIsListedAcceptedAndALongPressDeletesIt() throws Exception {
		open("13800000002", "xyz67890").findViewById(R.id.system).performClick();
		NewClassMsgActivity inbox = (NewClassMsgActivity) run.settle().top();
		ListView lv = list(inbox.getWindow().getDecorView(), R.id.lv_class_new_msg);
		assertEquals("请求将你拉进班级(初一(3)班数学)", text(row(lv, 0), R.id.message));
		View open = row(lv, 0);
		assertEquals(View.VISIBLE, open.findViewById(R.id.user_state_agree).getVisibility());
		open.findViewById(R.id.user_state_agree).performClick();
		run.settle();
		assertEquals("已同意", text(open, R.id.message));
		assertTrue(class5001().getJSONArray("members").contains("1002"));
		int p = lv.getHeaderViewsCount();
		lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 0), p, p);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		run.settle();
		assertTrue(class5001().getJSONArray("invites").isEmpty());
	}
}
