/*
 * Exposes methods that JavaScript running in a WebView can call, so page scripts can close the
 * activity, read the app token, show toasts and start sharing. jsToJavaBridge parses a JSON action
 * and then, on the UI thread, acts on its action field: getToken calls back into the page with the
 * token, send and share store callback script names in static fields for other code to read, and
 * shareContent opens the share view. Which constructor was used decides what works: share() needs
 * shareData, and the getToken branch needs the WebView and a HuoDongActivity host.
 */
package com.solteto.student.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solteto.student.MyApplication;
import com.solteto.student.activity.HuoDongActivity;
import com.solteto.student.activity.login.UserLoginActivity;
import com.solteto.student.bean.AdsBean;
import com.solteto.student.umeng.ShareUtils;

import net2.StringUtils;

public class JsBridge {
    private WebView webView;
    private Activity activity;
    /**
     * Script name from the last 'send' action; static, so every instance shares it and the last
     * value wins.
     */
    public static String sendScript;


    /**
     * Raw JSON of the last shareContent action, kept whole rather than only its share fields.
     */
    public static String shareContentJson;
    public static String  shareScript;

    /**
     * Set only by the share-data constructor and read only by share().
     */
    private AdsBean.ResultsEntity.JumpBannerEntity.ShareContentEntity shareData;

    public JsBridge() {

    }

    public JsBridge(AdsBean.ResultsEntity.JumpBannerEntity.ShareContentEntity shareData, Activity activity) {
        this.shareData = shareData;
        this.activity = activity;
    }

    public JsBridge(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    /**
     * JavaScript calls this off the UI thread; it sets RESULT_OK with an empty intent so the
     * caller sees success, then closes the activity.
     */
    @JavascriptInterface
    public void finishWebView() {
        Intent intent = new Intent();
        activity.setResult(activity.RESULT_OK, intent);
        activity.finish();
    }

    @JavascriptInterface
    public void share() {

        // Posted to the UI thread because it may start an activity or show share UI; with no
        // logged-in user it opens the login screen instead.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (MyApplication.getInstance().getUser_2() == null) {
                    activity.startActivity(new Intent(activity, UserLoginActivity.class));
                } else {
                    String mobile_share = MyApplication.getInstance().getUser_2().getMobile();
                    // Adds uid and a masked mobile to the share URL, replacing characters 3 to 6,
                    // so 13812345678 becomes 138****5678; the mobile needs at least 7 characters.
                    String url_share = shareData.getShare_url() + "?uid=" + MyApplication.getInstance().getUser_2().getId() + "&mobile=" + mobile_share.replace(mobile_share.substring(3, 7), "****");
                    ShareUtils.shareView(activity, url_share,
                            shareData.getShare_text(),
                            shareData.getHead_img(),
                            shareData.getShare_title());
                }
            }
        });


    }

    @JavascriptInterface
    public String getToken() {
        return MyApplication.getInstance().getToken();
    }


    @JavascriptInterface
    public void jsToJavaBridge(final String actionJson) {
        LogUtils.e("JsBridge", "jsToJavaBridge:" + actionJson);
        // Parsed before posting to the UI thread; the checks below are separate ifs, so only the
        // branch that matches the action runs.
        final JsAction action = JSON.parseObject(actionJson, JsAction.class);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if ("getToken".equals(action.getAction())) {
                    // Page "noactive" shows the share action and any other page hides it; the cast
                    // requires the host activity to be a HuoDongActivity.
                    if (!StringUtils.isEmpty(action.getPage()) && "noactive".equals(action.getPage())) {
                        ((HuoDongActivity) activity).setShareActionVisable(View.VISIBLE);

                    } else {
                        ((HuoDongActivity) activity).setShareActionVisable(View.GONE);
                    }
                    // Calls the page's named function with the token as one quoted argument, so
                    // script "onToken" gives javascript:onToken('abc').
                    webView.loadUrl("javascript:"
                            + action.getScript() + "('"
                            + MyApplication.getInstance().getToken() + "')");
                    LogUtils.e("JsBridge", "jsToJavaBridge1:" + actionJson);

                }
                if ("send".equals(action.getAction())) {
                    sendScript = action.getScript();
                }
                if ("share".equals(action.getAction())) {
                    shareScript = action.getScript();
                }
                if ("shareContent".equals(action.getAction())) {
                    shareContentJson=actionJson;
                    // The share view opens only when the host is a HuoDongActivity, although the
                    // JSON is stored either way.
                    if(activity instanceof HuoDongActivity){
                        ShareUtils.shareView(activity, action.getShareUrl(),
                                action.getShareAbstract(),
                                action.getSharePic(),
                                action.getShareTitle());
                    }


                }
            }
        });

    }

    @JavascriptInterface
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Bean that fastjson fills from the action JSON through its setters, matching keys to field
     * names, for example {"action":"send","script":"cb"}.
     */
    public static class JsAction {
        private String action;
        private String script;
        private String page;

        private String shareTitle;
        private String sharePic;

        private String shareAbstract;
        private String shareUrl;

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getSharePic() {
            return sharePic;
        }

        public void setSharePic(String sharePic) {
            this.sharePic = sharePic;
        }

        public String getShareAbstract() {
            return shareAbstract;
        }

        public void setShareAbstract(String shareAbstract) {
            this.shareAbstract = shareAbstract;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setScript(String script) {
            this.script = script;
        }

        public String getAction() {
            return action;
        }

        public String getPage() {
            return page;
        }

        public String getScript() {
            return script;
        }
    }
}
