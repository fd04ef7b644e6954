/*
 * Creates one shared HttpUtils on first use; synchronized stops two threads from each building
 * one.
 */
package net2;

import com.lidroid.xutils.HttpUtils;

/** Holds the one HttpUtils that every API class sends through. */
public class HttpClientHolder {
	private static HttpUtils utils;

	public static synchronized HttpUtils getUtils() {
		if (utils == null) {
			utils = new HttpUtils();
		}
		return utils;
	}
}
