/*
 * Posts and removes status-bar notifications for new work and new corrections. The flag given to
 * getNotificationWork picks which unread marker on MyApplication to reset, and it also serves as
 * the notification id. WORK_NOTIFY_ID and CORRECT_NOTIFY_ID equal flags 1 and 2, so
 * clearNotification cancels the notification posted with the same flag. Posting again with a flag
 * replaces the earlier notification.
 */
package com.solteto.student.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.solteto.student.MyApplication;
import com.solteto.student.R;

import app.chat.helper.HxHelper;

public class NotificationHelper {

    public static final int WORK_NOTIFY_ID = 1;
    public static final int CORRECT_NOTIFY_ID = 2;

    public static void getNotificationWork(Context context, Class<?> clazz, String ticker, String title, String content, int flag) {
        // Flag 1 resets the new-work marker and flag 2 the new-correction marker. Any other flag
        // resets nothing, yet a notification is still posted under that id.
        switch (flag) {
            case 1:
                MyApplication.getInstance().setIsHasNewWork(context, false);
                break;
            case 2:
                MyApplication.getInstance().setIsHasNewCorrect(context, false);
                break;
            default:
                break;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, clazz);//点击后跳转界面
        // NEW_TASK allows the start from a context that is not an activity. CLEAR_TOP brings an
        // existing instance of clazz forward and finishes the activities above it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, notificationIntent, 0);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_app_logo) //设置图标
                .setTicker(ticker)//手机状态栏的提示
                .setContentTitle(title)  //设置标题
                .setContentText(content)  //消息内容
                .setContentIntent(pendingIntent)
                .getNotification();

        // AUTO_CANCEL also removes the notification once it is tapped.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_AUTO_CANCEL; // 让通知左右滑的时候是不能取消通知
        nm.notify(flag, notification);
        // After posting, the vibration and tone come from the chat helper's notifier.
        HxHelper.getInstance().getNotifier().viberateAndPlayTone();
    }

    public static void clearNotification(Context context, int flag) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        switch (flag) {
            case 1:
                nm.cancel(WORK_NOTIFY_ID);
                break;
            case 2:
                nm.cancel(CORRECT_NOTIFY_ID);
                break;
            default:
                break;
        }

    }
}
