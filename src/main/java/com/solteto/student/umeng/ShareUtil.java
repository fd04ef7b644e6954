/*
 * Shares only the activity's title as plain text; a null title leaves the body empty.
 */
package com.solteto.student.umeng;

import android.app.Activity;

/**
 * 分享当前页面（以页面标题为内容）。
 */
public class ShareUtil {

	public static void shareView(Activity activity) {
		CharSequence title = activity.getTitle();
		ShareUtils.share(activity, title == null ? null : title.toString(), null, null);
	}
}
