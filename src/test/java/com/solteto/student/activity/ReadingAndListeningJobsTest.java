package com.solteto.student.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.R;
import com.solteto.student.activity.practices.activity.ExerciseActivity;
import com.solteto.student.activity.practices.activity.PracticeTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.LocalServer;
import support.Pages;

/** Area G: famous books and listening breakthrough (both UNREF, started directly). */
@RunWith(RobolectricTestRunner.class)
public class ReadingAndListeningJobsTest extends PracticeTestBase {
	@Test
	public void famousBooksListsTheServersBooks() throws Exception {
		FamousBooksActivity books = Robolectric.buildActivity(FamousBooksActivity.class).setup().get();
		waitForText(books.getWindow().getDecorView(), "朝花夕拾");
	}

	@Test
	public void listeningBreakthroughListsTheListeningPapers() throws Exception {
		BreakthroughsInListeningActivity listening = Robolectric.buildActivity(BreakthroughsInListeningActivity.class).setup().get();
		waitForText(listening.getWindow().getDecorView(), "七年级英语听力训练（一）");
	}

	@Test
	public void aListeningPapersQuestionIsShownOnTheQuestionPage() throws Exception {
		BreakthroughsInListeningActivity listening = Robolectric.buildActivity(BreakthroughsInListeningActivity.class).setup().get();
		waitForText(listening.getWindow().getDecorView(), "七年级英语听力训练（一）");
		ListView papers = ((PullToRefreshListView) listening.findViewById(R.id.paper_listView)).getRefreshableView();
		papers.performItemClick(null, 1, 0);
		ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, shadowOf(listening).getNextStartedActivity()).setup().get();
		LocalServer.idleUntil(() -> exercise.findViewById(R.id.web_engine) != null);
		WebView web = exercise.findViewById(R.id.web_engine);
		Pages.check(web, "dealData", "lookParse", "hideParse");
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("What is the girl's name?"));
	}
}
