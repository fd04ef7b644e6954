/*
 * Loads the address passed in the "Url" intent extra into a ProgressWebView, or shows a toast when
 * that extra is missing.
 */
package com.solteto.student.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solteto.student.R;
import com.solteto.student.view.ProgressWebView;

public class MyWebViewActivity extends BaseActivity {
    /* intent extra */
    public static String urlExtraKey = "Url";
    
    private ProgressWebView webView;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view);
        initTitleBar("示例学堂");
        initView();
        resetResourceConfiguration();
    }
    
    private void resetResourceConfiguration(){
        // getStringExtra gives null when the extra is absent, and then nothing is loaded.
        if (this.url == null) {
            Toast.makeText(this, "路径为空", Toast.LENGTH_SHORT).show();
        }else {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            webView.loadUrl(url);
            // Loading the link in the same view and returning true keeps followed links inside
            // this WebView.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }
    
    private void initView(){
        webView = (ProgressWebView)findViewById(R.id.webView);
        url = getIntent().getStringExtra(urlExtraKey);
    }

}
