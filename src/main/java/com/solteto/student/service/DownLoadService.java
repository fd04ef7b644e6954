/*
 * Started service that downloads an update package to a fixed file on external storage. It reads
 * the URL from the "download_url" extra and shows progress through a ProgressNotification. Tapping
 * the notification opens the package file with an ACTION_VIEW intent, and so does a finished
 * download. On success the service clears the notification, stops itself and opens the installer;
 * on failure it only clears the notification. Binding is not supported.
 */
package com.solteto.student.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;

import com.solteto.student.R;

import java.io.File;

public class DownLoadService extends Service {
    String downloadUrl;
    String apkPath =  Environment.getExternalStorageDirectory()+"/appupdate.apk";
    File apkFile ;
    private ProgressNotification progressNotification;
    /**
     * Taken from uptime when the service is created and used as the PendingIntent request code.
     * With FLAG_UPDATE_CURRENT, a matching pending intent is updated rather than duplicated.
     */
    private int requestCode =(int) SystemClock.uptimeMillis();
    public DownLoadService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart a sticky service with a null intent; with no URL there is nothing
        // to download, so the service stops.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        apkFile = new File(apkPath);
        downloadUrl = intent.getStringExtra("download_url");
        Log.e("test","执行onStartCommand");
        Intent intent_noti = new Intent();

        intent_noti.setAction("android.intent.action.VIEW");
        // This is the intent for tapping the notification. It points at the target path, so
        // opening it before the download finishes finds an incomplete or missing file.
        intent_noti.setDataAndType(Uri.fromFile(apkFile),        "application/vnd.android.package-archive");
        PendingIntent  rightPendIntent = PendingIntent.getActivity(this, requestCode,  intent_noti, PendingIntent.FLAG_UPDATE_CURRENT);
        ProgressNotification notify7 = new ProgressNotification(this, 7);

        notify7.notify_progress(        rightPendIntent,
                R.drawable.default_avatar,
                "正在更新学习助手",
                "学习助手升级程序",
                "正在下载中",
                false, false, false, downloadUrl, apkPath, new ProgressNotification.DownloadCallback() {

                    @Override
                    public void OnSuccess(File file) {
                        // The file passed to the callback replaces apkFile, so the installer opens
                        // the file that was actually written.
                        apkFile = file;
                        notify7.clear();
                        stopSelf();
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // Starting an activity from a service context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                        startActivity(intent);

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        notify7.clear();
                    }
                });
        progressNotification=notify7;
        // Returns Service's default, which is sticky; that is why the null-intent check above is
        // needed.
        return super.onStartCommand(intent, flags, startId);
    }
}
