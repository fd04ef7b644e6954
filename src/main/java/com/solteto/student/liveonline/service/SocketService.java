/*
 * Runs a started Android service that holds one socket.io connection and passes its events on. The
 * socket is built when the service object is constructed. onCreate connects it and wires the
 * listeners, and onDestroy tears them down. Connection results reach the UI as
 * ConnectionStatusEvent posts on the shared bus. Server messages are parsed into SocketBean
 * objects and sent again as an app-local broadcast Intent. On connect, the login uses the
 * signed-in user's uid, or a device id when nobody is signed in.
 */
package com.solteto.student.liveonline.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.solteto.student.MyApplication;
import com.solteto.student.liveonline.fragment.MessageItem;
import com.solteto.student.liveonline.livebean.SocketBean;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.utils.ImageUtils;
import com.solteto.student.utils.LogUtils;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SocketService extends Service {
    private static final String TAG = "SocketService";
    /**
     * Stays null when the URL fails to parse; onCreate checks for that and reports code 001
     * instead of connecting.
     */
    private Socket socket;
    /**
     * Holds items added by addMessage and addImage. It is created in onCreate, so those methods
     * rely on onCreate having run.
     */
    private List<MessageItem> messages;

    {
        // Runs at construction, before onCreate. The server URL comes from the socket.server.url
        // system property, with a built-in default when that property is unset.
        try {
            socket = IO.socket(System.getProperty("socket.server.url", "http://203.0.113.10:9120"));
        } catch (URISyntaxException e) {
            Log.e(TAG, "URISyntaxException:" + e.getMessage());
        }
    }

    // socket断开连接时触发此监听器
    private Emitter.Listener disconnectListener = new Emitter.Listener() {

        @Override
        public void call(Object... arg0) {
            Log.e("socket", "socket断开连接");
        }

    };

    // 当服务端抛出 new_msg 事件，将触发此监听器
    private Emitter.Listener messageListener = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            Log.e(TAG, "run: " + args[0]);
            // A message is ignored entirely unless it has a payload and a user is signed in.
            if (args[0] != null && MyApplication.getInstance().getCurrentUser() != null) {
                SocketBean socketBean = null;
                try {
                    // fastjson maps the JSON text onto SocketBean fields. Malformed text throws
                    // JSONException, which is handled at the end of this method.
                    socketBean = JSON.parseObject(args[0].toString(), SocketBean.class);
                    //连接成功
                    if (socketBean.getType().equals("20")) {
                        // A type "20" message acts as a login acknowledgement only when its
                        // login_uid matches this client. Then it posts status 1 and returns
                        // without broadcasting. A type "20" message for any other id falls through
                        // and is broadcast like other messages.
                        try {
                            if (MyApplication.getInstance().getCurrentUser().getUid().equals(socketBean.getLogin_uid()) || StringUtils.getMagicDeviceID().equals(socketBean.getLogin_uid())) {
                                Log.e(TAG, "onCreate: 连接成功");
                                BusProvider.getBusInstance().post(new ConnectionStatusEvent("连接成功", 1));
                                return;
                            }
                        } catch (Exception e) {
                            // If reading the current user's uid throws, the match falls back to
                            // the device id alone.
                            if (StringUtils.getMagicDeviceID().equals(socketBean.getLogin_uid())) {
                                BusProvider.getBusInstance().post(new ConnectionStatusEvent("连接成功", 1));
                                return;
                            }
                        }
                    }
                    // 类型10的消息延迟3秒再转发
                    if (socketBean.getType().equals("10")) {
                        try {
                            // The sleep runs on the thread that delivered the event, so a type
                            // "10" message is broadcast about three seconds after it arrives.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent("android.provider.solteto.gense");
                    // Setting the package limits delivery to receivers inside this app. The parsed
                    // SocketBean travels under the extra key socketBean.
                    intent.setPackage(getPackageName());
                    intent.putExtra("socketBean", socketBean);
                    sendBroadcast(intent);
                } catch (JSONException e) {
                    // A parse failure only logs, and nothing is broadcast.
                    LogUtils.e(TAG, "数据解析异常");
                }
            }
        }
    };

    // socket连接
    private Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // On connect the client identifies itself with a login event carrying the user's uid,
            // or the device id when no user is signed in. messageListener reports success when a
            // type "20" reply names that same id.
            if (MyApplication.getInstance().getCurrentUser() != null) {
                socket.emit("login", MyApplication.getInstance().getCurrentUser().getUid());
                // Codes 002 and 003 differ only in whether a user was signed in when the check
                // failed.
                if (!socket.connected()) {
                    Log.e(TAG, "onCreate: 连接失败");
                    BusProvider.getBusInstance().post(new ConnectionStatusEvent("连接失败 错误码:002", 0));
                }
            } else {
                String magicDeviceID = StringUtils.getMagicDeviceID();
                socket.emit("login", magicDeviceID);
                if (!socket.connected()) {
                    Log.e(TAG, "onCreate: 连接失败");
                    BusProvider.getBusInstance().post(new ConnectionStatusEvent("连接失败 错误码:003", 0));
                }
            }
        }
    };
    //socket连接失败
    private Emitter.Listener errorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // A connection error reaches broadcast receivers as a made-up SocketBean of type "500"
            // with content "连接失败". It reaches the bus as status 0 with code 004. The service then
            // stops itself, which runs onDestroy.
            SocketBean socketBean = new SocketBean();
            socketBean.setType("500");
            socketBean.setContent("连接失败");
            Intent intent = new Intent("android.provider.solteto.gense");
            intent.setPackage(getPackageName());
            intent.putExtra("socketBean", socketBean);
            sendBroadcast(intent);
            BusProvider.getBusInstance().post(new ConnectionStatusEvent("连接失败 错误码:004", 0));
            SocketService.this.stopSelf();
        }
    };


    public SocketService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only when started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        messages = new ArrayList<>();
        if (socket == null) {
            BusProvider.getBusInstance().post(new ConnectionStatusEvent("连接失败 错误码:001", 0));
        } else {
            // connect() returns before the connection is up, so its outcome arrives later through
            // the connect and error listeners registered below.
            socket.connect();
            socket.on("new_msg", messageListener);
            socket.on("connect", connectListener);
            socket.on("error", errorListener);
            socket.on("disconnect", disconnectListener);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    private void sendNewMessage() {
        String message = "";
        addMessage(message);

        // 发送消息给服务端
        socket.emit("new_msg", message.toString());

    }

    public void sendImage(String imagePath) {

        // ImageUtils encodes the file into the string sent under the key image. That same string
        // is decoded back into a Bitmap for the local list, and then the JSON goes out as a
        // message event. If building the JSON throws, nothing is added or sent.
        JSONObject sendData = new JSONObject();
        try {
            sendData.put("image", ImageUtils.encodeImage(imagePath));
            Bitmap bmp = ImageUtils.decodeImage(sendData.getString("image"));
            addImage(bmp);
            socket.emit("message", sendData);
        } catch (org.json.JSONException e) {
        }
    }

    private void addMessage(String message) {
        messages.add(new MessageItem.MessageBuilder(0)
                .message(message).build());
    }

    private void addImage(Bitmap bmp) {
        messages.add(new MessageItem.MessageBuilder(0)
                .image(bmp).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs both on a normal stop and after errorListener calls stopSelf.
        socket.disconnect();
        socket.off("new_msg", messageListener);
        socket.off("connect", connectListener);
        socket.off("error", errorListener);
    }
}
