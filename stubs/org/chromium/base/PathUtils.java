/* Stand-in for Chromium's base library (not served by any registry): remembers the suffix of the app-private
 * folder the web runtime would keep its data in. */
package org.chromium.base;

import android.content.Context;

public class PathUtils {

	private static String sDataDirectorySuffix;

	public static synchronized void setPrivateDataDirectorySuffix(String suffix, Context context) {
		sDataDirectorySuffix = suffix;
	}
}
