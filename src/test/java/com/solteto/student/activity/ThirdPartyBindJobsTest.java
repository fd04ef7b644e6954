/*
 * Drives the third-party account screens against the local test server, then reads the server's
 * stored account to see what was recorded. Each test builds its screen directly from an Intent
 * that carries third_type and third_data. It fills fields with the shared type helper, clicks, and
 * waits with LocalServer.idleUntil until the activity finishes before reading the store. The
 * bindings helper reads the account's "third" array, so both tests can inspect the same record.
 */
package com.solteto.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.type;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.login.BindingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import support.LocalServer;
import support.ServerTest;
import support.Session;

/** Third-party accounts (no entry screen in the app, started directly): bind a phone on first sign-in, bind, list and unbind. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyBindJobsTest extends ServerTest {
	/**
	 * Returns an empty array when the account has no "third" key yet, so callers can index or call
	 * isEmpty without a null check. The account itself must already exist in the store.
	 */
	private JSONArray bindings(String mobile) {
		JSONArray b = server.store().account(mobile).getJSONArray("third");
		return b == null ? new JSONArray() : b;
	}

	@Test
	public void aNewThirdPartySignInIsBoundToThePhoneAndLogsIn() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BindingActivity.class)
				.putExtra("third_type", "qq").putExtra("third_data", "qq-open-77");
		BindingActivity b = Robolectric.buildActivity(BindingActivity.class, i).setup().get();
		type(b, R.id.binding_et_username, "13800000002");
		b.findViewById(R.id.binding_send).performClick();
		// The code is sent asynchronously, so the test waits until the store records it before
		// reading it. Reading it earlier would type null into the field.
		LocalServer.idleUntil(() -> server.store().sentCode("13800000002") != null);
		// Runs the callbacks that the send response posted to the main thread before any more
		// typing happens.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		type(b, R.id.binding_et_verification, server.store().sentCode("13800000002"));
		type(b, R.id.activity_binding_et_pwd, "xyz67890");
		type(b, R.id.activity_binding_et_repwd, "xyz67890");
		b.findViewById(R.id.binding_btn_complete).performClick();
		LocalServer.idleUntil(b::isFinishing);
		// The new binding is the first entry of the phone's "third" array and holds the third_data
		// passed in the Intent.
		assertEquals("qq-open-77", bindings("13800000002").getJSONObject(0).getString("third_data"));
		assertTrue(MyApplication.getInstance().isLoad());
	}

	@Test
	public void bindThenListAndUnbindOnMyBindings() throws Exception {
		// BindActivity binds to the account that is already signed in, so a session must exist
		// first. The password typed next must match that session's account.
		Session.login("13800000001", "abc12345");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BindActivity.class)
				.putExtra("third_type", "wechat").putExtra("third_data", "wx-9");
		BindActivity bind = Robolectric.buildActivity(BindActivity.class, i).setup().get();
		type(bind, R.id.bind_et, "abc12345");
		bind.findViewById(R.id.bind_ok).performClick();
		LocalServer.idleUntil(bind::isFinishing);
		// Result code 3 is what the bind screen sets when it finishes after a successful bind.
		assertEquals(3, shadowOf(bind).getResultCode());

		MyBindingActivity mine = Robolectric.buildActivity(MyBindingActivity.class).setup().get();
		// The weixin bind control hides once the screen has loaded the wechat binding made above,
		// so waiting on its visibility waits for that load. The qq control stays visible because
		// nothing bound qq.
		LocalServer.idleUntil(() -> mine.findViewById(R.id.my_binding_weixin_bind).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.my_binding_qq_bind).getVisibility());
		mine.findViewById(R.id.my_binding_weixin).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LocalServer.idleUntil(() -> mine.findViewById(R.id.my_binding_weixin_bind).getVisibility() == View.VISIBLE);
		// The wechat binding made in this test was the account's only entry, so the array is empty
		// after unbinding.
		assertTrue(bindings("13800000001").isEmpty());
	}
}
