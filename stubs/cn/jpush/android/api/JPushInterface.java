/* Stand-in for the JPush push SDK (not served by any registry): the registration id is a random id made once per
 * install and kept in preferences. Once the app has asked for it, the device keeps asking the push server (system
 * property jpush.server.url, the server stand-in) for the custom messages sent to this id, and delivers each as the
 * SDK does: the broadcast ACTION_MESSAGE_RECEIVED (category: the app's package) with title, message and extras (a
 * JSON string), to the receiver the app declares for it. Without that property there is no push service. */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static final String PREFS = "jpush_stand_in";
	private static final String KEY_ID = "registration_id";
	/** the app whose id is being served; a new app (process) takes over */
	private static volatile Context connected;

	/**
	 * The id is made here on the first call and is never empty, while the real SDK gets it from
	 * its servers and returns an empty string until registration has finished. Polling also starts
	 * only from this call, not from an init call as in the real SDK.
	 */
	public static synchronized String getRegistrationID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
			prefs.edit().putString(KEY_ID, id).apply();
		}
		if (connected != context.getApplicationContext() && System.getProperty("jpush.server.url") != null) {
			connect(context.getApplicationContext(), id);
		}
		return id;
	}

	/** asks the push server for this id's messages every 200 ms while the property names it */
	private static void connect(final Context app, final String id) {
		connected = app;
		final Handler main = new Handler(Looper.getMainLooper());
		Thread t = new Thread(() -> {
			String server;
			while (connected == app && (server = System.getProperty("jpush.server.url")) != null) {
				try (InputStream in = new URL(server + "/v3/messages?registration_id=" + URLEncoder.encode(id, "UTF-8")).openStream()) {
					JSONArray messages = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("results");
					for (int i = 0; i < messages.length(); i++) {
						JSONObject m = messages.getJSONObject(i);
						Intent intent = new Intent(ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName()).setPackage(app.getPackageName())
								.putExtra(EXTRA_TITLE, m.optString("title")).putExtra(EXTRA_MESSAGE, m.optString("message"))
								.putExtra(EXTRA_EXTRA, m.optString("extras"));
						main.post(() -> app.sendBroadcast(intent));
					}
				} catch (Exception e) {
					// the server is not up (yet): asked again below
				}
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					break;
				}
			}
			if (connected == app) {
				connected = null;
			}
		}, "jpush");
		t.setDaemon(true);
		t.start();
	}

	/** Session statistics; nothing is reported by the stand-in. */
	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}
}
