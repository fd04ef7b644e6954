/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): pixel/dip conversion. */
package com.easemob.util;

import android.content.Context;

public class DensityUtil {
	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
