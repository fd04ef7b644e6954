/* Stand-in for the Umeng share/sign-in SDK (not served by any registry): no share or sign-in platform is
 * reachable, so no share is ever waiting for an activity result. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

	private static UMShareAPI sInstance;

	private UMShareAPI() {
	}

	public static synchronized UMShareAPI get(Context context) {
		if (sInstance == null) {
			sInstance = new UMShareAPI();
		}
		return sInstance;
	}

	/** Would hand a platform's answer to the share waiting for it; there is none. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
