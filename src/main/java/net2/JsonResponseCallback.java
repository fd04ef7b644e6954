/*
 * Parses a string HTTP response into a BaseJson and routes it by err_no: 0 hands the raw text to
 * the subclass's onSuccess(String), 2100 ends the session and opens login, and other codes run
 * no_sucess, onFailure(code, message) and soltetoToast. Afterwards a non-empty err_info becomes a
 * hidden empty-data view attached once to the given list. Transport errors go through no_sucess
 * and onFailure(int); both hooks default to doing nothing.
 */
package net2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.solteto.student.BaseUtils.json.BaseJson;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.login.UserLoginActivity;
import com.easemob.chat.EMChatManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.solteto.student.utils.LogUtils;

import callback.RequestCallback;

public abstract class JsonResponseCallback extends RequestCallback<String> {
	private Context context;
	private ListView listView;
	private PullToRefreshListView pullListView;

	public JsonResponseCallback(Context context) {
		this.context = context;
	}

	public JsonResponseCallback(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	public JsonResponseCallback(Context context, PullToRefreshListView pullListView) {
		this.context = context;
		this.pullListView = pullListView;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;

		Log.e("ykl", result);
		BaseJson baseJson = null;
		try {
			// A null parse result returns silently with no callback; a fastjson JSONException
			// shows a data-format toast and also stops here.
			baseJson = JsonUtils.getObject(result, BaseJson.class);
			if (baseJson == null) {
				return;
			}
		} catch (JSONException e) {
			Toast.makeText(context, "数据格式错误", Toast.LENGTH_SHORT).show();
			return;
		}

		switch (baseJson.getErr_no()) {
		case 0:
			// 访问成功
			onSuccess(result);
			break;
		// Clears the token in memory and in preferences and logs out the chat manager before
		// opening the login activity; no_sucess still runs afterwards.
		case 2100:

			Toast.makeText(context, "您的账号已失效，请重新登陆", Toast.LENGTH_SHORT).show();
			MyApplication.exitAPP();
			MyApplication.getInstance().setToken("");
			MyApplication.getInstance().setLoad(false);
			AppPrefs.removeData(context, "token");
			EMChatManager.getInstance().logout();
			context.startActivity(new Intent(context, UserLoginActivity.class));
			no_sucess();
			break;
		default:

			no_sucess();
			onFailure(baseJson.getErr_no(), baseJson.getErr_msg());
			soltetoToast(baseJson.getErr_msg());
			break;
		}
		// Runs after every err_no, including 0, so a successful response can still install an
		// empty-view message.
		if (context instanceof Activity && !StringUtils.isEmpty(baseJson.getErr_info())) {
			View inflate = ((Activity) context).getLayoutInflater().inflate(R.layout.empty_data_view, null);
			TextView tv_tips_msg = (TextView) inflate.findViewById(R.id.tv_tips_msg);
			// Turns the two-character text sequences \n and \t into real newline and tab
			// characters.
			tv_tips_msg.setText(baseJson.getErr_info().replace("\\n", "\n").replace("\\t", "\t"));
			inflate.setVisibility(View.GONE);
			// Attaches only when no empty view exists yet, so repeated responses add no
			// duplicates; a plain ListView's empty view must be added to its parent to be
			// displayed.
			if (listView != null && listView.getEmptyView() == null) {
				((ViewGroup) listView.getParent()).addView(inflate);
				listView.setEmptyView(inflate);
			} else if (pullListView != null && pullListView.getRefreshableView().getEmptyView() == null) {
				pullListView.setEmptyView(inflate);
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.e("ykl", msg + "!" + error.getExceptionCode() + ":" + error.getMessage());
		no_sucess();
		onFailure(error.getExceptionCode());
	}

	public void soltetoToast(String resultString) {
	}

	public abstract void onSuccess(String result);

	/**
	 * Code 0 asks to check the connection, 500 reports a server error, other codes up to 500
	 * (negatives included) ask to check the network, and codes above 500 go to onFailure(int),
	 * which shows nothing for them.
	 */
	public void onFailure(int errorNo, String errMsg) {
		if (context != null) {
			if (errorNo == 0) {
				Toast.makeText(context, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
			} else if (errorNo == 500) {
				Toast.makeText(context, "星辰学堂服务器错误,请稍后再试", Toast.LENGTH_SHORT).show();
			} else if (errorNo <= 500) {
				Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
			} else {
				onFailure(errorNo);
			}

		}
	}

	public void onFailure(int errorNo) {
		if (context != null) {
			if (errorNo == 0) {
				Toast.makeText(context, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
			} else if (errorNo == 500) {
				Toast.makeText(context, "星辰学堂服务器错误,请稍后再试", Toast.LENGTH_SHORT).show();
			} else if (errorNo <= 500) {
				Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Replaces each backslash-u escape with the character its four hex digits encode, so the six
	 * characters backslash, u, 0, 0, 4, 1 become A; non-hex digits make parseInt throw
	 * NumberFormatException.
	 */
	public static String convert(String utfString) {
		StringBuilder sb = new StringBuilder();
		int i = -1;
		int pos = 0;
		while ((i = utfString.indexOf("\\u", pos)) != -1) {
			sb.append(utfString.substring(pos, i));
			// Indexes i+2 through i+5 must exist; with the escape at i=3 the string needs length 9
			// or more.
			if (i + 5 < utfString.length()) {
				pos = i + 6;
				sb.append((char) Integer.parseInt(utfString.substring(i + 2, i + 6), 16));
			} else {
				// incomplete escape at the end: keep it as it is
				pos = i;
				break;
			}
		}
		sb.append(utfString.substring(pos));
		return sb.toString();
	}

	public void no_sucess() {
	}
}
