package com.solteto.student.activity;

import com.solteto.student.activity.practices.activity.PracticeTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
