/*
 * Bridge for the page loaded in the android.webkit.WebView of WebViewPlayerActivity, with the same
 * set of methods as CrossPlayerJsBridge. Dialogs are built inside runOnUiThread because bridge
 * calls may arrive off the UI thread. Other calls post NextQuestionEvent, MessageBean, Test or
 * TeacherBean to the shared bus, or finish the activity. The only behavioral difference is
 * getDeviceInfo, which hashes ColorUtils.getMac() without passing a context.
 */
package jsbridge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import net2.Md5Util;

import com.solteto.student.BaseUtils.json.collection.Test;
import com.solteto.student.bean.MessageBean;
import com.solteto.student.liveonline.activity.WebViewPlayerActivity;
import com.solteto.student.utils.ColorUtils;
import com.solteto.student.utils.BusProvider;
import com.solteto.student.zhaolaoshi.TeacherBean;

import event.NextQuestionEvent;

public class PlayerJsBridge {
    /**
     * The activity shows dialogs and is finished by several methods; webView receives the close
     * script.
     */
    private WebViewPlayerActivity activity;
    private WebView webView;

    public PlayerJsBridge(WebViewPlayerActivity activity, WebView mWebView) {
        this.activity = activity;
        webView = mWebView;
    }

    /**
     * 增加图片
     */
    @JavascriptInterface
    public void addPic() {
        // The bridge does no work on the picture itself; it only posts a NextQuestionEvent for a
        // subscriber to handle.
        BusProvider.getBusInstance().post(new NextQuestionEvent());
    }


    /**
     * 辅导结束
     */
    @JavascriptInterface
    public void finish(final String time) {
        // The dialog is created inside runOnUiThread because bridge calls may arrive on a
        // background thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        new AlertDialog.Builder(activity).setMessage("辅导结束！共消耗" + time + "分钟")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The activity is finished only when the user taps confirm in the dialog.
                        activity.finish();
                    }

                }).show();
            }
        });
    }


    /**
     * 去充值
     */
    @JavascriptInterface
    public void toBuyPoint() {
        // The fields passed to MessageBean are read by whatever subscribes on the bus; the log
        // line only records that the call arrived.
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
        // Test comes from the imported json.collection package and acts only as an event type on
        // the bus.
        BusProvider.getBusInstance().post(new Test());
    }

    /**
     * 结束预约网页
     */
    @JavascriptInterface
    public void finishTestWebView() {
        // Posts TeacherBean to the bus, then finishes the activity.
        BusProvider.getBusInstance().post(new TeacherBean());
        activity.finish();
    }

    /**
     * 获取网页所需的参数
     */
    @JavascriptInterface
    public String getDeviceInfo() {
        // Returns the MD5 of the MAC address from ColorUtils.getMac(), which takes no context,
        // unlike the Crosswalk bridge's lookup.
        return net2.Md5Util.getMD5(ColorUtils.getMac());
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
                        // The script is posted to the activity's web view queue rather than run
                        // inside the dialog callback.
                        activity.getmWebView().post(new Runnable() {
                            @Override
                            public void run() {
                                // Calls AnroidCloseWindow in the page, which then handles the
                                // close; cancelling only dismisses the dialog.
                                webView.loadUrl("javascript: AnroidCloseWindow()");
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
