/*
 * Device-specific helpers keyed on Build.MANUFACTURER: setting the launcher's unread badge and
 * composing a camera-permission hint. setBadgeCount clamps the count and passes it to the handler
 * for the matching vendor, each of which broadcasts an intent naming this app's package and its
 * launcher activity, found through getLauncherClassName; other makers get no badge.
 * resetBadgeCount instead clears the badge through the ShortcutBadger library. setMessage fills a
 * dialog builder with the settings-menu steps for the device's vendor, and isCameraCanUse tests
 * whether camera 0 can be opened.
 */
package com.solteto.student.utils;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Build;

import java.lang.reflect.Field;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeCameraUtils {
	/**
	 * 设置应用Launcher上的未读信息
	 */
	public static void setBadgeCount(Context context, int badgeCount) {
		// Clamps to 0..99: -3 becomes 0, 150 becomes 99, 42 stays 42.
		if (badgeCount <= 0)
			badgeCount = 0;
		else
			badgeCount = Math.max(0, Math.min(badgeCount, 99));

		// Checks run in order and only the first match is used; the LG test uses contains, so any
		// maker name holding those two letters takes the Sony-style broadcast.
		if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
			setXiaomiBadge(context, badgeCount);
		} else if (Build.MANUFACTURER.equalsIgnoreCase("sony")
				|| Build.MANUFACTURER.toLowerCase().contains("lg")) {
			setSonyBadge(context, badgeCount);
		} else if (Build.MANUFACTURER.toLowerCase().contains("samsung")) {
			setSamsungBadge(context, badgeCount);
		} else if (Build.MANUFACTURER.equalsIgnoreCase("HTC")) {
			sendToHTC(context, badgeCount);
		}

	}

	private static void setXiaomiBadge(Context context, int badgeCount) {
		try {
			// Tries the MIUI notification class by reflection and writes the count, as text, into
			// its messageCount field; zero is written as an empty string.
			Class miuiNotificationClass = Class
					.forName("android.app.MiuiNotification");
			Object miuiNotification = miuiNotificationClass.newInstance();
			Field field = miuiNotification.getClass().getDeclaredField(
					"messageCount");
			field.setAccessible(true);
			field.set(miuiNotification, String
					.valueOf(badgeCount == 0 ? "" : badgeCount));
		} catch (Exception e) {
			e.printStackTrace();
			Intent localIntent = new Intent(
					"android.intent.action.APPLICATION_MESSAGE_UPDATE");
			localIntent.putExtra(
					"android.intent.extra.update_application_component_name",
					context.getPackageName() + "/" + getLauncherClassName(context));
			localIntent
					.putExtra(
							"android.intent.extra.update_application_message_text",
							String.valueOf(badgeCount == 0 ? "" : badgeCount));
			context.sendBroadcast(localIntent);
		}
	}

	private static void setSonyBadge(Context context, int badgeCount) {
		String launcherClassName = getLauncherClassName(context);
		if (launcherClassName == null) {
			return;
		}
		// A zero count hides the badge through SHOW_MESSAGE rather than showing 0.
		boolean isShowMsg = true;

		if (badgeCount == 0) {
			isShowMsg = false;
		}
		Intent localIntent = new Intent();
		localIntent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
		localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", isShowMsg);//是否显示
		localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName);//启动页
		localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(badgeCount));//数字
		localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());//包名
		context.sendBroadcast(localIntent);
	}

	private static void setSamsungBadge(Context context, int badgeCount) {
		String launcherClassName = getLauncherClassName(context);
		if (launcherClassName == null) {
			return;
		}
		Intent localIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		localIntent.putExtra("badge_count", badgeCount);
		localIntent.putExtra("badge_count_package_name", context.getPackageName());
		localIntent.putExtra("badge_count_class_name", launcherClassName);
		context.sendBroadcast(localIntent);
	}

	public static void sendToHTC(Context context, int badgeCount) {
		String launcherClassName = getLauncherClassName(context);
		// The component comes from the package's launch intent; the count is sent twice, once as a
		// component-targeted notification and once as a package-wide shortcut update.
		ComponentName sComponentName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent();
		if (launcherClassName == null) {
			return;
		}
		Intent intent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");

		intent.putExtra("com.htc.launcher.extra.COMPONENT", sComponentName.flattenToShortString());
		intent.putExtra("com.htc.launcher.extra.COUNT", badgeCount);
		context.sendBroadcast(intent);
		
		Intent intent1 = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
		intent1.putExtra("packagename", context.getPackageName());
		intent1.putExtra("count", badgeCount);
		context.sendBroadcast(intent1);
	}

	public static void resetBadgeCount(Context context) {
		// Goes through ShortcutBadger instead of the vendor broadcasts used by setBadgeCount.
		ShortcutBadger.removeCount(context);
	}

	private static String getLauncherClassName(Context context) {
		PackageManager localPackageManager = context.getPackageManager();
		Intent localIntent = new Intent("android.intent.action.MAIN");
		localIntent.setPackage(context.getPackageName());
		localIntent.addCategory("android.intent.category.LAUNCHER");
		// Looks up the MAIN/LAUNCHER activity in this package, first among default-category
		// matches, then again with no flags if that finds nothing.
		ResolveInfo localResolveInfo = localPackageManager.resolveActivity(localIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (localResolveInfo == null)
			localResolveInfo = localPackageManager.resolveActivity(localIntent, 0);

		return localResolveInfo.activityInfo.name;
	}
	
	public static AlertDialog.Builder setMessage(AlertDialog.Builder builder) {
		StringBuffer buffer = new StringBuffer();
		// Every vendor branch appends its menu path to this shared prefix; the sony branch and the
		// final else never use it.
		buffer.append("开启摄像头失败，请尝试按以下路径开启摄像头权限：\r\n方法,");
		if(Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
			// One Xiaomi model has its own menu path; all other Xiaomi models share one.
			if(Build.MODEL.equalsIgnoreCase("HM NOTE 1LTE")) {
				buffer.append("设置—其他应用管理—学堂通—权限—权限管理—相机");
			} else {
				buffer.append("设置—应用管理—授权管理—应用权限管理—学堂通—相机");
			}
			builder.setMessage(buffer.toString());
		} else if(Build.MANUFACTURER.equalsIgnoreCase("sony")) {
			// 索尼设备不设置提示信息
		} else if(Build.MANUFACTURER.toLowerCase().contains("samsung")) {
			buffer.append("设定—安全—应用程序许可—学堂通—使用摄像头");
			builder.setMessage(buffer.toString());
		} else if(Build.MANUFACTURER.equalsIgnoreCase("HTC")) {
			buffer.append("设置—安全—权限管理器—媒体—学堂通");
			builder.setMessage(buffer.toString());
		} else if(Build.MANUFACTURER.equalsIgnoreCase("LENOVO")) {
			buffer.append("乐安全—隐私保护—应用权限管理—获取隐私行为—打开摄像头—学堂通");
			builder.setMessage(buffer.toString());
		} else if(Build.MANUFACTURER.equalsIgnoreCase("nubia")) {
			buffer.append("牛盾—应用管理—权限—隐私相关—摄像头—学堂通");
			builder.setMessage(buffer.toString());
		} else if(Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
			buffer.append("i管家—软件管理—软件权限管理—拍照—学堂通");
			builder.setMessage(buffer.toString());
		} else if(Build.MANUFACTURER.equalsIgnoreCase("Hisense")) {
			buffer.append("安全能力配置—敏感功能—开启摄像头—学堂通（备注：安全能力配置功能需要手动打开）");
			builder.setMessage(buffer.toString());
		} else if(Build.MANUFACTURER.equalsIgnoreCase("Coolpad")) {
			buffer.append("酷管家—数据保护—摄像头开启权限—学堂通");
			builder.setMessage(buffer.toString());
		} else if(Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
			buffer.append("安全中心—应用权限管理—按权限管理—使用摄像头—学堂通");
			builder.setMessage(buffer.toString());
		} else if(Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
			buffer.append("手机管家—权限管理—调用摄像头—学堂通");
			builder.setMessage(buffer.toString());
		} else {	
			// Unknown makers get a generic hint without the prefix.
			builder.setMessage("无法获取摄像头数据，请检查是否已经打开摄像头权限。");
		}
		// Returns the same builder so calls can chain; on sony devices its message is left as it
		// was.
		return builder;
	}
	
	/**
	 * 判断是否能获取摄像头数据
	 */
	public static boolean isCameraCanUse() {
		boolean isCanUse = true;
		Camera mCamera = null;
		try {
			// Opening camera 0 and setting its orientation both count as the test; an exception
			// from either marks the camera unusable.
			mCamera = Camera.open(0);
			mCamera.setDisplayOrientation(90);
		} catch (Exception e) {
			isCanUse = false;
		}

		if (isCanUse) {
			// Released right away so the probe does not keep the camera from its real user.
			mCamera.release();
		}
		return isCanUse;
	}
}
