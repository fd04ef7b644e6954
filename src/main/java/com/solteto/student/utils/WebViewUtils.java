/*
 * Sets three WebSettings file-access flags to true on the given WebView and leaves its other
 * settings as they were.
 */
package com.solteto.student.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 设置
 */
public class WebViewUtils {

	/** Lets the local (file://) pages read other files and reach other origins. */
	public static void close_same_origin(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setAllowFileAccess(true);
		settings.setAllowFileAccessFromFileURLs(true);
		settings.setAllowUniversalAccessFromFileURLs(true);
	}
}
