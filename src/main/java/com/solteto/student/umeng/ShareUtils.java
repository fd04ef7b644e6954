/*
 * Every public entry point goes to share, which joins title, text and url into one plain-text body
 * and opens the system chooser.
 */
package com.solteto.student.umeng;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：标题、文字和链接交给系统的分享面板（微信、QQ 等由用户选）。图片只用于富文本分享卡片，纯文本分享不带。
 */
public class ShareUtils {

	public static void shareView(Activity activity, String url, String text, String image, String title) {
		share(activity, title, text, url);
	}

	public static void shareView(Activity activity, String url, String text, int imageRes, String title) {
		share(activity, title, text, url);
	}

	/** Sends the pay link to a parent. */
	public static void shareViewPayToParent(Activity activity, String url, String text, String image, String title) {
		share(activity, title, text, url);
	}

	static void share(Activity activity, String title, String text, String url) {
		StringBuilder body = new StringBuilder();
		// Null or empty parts are skipped and the rest are joined by newlines. Example: title "A",
		// text null, url "u" gives "A\nu".
		for (String part : new String[] { title, text, url }) {
			if (part != null && part.length() > 0) {
				if (body.length() > 0) {
					body.append('\n');
				}
				body.append(part);
			}
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The title is sent again as the subject, for targets that read one.
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, body.toString());
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
