/*
 * Two end-to-end flows for questions and answers, each driven through the real screens against the
 * local server. The first asks a question from the home screen and then reads back what the server
 * stored. The second puts a question with one answer into the server's data before any screen
 * opens. It then opens the question's answers, adopts the answer and deletes the question from its
 * long-press menu. The helpers share the server data that `data()` returns, and both tests rely on
 * the screens reading and changing those same JSON objects.
 */
package com.solteto.student.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.follow;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.R;
import com.solteto.student.activity.HomePagerActivity;
import com.solteto.student.activity.person.question.MyQuestionActivity;
import com.solteto.student.activity.person.question.QuestionInfoActivity;
import com.solteto.student.zhaolaoshi.LoggedInJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.LocalServer;

/** Q&A: ask a question from the home screen; my questions: list, answers, adopt one, delete. */
@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest extends LoggedInJobs {
	/**
	 * Builds the home screen, clicks its question entry, and uses `follow` to get the question
	 * screen that this click started.
	 */
	private QuestionActivity openFromHome() {
		HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
		home.findViewById(R.id.home_question).performClick();
		return follow(home, QuestionActivity.class);
	}

	/**
	 * Returns the live `asks` array rather than a copy, so the tests can put rows into it before a
	 * screen loads and can watch it change after a click.
	 */
	private JSONArray asks() throws Exception {
		return data().getJSONArray("asks");
	}

	@Test
	public void aQuestionWithGradeAndSubjectIsSentAndOpensMyQuestions() throws Exception {
		QuestionActivity ask = openFromHome();
		ask.findViewById(R.id.question_layout2).performClick();
		// Clicking the grade/subject field opens a popup, and the test takes the most recently
		// shown popup from the application's shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView grades = popup.getContentView().findViewById(R.id.lv_popup_list);
		// The grade list fills from a server call, so the test waits for at least one row before
		// clicking. Clicking an empty adapter would pick nothing.
		LocalServer.idleUntil(() -> grades.getAdapter() != null && grades.getAdapter().getCount() > 0);
		grades.performItemClick(null, 0, 0);
		ListView subjects = popup.getContentView().findViewById(R.id.lv_popup_list1);
		// Subjects are read from a second list inside the same popup, filled from the grade that
		// was picked. The test picks position 1 there.
		subjects.performItemClick(null, 1, 1);
		((EditText) ask.findViewById(R.id.question_ed_content)).setText("有理数的加法怎么算？");
		ask.findViewById(R.id.question_tv_quest).performClick();

		// Sending the question closes the screen. The test waits for `isFinishing` so that the
		// server has the new row before it is read.
		LocalServer.idleUntil(() -> ask.isFinishing());
		JSONObject sent = asks().getJSONObject(0);
		assertEquals("有理数的加法怎么算？", sent.getString("content"));
		assertEquals("1001", sent.getString("user_id"));
		// The label shown on the screen must equal the stored grade name followed by the stored
		// subject name, with no separator between them.
		assertEquals(((TextView) ask.findViewById(R.id.question_textView)).getText().toString(),
				sent.getString("grade_name") + sent.getString("subject_name"));
		// After a question is sent, the next screen must be the user's question list.
		follow(ask, MyQuestionActivity.class);
	}

	@Test
	public void myQuestionsListTheirAnswersWhichCanBeAdoptedAndTheQuestionDeleted() throws Exception {
		// Keeps a reference to the answer object so the test can later watch its `adopt` field
		// change from "0" to "1" in place.
		JSONObject answer = new JSONObject().fluentPut("id", "81").fluentPut("ask_id", "71").fluentPut("user_id", "3001")
				.fluentPut("content", "先比较绝对值").fluentPut("full_name", "张明").fluentPut("time", "1500000000").fluentPut("adopt", "0");
		JSONArray asks = asks();
		asks.add(new JSONObject().fluentPut("id", "71").fluentPut("user_id", "1001")
				.fluentPut("content", "负数相加？").fluentPut("pic", "").fluentPut("grade_name", "初一").fluentPut("subject_name", "数学")
				.fluentPut("integration", "0").fluentPut("read_num", "0").fluentPut("time", "1500000000").fluentPut("type", "0")
				.fluentPut("answer", new JSONArray().fluentAdd(answer)));
		QuestionActivity ask = openFromHome();
		ask.findViewById(R.id.question_my_question).performClick();
		MyQuestionActivity mine = follow(ask, MyQuestionActivity.class);
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.my_question_lv)).getRefreshableView();
		// The list must hold two positions, one for the seeded question and one more. This is why
		// the question is clicked at position 1 below.
		LocalServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 1);

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		QuestionInfoActivity info = follow(mine, QuestionInfoActivity.class);
		ListView answers = ((PullToRefreshListView) info.findViewById(R.id.question_info_listView)).getRefreshableView();
		// The question screen shows more than one row before the answers, and the seeded answer is
		// at position 2, so the test waits for more than two rows.
		LocalServer.idleUntil(() -> answers.getAdapter() != null && answers.getAdapter().getCount() > 2);
		android.view.View row = answers.getAdapter().getView(2, null, answers);
		assertEquals("先比较绝对值", ((TextView) row.findViewById(R.id.adapter_my_question_content)).getText().toString());
		row.findViewById(R.id.adapter_my_question_adopt_no).performClick();
		// Clicking the answer's adopt control must set the answer's `adopt` to "1" and the
		// question's `type` to "1".
		LocalServer.idleUntil(() -> "1".equals(answer.getString("adopt")));
		assertEquals("1", asks.getJSONObject(0).getString("type"));

		// Calls the long-click listener straight at position 1 to open the question's menu. Its
		// first item deletes the question, and the test passes once the `asks` array is empty.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(menu).clickOnItem(0);
		LocalServer.idleUntil(asks::isEmpty);
	}
}
