/*
 * Screen that checks a phone number and password with the server and, when they are accepted,
 * opens another app's login screen with the returned parent id and the password's MD5 hash. A tap
 * hides the keyboard, shows a progress dialog and sends the request, and both callbacks dismiss
 * the dialog before reporting. If the other app is not installed, a toast says so and this screen
 * stays open.
 */
package com.solteto.student.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import net2.SoltetoApi;
import net2.JsonUtils;
import net2.Md5Util;

import com.solteto.student.BaseUtils.json.BindParentJson;
import com.solteto.student.R;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import callback.RequestCallback;

/**
 * 导入家长端登录页面
 */
public class BindParentActivity extends BaseActivity {
    EditText phoneInput;
    EditText passwordInput;
    private Button loginButton;
    /**
     * Written on each tap and read inside the response callback, so the hash uses whatever the
     * most recent tap stored.
     */
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_parent);
        initTitleBar("绑定家长端");
        phoneInput = (EditText) findViewById(R.id.bind_parent_et_phonenum);
        passwordInput = (EditText) findViewById(R.id.bind_parent_et_password);
        loginButton = (Button) findViewById(R.id.bind_parent_btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            // Belongs to the listener rather than the activity and is replaced on every tap, so
            // each callback dismisses whichever dialog is stored when its response arrives.
            ProgressDialog progressDialog;

            @Override
            public void onClick(View v) {
                hideSoftInput();
                String username = phoneInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                progressDialog = DialogUtils.showProgressDialog(BindParentActivity.this);
                progressDialog.setMessage(getResources().getString(R.string.progressDialog_getData));
                progressDialog.show();
                SoltetoApi.getParentId(username, password, new RequestCallback<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        progressDialog.dismiss();
                        // A response counts as a success when its text contains the substring id
                        // anywhere; any other text is reported as wrong credentials.
                        if (responseInfo.result.contains("id")) {
                             Intent intent = new Intent();
                            BindParentJson parentJson = JsonUtils.getObject(responseInfo.result, BindParentJson.class);
                            // Explicit component in another package, so startActivity throws
                            // ActivityNotFoundException when that app is absent.
                            ComponentName component = new ComponentName("com.ideal.babyguard_child_third",
                                    "com.ideal.babyguard_child_third.LoginActivity");
                            intent.setComponent(component);
                            // The extra is named phone but carries the parent id from the
                            // response, not the number the user typed.
                            intent.putExtra("phone", parentJson.getId());
                            // Only the MD5 hash of the trimmed password is passed on, not the
                            // password text itself.
                            intent.putExtra("password", Md5Util.getMD5(password));
                            try {
                                startActivity(intent);
                                // Finishes only after a successful launch, so when the other app
                                // is missing the user stays on this screen.
                                finish();
                            } catch (ActivityNotFoundException e) {
                                LogUtils.showToastForever(BindParentActivity.this, "未安装家长端");
                            }
                        } else {
                            LogUtils.showToastForever(BindParentActivity.this, "账号或密码输入错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        //登录失败
                        progressDialog.dismiss();
                        // Shows the failure message that comes with the error.
                        LogUtils.showToastForever(BindParentActivity.this, s);
                    }
                });

            }
        });
    }

    /**
     * Hides the keyboard by using the window token of the view that currently has focus.
     */
    final void hideSoftInput() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
