/*
 * Null-safe string helpers, plus a device id made by hashing the build properties concatenated in
 * a fixed order.
 */
package net2;

import android.os.Build;

public class StringUtils {

	/** true for null and "". */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** null becomes "", anything else is returned as it is. */
	public static String nullStrToEmpty(String str) {
		return str == null ? "" : str;
	}

	/** Null-safe equality: two nulls are equal. */
	public static boolean isEquals(String actual, String expected) {
		// The == test covers two nulls and the same instance; otherwise a null actual gives false,
		// and a null expected makes equals return false.
		return actual == expected || (actual != null && actual.equals(expected));
	}

	/** A device id built from the build properties, so it is the same on every call on one device. */
	public static String getMagicDeviceID() {
		return Md5Util.getMD5(Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
				+ Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT);
	}
}
