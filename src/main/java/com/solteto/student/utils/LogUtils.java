/*
 * Static wrappers with no shared state. logToDisk is synchronized on the class, so concurrent
 * calls never interleave their entries in log.txt.
 */
package com.solteto.student.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

import com.solteto.student.commom.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log output, toasts and the on-disk log. showToast is a debugging aid shown only in a debuggable
 * build; showToastForever is always shown.
 */
public class LogUtils {
	private static final String LOG_FILE = "log.txt";

	public static void e(String tag, String msg) {
		// A null msg becomes the text "null".
		Log.e(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void showToast(Context context, String msg) {
		// The flag reflects the installed app's debuggable setting, so builds that are not
		// debuggable show nothing.
		if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showToastForever(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** Appends msg with a time stamp to log.txt in the app's folder on the SD card. */
	public static synchronized void logToDisk(String msg) {
		File dir = new File(AppConfig.sdCardAppDir);
		dir.mkdirs();
		// A fixed locale keeps the stamp's format the same on every device.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		FileOutputStream out = null;
		try {
			// Opens in append mode, so entries accumulate; each is a time line, the message and a
			// blank line.
			out = new FileOutputStream(new File(dir, LOG_FILE), true);
			out.write((time + "\n" + msg + "\n\n").getBytes("UTF-8"));
		} catch (IOException e) {
			// A failure only goes to logcat; the caller never sees an exception.
			Log.e("LogUtils", "logToDisk: " + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
