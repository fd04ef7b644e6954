package com.solteto.student.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.practices.activity.ExerciseActivity;
import com.solteto.student.activity.practices.activity.PracticeTestBase;
import com.solteto.student.bean.FamousBookBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import support.LocalServer;
import support.Pages;
import support.Screens;
import support.StoreData;

/** Area G: famous books and listening breakthrough (both UNREF, started directly). */
@RunWith(RobolectricTestRunner.class)
public class ReadingAndListeningJobsTest extends PracticeTestBase {
	@Test
	public void famousBooksListsTheServersBooks() throws Exception {
		FamousBooksActivity books = Robolectric.buildActivity(FamousBooksActivity.class).setup().get();
		waitForText(books.getWindow().getDecorView(), "朝花夕拾");
	}

	@Test
	public void aChosenBookIsDownloadedForTheReader() throws Exception {
		// the app targets SDK 22: a device grants it its storage permissions at install
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		FamousBooksActivity books = Robolectric.buildActivity(FamousBooksActivity.class).setup().get();
		waitForText(books.getWindow().getDecorView(), "朝花夕拾");
		ListView list = books.findViewById(R.id.lv);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		FamousBookReadActivity read = Robolectric.buildActivity(FamousBookReadActivity.class, shadowOf(books).getNextStartedActivity()).setup().get();
		waitForText(read.getWindow().getDecorView(), "100%");
		String file = MyApplication.dbManager.findById(FamousBookBean.class, "801").getLocalFilePath();
		assertTrue(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.ISO_8859_1).contains("Zhao Hua Xi Shi"));
	}

	@Test
	public void listeningBreakthroughListsTheListeningPapers() throws Exception {
		BreakthroughsInListeningActivity listening = Robolectric.buildActivity(BreakthroughsInListeningActivity.class).setup().get();
		waitForText(listening.getWindow().getDecorView(), "七年级英语听力训练（一）");
	}

	@Test
	public void aPullForMorePapersThatFailsIsAskedForAgainAndOneLeftUnansweredIsDropped() throws Exception {
		JSONArray papers = StoreData.array(server, "papers");
		JSONObject first = (JSONObject) papers.stream().filter(p -> "7003".equals(((JSONObject) p).getString("id"))).findFirst().get();
		for (int i = 2; i <= 11; i++) {
			JSONObject p = (JSONObject) first.clone();
			p.put("id", String.valueOf(7100 + i));
			p.put("title", "七年级英语听力训练（" + i + "）");
			papers.add(p);
		}
		ActivityController<BreakthroughsInListeningActivity> screen = Robolectric.buildActivity(BreakthroughsInListeningActivity.class).setup();
		View root = screen.get().getWindow().getDecorView();
		waitForText(root, "七年级英语听力训练（一）");
		PullToRefreshListView pull = screen.get().findViewById(R.id.paper_listView);
		ListView list = pull.getRefreshableView();
		HttpUtils.setServerOverride("http://127.0.0.1:1"); // nothing answers there
		Screens.pull(pull, false);
		waitForText(root, "网络不可用");
		HttpUtils.setServerOverride(server.baseUrl());
		Screens.pull(pull, false);
		LocalServer.idleUntil(() -> list.getCount() - list.getHeaderViewsCount() == 11);

		Screens.pull(pull, false); // page 3 has none; the screen is left before the answer
		screen.pause().stop().destroy();
		run.settle();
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
