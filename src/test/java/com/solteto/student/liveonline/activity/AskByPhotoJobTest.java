/*
 * Drives the ask-by-photo flow on Robolectric against the test server's data and a per-test
 * TutorSocketServer. cameraScreen signs in and reaches the camera screen, take hands that screen a
 * picture and returns the photo screen, and ask submits the question, runs the socket service it
 * started and returns the waiting screen. Each test then reads the stored question through
 * lastQuestion and pairs it with a teacher on the socket server. The helpers must run in that
 * order because each one works on the screen the previous one left on top. Setup points the
 * "socket.server.url" property at the socket server, and teardown destroys any running service,
 * stops the server and restores the property.
 */
package com.solteto.student.liveonline.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solteto.student.R;
import com.solteto.student.liveonline.camera2.CameraActivity;
import com.solteto.student.liveonline.service.ConnectionStatusEvent;
import com.solteto.student.liveonline.service.SocketService;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.zhaolaoshi.AllTeacherFragment;
import com.solteto.student.zhaolaoshi.LoggedInJobs;
import com.solteto.student.zhaolaoshi.ZhaoLaoShiActivity;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.LocalTime;

import server.TutorSocketServer;
import support.AppRun;
import support.LocalServer;
import support.Pictures;
import support.Session;

/**
 * Ask a chosen teacher by photo, from the home menu's entry: a picture from the camera or the album is shown and goes
 * up, the tutoring socket connects, the question waits until the teacher takes it (or, with no answer, goes to another
 * teacher of the subject chosen then) and the room opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AskByPhotoJobTest extends LoggedInJobs {
	/**
	 * Fake tutoring socket server, started on a free port for each test because port 0 is passed.
	 */
	private TutorSocketServer socket;
	/**
	 * Value the property had before the test; System.setProperty returns it, and stopSocket puts
	 * it back.
	 */
	private String loopback;
	/**
	 * Controller for the last SocketService the app started; null until ask runs, and destroyed
	 * before the next one is built and again at teardown.
	 */
	private ServiceController<SocketService> service;
	/**
	 * Session from Session.launchSignedIn; settle().top() yields whatever screen is currently on
	 * top.
	 */
	private AppRun run;
	/**
	 * Picture store from Pictures.install(); album answers carry the URI it returns for a picture.
	 */
	private Pictures pictures;

	@Before
	public void startSocket() throws Exception {
		socket = TutorSocketServer.start(0, server);
		// Set before launchSignedIn so the app is already pointed at this test's socket server
		// when it starts the service.
		loopback = System.setProperty("socket.server.url", socket.url());
		pictures = Pictures.install();
	}

	@After
	public void stopSocket() {
		// Stays null when a test never reached ask, so there is nothing to destroy.
		if (service != null) {
			service.destroy();
		}
		socket.stop();
		System.setProperty("socket.server.url", loopback);
	}

	/** signed in from the launcher, through the home menu's ask-by-photo entry and teacher 张明's 连线老师 */
	private CameraActivity cameraScreen() throws Exception {
		// Opening hours run from "00:00" to LocalTime.MAX (23:59:59.999999999), so the outcome
		// does not depend on when the test runs.
		data().getJSONObject("tutoring").fluentPut("open_from", "00:00").put("open_to", LocalTime.MAX.toString()); // open all day
		run = Session.launchSignedIn(MOBILE, "abc12345");
		((ViewGroup) run.top().findViewById(R.id.id_menulayout)).getChildAt(1).performClick(); // 拍照提问 (after a version check)
		// next() waits for the started activity and settles it; the teacher list is held by an
		// AllTeacherFragment child of the page fragment.
		Fragment page = ((ZhaoLaoShiActivity) next()).getSupportFragmentManager().findFragmentById(R.id.frame_layout_zhaolaoshifragmetn);
		AllTeacherFragment all = (AllTeacherFragment) page.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof AllTeacherFragment).findFirst().get();
		ListView teachers = ((PullToRefreshListView) all.getView().findViewById(R.id.lv)).getRefreshableView();
		// The list must hold more than one row before position 1, the row used below, exists.
		LocalServer.idleUntil(() -> teachers.getAdapter().getCount() > 1);
		// The row is built fresh from the adapter rather than taken from the laid-out list, so the
		// click goes straight to that row's own button.
		teachers.getAdapter().getView(1, null, teachers).findViewById(R.id.lian_xian_lao_shi).performClick();
		// Settling opens the screen the click started, which must be the camera screen.
		return (CameraActivity) run.settle().top();
	}

	/** the camera or the album (button) hands back a picture; the photo screen it leads to */
	private TakePhotosActivity take(int button, byte[] picture) throws Exception {
		CameraActivity camera = cameraScreen();
		// button selects the path: camera_take_btn for the camera or camera_album_btn for the
		// album.
		camera.findViewById(button).performClick();
		// The camera screen starts an activity for a result; the test captures that request and
		// answers it itself, so no real camera or gallery runs.
		Intent asked = shadowOf(camera).getNextStartedActivityForResult().intent;
		Intent answer = new Intent();
		// The camera path has Pictures.shoot handle the bytes using the request intent and returns
		// an empty answer, while the album path returns the picture's URI as the answer's data.
		if (button == R.id.camera_take_btn) {
			Pictures.shoot(asked, picture);
		} else {
			answer.setData(pictures.add(picture));
		}
		// RESULT_OK is delivered to the camera screen as the reply to the captured request.
		shadowOf(camera).receiveResult(asked, Activity.RESULT_OK, answer);
		return (TakePhotosActivity) run.settle().top();
	}

	/** runs the socket service the screen started last (the app stops the one before) */
	private void runSocketService(Activity from) {
		// Only one service is kept alive at a time; the previous one is destroyed before the new
		// one is built.
		if (service != null) {
			service.destroy();
		}
		// Takes the screen's next started service off its queue; the assertion fails if that
		// service is not a SocketService.
		Intent started = shadowOf(from).getNextStartedService();
		assertEquals(SocketService.class.getName(), started.getComponent().getClassName());
		// The service is created from the exact intent the app sent, then given one start command
		// with flags 0 and start id 1.
		service = Robolectric.buildService(SocketService.class, started).create().startCommand(0, 1);
	}

	/** 向老师提问: the waiting screen */
	private TransitionPagerActivity ask(TakePhotosActivity photo) throws Exception {
		photo.findViewById(R.id.call_teacher).performClick();
		// When no AlertDialog appears, the question went out directly. Otherwise the positive
		// button is pressed and the main looper idled so its work runs before the started service
		// is looked up.
		if (ShadowDialog.getLatestDialog() instanceof AlertDialog) { // "not on Wi-Fi: ask anyway?"
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		runSocketService(photo);
		// The waiting screen is whatever opens after the question is sent.
		return (TransitionPagerActivity) next();
	}

	/** the next screen the app opens, once it does */
	private Activity next() throws Exception {
		// peekNextStartedActivity leaves the intent queued, so settle() can still open it.
		LocalServer.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return run.settle().top();
	}

	/**
	 * Assumes at least one question is stored; the newest one is the last entry of
	 * "tutor_questions".
	 */
	private JSONObject lastQuestion() throws Exception {
		JSONArray asked = data().getJSONArray("tutor_questions");
		return asked.getJSONObject(asked.size() - 1);
	}

	@Test
	public void aShotFromTheCameraWaitsForTheChosenTeacherThenOpensTheRoom() throws Exception {
		TakePhotosActivity photo = take(R.id.camera_take_btn, Pictures.jpeg(40, 30));
		// A 40×30 JPEG is expected to show as a drawable 40 wide.
		assertEquals(40, ((ImageView) photo.findViewById(R.id.photo_show)).getDrawable().getIntrinsicWidth());

		TransitionPagerActivity wait = ask(photo);
		JSONObject q = lastQuestion();
		// The waiting screen and the stored question must carry the same question_id.
		assertEquals(q.getString("question_id"), wait.getIntent().getStringExtra("question_id"));
		// "3001" is the teacher whose row was clicked in cameraScreen.
		assertEquals("3001", q.getString("teacher_id"));
		assertEquals("waiting", q.getString("state"));

		// pair returns true when the socket server matched the question with that teacher; the
		// room screen must open afterwards.
		assertTrue(socket.pair(q.getString("question_id"), "3001")); // the teacher takes it
		Activity room = next();
		assertEquals(WebViewPlayerActivity.class, room.getClass());
		assertEquals(q.getString("question_id"), room.getIntent().getStringExtra("question_id"));
	}

	@Test
	public void aPictureFromTheAlbumIsShownAndGoesUpWithTheQuestion() throws Exception {
		byte[] picture = Pictures.jpeg(64, 48);
		TakePhotosActivity photo = take(R.id.camera_album_btn, picture);
		assertEquals(64, ((ImageView) photo.findViewById(R.id.photo_show)).getDrawable().getIntrinsicWidth());

		ask(photo);
		// The uploaded image is read back from its stored URL and compared byte for byte with the
		// album picture.
		try (InputStream sent = new URL(lastQuestion().getString("img_url")).openStream()) {
			assertArrayEquals(picture, sent.readAllBytes());
		}
	}

	@Test
	public void unansweredItGoesToAnotherTeacherOfTheSubjectChosen() throws Exception {
		TransitionPagerActivity wait = ask(take(R.id.camera_take_btn, Pictures.jpeg(40, 30)));
		JSONObject q = lastQuestion();
		// The test waits until the no-answer view shows, then sets effective_time back to 60 so
		// the reassigned question has time left.
		q.put("effective_time", 0); // the chosen teacher's time runs out
		View noAnswer = wait.findViewById(R.id.ll_no_teacher_response);
		LocalServer.idleUntil(noAnswer::isShown);
		q.put("effective_time", 60);
		data().getJSONArray("teachers").getJSONObject(1).put("is_on", "1"); // 3002, who teaches 初中英语, comes online

		wait.findViewById(R.id.btn_other_teacher).performClick(); // 换其他老师: grade and subject
		shadowOf(Looper.getMainLooper()).idle();
		// The grade and subject chooser is a DialogFragment added under the empty tag.
		View chooser = ((DialogFragment) wait.getSupportFragmentManager().findFragmentByTag("")).getView();
		GridView grades = chooser.findViewById(R.id.gridView_grade);
		LocalServer.idleUntil(() -> grades.getAdapter() != null);
		// Position 1 in the grade grid and position 2 in the subject grid stand for the choices
		// named in the trailing comments.
		grades.performItemClick(grades.getAdapter().getView(1, null, grades), 1, 1); // 初中
		GridView subjects = chooser.findViewById(R.id.gridView_subject);
		subjects.performItemClick(subjects.getAdapter().getView(2, null, subjects), 2, 2); // 英语
		chooser.findViewById(R.id.ensure_subject_choose_fragment).performClick();
		// Confirming the choice makes the waiting screen start a new service; the test waits until
		// it is queued.
		LocalServer.idleUntil(() -> shadowOf(wait).peekNextStartedService() != null);
		// The stored question now carries the chosen subject's id, "3".
		assertEquals("3", q.getString("subject_id"));
		// A one-element array is used because the anonymous listener can only capture effectively
		// final locals, yet must record the event.
		Object[] connected = {null};
		// Otto finds the @Subscribe method on this object; it is registered only while the test
		// waits for the new service's ConnectionStatusEvent.
		Object listener = new Object() {
			@Subscribe
			public void connected(ConnectionStatusEvent e) {
				connected[0] = e;
			}
		};
		BusProvider.getBusInstance().register(listener);
		runSocketService(wait);
		// Pairing waits for the connection event, so it happens only after the new service reports
		// its connection.
		LocalServer.idleUntil(() -> connected[0] != null);
		BusProvider.getBusInstance().unregister(listener);

		// The question now goes to 3002, the teacher brought online above, instead of 3001.
		assertTrue(socket.pair(q.getString("question_id"), "3002"));
		assertEquals(WebViewPlayerActivity.class, next().getClass());
	}
}
