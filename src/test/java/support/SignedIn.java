package support;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.solteto.student.BaseUtils.json.JsonUser;
import com.solteto.student.activity.SplashActivity;

import net2.AppPrefs;
import net2.JsonUtils;
import net2.SoltetoApi;

import org.robolectric.RuntimeEnvironment;

import callback.RequestCallback;

/** A later run of the app with a stored login: the splash logs in again (and into chat) and opens the home screen. */
public class SignedIn {
	public static AppRun launch(String mobile, String password) throws Exception {
		AppPrefs.setData(RuntimeEnvironment.getApplication(), "FirstStart", "ok");
		AppPrefs.setData(RuntimeEnvironment.getApplication(), "VersionGuideView", SplashActivity.guideVersion);
		AppPrefs.setData(RuntimeEnvironment.getApplication(), "token", token(mobile, password));
		return AppRun.launch();
	}

	/** logs in through the API and returns the session token */
	public static String token(String mobile, String password) throws Exception {
		String[] body = new String[1];
		SoltetoApi.login("rid", mobile, password, new RequestCallback<String>() {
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
		return JsonUtils.getObject(body[0], JsonUser.class).getResults().getToken();
	}
}
