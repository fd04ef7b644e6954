/*
 * Checks how JsonResponseCallback routes the server's answers to real SoltetoApi calls, with the
 * server started before each test by ServerTest. Routed records which of onSuccess, onFailure or
 * no_sucess fired. await runs the main looper until a result or a failure flag appears.
 */
package net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solteto.student.MyApplication;
import com.solteto.student.activity.login.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.LocalServer;
import support.ServerTest;

/** Routing of the server's answer by err_no, for answers the server stand-in gives to real calls. */
@RunWith(RobolectricTestRunner.class)
public class JsonResponseCallbackTest extends ServerTest {
	static class Routed extends JsonResponseCallback {
		String result;
		Integer errNo;
		String errMsg;
		boolean failed;

		Routed(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(String result) {
			this.result = result;
		}

		@Override
		public void onFailure(int errNo, String errMsg) {
			this.errNo = errNo;
			this.errMsg = errMsg;
		}

		@Override
		public void no_sucess() {
			failed = true;
		}

		/**
		 * Waits only for onSuccess or no_sucess. An answer routed to onFailure alone sets errNo
		 * but not failed, so this would wait out LocalServer's ten seconds and fail with a
		 * timeout.
		 */
		Routed await() throws InterruptedException {
			LocalServer.idleUntil(() -> result != null || failed);
			return this;
		}
	}

	@Test
	public void errNoZeroGoesToOnSuccessWithTheWholeAnswer() throws Exception {
		Routed r = new Routed(RuntimeEnvironment.getApplication());
		SoltetoApi.getVersion(r);
		r.await();

		assertFalse(r.failed);
		assertNull(r.errNo);
		// onSuccess gets the full answer text, so the check looks for the interface_name pair
		// inside it rather than parsing it.
		assertTrue(r.result.contains("\"interface_name\":\"subjectList\""));
	}

	@Test
	public void errNo2100ClearsTheSessionAndOpensTheLoginScreen() throws Exception {
		// Seeds an expired session in the three places the 2100 answer must clear: the in-memory
		// token, the loaded flag and the stored token pref.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		MyApplication session = MyApplication.getInstance();
		session.setToken("expired-token");
		session.setLoad(true);
		AppPrefs.setData(screen, "token", "expired-token");

		// The callback gets this Activity, so the login screen it starts can be read from this
		// screen's shadow. await returns here only once no_sucess has set failed, since result
		// stays null.
		Routed r = new Routed(screen);
		SoltetoApi.getPersonData(r);
		r.await();

		assertNull(r.result);
		assertNull(r.errNo);
		assertEquals("", session.getToken());
		assertFalse(session.isLoad());
		assertFalse(screen.getSharedPreferences("SolteToStudentPreference", Context.MODE_PRIVATE).contains("token"));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
	}

}
