/*
 * Shows a waiting animation while the server looks for a teacher to answer a posted question, then
 * reacts to the outcome. onCreate reads the question and teacher ids, starts a countdown of
 * effective_time seconds and registers a receiver for broadcasts from SocketService. Each
 * broadcast cancels the countdown, and its type decides whether to open a live player, show a
 * server message, show the no-teacher state or close the page. When the countdown ends, the
 * no-teacher state appears; if a teacher id was given, it also offers to keep waiting, to pick
 * another subject, or to publish the question offline. The cancel, back and offline actions stop
 * SocketService and call stopFindTeacher, finishing once the server answers either way.
 */
package com.solteto.student.liveonline.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.StringUtils;

import app.timer.TimerListener;

import com.alibaba.fastjson.JSON;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.liveonline.fragment.SubjectChooseFragment;
import com.solteto.student.liveonline.livebean.SocketBean;
import com.solteto.student.liveonline.livebean.SubjectChooseBean;
import com.solteto.student.liveonline.service.CountDownTextTimer;
import com.solteto.student.liveonline.service.SocketService;
import com.solteto.student.publicjob.PublishWorkActivity;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.utils.SharedPrefs;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * 类描述：点点动画过渡页面
 */
public class TransitionPagerActivity extends BaseActivity implements View.OnClickListener {

