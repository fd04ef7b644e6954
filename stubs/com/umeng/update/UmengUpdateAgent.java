/* Stand-in for the Umeng update SDK (not served by any registry): there is no update server, so a check
 * never finds a new version. */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	private static boolean sCheckConfig = true;

	public static void setUpdateCheckConfig(boolean check) {
		sCheckConfig = check;
	}

	public static void update(Context context) {
		if (sCheckConfig) {
			Log.d("UmengUpdateAgent", "no update server; current version kept");
		}
	}
}
