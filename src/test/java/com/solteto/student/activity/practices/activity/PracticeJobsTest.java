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
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.activity.homework.BaseShowQuestionActivity;
import com.solteto.student.activity.person.work.WorkActivity;

import com.solteto.student.R;

import net2.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.LocalServer;
import support.Pages;

/** Area F: practice by knowledge point, past papers, answering, history, wrong / collected questions. */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest extends PracticeTestBase {

	private SubjectActivity openPractice() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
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
		LocalServer.idleUntil(() -> mine("collect").size() > 0);
		// the paper screen shows the questions of every group, from the first: 一、选择题
		assertEquals(4, paper.problems.size());
		assertEquals("90001", mine("collect").getJSONObject(0).getString("id"));
		// and its page holds the question's text, filled into the bundled template
		String page = shadowOf((WebView) pages.findViewById(R.id.problem_web)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("如果收入100元记作+100元") && !page.contains("questionTopic"));
	}

	@Test
	public void practiceHistoryListsTheStudentsPractices() throws Exception {
		mine("history").add(JSON.parseObject("{\"id\":\"h1\",\"category\":\"有理数\",\"subject_id\":\"2\",\"startTime\":\"2017-09-01 10:00\","
				+ "\"endTime\":\"2017-09-01 10:20\",\"is_over\":\"1\",\"questions\":[{\"quesID\":\"90001\",\"myAnswer\":\"B\",\"isRight\":\"1\"}]}"));
		Activity work = follow(run.top(), person().findViewById(R.id.fragment_person_work), WorkActivity.class);
		waitForText(work.getWindow().getDecorView(), "有理数");
		assertTrue(shows(work.getWindow().getDecorView(), "作对1道"));
	}

	/** Me → 错题本 → 初中数学: the wrong questions' knowledge points */
	private Activity wrongQuestionTree() throws Exception {
		mine("errors").add(JSON.parseObject("{\"id\":\"90001\",\"subject_id\":\"2\"}"));
		MyErrorQuestionActivity errors = follow(run.top(), person().findViewById(R.id.fragment_person_error), MyErrorQuestionActivity.class);
		waitForText(errors.getWindow().getDecorView(), "初中数学");
		((ListView) errors.findViewById(R.id.wrong_questions_gl)).performItemClick(null, 0, 0);
		Activity tree = Robolectric.buildActivity(MyErrorQuestionTreeActivity.class, shadowOf(errors).getNextStartedActivity()).setup().get();
		waitForText(tree.getWindow().getDecorView(), "数与式");
		return tree;
	}

	@Test
	public void wrongQuestionsBySubjectLeadToTheKnowledgeTree() throws Exception {
		wrongQuestionTree();
	}

	@Test
	public void aWrongQuestionShowsOnTheQuestionPageAndItsAnalysisOpens() throws Exception {
		Activity tree = wrongQuestionTree();
		((ListView) tree.findViewById(R.id.lv_error_tree_activity)).performItemClick(null, 0, 0);
		Activity list = Robolectric.buildActivity(MyErrorQuestionListActivity.class, shadowOf(tree).getNextStartedActivity()).setup().get();
		waitForText(list.getWindow().getDecorView(), "如果收入100元");
		((PullToRefreshListView) list.findViewById(R.id.wrong_questions_gl)).getRefreshableView().performItemClick(null, 1, 0);
		Activity show = Robolectric.buildActivity(ShowMyQuestionsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		WebView web = show.findViewById(R.id.web_engine);
		Pages.check(web, "dealData", "lookParse", "hideParse", "saveCanvas");
		show.findViewById(R.id.show_analysis_tv).performClick();
		assertEquals("javascript:lookParse()", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aPracticeRecordHandsItsQuestionAndAnswerToTheRecordPage() throws Exception {
		// nothing opens the record view: its own intent, one done question as the practice history gives it
		String done = "[{\"is_right\":\"2\",\"myAnswer\":\"A\",\"questions\":{\"origDocID\":\"90001\",\"type\":\"单选题\",\"subQstNum\":\"0\","
				+ "\"content\":[{\"elementName\":\"题目\",\"elementContent\":\"如果收入100元\",\"tqID\":\"90001\"}]}}]";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowMyQuestionsActivity.class)
				.putExtra(BaseShowQuestionActivity.typeExtra, BaseShowQuestionActivity.TYPE_RECORD).putExtra(BaseShowQuestionActivity.contentExtra, done);
		WebView web = Robolectric.buildActivity(ShowMyQuestionsActivity.class, intent).setup().get().findViewById(R.id.web_engine);
		Pages.check(web, "dealData");
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		String shown = shadowOf(web).getLastLoadedUrl();
		assertTrue(shown, shown.startsWith("javascript:dealData(") && shown.contains("90001.A") && shown.contains("如果收入100元"));
	}

	/** the logged-in student's list in the server's store */
	private JSONArray mine(String list) {
		JSONObject me = server.store().account("13800000001");
		if (me.getJSONArray(list) == null) {
			me.put(list, new JSONArray());
		}
		return me.getJSONArray(list);
	}

	private View person() {
		run.top().findViewById(R.id.home_rb_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return run.top().getWindow().getDecorView();
	}
}
