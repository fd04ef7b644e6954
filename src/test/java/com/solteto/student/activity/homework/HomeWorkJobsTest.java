/*
 * Exercises paper homework from a signed-in launch. setUp opens the home screen's homework entry
 * and keeps that HomeWorkActivity as screen, and every test works from its first list row. The row
 * helpers ask the adapter for a fresh view past the pull-to-refresh header, so assertions see the
 * adapter's current data. Answering happens in DoHomeworkActivity, and the tests then check the
 * store's paper_answers entry for paper 5102. Tests call screen.onActivityResult by hand to make
 * the list reload as it would on return.
 */
package com.solteto.student.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.R;
import com.solteto.student.activity.practices.activity.PaperActivity;
import com.solteto.student.activity.practices.activity.ReviewCorrectedActivity;

import app.question2.QuestionJsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.AppRun;
import support.LocalServer;
import support.Pages;
import support.ServerTest;
import support.Session;

/** Teacher-set paper homework: the list from the home screen, doing and handing it in, viewing it corrected. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkJobsTest extends ServerTest {
	/**
	 * run.settle() lets pending work finish and returns run, so top() then gives the activity now
	 * in front.
	 */
	private AppRun run;
	private HomeWorkActivity screen;

	@Before
	public void setUp() throws Exception {
		// The signed-in student is the account the later checks read by id 1001, whose class has
		// the paper shown in the list.
		run = Session.launchSignedIn("13800000001", "abc12345");
		run.top().findViewById(R.id.home_homework).performClick();
		screen = (HomeWorkActivity) run.settle().top();
	}

	private ListView list() {
		// PullToRefreshListView wraps a plain ListView, and header counts, adapters and item
		// clicks all live on the inner view from getRefreshableView.
		return ((PullToRefreshListView) screen.findViewById(R.id.home_work_lv)).getRefreshableView();
	}

	/** the first homework row, laid out */
	private View row() {
		ListView lv = list();
		// Position getHeaderViewsCount() skips the pull-to-refresh header, so the first homework
		// is the first position after it. Passing null as convertView builds a new row on every
		// call, so each call reflects current data rather than a recycled view.
		return lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
	}

	private String rowText(int id) {
		return ((TextView) row().findViewById(id)).getText().toString();
	}

	/** laid out inside the window, where the user can reach it */
	private static boolean onScreen(View v) {
		// isShown only checks visibility up the parent chain. getGlobalVisibleRect also requires
		// part of the view to lie inside the window, so a view pushed out of the window fails.
		return v.isShown() && v.getGlobalVisibleRect(new Rect());
	}

	@Test
	public void theListShowsTheClassPaperHomeworkAndASubjectNarrowsIt() throws Exception {
		assertEquals("第一章单元测验", rowText(R.id.adapter_homework_name));
		assertEquals("开始答题", rowText(R.id.adapter_homework_answer));

		run.top().findViewById(R.id.home_work_subject).performClick();
		// The subject picker is a popup window, so its list is found through the latest popup
		// Robolectric recorded.
		ListView subjects = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.work_list);
		// Position 1 picks the first real subject; position 0 is the all-subjects entry used
		// further down.
		subjects.performItemClick(null, 1, 1);
		run.settle();
		assertEquals("初中语文", ((TextView) run.top().findViewById(R.id.home_work_subject)).getText().toString());
		// The value view shows when the filtered list is empty. The next check makes sure the
		// subject control stays reachable so the user can change the filter again.
		assertTrue(run.top().findViewById(R.id.value).isShown());
		assertTrue(onScreen(screen.findViewById(R.id.home_work_subject)));

		screen.findViewById(R.id.home_work_subject).performClick();
		subjects.performItemClick(null, 0, 0); // 全部
		run.settle();
		// Choosing all subjects hides the empty view again and the first homework returns.
		assertFalse(screen.findViewById(R.id.value).isShown());
		assertEquals("第一章单元测验", rowText(R.id.adapter_homework_name));
	}

	@Test
	public void aSearchThatFindsNothingKeepsTheSearchFieldForTheNextOne() throws Exception {
		EditText search = screen.findViewById(R.id.home_work_editText);
		shadowOf(screen).setCurrentFocus(search); // the field the user types in
		search.setText("期末");
		// Enter dispatched on the focused field starts the search, and settle waits for the
		// server's reply.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		run.settle();
		assertTrue(screen.findViewById(R.id.value).isShown());
		// After an empty result, both the search field and the subject control must still be on
		// screen so another search can be typed.
		assertTrue(onScreen(search) && onScreen(screen.findViewById(R.id.home_work_subject)));

		search.setText("单元");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		run.settle();
		// A term that matches the paper's name hides the empty view, and the row comes back.
		assertFalse(screen.findViewById(R.id.value).isShown());
		assertEquals("第一章单元测验", rowText(R.id.adapter_homework_name));
	}

	@Test
	public void handingInTheDoneHomeworkMarksItAndOpensItsCorrection() throws Exception {
		row().findViewById(R.id.adapter_homework_answer).performClick();
		run.settle();
		DoHomeworkActivity doing = (DoHomeworkActivity) run.top();
		// The first row's paper holds four questions, all loaded by the time the screen settles.
		assertEquals(4, doing.questions.size());
		doing.findViewById(R.id.commit_tv).performClick();
		run.settle();
		assertTrue(doing.isFinishing());
		// Handing in sets the stored status of paper 5102 to "2". The draft test below shows "1"
		// for an answer saved without handing in.
		assertEquals("2", server.store().accountById("1001").getJSONObject("paper_answers").getJSONObject("5102").getString("status"));

		// Request code 1 with RESULT_OK makes the list reload from the server.
		screen.onActivityResult(1, Activity.RESULT_OK, null);
		// Waits until the first row's state no longer carries the uncorrected label, which shows
		// the reload picked up the hand-in.
		LocalServer.idleUntil(() -> !rowText(R.id.adapter_homework_state).contains("未批改"));
		row().findViewById(R.id.adapter_homework_correcting).performClick();
		run.settle();
		ReviewCorrectedActivity review = (ReviewCorrectedActivity) run.top();
		String shown = shadowOf((WebView) review.findViewById(R.id.web_engine)).getLastLoadedUrl();
		// The review page gets its data through a javascript: URL that calls dealData, so the last
		// loaded URL carries the question text. The URL is also the assertion message if the check
		// fails.
		assertTrue(shown, shown.startsWith("javascript:dealData(") && shown.contains("如果收入100元"));
		Pages.check("file:///android_asset/zuoye/zuoyejilu_no_score.html", review.findViewById(R.id.web_engine), "dealData");
	}

	@Test
	public void theHomeworksQuestionPageTakesTheChosenAnswer() throws Exception {
		row().findViewById(R.id.adapter_homework_answer).performClick();
		DoHomeworkActivity doing = (DoHomeworkActivity) run.settle().top();
		WebView web = doing.findViewById(R.id.web_engine);
		Pages.check(web, "dealData", "lookParse", "hideParse", "saveCanvas");
		((QuestionJsBridge) shadowOf(web).getJavascriptInterface("contact")).select("90001,B", "B");
		// The first question's committed answer now holds the chosen letter, so the bridge writes
		// into the activity's question list.
		assertEquals("B", doing.questions.get(0).getMyAnswerCommit());
	}

	@Test
	public void leavingWithADraftKeepsItForContinuing() throws Exception {
		row().findViewById(R.id.adapter_homework_answer).performClick();
		DoHomeworkActivity doing = (DoHomeworkActivity) run.settle().top();
		// Back is sent through onKeyDown so the screen's exit handling runs and shows its dialog.
		// The dialog's ok_tv button saves the draft and leaves.
		doing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
		run.settle();
		assertTrue(doing.isFinishing());
		// A saved draft leaves status "1" for paper 5102.
		assertEquals("1", server.store().accountById("1001").getJSONObject("paper_answers").getJSONObject("5102").getString("status"));

		screen.onActivityResult(1, Activity.RESULT_OK, null);
		// With a draft stored, the row's action label switches to continue (继续答题) instead of
		// start.
		LocalServer.idleUntil(() -> rowText(R.id.adapter_homework_answer).equals("继续答题"));
		row().findViewById(R.id.adapter_homework_answer).performClick();
		DoHomeworkActivity again = (DoHomeworkActivity) run.settle().top();
		// Reopening the draft loads the same four questions.
		assertEquals(4, again.questions.size());
	}

	@Test
	public void handingInAContinuedDraftSendsItsSavedAnswers() throws Exception {
		// Seeds a draft directly: status "1", score "0", and answer B for question 90001.
		server.store().accountById("1001").put("paper_answers", JSON.parseObject("{\"5102\":{\"status\":\"1\",\"submit_time\":\"2017-10-13 09:00:00\","
				+ "\"score\":\"0\",\"answers\":[{\"question_id\":\"90001\",\"answer\":\"B\"}]}}"));
		screen.onActivityResult(1, Activity.RESULT_OK, null);
		LocalServer.idleUntil(() -> rowText(R.id.adapter_homework_answer).equals("继续答题"));
		row().findViewById(R.id.adapter_homework_answer).performClick();
		DoHomeworkActivity doing = (DoHomeworkActivity) run.settle().top();
		// Questions load asynchronously on reopening, so the test waits until the list is filled
		// before committing.
		LocalServer.idleUntil(() -> doing.questions != null && !doing.questions.isEmpty());
		doing.findViewById(R.id.commit_tv).performClick();
		LocalServer.idleUntil(doing::isFinishing);
		JSONObject handedIn = server.store().accountById("1001").getJSONObject("paper_answers").getJSONObject("5102");
		assertEquals("2", handedIn.getString("status"));
		// The stored score rises from the draft's "0" to "5", so the saved answer went out with
		// the hand-in.
		assertEquals("5", handedIn.getString("score"));
	}

	@Test
	public void theCorrectedHomeworksAnalysisShowsEachQuestionWithTheStudentsAnswer() throws Exception {
		// Seeds an already corrected paper: status "2", total score "5", and answer B scored 5.
		server.store().accountById("1001").put("paper_answers", JSON.parseObject("{\"5102\":{\"status\":\"2\",\"submit_time\":\"2017-10-13 09:00:00\","
				+ "\"score\":\"5\",\"answers\":[{\"question_id\":\"90001\",\"answer\":\"B\",\"score\":\"5\"}]}}"));
		Context app = RuntimeEnvironment.getApplication();
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
		// context, not from an activity.
		app.startActivity(new Intent(app, HomeWorkDetailActivity.class).putExtra("homework_id", "5102").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		run.settle().top().findViewById(R.id.home_work_detail_analytical).performClick();
		PaperActivity paper = (PaperActivity) run.settle().top();
		WebView web = paper.findViewById(R.id.activity_paper_homework_web);
		// The analysis page is loaded with loadDataWithBaseURL, so the test waits for that call
		// rather than for a URL.
		LocalServer.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// Neither the empty view nor the other web view may be showing; only the homework web view
		// carries the analysis.
		assertFalse(paper.findViewById(R.id.activity_paper_value).isShown() || paper.findViewById(R.id.activity_paper_web).isShown());
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// The generated page must hold both the student's answer line and a question's text.
		assertTrue(page, page.contains("【学生答案】B") && page.contains("解方程：3x-7=2x+5"));
	}
}
