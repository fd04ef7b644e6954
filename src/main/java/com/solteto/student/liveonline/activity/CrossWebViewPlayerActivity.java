/*
 * Opens the classroom page named in the "domain" extra inside a Crosswalk XWalkView, keeps the
 * screen on, and exposes CrossPlayerJsBridge to page scripts as "android". The lifecycle callbacks
 * forward to the view, so its timers and page visibility follow the activity.
 */
package com.solteto.student.liveonline.activity;

import android.os.Bundle;
import android.view.WindowManager;

import net2.StringUtils;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.utils.LogUtils;

import jsbridge.CrossPlayerJsBridge;

import org.xwalk.core.XWalkView;

/**
 * 在线课堂播放页，Crosswalk（XWalkView）版，API 23 以下或版本不限时用；调用方先加载好 xwalk 库。
 * 与 WebViewPlayerActivity 相同：加载 extra "domain"，页面通过 CrossPlayerJsBridge（"android"）回调。
 */
public class CrossWebViewPlayerActivity extends BaseActivity {
    private XWalkView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_cross_web_view_player);
        mWebView = (XWalkView) findViewById(R.id.player_xwalk_view);
        // The bridge is added before loadUrl so page scripts can reach it from the first load.
        mWebView.addJavascriptInterface(new CrossPlayerJsBridge(this, mWebView), "android");
        String domain = getIntent().getStringExtra("domain");
        if (StringUtils.isEmpty(domain)) {
            LogUtils.showToastForever(this, "课堂地址为空");
            // After finish() here the activity goes on to onDestroy, which calls into mWebView;
            // the view is already assigned at this point.
            finish();
            return;
        }
        mWebView.loadUrl(domain);
    }

    public XWalkView getmWebView() {
        return mWebView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This pairs with onPause: timers and page visibility resume here and pause there.
        mWebView.resumeTimers();
        mWebView.onShow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.pauseTimers();
        mWebView.onHide();
    }

    @Override
    protected void onDestroy() {
        mWebView.onDestroy();
        super.onDestroy();
    }
}
