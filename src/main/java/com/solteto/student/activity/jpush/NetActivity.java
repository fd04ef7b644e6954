/*
 * Shows a web page passed by Intent extras and shares it. On API 19 and later the page loads in
 * the video-capable VideoEnabledWebView inside highVerLayout; below that it loads in a plain
 * WebView inside frameLayout, where FullscreenChromeClient swaps in fullscreen video. In scan mode
 * (the "from" extra equal to "saoyisao", set by showWeiKe) the WebViewClient intercepts every
 * link: pay links open PayCollectionActivity, login links finish with result 2222, and other links
 * are reloaded with the token and update weikeId. Changing weikeId fetches a share title and
 * description, which onClick uses as a fallback after the share_data and push cases.
 */
package com.solteto.student.activity.jpush;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.StringUtils;

import com.solteto.student.BaseUtils.json.WeikeJson;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.PayCollectionActivity;
import com.solteto.student.activity.login.UserLoginActivity;
import com.solteto.student.bean.AdsBean;
import com.solteto.student.umeng.ShareUtils;
import com.solteto.student.utils.JsBridge;
import com.solteto.student.utils.JumpJsInterface;
import com.umeng.socialize.UMShareAPI;

public class NetActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "NetActivity";
    /**
     * Used on API 19 and later; onKeyDown, canFinishOnBack, onResume and onPause all call it
     * regardless of version.
     */
    private VideoEnabledWebView videoWebView;
    private VideoEnabledWebChromeClient videoChromeClient;
    /**
     * Set only when the "from" extra equals "saoyisao"; it controls link interception, which
     * chrome client is kept, and back handling below API 19.
     */
    private boolean isScanMode = false;
    private RelativeLayout highVerLayout;
    private WebView webView;
    private FrameLayout frameLayout;
    /**
     * URL currently shown; scan-mode navigation updates it, and onClick shares it.
     */
    private String currentUrl;
    private AdsBean.ResultsEntity.JumpBannerEntity.ShareContentEntity shareContent;
    private ImageView shareButton;
    private String shareTitle, shareDesc;
    /**
     * Id whose share title and description are fetched; it comes from the "id" extra or from the
     * last "id=" value in an intercepted scan-mode link.
     */
    private String weikeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net);
        videoWebView = (VideoEnabledWebView) findViewById(R.id.net_web);
        highVerLayout = (RelativeLayout) findViewById(R.id.net_high_ver);
        frameLayout = (FrameLayout) findViewById(R.id.net_framelayout);
        webView = (WebView) findViewById(R.id.net_webview);
        shareButton = (ImageView) findViewById(R.id.net_share);
        // Optional share data; when present it wins in onClick, sets the title and selects
        // JsBridge as the page's "shareOrg" object.
        shareContent = (AdsBean.ResultsEntity.JumpBannerEntity.ShareContentEntity) getIntent()
                .getSerializableExtra("share_data");


        // Exactly one of the two web views is configured and visible; the other layout is hidden.
        if (Build.VERSION.SDK_INT >= 19) {
            configureWebView(videoWebView,true);
            highVerLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
        } else {
            configureWebView(webView,false);
            highVerLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        }
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        // Passed to the video chrome client as its loading view.
        View loadingView = getLayoutInflater().inflate(android.R.layout.select_dialog_item, null);

        // The title starts from the extra, or empty; page titles reported by the chrome clients
        // and any share title replace it later.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            initTitleBar(title);
        } else {
            initTitleBar("");
        }

        if (getIntent().getStringExtra("from") != null && "saoyisao".equals(getIntent().getStringExtra("from"))) {
            isScanMode = true;
            if (Build.VERSION.SDK_INT >= 19) {
                // setupVideoView creates videoChromeClient, so it has to run before the client is
                // attached on the next line.
                setupVideoView(nonVideoLayout, videoLayout, loadingView);
                videoWebView.setWebChromeClient(videoChromeClient);
            }else {
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.setHorizontalScrollBarEnabled(false);
                webView.setVerticalScrollBarEnabled(false);
                // Appends a marker to the default user agent so pages can tell they run inside
                // this app.
                String USER_AGENT_STRING = webView.getSettings().getUserAgentString() + " Rong/2.0";
                webView.getSettings().setUserAgentString(USER_AGENT_STRING); //设置webview浏览器的标识
                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                //设置Web视图
                chromeClient = new FullscreenChromeClient();
                webView.setWebChromeClient(chromeClient);

            }

            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(this);
        }
        // A URL is required for anything to load; it also enables the share button.
        if (getIntent().getStringExtra("url") != null) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(this);
            currentUrl = getIntent().getStringExtra("url"); //网页地址
            if (Build.VERSION.SDK_INT >= 19) {
                loadWebPage(currentUrl,videoWebView);
                // The page sees the same JavaScript name "shareOrg" in both cases; only the bridge
                // object behind it changes.
                if (shareContent != null) {
                    initTitleBar(shareContent.getShare_title());
                    videoWebView.addJavascriptInterface(new JsBridge(shareContent,this), "shareOrg");
                } else {
                    videoWebView.addJavascriptInterface(new JumpJsInterface(this), "shareOrg");
                }
            }else {
                loadWebPage(currentUrl,webView);
                if (shareContent != null) {
                    initTitleBar(shareContent.getShare_title());
                    webView.addJavascriptInterface(new JsBridge(shareContent,this), "shareOrg");
                } else {
                    webView.addJavascriptInterface(new JumpJsInterface(this), "shareOrg");
                }

            }


        }
        // A direct "id" extra starts the share-text fetch at once; scan-mode links can start it
        // again later.
        if (getIntent().getStringExtra("id") != null) {
            weikeId = getIntent().getStringExtra("id");
            resetResourceConfiguration();
        }

    }

    // 获取微课的分享标题和描述
    private void resetResourceConfiguration() {
        // Asynchronous: until the reply arrives, shareTitle and shareDesc stay unset and onClick
        // uses its default texts.
        SoltetoApi.getWeikeShareValue(weikeId, new JsonResponseCallback(NetActivity.this) {
            @Override
            public void onSuccess(String resultString) {
                WeikeJson weikeJson = JsonUtils.getObject(resultString, WeikeJson.class);
                shareTitle = weikeJson.getResults().getWeike_title();
                shareDesc = weikeJson.getResults().getDesc();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only the pre-19 scan-mode view has the custom fullscreen view, so back first hides the
        // video before it can leave the screen.
        if (isScanMode&&Build.VERSION.SDK_INT < 19) {
            if (customView == null) {
                super.onBackPressed();
            } else {
                chromeClient.onHideCustomView();
            }
        }else {
            super.onBackPressed();
        }
    }

    /**
     * JavaScript is enabled so the "shareOrg" bridge and the "aaa" call in onPageFinished can
     * work. highVer selects SINGLE_COLUMN for the newer view and NARROW_COLUMNS for the older one.
     */
    private void configureWebView(WebView mWebView,boolean highVer) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置缓存模式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //支持缩放
        mWebView.getSettings().setSupportZoom(true);
        // 启用内置缩放装置
        mWebView.getSettings().setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        mWebView.getSettings().setDisplayZoomControls(false);
        //将图片调整到适合webView的大小
        mWebView.getSettings().setUseWideViewPort(true);
        // 缩放至屏幕的大小
        if (highVer) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }
        //设置加载进来图片适应手机屏幕
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Downloads are not handled inside the view; each one is handed to another app through
        // DownloadHandler.
        mWebView.setDownloadListener(new DownloadHandler());
    }

    private void setupVideoView(View nonVideoLayout, ViewGroup videoLayout, View loadingView) {
        // The progress callback is overridden empty, and reported page titles replace the title
        // bar text unless they are null or empty.
        videoChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, videoWebView) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null && !title.equals("")) {
                    initTitleBar(title);
                }
            }

        };
        videoChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {

            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Fullscreen hides the status bar, keeps the screen on and dims system bars;
                // leaving clears both window flags and restores normal system UI.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });
    }

    private void loadWebPage(final String urlAddress, final WebView mWebView) {
        mWebView.loadUrl(urlAddress);
        // In scan mode a chrome client was already attached in onCreate (video or fullscreen), so
        // it is not replaced here.
        if (!isScanMode) mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null && !title.equals("")) {
                    initTitleBar(title);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Outside scan mode it returns false, so the WebView follows links itself.
                if (isScanMode) {
                    Log.d("---------asd----------", url);
                    // The first two query parameters are read by position as id and price.
                    // Example: "...goPayAPP?id=7&price=9.9" gives param "id=7&price=9.9", so id is
                    // "7" and price "9.9". urlAddress is passed on as the "url" extra, and this
                    // screen closes.
                    if (url.contains("goPayAPP")) { //跳转支付
                        String param = url.substring(url.lastIndexOf("?") + 1);
                        String[] arr = param.split("\\&");
                        String id = arr[0].substring(arr[0].lastIndexOf("=") + 1);
                        String price = arr[1].substring(arr[1].lastIndexOf("=") + 1);
                        Intent intent = new Intent(NetActivity.this, PayCollectionActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("price", price);
                        intent.putExtra("url", urlAddress);
                        startActivity(intent);
                        finish();
                        return true;
                    } else if (url.contains("goLoginAPP")) {    //重新登录
                        // Result code 2222 reports to the caller that the page asked for a new
                        // login.
                        setResult(2222);
                        finish();
                        return true;
                    } else {
                        // The token is appended only when a user is logged in and the link stays
                        // on the host of the page first loaded, so it is not sent to other hosts.
                        if (MyApplication.getInstance().isLoad() && isSameHost(url, urlAddress)) {
                            url = url + "&token=" + MyApplication.getInstance().getToken();
                        }
                        currentUrl = url;
                        view.loadUrl(url);
                        // currentUrl equals url here, so both searches use the same string.
                        // Example: "...?id=42&isdzApp=1" ends the id at the marker, giving "42";
                        // "...?id=42&t=1" has no marker, so idEnd is -1 and the next "&" ends it,
                        // again "42"; with no "&" the id runs to the end.
                        if (url.contains("id=")) {
                            int idStart = url.lastIndexOf("id=") + 3;
                            int idEnd = currentUrl.lastIndexOf("&isdzApp=1");
                            if (idEnd < idStart) {
                                idEnd = url.indexOf("&", idStart);
                                if (idEnd < 0) idEnd = url.length();
                            }
                            weikeId = url.substring(idStart, idEnd);
                            resetResourceConfiguration();
                        }
                        return true;
                    }
                } else {
                    return false;
                }


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page load this calls a function named aaa that the page itself
                // defines.
                mWebView.loadUrl("javascript:aaa()");
            }
        });
    }

    /**
     * Hosts are compared case-insensitively; a null argument or a URL without a host gives false.
     */
    private static boolean isSameHost(String url, String baseUrl) {
        if (url == null || baseUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(baseUrl).getHost());
    }

    /**
     * Used by FullscreenChromeClient on the pre-19 path; the video client toggles its flags in
     * setupVideoView instead.
     */
    private void enterFullscreen() {
        // hide status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void exitFullscreen() {
        // show status bar
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Opens the download URL with ACTION_VIEW so another app handles the file; size, type and
     * headers are ignored.
     */
    private class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private WebChromeClient chromeClient = null;
    private WebChromeClient.CustomViewCallback customViewCallback = null;
    /**
     * Non-null while a fullscreen custom view stands in place of webView in frameLayout;
     * onBackPressed checks it to decide between hiding video and leaving.
     */
    private View customView = null;
    public class FullscreenChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one custom view at a time: a second request is declined at once by reporting it
            // hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // webView is taken out of frameLayout so the video view fills it; onHideCustomView
            // puts webView back.
            frameLayout.removeView(webView);
            frameLayout.addView(view);
            customView = view;
            customViewCallback = callback;
            enterFullscreen();
        }

        @Override
        public void onHideCustomView() {
            if (customView == null)
                return;

            // customView is cleared before the callback so a repeated hide returns early at the
            // check above.
            frameLayout.removeView(customView);
            customView = null;
            frameLayout.addView(webView);
            customViewCallback.onCustomViewHidden();
            exitFullscreen();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title != null && !title.equals("")) {
                initTitleBar(title);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.d("ZR", consoleMessage.message() + " at " +
                    consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
            return super.onConsoleMessage(consoleMessage);
        }
    }
    @Override
    @TargetApi(11)
    protected void onResume() {
        super.onResume();
        // Both views are resumed and paused, whichever one is visible.
        videoWebView.onResume();
        webView.onResume();
    }

    @Override
    @TargetApi(11)
    protected void onPause() {
        super.onPause();
        videoWebView.onPause();
        webView.onPause();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so share flows started from this screen can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.net_share:   //分享链接
                // Share priority: share_data with a logged-in user, then push messages (the
                // "jPush" extra), then the page with fetched or default texts.
                if (shareContent != null && MyApplication.getInstance().getCurrentUser() != null) {
                    String mobile_share = MyApplication.getInstance().getCurrentUser().getMobile();
                    String url_share = shareContent.getShare_url() + "?uid=" +
                            MyApplication.getInstance().getCurrentUser().getId() + "&mobile=" + mobile_share.replace(mobile_share.substring(3, 7), "****");
                    Log.e(TAG, "onClick: " + shareContent);
                    ShareUtils.shareView(NetActivity.this, url_share,
                            shareContent.getShare_text(), shareContent.getHead_img(), shareContent.getShare_title());
                    break;
                }
                if (!StringUtils.isEmpty(getIntent().getStringExtra("jPush"))) { //推送分享
                    // Push shares use the notification text passed as "title" for both the title
                    // and the description.
                    shareTitle = getIntent().getStringExtra("title");
                    ShareUtils.shareView(NetActivity.this, currentUrl,
                            shareTitle, R.drawable.device, shareTitle);
                    break;
                }
                /**
                 * 分享的文字描述：
                 *  1、shareDesc、shareTitle为空时使用默认文案；
                 *  2、如果currentUrl.contains("&isdzApp=1"),说明是带参数的地址，使用substring()方法获取去掉参数的地址，再进行分享
                 **/
                String shareContent, shareTitle;
                if (StringUtils.isEmpty(shareDesc)) {
                    shareContent = "命题专家原手迹+原语音 解读2016高考真题，预测来年高考命题趋势，考高分，来优学课堂，点击观看";
                } else {
                    shareContent = shareDesc;
                }
                if (StringUtils.isEmpty(this.shareTitle)) {
                    shareTitle = "来优学课堂，看高考命题专家解读2016高考真题！";
                } else {
                    shareTitle = this.shareTitle;
                }
                if (currentUrl.contains("&isdzApp=1")) {
                    // Cuts the URL at the last "&isdzApp=1", dropping it and anything after:
                    // "...?id=42&isdzApp=1" is shared as "...?id=42".
                    String shareUrl = currentUrl.substring(0, currentUrl.lastIndexOf("&isdzApp=1"));//分享前带参数地址需要处理
                    ShareUtils.shareView(NetActivity.this, shareUrl,
                            shareContent, R.drawable.device, shareTitle);
                    break;
                }
                ShareUtils.shareView(NetActivity.this, currentUrl,
                        shareContent, R.drawable.device, shareTitle);

                break;
        }
    }

    public static void showWeiKe(BaseActivity activity, String weiKeURl) {
        // The token is compared with the literal text "null"; in that case the user is sent to
        // login instead of the page.
        if ("null".equals(MyApplication.getToken2())) {
            Intent intent = new Intent(activity, UserLoginActivity.class);
            activity.startActivity(intent);
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity, NetActivity.class);
            intent.putExtra("from", "saoyisao");
            // Opens in scan mode with the token appended to the given URL, so the page gets the
            // session.
            intent.putExtra("url", weiKeURl + "&token=" + MyApplication.getToken2());
            activity.startActivity(intent);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result=false;
        // Back first steps through videoWebView history and only falls through to the default
        // handling when there is no page to go back to.
        if(keyCode==KeyEvent.KEYCODE_BACK&&videoWebView.canGoBack()){
            videoWebView.goBack();
            result=true;
        }else{
            result=super.onKeyDown(keyCode,event);
        }
        return  result;
    }

    @Override
    protected boolean canFinishOnBack() {
        if (videoWebView.canGoBack()){
            videoWebView.goBack();
            return false;
        }else {
            return true;
        }
    }
}
