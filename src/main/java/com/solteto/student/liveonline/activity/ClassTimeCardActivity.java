/*
 * Activates a prepaid card from a 16-character code. One screen serves two kinds of card: when the
 * Intent's "learnPoint" extra is empty it activates a class-time card through
 * ClassApi.activityNum, and otherwise a learning-point card through ClassApi.activityLearn, with a
 * different title and hint. A click checks the trimmed input and then sends the text as typed. On
 * success the server's message appears in a dialog whose button closes the screen. Failures with
 * code 4001 or 4002 show the server message in a dialog that leaves the screen open; other codes
 * reach only the base callback.
 */
package com.solteto.student.liveonline.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.json.BaseJson;
import com.solteto.student.utils.LogUtils;

import classroom.ClassApi;

import net2.JsonResponseCallback;

public class ClassTimeCardActivity extends BaseActivity implements View.OnClickListener {
    private EditText codeInput;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_time_card);
        resetResourceConfiguration();
    }

    /**
     * 统一管理资源配置
     */
    private void resetResourceConfiguration() {
        codeInput= (EditText) findViewById(R.id.ed_class_time_card_activity);
        submitButton= (Button) findViewById(R.id.btn_submit_class_time_card);
        // The activity is the listener only for submitButton, so onClick does not check which view
        // was clicked.
        submitButton.setOnClickListener(this);
        // The "learnPoint" extra is used only as a flag: its text is never read beyond being
        // tested for emptiness.
        if(StringUtils.isEmpty(getIntent().getStringExtra("learnPoint"))){
            initTitleBar("激活课时卡");
        }else{
            initTitleBar("激活学点卡");
            codeInput.setHint("请输入16位学点卡密码");
        }
    }

    @Override
    public void onClick(View v) {
        // The checks below use the trimmed text, but the request receives keyWord unchanged, so a
        // 16-character code typed with surrounding spaces passes and is sent with the spaces.
        final String keyWord=codeInput.getText().toString();
        // Blank or whitespace-only input only gets a prompt toast and sends no request.
        if(StringUtils.isEmpty(keyWord.trim())){
            LogUtils.showToastForever(ClassTimeCardActivity.this,"请输入卡密");
        }else{
            // Length is counted after trimming: 15 or 17 characters are rejected and exactly 16 is
            // accepted, with no check on which characters are used.
            if(keyWord.trim().length()!=16){
                LogUtils.showToastForever(ClassTimeCardActivity.this,"请输入正确的卡密");
            }else{
                // This is the same flag test as in resetResourceConfiguration, so the endpoint
                // called matches the title on screen.
                if(StringUtils.isEmpty(getIntent().getStringExtra("learnPoint"))){
                    ClassApi.activityNum(keyWord, new JsonResponseCallback(ClassTimeCardActivity.this) {
                        @Override
                        public void onSuccess(String resultString) {
                            // The success response is parsed as BaseJson, and its err_msg is the
                            // text displayed even though the call succeeded.
                            BaseJson baseJson = JSON.parseObject(resultString, BaseJson.class);
                            new AlertDialog.Builder(ClassTimeCardActivity.this).setMessage(baseJson.getErr_msg())
                                    .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The screen closes only after the user confirms the
                                            // success message.
                                            ClassTimeCardActivity.this.finish();
                                        }
                                    }).show();
                        }

                        @Override
                        public void onFailure(int errNo, String errMsg) {
                            super.onFailure(errNo, errMsg);
                            // Only codes 4001 and 4002 raise a dialog; there is no default branch,
                            // so other codes get only the base handling called just above.
                            switch (errNo){
                                case 4001:
                                case 4002:
                                    new AlertDialog.Builder(ClassTimeCardActivity.this).setMessage(errMsg)
                                            .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                    break;
                            }
                        }
                    });
                }else{
                    // This branch mirrors the class-time branch but calls activityLearn. The two
                    // callbacks are identical, so a change to one has to be made in both.
                    ClassApi.activityLearn(keyWord, new JsonResponseCallback(ClassTimeCardActivity.this) {
                        @Override
                        public void onSuccess(String resultString) {
                            BaseJson baseJson = JSON.parseObject(resultString, BaseJson.class);
                            new AlertDialog.Builder(ClassTimeCardActivity.this).setMessage(baseJson.getErr_msg())
                                    .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            ClassTimeCardActivity.this.finish();
                                        }
                                    }).show();
                        }

                        @Override
                        public void onFailure(int errNo, String errMsg) {
                            super.onFailure(errNo, errMsg);
                            switch (errNo){
                                case 4001:
                                case 4002:
                                    new AlertDialog.Builder(ClassTimeCardActivity.this).setMessage(errMsg)
                                            .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }
}
