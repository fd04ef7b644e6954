package support;

import android.content.Context;
import android.view.ViewGroup;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.solteto.student.BaseUtils.json.JsonUser;
import com.solteto.student.R;
import com.solteto.student.activity.SplashActivity;

import net2.AppPrefs;
import net2.JsonUtils;
import net2.SoltetoApi;

import org.robolectric.RuntimeEnvironment;

import callback.RequestCallback;

/** A student who logged in before: the app starts past the guide with the stored token and logs in again by itself. */
public class StudentSession {
	public static AppRun home(String mobile, String pass) throws Exception {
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
		Context app = RuntimeEnvironment.getApplication();
		AppPrefs.setData(app, "FirstStart", "ok");
		AppPrefs.setData(app, "VersionGuideView", SplashActivity.guideVersion);
		AppPrefs.setData(app, "token", JsonUtils.getObject(body[0], JsonUser.class).getResults().getToken());
		return AppRun.launch();
	}

	/** presses item pos of the home screen's circle menu (0 名师批改, 1 拍照提问, 2 班级作业) and follows what it opens */
	public static AppRun homeMenu(AppRun run, int pos) throws Exception {
		((ViewGroup) run.top().findViewById(R.id.id_menulayout)).getChildAt(pos).performClick();
		return run.settle();
	}
}
