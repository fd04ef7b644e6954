/*
 * Robolectric tests that walk the settings screens reached from the Me tab and check both what the
 * screens show and what the local server's store holds afterwards. Most tests start from
 * settings(), which signs in as 13800000001 and opens the settings screen; the account-change
 * tests go one step further through changeAccount(). Every server round trip is asynchronous, so
 * each step that depends on a reply waits in LocalServer.idleUntil for a visible sign (a finishing
 * activity, a relabelled button, a new hint or a toast) before the next tap or assertion.
 */
package com.solteto.student.activity.person.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.answerCaptcha;
import static support.Screens.follow;
import static support.Screens.type;

import android.app.Activity;
import android.widget.TextView;

import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.person.AboutActivity;

import net2.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import support.AppRun;
import support.LocalServer;
import support.ServerTest;
import support.Session;

/** The settings reached from the Me tab: log out / clear cache, change password, change phone, bind email, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest extends ServerTest {
	/** logged in as 13800000001: Me tab, then its settings item */
	private SettingActivity settings() throws Exception {
		// settle() runs between the clicks so that each top() call returns the screen the previous
		// click brought up, not the one under it.
		AppRun run = Session.launchSignedIn("13800000001", "abc12345");
		run.top().findViewById(R.id.home_rb_my).performClick();
		run.settle().top().findViewById(R.id.fragment_person_setting).performClick();
		return (SettingActivity) run.settle().top();
	}

	/**
	 * Casts whatever view has the id to TextView, so a wrong id fails here with an exception
	 * rather than as an assertion.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void clearCacheThenLogOutEndsTheSession() throws Exception {
		SettingActivity s = settings();
		// A file is planted in the activity's cache directory. createNewFile must return true, so
		// the file really exists and the later exists() check proves the clear step removed it.
		File cached = new File(s.getCacheDir(), "page.tmp");
		assertTrue(cached.createNewFile());
		s.findViewById(R.id.setting_clear).performClick();
		assertFalse(cached.exists());

		s.findViewById(R.id.setting_logout).performClick();
		// Logout only finishes the activity after the server replies, so the result code can be
		// read only once isFinishing() is true.
		LocalServer.idleUntil(s::isFinishing);
		// After logout the application is no longer marked as loaded and the stored token is reset
		// to the empty string.
		assertEquals(5, shadowOf(s).getResultCode());
		assertFalse(MyApplication.getInstance().isLoad());
		assertEquals("", AppPrefs.getData(s, "token"));
	}

	@Test
	public void changePasswordChecksTheOldOneFirst() throws Exception {
		SettingActivity s = settings();
		s.findViewById(R.id.setting_update_password).performClick();
		ChangePasswordActivity c = follow(s, ChangePasswordActivity.class);
		type(c, R.id.ed_tel_num_password_change, "nottheone");
		c.findViewById(R.id.but_next_password_change).performClick();
		// A wrong old password must produce the toast and keep the screen on the same step; the
		// correct one is then typed into the same field.
		LocalServer.idleUntil(() -> ShadowToast.showedToast("密码错误"));

		type(c, R.id.ed_tel_num_password_change, "abc12345");
		c.findViewById(R.id.but_next_password_change).performClick();
		// The button's label switching to "完成" is the only sign that the old password was accepted
		// and the new-password fields are active.
		LocalServer.idleUntil(() -> text(c, R.id.but_next_password_change).equals("完成"));
		type(c, R.id.ed_password__password_change, "newpass88");
		type(c, R.id.ed_esure_p_password_password_change, "newpass88");
		c.findViewById(R.id.but_next_password_change).performClick();
		LocalServer.idleUntil(c::isFinishing);
		assertEquals(5, shadowOf(c).getResultCode());
		// Reads the password back from the server's account record, so this checks what was saved,
		// not what the screen showed.
		assertEquals("newpass88", server.store().account("13800000001").getString("pass"));
	}

	/** the change-account screen from settings, past its password step */
	private ChangeTelNumActivity changeAccount() throws Exception {
		SettingActivity s = settings();
		s.findViewById(R.id.setting_update_mobile).performClick();
		ChangeTelNumActivity c = follow(s, ChangeTelNumActivity.class);
		// The confirm button is clicked once before the password is typed and once after; only the
		// second click is followed by a wait.
		c.findViewById(R.id.but_esure_tel).performClick();
		type(c, R.id.edit_tel_num_change, "abc12345");
		c.findViewById(R.id.but_esure_tel).performClick();
		// The field's hint switching to the new-number prompt shows that the password step passed
		// and the same field now takes the new account.
		LocalServer.idleUntil(() -> "请输入新的手机号码".equals(((TextView) c.findViewById(R.id.edit_tel_num_change)).getHint()));
		return c;
	}

	@Test
	public void changeEmailUsesTheMailedCode() throws Exception {
		ChangeTelNumActivity c = changeAccount();
		type(c, R.id.edit_tel_num_change, "ming@mail.example");
		c.findViewById(R.id.but_get_verify_code_tel_num_change).performClick();
		// The code exists only after the server records a send, so the test polls for it and then
		// types that exact code back.
		LocalServer.idleUntil(() -> server.store().sentCode("ming@mail.example") != null);
		type(c, R.id.et_verify_code_tel_num_change, server.store().sentCode("ming@mail.example"));
		c.findViewById(R.id.but_esure_tel).performClick();
		LocalServer.idleUntil(c::isFinishing);
		assertEquals("ming@mail.example", server.store().account("13800000001").getString("email"));
	}

	@Test
	public void changePhoneNeedsThePasswordThenTheNewNumbersSmsCode() throws Exception {
		ChangeTelNumActivity c = changeAccount();

		type(c, R.id.edit_tel_num_change, "13700000007");
		c.findViewById(R.id.but_get_verify_code_tel_num_change).performClick();
		// Unlike the email path, a phone number must pass the image captcha before the SMS is
		// sent.
		answerCaptcha(server, c);
		// A label starting with "重新获取" means the SMS went out and the resend countdown began.
		LocalServer.idleUntil(() -> text(c, R.id.but_get_verify_code_tel_num_change).startsWith("重新获取"));
		type(c, R.id.et_verify_code_tel_num_change, server.store().sentCode("13700000007"));
		c.findViewById(R.id.but_esure_tel).performClick();
		LocalServer.idleUntil(c::isFinishing);
		assertEquals(5, shadowOf(c).getResultCode());
		// The account is now found under the new number and keeps id "1001", so the number was
		// changed rather than a new account created.
		assertEquals("1001", server.store().account("13700000007").getString("id"));
	}

	@Test
	public void bindEmailSendsACodeToTheNewAddress() throws Exception {
		// This test logs in as the second account and builds BindEmailActivity directly instead of
		// going through the settings screen.
		Session.login("13800000002", "xyz67890");
		BindEmailActivity b = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
		type(b, R.id.edit_password_bind_email, "xyz67890");
		b.findViewById(R.id.but_submit_bind_email_activity).performClick();
		// The submit button's label becoming "提交" marks that the password was accepted and the
		// email fields are active.
		LocalServer.idleUntil(() -> text(b, R.id.but_submit_bind_email_activity).equals("提交"));
		type(b, R.id.edit_new_email_bind_email, "hong@mail.example");
		b.findViewById(R.id.but_get_verify_code_bind_email).performClick();
		LocalServer.idleUntil(() -> server.store().sentCode("hong@mail.example") != null);
		type(b, R.id.edit_verify_code_bind_email, server.store().sentCode("hong@mail.example"));
		b.findViewById(R.id.but_submit_bind_email_activity).performClick();
		LocalServer.idleUntil(b::isFinishing);
		assertEquals("hong@mail.example", server.store().account("13800000002").getString("email"));
	}

	@Test
	public void feedbackIsSentAndTheScreenCloses() throws Exception {
		SettingActivity s = settings();
		s.findViewById(R.id.setting_feedback).performClick();
		FeedbackActivity f = follow(s, FeedbackActivity.class);
		f.findViewById(R.id.feedback_send).performClick();
		// The empty-content toast appears with no wait, because this check runs before any request
		// is sent.
		assertEquals("提交的内容不能为空", ShadowToast.getTextOfLatestToast());
		type(f, R.id.feedback_et, "题目加载慢");
		f.findViewById(R.id.feedback_send).performClick();
		LocalServer.idleUntil(f::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsTheAppsVersion() throws Exception {
		SettingActivity s = settings();
		s.findViewById(R.id.about_us).performClick();
		AboutActivity a = follow(s, AboutActivity.class);
		// The version name must be non-empty first; otherwise endsWith would hold for any text and
		// the check would prove nothing.
		assertFalse(MyApplication.versionName.isEmpty());
		assertTrue(text(a, R.id.about_versionName).endsWith(MyApplication.versionName));
	}
}
