/* Stand-in for the chandashi statistics SDK (not served by any registry): keeps the session state locally and
 * sends nothing. */
package com.chandashi.cdsdkstatistics.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class StatisticsTracker {

	private static StatisticsTracker sInstance;

	private Context mContext;
	private long mSessionStart;
	private long mHeartBeatStart;
	private String mUserId;

	public static synchronized StatisticsTracker getInstance() {
		if (sInstance == null) {
			sInstance = new StatisticsTracker();
		}
		return sInstance;
	}

	public void startST(Context context) {
		mContext = context.getApplicationContext();
		if (mSessionStart == 0) {
			mSessionStart = System.currentTimeMillis();
		}
	}

	/** Ties the session to the account just registered. */
	public void regist(String userId) {
		mUserId = userId;
	}

	public void startHeartBeat() {
		mHeartBeatStart = System.currentTimeMillis();
	}

	public void stopST(Context context) {
		mSessionStart = 0;
		mHeartBeatStart = 0;
	}

	/** Whether this app's process is the one in the foreground. */
	public boolean isRunningForeground() {
		if (mContext == null) {
			return false;
		}
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == Process.myPid()) {
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}
}
