/*
 * Reads and writes strings in one private preferences file through the application singleton, so
 * callers need no Context.
 */
package com.solteto.student.utils;

import android.content.Context;

import com.solteto.student.MyApplication;

/**
 * 应用级的键值存储（SharedPreferences）
 */
public class SharedPrefs {

	private static final String NAME = "shared_prefs";

	public static void putStringBySharedP(String key, String value) {
		// apply writes to disk in the background; a get that follows still sees the new value at
		// once.
		MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/** The stored text, or null. */
	public static String getStringBySharedP(String key) {
		return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
	}
}
