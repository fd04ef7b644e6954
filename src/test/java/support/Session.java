/*
 * Puts the app in a signed-in state through real requests to the server. apiLogin makes the login
 * call and parses the account. login also stores the token, phone and nick prefs and fills
 * MyApplication's session. launchSignedIn marks the guide seen and stores a fresh token before
 * AppRun.launch. next waits on the looper for a screen to be started and creates it.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.solteto.student.BaseUtils.json.JsonUser;
import com.solteto.student.MyApplication;
import com.solteto.student.activity.SplashActivity;
import com.solteto.student.json.db.User;

import net2.AppPrefs;
import net2.JsonUtils;
import net2.SoltetoApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import callback.RequestCallback;

/** Logging in through the login call, keeping the session as UserLoginActivity does, starting the app signed in; follows a started screen. */
public class Session {
	/** the login call alone: the account it answers with (its token included) */
	public static User apiLogin(String mobile, String pass) throws InterruptedException {
		// A one-element array lets the anonymous callback write the answer that the waiting lambda
		// reads; null means no answer yet.
		String[] body = new String[1];
		SoltetoApi.login("rid", mobile, pass, new RequestCallback<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				body[0] = info.result;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed request sets an empty body, so the wait below ends instead of running
				// into the timeout.
				body[0] = "";
			}
		});
		LocalServer.idleUntil(() -> body[0] != null);
		return JsonUtils.getObject(body[0], JsonUser.class).getResults();
	}

	/** logs in and keeps what UserLoginActivity keeps on success */
	public static User login(String mobile, String pass) throws InterruptedException {
		User user = apiLogin(mobile, pass);
		Context app = RuntimeEnvironment.getApplication();
		AppPrefs.setData(app, "token", user.getToken());
		AppPrefs.setData(app, "phone", user.getMobile());
		AppPrefs.setData(app, "nick", user.getNick());
		MyApplication.getInstance().setToken(user.getToken());
		MyApplication.getInstance().setLoad(true);
		MyApplication.getInstance().setUser(user);
		// An empty or missing pay_pass is kept as null, so a user without a payment password has
		// none in the session.
		MyApplication.getInstance().setPay_pass(user.getPay_pass() == null || user.getPay_pass().isEmpty() ? null : user.getPay_pass());
		return user;
	}

	/** the prefs the guide's last button leaves: later runs go past the guide */
	public static void guideSeen() {
		Context app = RuntimeEnvironment.getApplication();
		AppPrefs.setData(app, "FirstStart", "ok");
		AppPrefs.setData(app, "VersionGuideView", SplashActivity.guideVersion);
	}

	/** A later run of the app with a stored login: the splash logs in again by itself (and into chat) and opens the home screen. */
	public static AppRun launchSignedIn(String mobile, String pass) throws Exception {
		guideSeen();
		// Only the token pref is set here; MyApplication stays empty, so the splash's own sign-in
		// has to fill it.
		AppPrefs.setData(RuntimeEnvironment.getApplication(), "token", apiLogin(mobile, pass).getToken());
		return AppRun.launch();
	}

	/** Waits for the screen that from starts, checks its type and creates it with that intent. */
	public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		// peek leaves the intent in place so it can be taken on the next line. A screen that is
		// never started ends in LocalServer's ten-second timeout.
		LocalServer.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
