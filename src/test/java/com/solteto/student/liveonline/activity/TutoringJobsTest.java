/*
 * Tests 1-to-1 tutoring on the home screen and the bill. homeAsking stores an "in_class" question
 * for user "1001", starts the home screen and waits for its alert. The positive button must start
 * the web player with that question's id, and the negative one must make the server mark the
 * question "given_up". The bill test builds OrderDetailActivity directly from a SocketBean extra
 * and checks the shown price and that confirming finishes the screen.
 */
package com.solteto.student.liveonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solteto.student.R;
import com.solteto.student.activity.HomePagerActivity;
import com.solteto.student.liveonline.livebean.SocketBean;
import com.solteto.student.zhaolaoshi.LoggedInJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import support.LocalServer;

/** 1-to-1 tutoring: an unfinished question found at start-up can be resumed in the room or abandoned; the session's bill. */
@RunWith(RobolectricTestRunner.class)
public class TutoringJobsTest extends LoggedInJobs {
	/**
	 * The same object is added to the server's "tutor_questions", so the abandon test watches the
	 * server change its state through this field.
	 */
	private JSONObject question;

	private HomePagerActivity homeAsking() throws Exception {
		question = new JSONObject().fluentPut("question_id", "9101").fluentPut("user_id", "1001").fluentPut("state", "in_class");
		data().getJSONArray("tutor_questions").add(question);
		HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
		// Start-up finds the unfinished question asynchronously; the test waits until the
		// resulting AlertDialog is the latest dialog.
		LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		return home;
	}

	@Test
	public void anUnfinishedQuestionCanBeResumedInTheRoom() throws Exception {
		HomePagerActivity home = homeAsking();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The main looper is idled so the positive button's work has started the room before the
		// test reads it.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent room = Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals(WebViewPlayerActivity.class.getName(), room.getComponent().getClassName());
		assertEquals("9101", room.getStringExtra("question_id"));
	}

	@Test
	public void anUnfinishedQuestionCanBeAbandoned() throws Exception {
		homeAsking();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Nothing is asserted directly; the test passes once the server sets the question's state
		// to "given_up".
		LocalServer.idleUntil(() -> "given_up".equals(question.getString("state")));
	}

	@Test
	public void theSessionsBillClosesOnItsConfirmButton() throws Exception {
		// A bill message of type '8' is parsed into a SocketBean; its price '30.00' should appear
		// unchanged in tv_price.
		SocketBean bill = JSON.parseObject("{type:'8',time:'20',price:'30.00',balance:'70.00'}", SocketBean.class);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("socketBean", bill)).setup().get();
		assertEquals("30.00", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
		detail.findViewById(R.id.btn_ensure_order_detail_activity).performClick();
		assertTrue(detail.isFinishing());
	}
}
