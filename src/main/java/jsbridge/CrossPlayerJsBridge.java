/*
 * Exposes native actions to the page loaded in the Crosswalk XWalkView of
 * CrossWebViewPlayerActivity, which calls them through the JavaScript bridge. The two dialog
 * methods move their work onto the UI thread because bridge calls may arrive off it. Other methods
 * post events to the shared bus for other screens to handle, finish the activity, or return a
 * device fingerprint. exitConfrim closes a session by calling the page's own AnroidCloseWindow
 * function once the user confirms.
 */
package jsbridge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import net2.Md5Util;

import com.solteto.student.BaseUtils.json.collection.Test;
import com.solteto.student.bean.MessageBean;
import com.solteto.student.liveonline.activity.CrossWebViewPlayerActivity;
import com.solteto.student.utils.ColorUtils;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.zhaolaoshi.TeacherBean;

import event.NextQuestionEvent;

import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkView;

public class CrossPlayerJsBridge {
    /**
     * The activity is used to show dialogs, run code on its UI thread and finish; xWebView is the
     * view that receives the close script.
     */
    private CrossWebViewPlayerActivity activity;
    private XWalkView xWebView;

    public CrossPlayerJsBridge(CrossWebViewPlayerActivity activity, XWalkView mWebView) {
        this.activity = activity;
        xWebView = mWebView;
    }

    /**
     * 辅导结束
     */
    @JavascriptInterface
    public void finish(final String time) {
        // An AlertDialog must be built and shown on the UI thread, and bridge calls can come from
        // other threads.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        // The time string from the page is shown as given, with no parsing or checks.
        new AlertDialog.Builder(activity).setMessage("辅导结束！共消耗" + time + "分钟")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The activity finishes only after the user taps confirm, not when the
                        // page calls finish.
                        activity.finish();
                    }

                }).show();
            }
        });
    }


    /**
     * 增加图片
     */
    @JavascriptInterface
    public void addPic() {
        BusProvider.getBusInstance().post(new NextQuestionEvent());
    }

    /**
     * 去充值
     */
    @JavascriptInterface
    public void toBuyPoint() {
        // Subscribers on the bus act on this MessageBean; the bridge itself only posts it and
        // logs.
        BusProvider.getBusInstance().post(new MessageBean("去充值", "2"));
        Log.e("bridge", "接受到页面命令去充值");
    }

    /**
     * 结束页面
     */
    @JavascriptInterface
    public void finishWebView() {
        activity.finish();
    }

    /**
     * 结束连接试听课设备页面
     */
    @JavascriptInterface
    public void finishDeviceTest() {
        // This fully qualified Test is the same class named in the imports.
        BusProvider.getBusInstance().post(new com.solteto.student.BaseUtils.json.collection.Test());
    }


    /**
     * 获取网页所需的参数
     */
    @JavascriptInterface
    public String getDeviceInfo() {
        // Returns the MD5 of the MAC address read through ColorUtils with the activity as context;
        // PlayerJsBridge reads it with getMac() instead.
        return Md5Util.getMD5(ColorUtils.getLocalMacAddressFromWifiInfo(activity));
    }


    /**
     * 结束预约网页
     */
    @JavascriptInterface
    public void finishTestWebView() {
        // The TeacherBean event is posted before the activity is finished.
        BusProvider.getBusInstance().post(new TeacherBean());
        activity.finish();
    }

    /**
     * 确定关闭辅导页面
     */
    @JavascriptInterface
    public void exitConfrim() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        new AlertDialog.Builder(activity).setMessage("确定结束辅导吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The script is queued onto the activity's web view, and the page's
                        // AnroidCloseWindow then handles the close; cancelling just dismisses the
                        // dialog.
                        activity.getmWebView().post(new Runnable() {
                            @Override
                            public void run() {
                                xWebView.loadUrl("javascript: AnroidCloseWindow()");
                            }
                        });
                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }


        }).show();
            }
        });
    }


}
