/* Stand-in for the Crosswalk web runtime (not served by any registry): the system WebView under Crosswalk's
 * name. Bridge methods marked only with org.xwalk.core.JavascriptInterface are not exposed by it. */
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class XWalkView extends WebView {

	public XWalkView(Context context) {
		super(context);
	}

	public XWalkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
