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
import com.solteto.student.json.db.User;

import net2.AppPrefs;
import net2.JsonUtils;
import net2.SoltetoApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import callback.RequestCallback;

/** Logs an account in through the login call and keeps what UserLoginActivity keeps on success; follows a started screen. */
public class Session {
	public static User login(String mobile, String pass) throws InterruptedException {
		String[] body = new String[1];
		SoltetoApi.login("rid", mobile, pass, new RequestCallback<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				body[0] = info.result;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				body[0] = "";
			}
		});
		LocalServer.idleUntil(() -> body[0] != null);
		User user = JsonUtils.getObject(body[0], JsonUser.class).getResults();
		Context app = RuntimeEnvironment.getApplication();
		AppPrefs.setData(app, "token", user.getToken());
		AppPrefs.setData(app, "phone", user.getMobile());
		AppPrefs.setData(app, "nick", user.getNick());
		MyApplication.getInstance().setToken(user.getToken());
		MyApplication.getInstance().setLoad(true);
		MyApplication.getInstance().setUser(user);
		MyApplication.getInstance().setPay_pass(user.getPay_pass() == null || user.getPay_pass().isEmpty() ? null : user.getPay_pass());
		return user;
	}

	/** Waits for the screen that from starts, checks its type and creates it with that intent. */
	public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		LocalServer.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
