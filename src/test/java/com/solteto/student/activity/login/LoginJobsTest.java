/*
 * Covers logging in, registering and resetting a password against the local server. Each test
 * starts the login screen as the Me tab would, with position 4, and reaches child screens with
 * follow, which builds the activity that was just started. Codes sent by SMS or mail are read back
 * from the server store once sending finishes. Success is judged by the app's login state, the
 * saved preferences or the stored password.
 */
package com.solteto.student.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.answerCaptcha;
import static support.Screens.follow;
import static support.Screens.type;

import android.content.Intent;

import com.solteto.student.MyApplication;
import com.solteto.student.R;

import net2.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.LocalServer;
import support.ServerTest;

/** Log in, register (with its agreement), forgot password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends ServerTest {
	/** the login screen as the Me tab opens it */
	private UserLoginActivity loginScreen() {
		// The position extra comes back as the result code when login succeeds, which is why the
		// first test expects 4.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class).putExtra("position", 4);
		return Robolectric.buildActivity(UserLoginActivity.class, i).setup().get();
	}

	private static void logInWith(UserLoginActivity login, String mobile, String pass) {
		type(login, R.id.activity_login_et_username, mobile);
		type(login, R.id.activity_login_et_pwd, pass);
		login.findViewById(R.id.user_login_complete).performClick();
	}

	/** the send button counts down once the server has sent the code */
	private static boolean counting(android.app.Activity a, int button) {
		// The label switches to the resend countdown (重新获取) only after the server answers, so it
		// signals that a code exists.
		return ((android.widget.TextView) a.findViewById(button)).getText().toString().startsWith("重新获取");
	}

	@Test
	public void logInKeepsTheSessionAndReturnsToTheTabThatAsked() throws Exception {
		UserLoginActivity login = loginScreen();
		logInWith(login, "13800000001", "abc12345");
		LocalServer.idleUntil(login::isFinishing);
		// The result code equals the position extra of 4 passed in.
		assertEquals(4, shadowOf(login).getResultCode());
		assertTrue(MyApplication.getInstance().isLoad());
		assertNotNull(MyApplication.getInstance().getToken());
		// The token held in memory is also written to preferences under "token", and the phone
		// number under "phone".
		assertEquals(MyApplication.getInstance().getToken(), AppPrefs.getData(login, "token"));
		assertEquals("13800000001", AppPrefs.getData(login, "phone"));
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
		UserLoginActivity login = loginScreen();
		logInWith(login, "13800000001", "wrong999");
		// The toast text is the server's own error message, so the test waits for it instead of
		// sleeping a fixed time.
		LocalServer.idleUntil(() -> "账号或者密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(MyApplication.getInstance().isLoad());
	}

	@Test
	public void registerWithSmsCodeThenTheLoginScreenLogsTheNewAccountIn() throws Exception {
		UserLoginActivity login = loginScreen();
		login.findViewById(R.id.user_login_register).performClick();
		// Peeks the intent before follow so it can be used later to deliver the register screen's
		// result back to login.
		Intent toRegister = shadowOf(login).peekNextStartedActivityForResult().intent;
		RegisterActivity reg = follow(login, RegisterActivity.class);

		reg.findViewById(R.id.register_text_control).performClick();
		// Tapping the agreement text starts the user agreement screen, and follow confirms it was
		// started.
		follow(reg, UserAgreementActivity.class);

		type(reg, R.id.activity_register_et_username, "13900000009");
		reg.findViewById(R.id.activity_register_send).performClick();
		// Sending an SMS code goes through a captcha step first, which answerCaptcha completes
		// using the server.
		answerCaptcha(server, reg);
		LocalServer.idleUntil(() -> counting(reg, R.id.activity_register_send));
		type(reg, R.id.activity_register_et_verification, server.store().sentCode("13900000009"));
		type(reg, R.id.activity_register_et_pwd, "newpass1");
		type(reg, R.id.activity_register_et_repwd, "newpass1");
		reg.findViewById(R.id.register_btn_complete).performClick();
		LocalServer.idleUntil(reg::isFinishing);
		// The store now holds the typed password for the new number.
		assertEquals("newpass1", server.store().account("13900000009").getString("pass"));

		// Delivers the register result to login under REQUEST_REGISTER; login then signs the new
		// account in and finishes.
		shadowOf(login).receiveResult(toRegister, UserLoginActivity.REQUEST_REGISTER, shadowOf(reg).getResultIntent());
		LocalServer.idleUntil(login::isFinishing);
		assertTrue(MyApplication.getInstance().isLoad());
		assertEquals("13900000009", AppPrefs.getData(login, "phone"));
	}

	@Test
	public void forgotPasswordSetsANewOneWithTheSmsCode() throws Exception {
		UserLoginActivity login = loginScreen();
		login.findViewById(R.id.user_login_forget).performClick();
		ForgetActivity forget = follow(login, ForgetActivity.class);
		type(forget, R.id.activity_forget_et_username, "13800000002");
		forget.findViewById(R.id.activity_forget_send).performClick();
		answerCaptcha(server, forget);
		LocalServer.idleUntil(() -> counting(forget, R.id.activity_forget_send));
		type(forget, R.id.activity_forget_et_verification, server.store().sentCode("13800000002"));
		type(forget, R.id.activity_forget_et_pwd, "fresh123");
		type(forget, R.id.activity_forget_et_repwd, "fresh123");
		forget.findViewById(R.id.forget_btn_complete).performClick();
		LocalServer.idleUntil(forget::isFinishing);
		// The new password replaces the stored one for 13800000002.
		assertEquals("fresh123", server.store().account("13800000002").getString("pass"));
	}

	@Test
	public void forgotPasswordByEmailUsesTheMailedCode() throws Exception {
		// Started directly rather than from the login screen.
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		type(forget, R.id.activity_forget_et_username, "xiaoming@mail.example");
		forget.findViewById(R.id.activity_forget_send).performClick();
		// This flow has no captcha step, unlike the phone flow; the mailed code is recorded under
		// the email address.
		LocalServer.idleUntil(() -> server.store().sentCode("xiaoming@mail.example") != null);
		type(forget, R.id.activity_forget_et_verification, server.store().sentCode("xiaoming@mail.example"));
		type(forget, R.id.activity_forget_et_pwd, "mailed12");
		type(forget, R.id.activity_forget_et_repwd, "mailed12");
		forget.findViewById(R.id.forget_btn_complete).performClick();
		LocalServer.idleUntil(forget::isFinishing);
		// The email address belongs to account 13800000001, so that account's password changes.
		assertEquals("mailed12", server.store().account("13800000001").getString("pass"));
	}
}
