package com.solteto.student.zhaolaoshi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.solteto.student.BaseUtils.json.JsonUser;
import com.solteto.student.MyApplication;

import net2.AppPrefs;
import net2.JsonUtils;
import net2.SoltetoApi;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import callback.RequestCallback;
import server.StandInServer;
import support.LocalServer;

/** Shared setup of the tutoring, live and Q&A job tests: the server stand-in, a student logged in as the login screen leaves it. */
public abstract class LoggedInJobs {
	protected static final String MOBILE = "13800000001";
	protected StandInServer server;

	@Before
	public void logIn() throws Exception {
		server = LocalServer.start();
		String[] body = new String[1];
		SoltetoApi.login("rid", MOBILE, "abc12345", new RequestCallback<String>() {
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
		JsonUser user = JsonUtils.getObject(body[0], JsonUser.class);
		AppPrefs.setData(RuntimeEnvironment.getApplication(), "token", user.getResults().getToken());
		MyApplication.getInstance().setToken(user.getResults().getToken());
		MyApplication.getInstance().setLoad(true);
		MyApplication.getInstance().setUser(user.getResults());
	}

	@After
	public void stopServer() {
		LocalServer.stop(server);
	}

	protected JSONObject me() {
		return server.store().account(MOBILE);
	}

	/** the stand-in's live data */
	protected JSONObject data() throws Exception {
		java.lang.reflect.Field f = server.store().getClass().getDeclaredField("data");
		f.setAccessible(true);
		return (JSONObject) f.get(server.store());
	}

	/** the screen the given one started last, built and shown */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
		}
		return Robolectric.buildActivity(type, next).setup().get();
	}
}
