/* Stand-in for the JPush push SDK (not served by any registry): no push service; the registration id is a
 * random id made once per install and kept in preferences. */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

	private static final String PREFS = "jpush_stand_in";
	private static final String KEY_ID = "registration_id";

	public static synchronized String getRegistrationID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
			prefs.edit().putString(KEY_ID, id).apply();
		}
		return id;
	}

	/** Session statistics; nothing is reported by the stand-in. */
	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}
}
