/*
 * Robolectric tests for practising by knowledge point, past papers, answering, practice history
 * and the wrong-question book, all logged in as 13800000001 by PracticeTestBase. openPractice()
 * writes the subject preferences and taps the home practice entry; practise() goes one step
 * further, opening the 数与式 practice and answering pages in turn by feeding option URLs to each
 * page's WebView client. Results are checked against the server's store through mine(), and the
 * Me-tab screens are reached through person(). The stored answers are 90001 = B and 90002 = C,
 * which decides which answers count as right or wrong.
 */
package com.solteto.student.activity.practices.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.activity.homework.BaseShowQuestionActivity;
import com.solteto.student.activity.person.work.WorkActivity;
import com.solteto.student.activity.practices.fragment.QuestionInfoFragment;

import com.solteto.student.R;

import net2.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import support.LocalServer;
import support.Pages;

/** Area F: practice by knowledge point, past papers, answering, history, wrong / collected questions. */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest extends PracticeTestBase {

	private SubjectActivity openPractice() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The four preferences are written before the home practice entry is tapped, so
		// SubjectActivity reads them when it starts.
		AppPrefs.setData(app, "subject_course", "OK");
		AppPrefs.setData(app, "subjectSubjectName", "初中数学");
		AppPrefs.setData(app, "isKnowledge", "0");
		AppPrefs.setData(app, "paperSubject", "初中数学");
		Activity home = run.top();
		return follow(home, home.findViewById(R.id.home_practices), SubjectActivity.class);
	}

	@Test
	public void practiseByKnowledgePointShowsTheSubjectsTree() throws Exception {
		SubjectActivity subject = openPractice();
		waitForText(subject.getWindow().getDecorView(), "数与式");
	}

	@Test
	public void pastPapersListsTheServersPapersForTheSubject() throws Exception {
		SubjectActivity subject = openPractice();
		subject.findViewById(R.id.fragment_subject_rb_book).performClick();
		waitForText(subject.getWindow().getDecorView(), "七年级上册第一次月考数学试卷");
		// Neither the empty-list text nor the network-error text may show once the papers have
		// loaded.
		assertFalse(shows(subject.getWindow().getDecorView(), "暂无数据") || shows(subject.getWindow().getDecorView(), "网络不可用"));
	}

	@Test
	public void answeringAPaperCollectsTheShownQuestion() throws Exception {
		SubjectActivity subject = openPractice();
		subject.findViewById(R.id.fragment_subject_rb_book).performClick();
		waitForText(subject.getWindow().getDecorView(), "七年级上册第一次月考数学试卷");
		ListView papers = ((PullToRefreshListView) subject.findViewById(R.id.paper_listView)).getRefreshableView();
		papers.performItemClick(null, 1, 0);
		PaperActivity paper = Robolectric.buildActivity(PaperActivity.class, shadowOf(subject).getNextStartedActivity()).setup().get();
		ViewPager pages = paper.findViewById(R.id.paper_viewPager);
		LocalServer.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
		paper.findViewById(R.id.head_collection).performClick();
		// Collecting happens on the server, so the test waits for an entry in the account's
		// collect list.
		LocalServer.idleUntil(() -> mine("collect").size() > 0);
		// the paper screen shows the questions of every group, from the first: 一、选择题
		assertEquals(4, paper.problems.size());
		assertEquals("90001", mine("collect").getJSONObject(0).getString("id"));
		// and its page holds the question's text, filled into the bundled template
		String page = shadowOf((WebView) pages.findViewById(R.id.problem_web)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("如果收入100元记作+100元") && !page.contains("questionTopic"));
	}

	@Test
	public void aSubmittedPractiseIsListedInTheHistoryWithItsRightAnswers() throws Exception {
		// One answer, B, is right for 90001, so the history row must show one right answer
		// ("作对1道").
		PaperActivity paper = practise("B");
		paper.findViewById(R.id.head_answer_card).performClick();
		AnswerCardActivity card = Robolectric.buildActivity(AnswerCardActivity.class, shadowOf(paper).getNextStartedActivity()).setup().get();
		card.findViewById(R.id.layout_answer_card_btn).performClick();
		LocalServer.idleUntil(() -> mine("history").size() > 0);
		Activity work = follow(run.top(), person().findViewById(R.id.fragment_person_work), WorkActivity.class);
		waitForText(work.getWindow().getDecorView(), "数与式");
		assertTrue(shows(work.getWindow().getDecorView(), "作对1道"));
	}

	@Test
	public void everyWrongAnswerOfAPractiseGoesToTheWrongQuestionBook() throws Exception {
		// Both answers are A, which is wrong for 90001 (B) and for 90002 (C), so exactly two
		// questions must reach the errors list.
		PaperActivity paper = practise("A", "A");
		((ViewPager) paper.findViewById(R.id.paper_viewPager)).setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		paper.summaryFragment.getView().findViewById(R.id.answer_card_btn).performClick();
		Robolectric.buildActivity(AnswerCardActivity.class, shadowOf(paper).getNextStartedActivity()).setup();
		LocalServer.idleUntil(() -> mine("errors").size() == 2);
	}

	/** Me → 错题本 → 初中数学: the wrong questions' knowledge points */
	private Activity wrongQuestionTree() throws Exception {
		// Seeds one wrong question under subject id "2" before the screen is opened, so its first
		// load shows 初中数学.
		mine("errors").add(JSON.parseObject("{\"id\":\"90001\",\"subject_id\":\"2\"}"));
		MyErrorQuestionActivity errors = follow(run.top(), person().findViewById(R.id.fragment_person_error), MyErrorQuestionActivity.class);
		waitForText(errors.getWindow().getDecorView(), "初中数学");
		((ListView) errors.findViewById(R.id.wrong_questions_gl)).performItemClick(null, 0, 0);
		Activity tree = Robolectric.buildActivity(MyErrorQuestionTreeActivity.class, shadowOf(errors).getNextStartedActivity()).setup().get();
		waitForText(tree.getWindow().getDecorView(), "数与式");
		return tree;
	}

	@Test
	public void aWrongQuestionIsListedAsTextAndShowsOnTheQuestionPageWhereItsAnalysisOpens() throws Exception {
		Activity tree = wrongQuestionTree();
		((ListView) tree.findViewById(R.id.lv_error_tree_activity)).performItemClick(null, 0, 0);
		Activity list = Robolectric.buildActivity(MyErrorQuestionListActivity.class, shadowOf(tree).getNextStartedActivity()).setup().get();
		waitForText(list.getWindow().getDecorView(), "如果收入100元记作+100元，那么支出60元记作（　　）");
		// The list must show the question as plain text: no raw "<p>" markup may remain.
		assertFalse(shows(list.getWindow().getDecorView(), "<p>"));
		((PullToRefreshListView) list.findViewById(R.id.wrong_questions_gl)).getRefreshableView().performItemClick(null, 1, 0);
		Activity show = Robolectric.buildActivity(ShowMyQuestionsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		WebView web = show.findViewById(R.id.web_engine);
		Pages.check(web, "dealData", "lookParse", "hideParse", "saveCanvas");
		show.findViewById(R.id.show_analysis_tv).performClick();
		// Tapping the analysis view asks the page to show the analysis by loading
		// javascript:lookParse().
		assertEquals("javascript:lookParse()", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aPracticeRecordHandsItsQuestionAndAnswerToTheRecordPage() throws Exception {
		// nothing opens the record view: its own intent, one done question as the practice history gives it
		String done = "[{\"is_right\":\"2\",\"myAnswer\":\"A\",\"questions\":{\"origDocID\":\"90001\",\"type\":\"单选题\",\"subQstNum\":\"0\","
				+ "\"content\":[{\"elementName\":\"题目\",\"elementContent\":\"如果收入100元\",\"tqID\":\"90001\"}]}}]";
		// The record view is opened in its record mode with the done question passed as a JSON
		// string extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowMyQuestionsActivity.class)
				.putExtra(BaseShowQuestionActivity.typeExtra, BaseShowQuestionActivity.TYPE_RECORD).putExtra(BaseShowQuestionActivity.contentExtra, done);
		WebView web = Robolectric.buildActivity(ShowMyQuestionsActivity.class, intent).setup().get().findViewById(R.id.web_engine);
		Pages.check(web, "dealData");
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		String shown = shadowOf(web).getLastLoadedUrl();
		// The loaded URL must carry the stored answer A joined to the question id as "90001.A",
		// plus the question text.
		assertTrue(shown, shown.startsWith("javascript:dealData(") && shown.contains("90001.A") && shown.contains("如果收入100元"));
	}

	/** practises 数与式 by knowledge point (90001, answer B; 90002, answer C; a fill-in) choosing these options in turn */
	private PaperActivity practise(String... options) throws Exception {
		SubjectActivity subject = openPractice();
		waitForText(subject.getWindow().getDecorView(), "数与式");
		// Finds the label view, then walks up its parents to the tree row that holds the edit
		// icon; if no ancestor has it, the walk runs off the root and fails.
		View row = label(subject.getWindow().getDecorView(), "数与式");
		while (row.findViewById(R.id.id_treenode_edit_icon) == null) {
			row = (View) row.getParent();
		}
		PaperActivity paper = follow(subject, row.findViewById(R.id.id_treenode_edit_icon), PaperActivity.class);
		ViewPager pages = paper.findViewById(R.id.paper_viewPager);
		LocalServer.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
		for (int i = 0; i < options.length; i++) {
			// n is a final copy of i so the lambdas below can use it.
			int n = i;
			pages.setCurrentItem(n);
			// Waits until a fragment for this page position has been created and has a view, since
			// ViewPager builds pages lazily.
			LocalServer.idleUntil(() -> paper.fragments.stream().anyMatch(f -> f.getArguments().getInt("position") == n && f.getView() != null));
			// Several fragments can carry the same position; reduce((a, b) -> b) takes the last
			// one in the list.
			QuestionInfoFragment page = paper.fragments.stream().filter(f -> f.getArguments().getInt("position") == n).reduce((a, b) -> b).get();
			WebView web = page.getView().findViewById(R.id.problem_web);
			// a tap on an option: the page's script goes to answer://select?optionName=X
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "answer://select?optionName=" + options[i]);
			// Advances the main looper clock by 300 ms so delayed work posted by the selection
			// runs before the next page is set.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		}
		return paper;
	}

	/**
	 * Depth-first search for the first tree label whose text equals the given text exactly;
	 * returns null if none matches.
	 */
	private static View label(View v, String text) {
		if (v.getId() == R.id.id_treenode_label && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = label(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** the logged-in student's list in the server's store */
	private JSONArray mine(String list) {
		// Creates an empty list when the account has none, so callers can call size() or add()
		// without a null check; the returned array is the one held in the store.
		JSONObject me = server.store().account("13800000001");
		if (me.getJSONArray(list) == null) {
			me.put(list, new JSONArray());
		}
		return me.getJSONArray(list);
	}

	private View person() {
		// Taps the Me tab on the home screen and idles the looper, then returns the decor view so
		// callers can find the person items in it.
		run.top().findViewById(R.id.home_rb_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return run.top().getWindow().getDecorView();
	}
}
