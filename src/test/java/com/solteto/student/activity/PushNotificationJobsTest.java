package com.solteto.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solteto.student.R;
import com.solteto.student.activity.homework.HomeWorkActivity;
import com.solteto.student.utils.BusProvider;
import com.zhy.view.CircleMenuLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import event.JpushMessageEvent;
import support.AppRun;
import support.ServerTest;
import support.Session;

/** What the push receiver passes on: broadcasts become system notifications and red dots; bus events the home menu's dot. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationJobsTest extends ServerTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private HomePagerActivity home;

	@Before
	public void setUp() throws Exception {
		Session.guideSeen();
		home = (HomePagerActivity) AppRun.launch().top();
	}

	@Test
	public void homeworkAndCorrectionBroadcastsPostNotificationsThatOpenTheHomework() {
		app.sendBroadcast(new Intent("public_homework"));
		app.sendBroadcast(new Intent("correct"));
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification work = shadowOf(nm).getNotification(1);
		Notification correct = shadowOf(nm).getNotification(2);
		assertNotNull(work);
		assertNotNull(correct);
		assertEquals("有老师给您布置了作业，请按时交作业。", shadowOf(work).getContentText().toString());
		assertEquals("您的作业老师已经批改好了，快去看看吧。", shadowOf(correct).getContentText().toString());
		Intent open = shadowOf(work.contentIntent).getSavedIntent();
		assertEquals(HomeWorkActivity.class.getName(), open.getComponent().getClassName());

		app.sendBroadcast(new Intent("question"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.note_mine_home_actitivy).getVisibility());
	}

	@Test
	public void aCorrectionPushShowsTheHomeMenuDotUntilItIsCancelled() throws Exception {
		CircleMenuLayout menu = home.findViewById(R.id.id_menulayout);
		Field notes = CircleMenuLayout.class.getDeclaredField("mNotes");
		notes.setAccessible(true);
		View dot = ((List<View>) notes.get(menu)).get(0);
		JpushMessageEvent event = new JpushMessageEvent();
		event.setType(JpushMessageEvent.TYPE_CORRECTION);
		event.setNotifactionId(7);
		BusProvider.getBusInstance().post(event);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, dot.getVisibility());

		event.setCancelNoteRed(true);
		BusProvider.getBusInstance().post(event);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, dot.getVisibility());
	}
}
