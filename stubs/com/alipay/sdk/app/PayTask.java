/* Stand-in for the Alipay payment SDK (not served by any registry): no payment is made; pay() answers in the
 * SDK's result format with status 6001, the user cancelled. Only a test may set another answer. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

	private static String sTestResult;

	/**
	 * The activity is not used, while the real task shows its payment screen from it.
	 */
	public PayTask(Activity activity) {
	}

	/** Runs on a worker thread like the real call; the order string is not sent anywhere. */
	public String pay(String orderInfo, boolean showLoading) {
		String result = sTestResult;
		return result != null ? result : CANCELLED;
	}

	/** For tests only: the result string pay() gives; null restores the cancelled answer. */
	public static void setResultForTest(String result) {
		sTestResult = result;
	}
}
