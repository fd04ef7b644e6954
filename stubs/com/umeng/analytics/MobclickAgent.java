/* Stand-in for the Umeng analytics SDK (not served by any registry): nothing is sent anywhere; with debug
 * mode on, pages and events are written to the log. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";
	private static boolean sDebug;
	private static boolean sActivityDurationTrack = true;

	public static void setDebugMode(boolean debug) {
		sDebug = debug;
	}

	public static void openActivityDurationTrack(boolean track) {
		sActivityDurationTrack = track;
	}

	public static void onPageStart(String page) {
		log("page start " + page);
	}

	public static void onPageEnd(String page) {
		log("page end " + page);
	}

	public static void onResume(Context context) {
		if (sActivityDurationTrack) {
			log("resume " + context.getClass().getSimpleName());
		}
	}

	public static void onPause(Context context) {
		if (sActivityDurationTrack) {
			log("pause " + context.getClass().getSimpleName());
		}
	}

	public static void onEvent(Context context, String eventId) {
		log("event " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		log("event " + eventId + " " + attributes);
	}

	private static void log(String msg) {
		if (sDebug) {
			Log.d(TAG, msg);
		}
	}
}
