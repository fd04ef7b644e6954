/*
 * WebView subclass that adds no behavior; its three constructors pass straight to WebView, and the
 * ones taking an attribute set serve layout inflation.
 */
package com.solteto.student.activity.jpush;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView whose HTML5 videos can go full screen through VideoEnabledWebChromeClient.
 */
public class VideoEnabledWebView extends WebView {

	public VideoEnabledWebView(Context context) {
		super(context);
	}

	/**
	 * Used when the view is declared in a layout file.
	 */
	public VideoEnabledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
