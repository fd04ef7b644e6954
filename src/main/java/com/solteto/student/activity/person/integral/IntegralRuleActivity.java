/*
 * Fetches a rules document chosen by the RULE extra and shows its HTML in a WebView. onCreate
 * reads the extra, finds the views, then picks the title and requests the detail. The progress
 * dialog is dismissed on both success and failure.
 */
package com.solteto.student.activity.person.integral;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;

import com.solteto.student.BaseUtils.json.about.AboutJson;
import com.solteto.student.BaseUtils.json.about.Content;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.LogUtils;

/**
 * 我的智点的规则说明，同时也用于退款规则
 */
public class IntegralRuleActivity extends BaseActivity {

    private WebView webView;
    private ProgressDialog progressDialog;

    public String rule = "8";//8：智点规则  20：退款规则

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_rule);
        // Overwrites the default, so the value comes from the starting Intent; IntegralActivity
        // sends "8".
        rule = getIntent().getStringExtra("RULE");
        initViews();
        resetResourceConfiguration();
    }

    private void resetResourceConfiguration() {
        //访问不同的详情 设置不同的title
        switch (rule) {
            case "8":
                initTitleBar("智点规则");
                break;
            case "20":
                initTitleBar("退款规则");
                break;
        }
        progressDialog.setMessage(getResources().getString(
                R.string.progressDialog_getData));
        progressDialog.show();
        SoltetoApi.getDetail(rule,
                new JsonResponseCallback(IntegralRuleActivity.this) {

                    @Override
                    public void onSuccess(String resultString) {
                        AboutJson aboutJson = JsonUtils.getObject(resultString, AboutJson.class);
                        // Only the first result is used; its content field holds the HTML body.
                        String str = ((Content) aboutJson.getResults().get(0)).getContent();
                        LogUtils.e("devlog", resultString);
                        webView.getSettings().setJavaScriptEnabled(true);
                        // The asset base URL lets relative links in the HTML resolve to the app's
                        // assets; the last argument is the history URL.
                        webView.loadDataWithBaseURL("file:///android_asset/", str, "text/html", "UTF-8", "http://www.edu-portal.example");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int errNo, String errMsg) {
                        // The parent's failure handling runs first, then the dialog is closed.
                        super.onFailure(errNo, errMsg);
                        progressDialog.dismiss();
                    }

                });
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.activity_integral_rule_webview);
        progressDialog = DialogUtils.showProgressDialog(this);
    }
}
