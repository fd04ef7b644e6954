/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): its log helper. */
package com.easemob.util;

import android.util.Log;

public class EMLog {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
