package com.solteto.student.liveonline.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solteto.student.R;
import com.solteto.student.liveonline.service.SocketService;
import com.solteto.student.zhaolaoshi.LoggedInJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.TutorSocketServer;
import support.LocalServer;

/** Ask a chosen teacher by photo: the photo goes up, the tutoring socket connects, the question waits until the teacher takes it and the room opens. */
@RunWith(RobolectricTestRunner.class)
public class AskByPhotoJobTest extends LoggedInJobs {
	@Test
	public void aPhotoQuestionWaitsForTheTeacherThenOpensTheRoom() throws Exception {
		TutorSocketServer socket = TutorSocketServer.start(0, server);
		System.setProperty("socket.server.url", socket.url());
		try {
			Intent shot = new Intent(RuntimeEnvironment.getApplication(), TakePhotosActivity.class) // as the camera leaves it
					.putExtra("bitmap", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)).putExtra("teacher_id", "3001");
			TakePhotosActivity photo = Robolectric.buildActivity(TakePhotosActivity.class, shot).setup().get();
			photo.findViewById(R.id.call_teacher).performClick();
			if (ShadowDialog.getLatestDialog() instanceof AlertDialog) { // "not on Wi-Fi: ask anyway?"
				((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			}
			Intent service = Shadows.shadowOf(photo).getNextStartedService();
			assertEquals(SocketService.class.getName(), service.getComponent().getClassName());
			Robolectric.buildService(SocketService.class, service).create().startCommand(0, 1);

			LocalServer.idleUntil(() -> Shadows.shadowOf(photo).peekNextStartedActivity() != null);
			Intent waiting = Shadows.shadowOf(photo).getNextStartedActivity();
			assertEquals(TransitionPagerActivity.class.getName(), waiting.getComponent().getClassName());
			JSONArray asked = data().getJSONArray("tutor_questions");
			JSONObject q = asked.getJSONObject(asked.size() - 1);
			assertEquals(q.getString("question_id"), waiting.getStringExtra("question_id"));
			assertEquals("3001", q.getString("teacher_id"));
			assertEquals("waiting", q.getString("state"));

			TransitionPagerActivity wait = Robolectric.buildActivity(TransitionPagerActivity.class, waiting).setup().get();
			socket.pair(q.getString("question_id"), "3001"); // the teacher takes it
			LocalServer.idleUntil(() -> Shadows.shadowOf(wait).peekNextStartedActivity() != null);
			Intent room = Shadows.shadowOf(wait).getNextStartedActivity();
			assertEquals(WebViewPlayerActivity.class.getName(), room.getComponent().getClassName());
		} finally {
			socket.stop();
			System.clearProperty("socket.server.url");
		}
	}
}
