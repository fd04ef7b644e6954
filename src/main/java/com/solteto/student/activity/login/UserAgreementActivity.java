/*
 * Shows the user agreement. It requests the detail entry of type AGREEMENT_TYPE from the API and
 * loads the first result's content into a JavaScript-enabled WebView. A progress dialog is shown
 * while the request runs. initViews must run first, because resetResourceConfiguration uses both
 * the dialog and the WebView it creates.
 */
package com.solteto.student.activity.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;

import com.solteto.student.BaseUtils.json.about.AboutJson;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.utils.DialogUtils;

public class UserAgreementActivity extends BaseActivity {

    /**
     * Passed as the type argument to getDetail and selects which document is loaded.
     */
    public static final String AGREEMENT_TYPE = "4";
    private WebView webView;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        initViews();
        // Runs after initViews, because it calls show() on progressDialog and later writes into
        // webView.
        resetResourceConfiguration();
    }

    private void resetResourceConfiguration() {
        initTitleBar("");

        if (!"".equals(MyApplication.getInstance().getToken())) {
            String token = MyApplication.getInstance().getToken();
        }
        progressDialog.setMessage(getResources().getString(R.string.
                progressDialog_getData));
        progressDialog.show();
        // Only the first element of the results list is used; its content string is the page body.
        SoltetoApi.getDetail(AGREEMENT_TYPE, new JsonResponseCallback(UserAgreementActivity.this) {
            @Override
            public void onSuccess(String resultString) {
                AboutJson aboutJson = JsonUtils.getObject(resultString, AboutJson.class);
                String str = aboutJson.getResults().get(0).getContent();
                String html = "<html><body style=\"height:44px; line-height:44px; width:100%;margin:0; padding:0;\">" +
                        str + "   </body><html>\n";
                //设置WebView属性，能够执行JavaScript脚本
                webView.getSettings().setJavaScriptEnabled(true);
                //加载需要显示的网页
                webView.loadDataWithBaseURL("file:///android_asset/", str,
                        "text/html", "UTF-8", "http://www.learning-site.example");
                // The dialog is dismissed only once the content has been handed to the WebView.
                progressDialog.dismiss();
            }
        });
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.user_agreement_content);
        // The dialog is created here so that resetResourceConfiguration can set its message and
        // show it.
        progressDialog = DialogUtils.showProgressDialog(UserAgreementActivity.this);
    }
}
