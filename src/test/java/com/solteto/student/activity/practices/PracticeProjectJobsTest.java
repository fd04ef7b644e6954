/*
 * Robolectric tests for the junior-school practice projects, each started by building the first
 * activity that ExerciseProjectRegistry lists for it at a given index. drills() takes project 4
 * through subject and type choices into an ExerciseActivity; the tests then collect its question
 * through the server, or answer it through the page's JavaScript bridge. The elite-school test
 * picks a subject by posting an event on BusProvider's bus, then opens a chapter's paper list.
 * Logging in and the text-waiting helpers come from PracticeTestBase.
 */
package com.solteto.student.activity.practices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.solteto.student.R;
import com.solteto.student.activity.practices.activity.ExerciseActivity;
import com.solteto.student.activity.practices.activity.PracticeTestBase;
import com.solteto.student.activity.practices.activity.StarSchoolPaperListActivity;
import com.solteto.student.activity.practices.bean.SubjectAndVersion;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.view.tree.TreeNodeBase;

import app.question2.QuestionJsBridge;

import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.LocalServer;
import support.Pages;

/** Area G: the practice projects (no entry; started from ExerciseProjectRegistry's list) → do questions. */
@RunWith(RobolectricTestRunner.class)
public class PracticeProjectJobsTest extends PracticeTestBase {
	/**
	 * Builds the project's first activity with an explicit intent for that class; asSubclass fails
	 * at once if the listed class is not an Activity.
	 */
	private static Activity project(int i) {
		Class<?> first = ExerciseProjectRegistry.getChuZhongExerciseProject().get(i).getProjectFirstView();
		return Robolectric.buildActivity(first.asSubclass(Activity.class), new Intent(RuntimeEnvironment.getApplication(), first)).setup().get();
	}

	/** 状元必刷题 → 初中数学 → 数与式: its questions */
	private ExerciseActivity drills() throws Exception {
		Activity project = project(4);
		((AdapterView<?>) project.findViewById(R.id.scholar_must_brush_subject_gv)).performItemClick(null, 1, 1);
		waitForText(project.getWindow().getDecorView(), "数与式");
		((ListView) project.findViewById(R.id.scholar_must_brush_type_gv)).performItemClick(null, 0, 0);
		Intent next = shadowOf(project).getNextStartedActivity();
		assertEquals("数与式", ((FilterBean) next.getSerializableExtra("FilterBean")).getNode());
		ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, next).setup().get();
		// Idles the main looper once so work the exercise screen posted on creation has run before
		// the tests use it.
		shadowOf(Looper.getMainLooper()).idle();
		return exercise;
	}

	@Test
	public void topScorerDrillsOpensAKnowledgePointsQuestionsAndCollectsOne() throws Exception {
		ExerciseActivity exercise = drills();
		JSONArray collect = new JSONArray();
		// The test keeps a reference to the array it puts into the store, so it can watch what the
		// server adds there.
		server.store().account("13800000001").put("collect", collect);
		// The click is repeated on every poll until the server's list gets an entry, so a click
		// made before the question has loaded does not fail the test.
		LocalServer.idleUntil(() -> {
			exercise.findViewById(R.id.collection_iv).performClick();
			return !collect.isEmpty();
		});
		assertEquals("90001", collect.getJSONObject(0).getString("id"));
	}

	@Test
	public void aDrillQuestionsPageShowsItAndTakesTheChosenAnswer() throws Exception {
		ExerciseActivity exercise = drills();
		LocalServer.idleUntil(() -> exercise.findViewById(R.id.web_engine) != null);
		WebView web = exercise.findViewById(R.id.web_engine);
		Pages.check(web, "dealData", "lookParse", "hideParse", "saveCanvas");
		// Robolectric loads no real page, so onPageFinished is called by hand; the screen then
		// loads a javascript:dealData({...}) URL carrying the question data.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:dealData({"));
		((QuestionJsBridge) shadowOf(web).getJavascriptInterface("contact")).select("90001,B", "B");
		assertEquals("90001.B", exercise.questions.get(0).getMyAnswer());
	}

	@Test
	public void eliteSchoolPapersShowTheSubjectsChaptersAndAChaptersPapers() throws Exception {
		Activity elite = project(2);
		waitForText(elite.getWindow().getDecorView(), "第一单元");
		SubjectAndVersion.ResultsEntity.ContentEntity math = new SubjectAndVersion.ResultsEntity.ContentEntity();
		math.setID("2");
		math.setSubject("初中数学");
		math.setVersionName("人教版七年级上册");
		// Posting a ContentEntity on the bus is how the screen learns the chosen subject and
		// version (id "2", 初中数学).
		BusProvider.getBusInstance().post(math);
		ListView tree = elite.findViewById(R.id.elite_school_lv);
		// Scans every adapter position for the tree node named "1.1 正数和负数"; getAsInt throws if no
		// row has that name.
		shadowOf(tree).performItemClick(IntStream.range(0, tree.getCount())
				.filter(i -> "1.1 正数和负数".equals(((TreeNodeBase) tree.getItemAtPosition(i)).getName())).findFirst().getAsInt());
		Activity papers = Robolectric.buildActivity(StarSchoolPaperListActivity.class, shadowOf(elite).getNextStartedActivity()).setup().get();
		waitForText(papers.getWindow().getDecorView(), "七年级上册第一次月考数学试卷");
	}
}
