/*
 * Counts a response as successful when its raw text contains success_response and passes it to
 * onSuccess(String). Otherwise it shows a toast, ending the session first when the text carries
 * err_no 2100, and then always calls Failure with the raw text.
 */
package net2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.solteto.student.MyApplication;
import com.solteto.student.activity.login.UserLoginActivity;
import com.lidroid.xutils.http.ResponseInfo;

import callback.RequestCallback;

public abstract class StringResponseCallback extends RequestCallback {
	private Context context;

	public StringResponseCallback(Context context) {
		this.context=context;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		String result = responseInfo.result.toString();
		Log.d("----success----", result);
		if (result.contains("success_response")) {
			onSuccess(result);
		} else {
			// Plain substring test on the raw text, so it matches only the exact form with no
			// space after the colon.
			if(result.contains("\"err_no\":2100")) {
				
				Toast.makeText(context, "您的账号已失效，请重新登陆", Toast.LENGTH_SHORT).show();
				MyApplication.exitAPP();
				MyApplication.getInstance().setToken("");
				MyApplication.getInstance().setLoad(false);
				AppPrefs.removeData(context, "token");
				context.startActivity(new Intent(context, UserLoginActivity.class));
			}else{
				Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
			}
			Failure(result);
		}
	}
	/**
	 * @param result 页面返回的json
	 */
	public abstract void Failure(String result);

	public abstract void onSuccess(String result);
}
