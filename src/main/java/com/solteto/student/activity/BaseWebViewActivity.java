package com.solteto.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solteto.student.R;
import com.solteto.student.umeng.ShareUtils;

import net2.StringUtils;

/**
 * 网页页面（帮助、教程等）：加载调用方传入的地址，标题取网页标题，可带分享按钮。
 */
public class BaseWebViewActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_SHARE = "share";

    protected WebView webView;
    protected String url;

    /**
     * 打开网页；share 为 true 时标题栏右侧显示“分享”，分享当前网页
     */
    public static void webViewShare(Activity activity, String url, boolean share) {
        Intent intent = new Intent(activity, BaseWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SHARE, share);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        initTitleBar("");
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 链接在本页内打开（opensHere 不收的交给浏览器）；标题取网页标题（ProgressWebView 自带的 WebChromeClient 管进度条，不替换）
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (opensHere(url)) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!StringUtils.isEmpty(view.getTitle())) {
                    titleView.setText(view.getTitle());
                }
            }
        });
        setRightButton("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare();
            }
        });
        rightButton.setVisibility(getIntent().getBooleanExtra(EXTRA_SHARE, false) ? View.VISIBLE : View.GONE);
        url = getUrl();
        if (StringUtils.isEmpty(url)) {
            Toast.makeText(this, "路径为空", Toast.LENGTH_SHORT).show();
        } else {
            webView.loadUrl(url.trim());
        }
    }

    /** 要加载的地址；默认取 "url" */
    protected String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    /** 链接是否在本页内打开；默认都在本页内 */
    protected boolean opensHere(String url) {
        return true;
    }

    protected void onShare() {
        String title = titleView.getText().toString();
        ShareUtils.shareView(this, webView.getUrl() == null ? url : webView.getUrl(), title, R.drawable.device, title);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean canFinishOnBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
