/*
 * Shows a tutoring session's minutes, price and balance, taken from a SocketBean in the launching
 * intent, and refreshes them from broadcasts. The receiver is registered in onCreate and accepts
 * only senders that hold the package's SOCKET_MESSAGE permission. onDestroy unregisters it and
 * also stops SocketService. An intent without a socketBean closes the screen at once.
 */
package com.solteto.student.liveonline.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net2.StringUtils;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.liveonline.livebean.SocketBean;
import com.solteto.student.liveonline.service.SocketService;

public class OrderDetailActivity extends BaseActivity {

    private static final String TAG = "OrderDetailActivity";

    private TextView tvMinute, tvPrice, tvBalance;

    private ImageView freeLogo;

    private SocketBean socketBean;
    private MyBrocastRe receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        receiver = new MyBrocastRe();
        IntentFilter filter = new IntentFilter("android.provider.solteto.gense");
        // The broadcast must carry the action android.provider.solteto.gense and come from a
        // sender holding the package's SOCKET_MESSAGE permission.
        registerReceiver(receiver, filter, getPackageName() + ".permission.SOCKET_MESSAGE", null);
        initView();

        // Runs after initView because it writes into the views found there; the receiver is
        // already registered at this point.
        resetResourceConfiguration();
    }


    private void resetResourceConfiguration() {
        socketBean = (SocketBean) getIntent().getSerializableExtra("socketBean");
        if (socketBean != null) {
            Log.e(TAG, "initData: " + socketBean.toString());
            // A flag of "1" shows the free logo. Nothing here hides it again, so a later bean with
            // a different flag leaves the logo visible.
            if (StringUtils.nullStrToEmpty(socketBean.getFlag()).equals("1")) {
                freeLogo.setVisibility(View.VISIBLE);
            }
            tvMinute.setText(StringUtils.nullStrToEmpty(socketBean.getTime()));
            tvPrice.setText(StringUtils.nullStrToEmpty(socketBean.getPrice()));
            tvBalance.setText(StringUtils.nullStrToEmpty(socketBean.getBalance()));
        } else {
            // Without a bean there is nothing to show, so the screen closes; onDestroy still
            // unregisters the receiver.
            finish();
        }
    }

    private void initView() {
        initTitleBar("辅导详情");
        tvMinute = (TextView) findViewById(R.id.tv_minute);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvBalance = (TextView) findViewById(R.id.tv_balance);

        freeLogo = (ImageView) findViewById(R.id.free_logo);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ensure_order_detail_activity:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving this screen also stops SocketService, whichever way it is closed.
        Intent intent = new Intent(this, SocketService.class);
        stopService(intent);
        //解绑广播
        unregisterReceiver(receiver);
    }

    /**
     * Type "8" refreshes the same fields that resetResourceConfiguration fills from the launching
     * intent, and type "0000" closes the screen; any other type is ignored.
     */
    public class MyBrocastRe extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SocketBean socketBean = (SocketBean) intent.getSerializableExtra("socketBean");

            Log.e(TAG, "onReceive: " + socketBean);
            switch (socketBean.getType()) {
                case "8":
                    if (socketBean != null) {
                        Log.e(TAG, "initData: " + socketBean.toString());
                        if (StringUtils.nullStrToEmpty(socketBean.getFlag()).equals("1")) {
                            freeLogo.setVisibility(View.VISIBLE);
                        }
                        tvMinute.setText(StringUtils.nullStrToEmpty(socketBean.getTime()));
                        tvPrice.setText(StringUtils.nullStrToEmpty(socketBean.getPrice()));
                        tvBalance.setText(StringUtils.nullStrToEmpty(socketBean.getBalance()));
                    }
                    break;
                case "0000":
                    finish();
                    break;
            }
        }
    }


}
