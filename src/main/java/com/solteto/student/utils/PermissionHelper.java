/*
 * Opens the system app-details settings screen for this package, using a package: URI built from
 * the activity's package name.
 */
package com.solteto.student.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限被拒绝后，打开本应用的系统设置页，让用户手动授权
 */
public class PermissionHelper {

	private Activity activity;

	public PermissionHelper(Activity activity) {
		this.activity = activity;
	}

	public void jumpPermissionPage() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
		// NEW_TASK starts the settings screen as its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
