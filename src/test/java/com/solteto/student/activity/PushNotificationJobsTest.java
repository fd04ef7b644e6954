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
import support.LocalServer;
import support.ServerTest;
import support.Session;

/** Pushes the server sends to the student's device, through the push receiver: broadcasts become system notifications and red dots; bus events the home menu's dot. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationJobsTest extends ServerTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private HomePagerActivity home;

	@Before
	public void setUp() throws Exception {
		System.setProperty("jpush.server.url", server.baseUrl());
		home = (HomePagerActivity) Session.launchSignedIn("13800000001", "abc12345").top();
	}

	private View menuDot() throws Exception {
		// The circle menu's dot views are held in a private list, read by reflection; the first
		// entry is used.
		Field notes = CircleMenuLayout.class.getDeclaredField("mNotes");
		notes.setAccessible(true);
		return ((List<View>) notes.get(home.findViewById(R.id.id_menulayout))).get(0);
	}

	@Test
	public void pushesTheServerSendsToTheStudentNotifyAndLightTheDots() throws Exception {
		// The registration id the server stored for account 1001 addresses the pushes to this
		// device.
		String device = server.store().accountById("1001").getString("registrationid");
		LocalServer.push(server, device, "新作业", "数学作业", "{\"type\":\"public_homework\"}");
		LocalServer.push(server, device, "问题有新回答", "去看看吧", "{\"type\":\"question\"}");
		LocalServer.push(server, device, "作业批改完成", "老师已批改", "{\"type\":\"homework\",\"id\":\"8001\"}");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification ids 1 and 3 are polled for; 1 then opens the homework screen.
		LocalServer.idleUntil(() -> shadowOf(nm).getNotification(1) != null && shadowOf(nm).getNotification(3) != null);
		Intent open = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
		assertEquals(HomeWorkActivity.class.getName(), open.getComponent().getClassName());
		LocalServer.idleUntil(() -> home.findViewById(R.id.note_mine_home_actitivy).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, menuDot().getVisibility());
	}

	@Test
	public void homeworkAndCorrectionBroadcastsPostNotificationsThatOpenTheHomework() {
		app.sendBroadcast(new Intent("public_homework"));
		app.sendBroadcast(new Intent("correct"));
		// Idling the main looper delivers the broadcasts before the notifications are read:
		// homework as id 1, correction as id 2.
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
		View dot = menuDot();
		JpushMessageEvent event = new JpushMessageEvent();
		event.setType(JpushMessageEvent.TYPE_CORRECTION);
		// The notification id travels with the event.
		event.setNotifactionId(7);
		BusProvider.getBusInstance().post(event);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, dot.getVisibility());

		// The same event, reposted with the cancel flag, hides the dot again.
		event.setCancelNoteRed(true);
		BusProvider.getBusInstance().post(event);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, dot.getVisibility());
	}
}
