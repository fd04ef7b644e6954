package com.solteto.student.activity.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solteto.student.MyApplication;
import com.solteto.student.publicjob.FamousCorrectActivity;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.NotificationHelper;

import cn.jpush.android.api.JPushInterface;
import event.JpushMessageEvent;

/**
 * 极光推送的自定义消息：附加字段 type 为 public_homework / correct / course / question / bind / message 时记下红点并发出同名广播
 * （HomePagerActivity 接收）；homework / reject（名师批改完成 / 被退回）时通知并经 BusProvider 发出 JpushMessageEvent。
 */
public class JpushReceiver extends BroadcastReceiver {

    /** 名师批改推送的通知 ID，随事件带给批改页面以清除通知 */
    public static final int CORRECTION_NOTIFY_ID = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        String title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        JSONObject extra = JSON.parseObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        String type = extra.getString("type");
        switch (type) {
            case "public_homework":
                MyApplication.getInstance().setIsHasNewWork(context, true);
                break;
            case "correct":
                MyApplication.getInstance().setIsHasNewCorrect(context, true);
                break;
            case "question":
                MyApplication.getInstance().setIsHasNewQuestion(context, true);
                break;
            case "bind":
                MyApplication.getInstance().setIsHasNewBind(context, true);
                break;
            case JpushMessageEvent.TYPE_CORRECTION:
            case JpushMessageEvent.TYPE_CORRECTION_REPLY:
                NotificationHelper.getNotificationWork(context, FamousCorrectActivity.class, title, "贴心小提示", message, CORRECTION_NOTIFY_ID);
                JpushMessageEvent event = new JpushMessageEvent();
                event.setType(type);
                event.setId(extra.getString("id"));
                event.setName(title);
                event.setInfo(extra.getString("info"));
                event.setSubjectName(extra.getString("subject_name"));
                event.setCommentStatus(extra.getString("comment_status"));
                event.setNotifactionId(CORRECTION_NOTIFY_ID);
                BusProvider.getBusInstance().post(event);
                return;
            default:
                break;
        }
        context.sendBroadcast(new Intent(type).putExtra("username", extra.getString("username")));
    }
}
