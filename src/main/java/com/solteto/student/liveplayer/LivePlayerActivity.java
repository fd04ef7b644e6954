/*
 * Plays one room's live stream and lays a chat barrage over it, with the chat carried by an
 * MQTT-based messaging client. onCreate reads the room from the launching Intent, sets up the
 * native player and starts its play URL. Player events arrive on a background thread and go to
 * messageHandler on the main thread, which drives the loading dialog and the video sizing. Chat
 * connects in onResume and tears down in onPause. The connect sequence drops any topic cached in
 * preferences, then subscribes to the room's topic and caches it. Arriving messages become barrage
 * items, and the send button publishes the user's text to the same topic.
 */
package com.solteto.student.liveplayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import net2.AppPrefs;
import net2.StringUtils;

import cn.nodemedia.LivePlayer;

import com.aodianyun.dms.android.DMS;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.liveplayer.bean.LivePlayBean;
import com.solteto.student.umeng.ShareUtils;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.view.BarrageView;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class LivePlayerActivity extends Activity {
    private static final String TAG = "LivePlayerActivity";
    /**
     * Fixed at false, so onCreate hides logView; messageHandler still appends every player event
     * to it.
     */
    Boolean chatEnabled = false;
    /**
     * When true the player renders into surfaceView; when false it is given no view.
     */
    Boolean useUiView = true;
    SurfaceView surfaceView;
    ImageView closeButton;
    EditText logView;
    /**
     * Source video size in pixels. It is set from player event 1104 and stays 0 until then.
     */
    float videoWidth = 0;
    float videoHeight = 0;
    DisplayMetrics displayMetrics;
    String label;
    boolean fullScreen;
    int screenMode;
    /**
     * The room passed in under the livePlayBean extra. Its id becomes the chat topic and its play
     * URL is the stream.
     */
    private LivePlayBean.ResultsEntity.RoomArrayEntity room;
    //bufferTime 单位:ms。直播流会增加了一个时长的缓冲区，默认300ms
    private static final int BUFFER_TIME = 300;
    //maxBufferTime  单位:ms。直播流的一个最大播放缓存，最小时长，默认1000ms
    private static final int MAX_BUFFER_TIME = 1000;
    private ImageView shareButton;
    private EditText sendEdit;
    private Button sendButton;
    private String nickName;
    private BarrageView barrageView;
    private ImageView barrageToggle;
    private ProgressDialog progressDialog;
    private LinearLayout inputLayout;
    private RelativeLayout rootLayout;
    /**
     * Chat topic for this room, copied from the room id. Subscribe, unsubscribe and publish all
     * use it.
     */
    private String topic;
    /**
     * Keys passed to DMS.init for subscribing and publishing.
     */
    private String subKey = "YOUR_DMS_SUB_KEY";
    private String pubKey = "YOUR_DMS_PUB_KEY";
    /**
     * Set true when DMS.connect succeeds. onPause disconnects only when it is set.
     */
    private boolean connected = false;
    /**
     * Whether the barrage and the input row are shown; the toggle button flips it.
     */
    private boolean barrageVisible = true;
    private String shareText = "";
    private String playUrl;
    private String description = "";
    /**
     * Screen height and a third of it, both in pixels and both computed in onCreate.
     */
    private int screenHeight = 0;
    private int playerHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // The activity requires the livePlayBean extra; without it room is null and the next line
        // throws.
        room = (LivePlayBean.ResultsEntity.RoomArrayEntity) getIntent().getSerializableExtra("livePlayBean");
        topic = room.getId();
        // initViews runs after setContentView so its findViewById calls find the layout's views.
        // It also creates the progress dialog that player events later show and dismiss.
        initViews();
        displayMetrics = getResources().getDisplayMetrics();
        LivePlayer.init(this);
        LivePlayer.setDelegate(new LivePlayer.LivePlayerDelegate() {
            @Override
            public void onEventCallback(int event, String msg) {
                //execute in iothread. ui operations needs inject activity.runonuithread or thread handler
                // check msg from event code.
                Message message = new Message();
                // Each event becomes a Message whose what is the event code and whose data carries
                // the text under msg. messageHandler reads both back.
                Bundle b = new Bundle();
                b.putString("msg", msg);
                message.setData(b);
                message.what = event;
                messageHandler.sendMessage(message);
            }
        });
        rootLayout = (RelativeLayout) findViewById(R.id.player_root_layout);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        playerHeight = screenHeight / 3;
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview1);

        closeButton = (ImageView) findViewById(R.id.play_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareButton = (ImageView) findViewById(R.id.btn_share_live_player);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareUrl = "http://www.live-share.example/live/share?hlsUrl=";
                shareUrl += playUrl.replace("lssplay", "hlsplay").replace("rtmp", "http") + ".m3u8";
                shareText = "科目名称名师老师姓名带你解读2016高考科目名称试题，" +
                        " 提分秘籍，点击观看...";
                // The template's placeholder words are filled from the room: the teacher slot from
                // publish_uid and the subject slot from title. A null field becomes empty.
                shareText = shareText.replace("老师姓名", StringUtils.nullStrToEmpty(room.getPublish_uid()))
                        .replace("科目名称", StringUtils.nullStrToEmpty(room.getTitle()));
                String shareTitle = "2016科目名称解析课";
                shareTitle = shareTitle.replace("科目名称", StringUtils.nullStrToEmpty(room.getTitle()));
                ShareUtils.shareView(LivePlayerActivity.this, shareUrl, shareText, room.getAlbum_pic(), shareTitle);
            }
        });

        logView = (EditText) findViewById(R.id.editText3);
        if (!chatEnabled) logView.setVisibility(View.GONE);

        if (useUiView) {
            LivePlayer.setUIVIew(surfaceView);
        } else {
            LivePlayer.setUIVIew(null);
        }

        // Chat display name: the signed-in user's nick. Failing that it uses the saved nick
        // preference, and if that is empty, the saved phone preference.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            nickName = MyApplication.getInstance().getCurrentUser().getNick();
        } else {
            String s = AppPrefs.getData(LivePlayerActivity.this, "nick");
            if (!s.isEmpty()) {
                nickName = s;
            } else {
                nickName = AppPrefs.getData(LivePlayerActivity.this, "phone");
            }
        }
        // Both buffer limits are set before startPlay begins the stream.
        LivePlayer.setBufferTime(BUFFER_TIME);
        LivePlayer.setMaxBufferTime(MAX_BUFFER_TIME);
        playUrl = room.getPlay_url();
        Log.e(TAG, "onCreate: " + playUrl);
        LivePlayer.startPlay(playUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that a share started by the share button
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    protected void initViews() {
        sendEdit = (EditText) findViewById(R.id.send_edit);
        barrageView = (BarrageView) findViewById(R.id.barrageview_activity_player);
        // The dialog is created here, shown by player event 1000 and dismissed by 1001 or 1004.
        progressDialog = DialogUtils.showProgressDialog(this);
        progressDialog.setMessage("正在加载视频，请稍等...");
        inputLayout = (LinearLayout) findViewById(R.id.player_et_view);
        sendButton = (Button) findViewById(R.id.bt_send);
        barrageToggle = (ImageView) findViewById(R.id.player_barrage);
        barrageToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the barrage also hides the input row, so chat can be sent only while the
                // barrage is shown.
                if (barrageVisible) {
                    barrageView.setVisibility(View.GONE);
                    barrageToggle.setImageResource(R.drawable.barrage_off);
                    inputLayout.setVisibility(View.GONE);
                } else {
                    barrageView.setVisibility(View.VISIBLE);
                    barrageToggle.setImageResource(R.drawable.barrage_on);
                    inputLayout.setVisibility(View.VISIBLE);
                }
                // Works as plain negation: the flag flips after the views have changed.
                barrageVisible = !barrageVisible ? true : false;
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is rejected with a toast; any single character, a space included, is
                // sent.
                if (sendEdit.getText().toString().length() >= 1) {
                    // 使用UTF-8编码转换发布的内容为字节数组，发布时需要使用字节数组发布
                    byte[] data = new byte[0];
                    try {
                        // The payload is the nickname, two spaces, a fixed marker string and the
                        // typed text, encoded as UTF-8. On receipt, messageArrived passes the
                        // whole payload text to showBarrage.
                        data = (nickName + "  " + "ae84d06e6a7e57a9" + sendEdit.getText().toString()).getBytes("UTF-8");
                        hideKeyboard();
                        try {
                            // Publishing is asynchronous. The input clears only on success; on
                            // failure the text stays and a toast appears.
                            DMS.publish(topic, data, new IMqttActionListener() {
                                @Override
                                public void onSuccess(IMqttToken iMqttToken) {
                                    sendEdit.getText().clear();
                                    Log.i("dms", "publish message success");
                                }

                                @Override
                                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                                    Toast.makeText(LivePlayerActivity.this, "发送失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                                    Log.i("dms", "publish message failure");
                                    Log.i("dms", iMqttToken.toString());
                                }
                            });
                        } catch (MqttException ex) {
                            ex.printStackTrace();
                        }
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(LivePlayerActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Called from onResume before connectDms, so the callback that turns arriving messages into
     * barrage items is in place before any subscription exists.
     */
    protected void initDms() {
        // 设置回调对象，消息到达后，会回调messageArrived，请在该函数中处理消息。
        DMS.init(this, pubKey, subKey, new MqttCallback() {
            @Override
            public void connectionLost(Throwable throwable) {
                Log.i("dms", "connectionLost");
            }

            @Override
            public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
                Log.i("messageArrived", mqttMessage.toString());
                // Every message on the subscribed topic is drawn as a barrage item.
                showBarrage(mqttMessage.toString());
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for the focused view's window just before a message is
        // published.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onResume() {
        // Chat reconnects on every resume and tears down on every pause, so the room subscription
        // exists only while the activity is in the foreground.
        super.onResume();
        initDms();
        connectDms();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Teardown order: unsubscribe from the room topic, clear the cached ACACHEDMS topic on
            // success, then disconnect if connected. The disconnect is tried whether the
            // unsubscribe succeeds or fails.
            DMS.unsubscribe(topic, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.i("unSubscribeTopic", "onSuccess");
                    AppPrefs.removeData(LivePlayerActivity.this, "ACACHEDMS");
                    if (connected) {
                        try {
                            DMS.disconnect(new IMqttActionListener() {
                                @Override
                                public void onSuccess(IMqttToken asyncActionToken) {
                                    Log.i("disconnect dms success", " ");
                                }

                                @Override
                                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

                                }
                            });
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.i("unSubscribeTopic", "onFailure");
                    if (connected) {
                        try {
                            DMS.disconnect(new IMqttActionListener() {
                                @Override
                                public void onSuccess(IMqttToken asyncActionToken) {
                                    Log.i("disconnect dms success", " ");
                                }

                                @Override
                                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

                                }
                            });
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * After connecting, any topic cached under ACACHEDMS by an earlier session is unsubscribed
     * first, and subscribeTopic runs only once that succeeds. With nothing cached it subscribes at
     * once. If the old unsubscribe fails, the room topic is not subscribed on this connect.
     */
    protected void connectDms() {
        try {
            DMS.connect(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    Log.i("connect dms success", " ");
                    connected = true;
                    // 如果有订阅的话，先把原来的订阅取消
                    String topic = AppPrefs.getData(LivePlayerActivity.this, "ACACHEDMS");
                    // The local topic shadows the field: it is the cached value, while
                    // subscribeTopic uses the room's field. An empty value means no topic is
                    // cached.
                    if (!topic.isEmpty()) {
                        try {
                            DMS.unsubscribe(topic, new IMqttActionListener() {
                                @Override
                                public void onSuccess(IMqttToken asyncActionToken) {
                                    Log.i("unSubscribeTopic", "onSuccess");
                                    AppPrefs.removeData(LivePlayerActivity.this, "ACACHEDMS");
                                    subscribeTopic();
                                }

                                @Override
                                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                                    Log.i("unSubscribeTopic", "onFailure");
                                }
                            });
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    } else {
                        subscribeTopic();
                    }
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    Log.i("failed", throwable.toString());
                }
            });
        } catch (MqttException ex) {
            ex.printStackTrace();
        }
    }

    protected void subscribeTopic() {
        try {
            if (topic != null) {
                DMS.subscribe(topic, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken iMqttToken) {
                        Log.i("SubscribeTopic", "onSuccess");
                        // A successful subscribe records the topic under ACACHEDMS so that onPause
                        // or the next connect can unsubscribe it.
                        AppPrefs.setData(LivePlayerActivity.this, "ACACHEDMS", topic);
                    }

                    @Override
                    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                        Log.i("SubscribeTopic", "onFailure");
                    }
                });
            }
        } catch (MqttException ex) {
            ex.printStackTrace();
        }
    }

    protected void showBarrage(String message) {
        barrageView.generateItem(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the native player; chat was already torn down in onPause.
        LivePlayer.stopPlay();
        progressDialog = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the video fit for the new screen dimensions.
        resizeVideo();
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * activity, the main thread, so handleMessage can update views.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every event is first written to logView with an HH:mm:ss:SSS timestamp and its text,
            // before its code is acted on.
            StringBuffer sb = new StringBuffer();
            SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss:SSS");
            String sRecTime = sDateFormat.format(new Date());
            sb.append(sRecTime);
            sb.append(" - ");

            sb.append(msg.getData().getString("msg"));
            sb.append("\r\n");
            logView.append(sb);

            switch (msg.what) {
                // Event 1000 shows the loading dialog and 1001 dismisses it. 1004 dismisses it
                // only while it is showing. Both dismiss paths skip an activity that is finishing.
                case 1000:
                    progressDialog.show();
                    break;
                case 1001:
                    if (progressDialog != null && !isFinishing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case 1004:
                    if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case 1005:
                    // 1005 shows a network-interrupted toast; 1100 to 1103 only print buffer and
                    // end-of-stream states.
                    Toast.makeText(LivePlayerActivity.this, "网络异常,播放中断", Toast.LENGTH_SHORT).show();
                    break;
                case 1100:
                    System.out.println("NetStream.Buffer.Empty");
                    break;
                case 1101:
                    System.out.println("NetStream.Buffer.Buffering");
                    break;
                case 1102:
                    System.out.println("NetStream.Buffer.Full");
                    break;
                case 1103:
                    System.out.println("Stream EOF");
                    break;
                case 1104:
                    // 视频尺寸，格式为 宽x高
                    String[] p = msg.getData().getString("msg").split("x");
                    // For msg "1280x720" this stores 1280 and 720 and resizes at once. Text with
                    // no x, or with non-numeric parts, throws here.
                    videoWidth = Integer.valueOf(p[0]).intValue();
                    videoHeight = Integer.valueOf(p[1]).intValue();
                    resizeVideo();
                    break;
            }
        }
    };

    /**
     * Fits the video inside the display while keeping its aspect ratio. On a 1080x1920 portrait
     * screen, a 1280x720 video has ratio 1.78, above 0.5625, so the width is 1080 and the height
     * is 720*1080/1280 = 607 after the int cast. On a 1920x1080 landscape screen the two ratios
     * are equal, so the height is 1080 and the width is 1280*1080/720 = 1920.
     */
    private void resizeVideo() {
        float maxWidth = displayMetrics.widthPixels;
        float maxHeight = displayMetrics.heightPixels;
        float fixWidth = maxWidth;
        float fixHeight = maxHeight;
        if (videoWidth / videoHeight <= maxWidth / maxHeight) {
            fixWidth = videoWidth * maxHeight / videoHeight;
            fixHeight = maxHeight;
        } else {
            fixWidth = maxWidth;
            fixHeight = videoHeight * maxWidth / videoWidth;
        }

        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        lp.width = (int) fixWidth;
        lp.height = (int) fixHeight;
        surfaceView.setLayoutParams(lp);
    }

}
