/*
 * Error screen with one restart button, which finishes all registered activities and relaunches
 * the app's launcher entry in a fresh task.
 */
package com.solteto.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solteto.student.MyApplication;
import com.solteto.student.R;

/**
 * 程序崩溃后显示的页面：“重新启动”关掉所有页面，从启动页重新进入。BaseActivity 不为它做统计。
 */
public class DefaultErrorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_error);
        findViewById(R.id.default_error_restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch intent is built before exitAPP finishes the activities; NEW_TASK with
                // CLEAR_TASK starts the relaunch in a clean task, and with no launcher intent the
                // app just closes this screen.
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                MyApplication.exitAPP();
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
            }
        });
    }
}