    // 问题id
    private String questionId;
    // 老师id
    private String teacherId;
    // 提问时，返回给我的动画视图
    private ImageView animImage;
    // 提问时的文字显示
    private TextView messageText;
    // 取消按钮 或 我知道了按钮
    private TextView cancelButton;
    // 接收广播的 对象
    private MyBrocastRe socketReceiver;
    // 日志的tag
    private static final String LOG_TAG = "TransitionPagerActivity";
    /**
     * Null until resetResourceConfiguration first builds it, and null again after cancelTimer, so
     * the next wait builds a fresh one from the current effectiveTime.
     */
    private CountDownTextTimer countDownTimer;
    /**
     * Waiting time in seconds. onCreate overwrites it from the effective_time extra before the
     * timer is built, and it stays 60 when that extra is absent.
     */
    private int effectiveTime = 60;
    private LinearLayout noTeacherLayout;
    private TextView goOnButton;
    private TextView otherTeacherButton;
    private TextView offlineTeacherButton;
    private TextView offlineTipsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transition_pager);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持常亮状态

        // Views must be bound first, because readIntentExtras and the timer callback both change
        // them, and initViews also starts the dots animation.
        initViews();// 初始化View
        effectiveTime = getIntent().getIntExtra("effective_time", 60);
        LogUtils.e("ykl", "延迟时间" + effectiveTime);
        // Runs after effectiveTime is read, so an extra of 30 gives the timer 30000 ms with 1000
        // ms ticks instead of the default 60000 ms.
        resetResourceConfiguration();
        readIntentExtras();// 读取前置页面传过来的数据

        // Only broadcasts with this action reach the receiver, and onDestroy unregisters it.
        IntentFilter filter = new IntentFilter("android.provider.solteto.gense");
        // 创建接收广播的对象
        socketReceiver = new MyBrocastRe();
        // 动态注册广播（仅接收本应用发出的广播）
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(socketReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before Android 13 a receiver registered here is exported; the signature permission keeps
            // other apps' broadcasts out.
            registerReceiver(socketReceiver, filter, getPackageName() + ".permission.SOCKET_MESSAGE", null);
        }
        // Lets getSubjectBean receive SubjectChooseBean events posted on the Otto bus; onDestroy
        // undoes this.
        BusProvider.getBusInstance().register(this);
    }

    private void resetResourceConfiguration() {
        // The timer is built only when none exists. After a countdown has ended, the same instance
        // is started again; after cancelTimer, a new one is built.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTextTimer(effectiveTime * 1000, 1000L, null, new TimerListener() {

                @Override
                public void timerFinish() {
                    // The switch to the UI thread is needed because showNoTeacherResponse changes
                    // views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNoTeacherResponse();
                        }
                    });
                }
            });
        }
        countDownTimer.start();
    }

    /**
     * 显示没有老师响应的状态
     */
    private void showNoTeacherResponse() {
        messageText.setText("暂无老师接单，请稍后提问！");
        animImage.setBackgroundResource(R.drawable.wait);
        // By default the button becomes an acknowledgement. When a specific teacher was requested,
        // it stays a give-up button and the layout with further choices is shown; both labels lead
        // to stopWaittingtTeacher.
        cancelButton.setText("我知道了");
        if (!StringUtils.isEmpty(teacherId)) {
            cancelButton.setText("放弃提问");
            noTeacherLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 读取前置页面传过来的数据
     */
    private void readIntentExtras() {
        questionId = getIntent().getStringExtra("question_id");// 获取传过来的问题id
        teacherId = getIntent().getStringExtra("teacher_id");// 获取老师id

        // Without a picture URL the offline option, which forwards pic_url, is hidden and a tips
        // text is shown in its place.
        if (StringUtils.isEmpty(getIntent().getStringExtra("pic_url"))) {
            offlineTeacherButton.setVisibility(View.GONE);
            offlineTipsText.setVisibility(View.VISIBLE);
        }
    }

    // 初始化组件
    private void initViews() {
        noTeacherLayout = (LinearLayout) findViewById(R.id.ll_no_teacher_response);
        offlineTeacherButton = (TextView) findViewById(R.id.btn_offline_teacher);
        offlineTeacherButton.setOnClickListener(this);
        animImage = (ImageView) findViewById(R.id.amin_content);// 等待动画
        offlineTipsText = (TextView) findViewById(R.id.tv_offline_tips);
        messageText = (TextView) findViewById(R.id.amin_message);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);// 取消等待按钮
        cancelButton.setOnClickListener(this);
        goOnButton = (TextView) findViewById(R.id.btn_goon);
        otherTeacherButton = (TextView) findViewById(R.id.btn_other_teacher);
        otherTeacherButton.setOnClickListener(this);
        goOnButton.setOnClickListener(this);
        startWaitingAnimation();
    }

    /**
     * 开始等待动画
     */
    private void startWaitingAnimation() {
        // Undoes every change made by showNoTeacherResponse (button label, image and choices
        // layout), so this method can also be reused whenever waiting resumes.
        cancelButton.setText("放弃提问");
        animImage.setBackgroundResource(R.drawable.diandian_run_anim);// 设置动画
        // 获取启动动画
        AnimationDrawable anim = (AnimationDrawable) animImage.getBackground();
        // The cast above relies on diandian_run_anim being an animation-list drawable; any other
        // drawable type would throw ClassCastException.
        anim.start();// 开始播放动画

        noTeacherLayout.setVisibility(View.GONE);
        messageText.setText("正在为您连线老师\n请稍后");
    }

    // 点击事件的监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                stopWaittingtTeacher();
                break;
            case R.id.btn_goon:
                // Asks the server to keep searching for the same question and teacher. The page
                // returns to the waiting state and restarts the countdown only after a successful
                // reply.
                SoltetoApi.continueFindTeacher(questionId, teacherId, new JsonResponseCallback(this) {

                    @Override
                    public void onSuccess(String resultString) {
                        startWaitingAnimation();
                        resetResourceConfiguration();
                    }
                });
                break;
            case R.id.btn_other_teacher:
                SubjectChooseFragment subjectChooseFragment;
                subjectChooseFragment = SubjectChooseFragment.newInstance((new SubjectChooseBean()), "");
                // Nothing more happens here; the follow-up request is made in getSubjectBean when
                // a SubjectChooseBean arrives on the bus.
                subjectChooseFragment.show(getSupportFragmentManager(), "");

                break;
            case R.id.btn_offline_teacher:
                // Hands over the photo extras this page received, then abandons the live request,
                // which finishes this page once the server replies.
                Intent intent = new Intent(this, PublishWorkActivity.class);
                intent.putExtra("pic_url", getIntent().getStringExtra("pic_url"));
                intent.putExtra("cutpath", getIntent().getStringExtra("cutpath"));
                startActivity(intent);
                stopWaittingtTeacher();
                break;
        }
    }

    @Subscribe
    public void getSubjectBean(SubjectChooseBean subjectChooseBean) {
        // Requests a teacher for the chosen subject, reusing this question and the current teacher
        // id. On success SocketService is started again, because the type 10 path stops it, and
        // then waiting resumes with a new countdown. Failures are logged after the default
        // handling.
        SoltetoApi.continueFindOtherTeacher(subjectChooseBean.getSubjectId(), questionId, teacherId,
                new JsonResponseCallback(this) {
                    @Override
                    public void onSuccess(String resultString) {
                        Intent intent = new Intent(TransitionPagerActivity.this, SocketService.class);
                        startService(intent);
                        startWaitingAnimation();
                        resetResourceConfiguration();
                    }

                    @Override
                    public void onFailure(int errNo, String errMsg) {
                        super.onFailure(errNo, errMsg);
                        LogUtils.e("ykl", errNo + ":" + errMsg);
                    }
                });

    }

    private void stopSocketService() {
        Intent intent = new Intent(this, SocketService.class);
        stopService(intent);
    }

    /**
     * 取消等待老师接单，停止后台消息服务并通知服务端
     */
    public void stopWaittingtTeacher() {


        stopSocketService();
        // finish is called in both callbacks, so the page closes even when the request fails. The
        // page does not close until one of the callbacks runs.
        SoltetoApi.stopFindTeacher(questionId, new JsonResponseCallback(TransitionPagerActivity.this) {
            @Override
            public void onSuccess(String resultString) {
                finish();
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                finish();
                super.onFailure(errNo, errMsg);
            }
        });
    }

    /**
     * 返回键按钮被按下事件
     */
    @Override
    public void onBackPressed() {
        // super is not called, so pressing back does not close the page at once; it closes when
        // stopFindTeacher answers.
        stopWaittingtTeacher();
    }

    /**
     * 在子线程中显示toast
     *
     * @param msg 提示内容
     */

    private void showToast2(final String msg) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate and cancels this page's countdown.
        if (socketReceiver != null) {
            unregisterReceiver(socketReceiver);
        }
        cancelTimer();
        BusProvider.getBusInstance().unregister(this);

    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 类描述：接收 SocketService 发来的广播
     *
     */
    public class MyBrocastRe extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final SocketBean socketBean;
            // 获取 SocketService 发来的信息
            socketBean = (SocketBean) intent.getSerializableExtra("socketBean");
            // Every broadcast stops the countdown, whatever its type. This includes types 7, 13
            // and 14, which otherwise leave the page unchanged.
            cancelTimer();
            Log.e(LOG_TAG, "onReceive: " + socketBean);
            // Types are strings compared by value. A type not listed here only cancels the
            // countdown.
            switch (socketBean.getType()) {
                case "12":// 老师接单，进入直播页面
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 销毁拍摄页面
                            MyApplication.destoryActivity("TakePhotosActivity");

                            Intent intent = null;
                            // Below API 23 the cross player is always used. From 23 on, it is used
                            // only when this device's model is in the versionUnLimit list, and
                            // WebViewPlayerActivity is used otherwise. Together the branches cover
                            // every SDK level, so intent is set before putExtra.
                            if (android.os.Build.VERSION.SDK_INT < 23) {
                                intent = new Intent(TransitionPagerActivity.this,
                                        CrossWebViewPlayerActivity.class);
                            } else if (android.os.Build.VERSION.SDK_INT >= 23) {
                                if (isVersionUnlimited()) {
                                    intent = new Intent(TransitionPagerActivity.this,
                                            CrossWebViewPlayerActivity.class);
                                } else {
                                    intent = new Intent(TransitionPagerActivity.this,
                                            WebViewPlayerActivity.class);
                                }
                            }
                            // Passes the room connection details from the broadcast, plus this
                            // question id, to the player.
                            intent.putExtra("number", socketBean.getNumber());
                            intent.putExtra("domain", socketBean.getUrl());
                            intent.putExtra("joinPwd", socketBean.getToken());
                            intent.putExtra("room_id", socketBean.getRoom_id());
                            // This assumes a logged-in user. A null getCurrentUser() would throw here.
                            intent.putExtra("nickName", MyApplication.getInstance()
                                    .getCurrentUser().getNick());
                            intent.putExtra("question_id", questionId);
                            startActivity(intent);
                            // This page finishes after launching the player, so going back from
                            // the player skips the waiting screen.
                            finish();
                        }
                    });

                    break;
                case "7":

                    break;
                case "10":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Replaces the waiting text with the server's message and stops the
                            // service. Only the label changes; a tap still goes through
                            // stopWaittingtTeacher, which notifies the server and finishes.
                            messageText.setText(socketBean.getContent());
                            animImage.setBackgroundResource(R.drawable.wait);
                            stopSocketService();
                            cancelButton.setText("我知道了");
                        }
                    });
                    break;
                case "0000":// 问题取消

                    // Same steps as stopWaittingtTeacher: stop the service, tell the server, then
                    // finish on either reply.
                    stopSocketService();

                    SoltetoApi.stopFindTeacher(questionId, new JsonResponseCallback(
                            TransitionPagerActivity.this) {
                        @Override
                        public void onSuccess(String resultString) {
                            finish();
                        }

                        @Override
                        public void onFailure(int errNo, String errMsg) {
                            finish();
                            super.onFailure(errNo, errMsg);
                        }
                    });
                    break;
                case "500":// 显示服务端消息并关闭页面
                    // finish is called only from the dialog's positive button, and this path
                    // neither stops the service nor calls stopFindTeacher.
                    new AlertDialog.Builder(TransitionPagerActivity.this)
                            .setMessage(socketBean.getContent())
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).show();
                    break;
                case "40":
                case "41":// 显示没有老师响应的状态
                    // A receiver registered through a context runs onReceive on the main thread by
                    // default, so views are changed directly here.
                    showNoTeacherResponse();
                    break;

                case "13":
                case "14":

                    break;
            }

        }

        private boolean isVersionUnlimited() {
            boolean b = false;
            try {
                // The stored value is parsed as a JSON array of model names, and the result is
                // true when Build.MODEL equals one of them.
                String msg = SharedPrefs.getStringBySharedP("versionUnLimit");
                ArrayList<String> blackList = JSON.parseObject(msg,
                        ArrayList.class);
                b = blackList.contains(Build.MODEL);
            } catch (Exception e) {
                b = false;
            }
            return b;
        }

    }

}
