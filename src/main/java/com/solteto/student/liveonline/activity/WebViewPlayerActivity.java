/*
 * Opens the classroom page from the "domain" extra in the platform WebView, with JavaScript and
 * DOM storage on, keeps the screen on, and exposes PlayerJsBridge to page scripts as "android".
 * All settings, clients and the bridge are in place before loadUrl. The lifecycle methods then
 * forward pause, resume and destroy to the view.
 */
package com.solteto.student.liveonline.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net2.StringUtils;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.utils.LogUtils;

import jsbridge.PlayerJsBridge;

/**
 * 在线课堂（一对一辅导、试听设备检测、班级课堂）播放页，系统 WebView 版（API 23 起）。
 * 加载 extra "domain" 的课堂地址；页面通过 PlayerJsBridge（"android"）结束辅导、关闭页面等。
 */
public class WebViewPlayerActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_web_view_player);
        mWebView = (WebView) findViewById(R.id.player_web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // setMediaPlaybackRequiresUserGesture exists from API 17, so older devices skip this call.
        // With it off, media on the page can start without a tap.
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            // 课堂页面要用摄像头和麦克风
            @TargetApi(21)
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Grants exactly the resources the page requested, whichever they are.
                request.grant(request.getResources());
            }
        });
        mWebView.addJavascriptInterface(new PlayerJsBridge(this, mWebView), "android");
        String domain = getIntent().getStringExtra("domain");
        if (StringUtils.isEmpty(domain)) {
            LogUtils.showToastForever(this, "课堂地址为空");
            finish();
            return;
        }
        mWebView.loadUrl(domain);
    }

    public WebView getmWebView() {
        return mWebView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // destroy() runs before super.onDestroy() so the view is torn down while the activity is
        // still intact.
        mWebView.destroy();
        super.onDestroy();
    }
}
