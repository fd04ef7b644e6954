/*
 * Returns the external storage root as a plain path string.
 */
package net2;

import android.os.Environment;

public class SdCardUtils {

	/** The root of the external storage. */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
