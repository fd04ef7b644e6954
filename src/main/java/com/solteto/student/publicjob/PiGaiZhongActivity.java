/*
 * Shows an animated waiting screen until a push event arrives on the Otto bus, then swaps to a
 * result panel and sends the user on. onCreate binds the views, registers with the bus and starts
 * the frame animation; onDestroy reverses the registration and stops it. The jpush handler
 * branches on the event type. For "homework" it fetches the job detail and opens
 * JobDetailsShowActivity, and for "reject" it shows the reason and opens PublishWorkActivity.
 * Either route can be started from the check text or from a dialog, cancels the event's
 * notification first and finishes this activity after launching the next.
 */
package com.solteto.student.publicjob;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.common.ConfirmListener;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.LogUtils;
import com.squareup.otto.Subscribe;

import event.JpushMessageEvent;
import net2.JsonResponseCallback;

public class PiGaiZhongActivity extends BaseActivity {
    @Bind(R.id.pigaizhong)
    LinearLayout pigaizhong;
    @Bind(R.id.info)
    TextView info;
    @Bind(R.id.check)
    TextView check;
    @Bind(R.id.pigaiwan_jujue_rl)
    RelativeLayout pigaiwanJujueRl;


    ImageView gifImage;
    private AnimationDrawable gifAnimation;
    NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pi_gai_zhong);
        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        initTitleBar("");
        // Registered only after binding, so a delivered event never finds pigaizhong, check or
        // info still null.
        BusProvider.getBusInstance().register(this);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        gifImage = (ImageView) findViewById(R.id.gif1);
        gifImage.setImageResource(R.drawable.pgz);
        // The cast assumes R.drawable.pgz is an animation drawable; any other drawable type throws
        // here.
        gifAnimation = (AnimationDrawable) gifImage.getDrawable();
        gifAnimation.start();


    }

    @Subscribe
    public void jpush(final JpushMessageEvent jpushMessagEvent) {
        // The panel swap runs for every event, even a type neither branch below handles, which
        // leaves check with no listener.
        pigaizhong.setVisibility(View.GONE);
        pigaiwanJujueRl.setVisibility(View.VISIBLE);
        // Calling equals on the literal keeps a null type from throwing.
        if ("homework".equals(jpushMessagEvent.getType())) {
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the system notification that carried this event before leaving the
                    // screen.
                    notificationManager.cancel(jpushMessagEvent.getNotifactionId());
                    loadJobDetail(jpushMessagEvent.getId(), jpushMessagEvent.getCommentStatus(), jpushMessagEvent.getInfo());

                }
            });
            // The dialog offers the same action as the check text; cancelling it leaves the panel
            // visible for a later tap.
            DialogUtils.showJpushDialog(PiGaiZhongActivity.this, jpushMessagEvent, new ConfirmListener() {
                @Override
                public void onOk() {
                    notificationManager.cancel(jpushMessagEvent.getNotifactionId());
                    loadJobDetail(jpushMessagEvent.getId(), jpushMessagEvent.getCommentStatus(), jpushMessagEvent.getInfo());
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if ("reject".equals(jpushMessagEvent.getType())) {
            // The reject reason from the event is appended to the fixed prefix, so a null reason
            // shows as "null".
            info.setText("作业被拒绝，原因:" + jpushMessagEvent.getInfo());
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notificationManager.cancel(jpushMessagEvent.getNotifactionId());

                    // The event id and subject name identify the work to redo, and the event info
                    // is passed as the rejection reason.
                    startPublishWork(0, "有问题", jpushMessagEvent.getId(), jpushMessagEvent.getSubjectName(), jpushMessagEvent.getInfo());
                }
            });
            DialogUtils.showJpushDialog(PiGaiZhongActivity.this, jpushMessagEvent, new ConfirmListener() {
                @Override
                public void onOk() {
                    notificationManager.cancel(jpushMessagEvent.getNotifactionId());

                    startPublishWork(0, "有问题", jpushMessagEvent.getId(), jpushMessagEvent.getSubjectName(), jpushMessagEvent.getInfo());

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBusInstance().unregister(this);
        // gifAnimation is set in onCreate, so it is non-null here as long as onCreate completed.
        gifAnimation.stop();
    }

    /**
     * On success the response is parsed into a JobDetailsJson and sent with commentStatus, id and
     * info to the detail screen, and this activity then finishes. On failure only the base
     * callback's handling runs, and the user stays here.
     */
    private void loadJobDetail(final String id, final String commentStatus, final String info) {
        HomeworkApi.getDetail(id, new JsonResponseCallback(PiGaiZhongActivity.this) {
            @Override
            public void onSuccess(String resultString) {
                LogUtils.e("jobdetail", "" + resultString);
                JobDetailsJson jobDetailsJson = JSON.parseObject(resultString, JobDetailsJson.class);
                Intent intent = new Intent(PiGaiZhongActivity.this, JobDetailsShowActivity.class);
                // This putExtra overload needs JobDetailsJson to be Serializable or Parcelable.
                intent.putExtra("jobDetailsJson", jobDetailsJson);
                intent.putExtra("commentStatus", commentStatus);
                intent.putExtra("action_id", id);
                intent.putExtra("info", info);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                super.onFailure(errNo, errMsg);

            }
        });
    }


    /**
     * The status, id, reject reason and subject name go into the extras under
     * PublishWorkActivity's own keys.
     */
    private void startPublishWork(int position, String status, String id, String subject_name, String reject_reson) {

        Intent intent = new Intent(this, PublishWorkActivity.class);
        intent.putExtra(PublishWorkActivity.EXTRA_STATUS, status);
        intent.putExtra(PublishWorkActivity.EXTRA_ID, id);
        intent.putExtra(PublishWorkActivity.EXTRA_REJECT_REASON, reject_reson);
        intent.putExtra(PublishWorkActivity.EXTRA_SUBJECT_NAME, subject_name);
        startActivityForResult(intent, 12);
        finish();

    }
}
