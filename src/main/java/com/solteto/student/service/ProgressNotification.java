/*
 * Posts an ongoing notification with a progress bar under one id, downloads url to savePath
 * through the shared HTTP client, and updates the bar as bytes arrive. Success and failure go only
 * to the DownloadCallback. Nothing in the download callbacks removes the notification, so the
 * caller must call clear() when it should go.
 */
package com.solteto.student.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import net2.HttpClientHolder;

import java.io.File;

import callback.RequestCallback;

/**
 * 下载进度通知：下载 url 到本地路径，通知栏显示进度。
 */
public class ProgressNotification {

	private Service service;
	/**
	 * Shared by notify_progress and clear; two instances with the same id update and cancel one
	 * notification.
	 */
	private int id;
	private NotificationManager manager;

	public ProgressNotification(Service service, int id) {
		this.service = service;
		this.id = id;
		this.manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Downloads url to savePath; the notification shows ticker / title / content and the progress,
	 * and tapping it sends contentIntent. sound, vibrate and lights choose the alert defaults.
	 */
	public void notify_progress(PendingIntent contentIntent, int icon, String ticker, String title, String content,
			boolean sound, boolean vibrate, boolean lights, String url, String savePath, final DownloadCallback callback) {
		// The alert flags are ORed together; with all three false, the first post makes no sound,
		// vibration or light.
		int defaults = 0;
		if (sound) {
			defaults |= Notification.DEFAULT_SOUND;
		}
		if (vibrate) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}
		if (lights) {
			defaults |= Notification.DEFAULT_LIGHTS;
		}
		final Notification.Builder builder = new Notification.Builder(service)
				.setSmallIcon(icon)
				.setTicker(ticker)
				.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(contentIntent)
				.setDefaults(defaults)
				.setOngoing(true)
				.setProgress(100, 0, false);
		// Shows 0% before any data arrives.
		manager.notify(id, builder.getNotification());
		HttpClientHolder.getUtils().download(url, savePath, new RequestCallback<File>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// A total of 0 or less (unknown length) skips the update. Example: 3,000 of 12,000
				// bytes gives 3000*100/12000 = 25.
				if (total > 0) {
					builder.setProgress(100, (int) (current * 100 / total), false);
					// Clears the defaults after the first post, so progress updates don't replay
					// sound, vibration or lights.
					builder.setDefaults(0);
					manager.notify(id, builder.getNotification());
				}
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				callback.OnSuccess(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				callback.onFailure(error, error.getExceptionCode(), msg);
			}
		});
	}

	public void clear() {
		manager.cancel(id);
	}

	public interface DownloadCallback {
		void OnSuccess(File file);

		void onFailure(Throwable t, int errorNo, String strMsg);
	}
}
