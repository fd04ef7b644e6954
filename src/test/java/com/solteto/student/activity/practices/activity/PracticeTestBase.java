/*
 * Abstract base for the practice tests: before each test it marks the guide as seen, launches the
 * app through AppRun and logs in as 13800000001 on a separately built login screen, waiting until
 * the application holds a token. Subclasses then use run to reach the home screen, follow() to
 * open the activity a click starts, and waitForText()/shows() to poll the view tree for text that
 * the server's replies fill in.
 */
package com.solteto.student.activity.practices.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.login.UserLoginActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import support.AppRun;
import support.LocalServer;
import support.ServerTest;
import support.Session;

/** Starts the app past the guide on the stand-in server (see ServerTest) and logs in as 13800000001 through the login screen. */
public abstract class PracticeTestBase extends ServerTest {
	protected AppRun run;

	@Before
	public void startLoggedIn() throws Exception {
		Session.guideSeen();
		run = AppRun.launch();
		Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.activity_login_et_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.activity_login_et_pwd)).setText("abc12345");
		login.findViewById(R.id.user_login_complete).performClick();
		// Login is asynchronous; a non-empty token in the application is the sign that it
		// finished.
		LocalServer.idleUntil(() -> !MyApplication.getInstance().getToken().isEmpty());
	}

	/** clicks the view and builds the activity it started */
	protected <T extends Activity> T follow(Activity from, View button, Class<T> expected) throws Exception {
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Clicks that start an activity from a non-activity context are recorded on the
		// application, so that is checked when the source activity shows no intent.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** waits until a view under root shows the text */
	protected static void waitForText(View root, String text) throws InterruptedException {
		LocalServer.idleUntil(() -> shows(root, text));
	}

	protected static boolean shows(View v, String text) {
		// Only shown TextViews count, and they match on a substring, so hidden views never satisfy
		// a wait.
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
