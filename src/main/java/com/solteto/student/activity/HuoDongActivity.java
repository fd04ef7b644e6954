package com.solteto.student.activity;

import android.net.Uri;
import android.os.Bundle;

import com.solteto.student.utils.JsBridge;

import net2.StringUtils;

/**
 * 活动页面：extra "url" 为活动页编号（"1" 首页的活动消息，"2" 我的页面的活动），也可直接是活动页所在网站的网址。
 * 页面通过 JsBridge（"shareOrg"）取 token、决定是否显示分享按钮、给出分享内容。
 */
public class HuoDongActivity extends BaseWebViewActivity {
    public static final String HUO_DONG_PAGE = "http://www.school.example/mobile/pageview/activity/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.addJavascriptInterface(new JsBridge(webView, this), "shareOrg");
    }

    @Override
    protected String getUrl() {
        String page = super.getUrl();
        if (StringUtils.isEmpty(page) || opensHere(page)) {
            return page;
        }
        return HUO_DONG_PAGE + page;
    }

    /** 页面可经 JsBridge 取 token，所以只有活动页所在网站的网址在本页打开 */
    @Override
    protected boolean opensHere(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(HUO_DONG_PAGE).getHost());
    }

    /** 页面要求显示 / 隐藏分享按钮（View.VISIBLE / View.GONE） */
    public void setShareActionVisable(int visibility) {
        rightButton.setVisibility(visibility);
    }

    /** 页面给过分享脚本时交给页面，页面回传 shareContent 后由 JsBridge 分享 */
    @Override
    protected void onShare() {
        if (!StringUtils.isEmpty(JsBridge.shareScript)) {
            webView.loadUrl("javascript:" + JsBridge.shareScript + "()");
        } else {
            super.onShare();
        }
    }
}
