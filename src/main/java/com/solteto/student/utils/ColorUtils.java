/*
 * Unrelated static helpers with no shared state. They check e-mail and colour text with regular
 * expressions, round dp to px, test for the top activity, start the update download service, and
 * read a MAC address in two ways.
 */
package com.solteto.student.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.solteto.student.service.DownLoadService;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 杂项工具：颜色与邮箱校验、dp 换算、前台判断、下载更新、MAC 地址
 */
public class ColorUtils {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
	/**
	 * Exactly 6 or 8 hex digits after '#', so "#fff" fails.
	 */
	private static final Pattern COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

	public static boolean regExpEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/** Whether Color.parseColor can read color as #RRGGBB or #AARRGGBB. */
	public static boolean regColor(String color) {
		return color != null && COLOR.matcher(color).matches();
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Whether activity is the top activity of the running task. */
	public static boolean isTopActivity(Activity activity) {
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks only for the front task; a null or empty list counts as not on top.
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty()) {
			return false;
		}
		ComponentName top = tasks.get(0).topActivity;
		// Compares class names only, so any instance of the same activity class on top also
		// counts.
		return top != null && top.getClassName().equals(activity.getClass().getName());
	}

	/** Downloads and installs the apk at url in the background (DownLoadService). */
	public static void updateApp(Activity activity, String url) {
		Intent intent = new Intent(activity, DownLoadService.class);
		// The url travels under the extra key download_url.
		intent.putExtra("download_url", url);
		activity.startService(intent);
	}

	/** The Wi-Fi MAC address reported by WifiManager, or "". */
	public static String getLocalMacAddressFromWifiInfo(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return mac == null ? "" : mac;
	}

	/** The hardware address of wlan0 as aa:bb:cc:dd:ee:ff, or "". */
	public static String getMac() {
		try {
			NetworkInterface wlan = NetworkInterface.getByName("wlan0");
			byte[] address = wlan == null ? null : wlan.getHardwareAddress();
			if (address == null) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : address) {
				if (sb.length() > 0) {
					sb.append(':');
				}
				// Each byte is written as two lower-case hex digits; byte -1 prints "ff" and 10
				// prints "0a".
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (SocketException e) {
			return "";
		}
	}
}
