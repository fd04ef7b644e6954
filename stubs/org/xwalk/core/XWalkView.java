/* Stand-in for the Crosswalk web runtime (not served by any registry): the system WebView under Crosswalk's
 * name. Bridge methods marked only with org.xwalk.core.JavascriptInterface are not exposed by it. Script is on, as in
 * Crosswalk; onShow/onHide/onDestroy map to the WebView's onResume/onPause/destroy. */
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class XWalkView extends WebView {

	public XWalkView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
	}

	public XWalkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}

	public void onShow() {
		onResume();
	}

	/**
	 * WebView.onPause does not pause JavaScript, while Crosswalk's onHide also pauses the page's
	 * JavaScript timers.
	 */
	public void onHide() {
		onPause();
	}

	public void onDestroy() {
		destroy();
	}
}
