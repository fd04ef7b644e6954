/*
 * Shows an about screen with the app version and three tappable entries that hand off to other
 * apps: a QQ chat, the phone dialer with a number from resources, and a web browser. The activity
 * is its own click listener and dispatches on the clicked view's id.
 */
package com.solteto.student.activity.person;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {


    private ImageView logoView;

    private TextView webTextView, telephoneTextView, qqTextView;

    private TextView versionTextView;
    public final static String VERSION_TAG = "5";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or its findViewById calls would find nothing.
        setContentView(R.layout.activity_about);
        initViews();
        resetResourceConfiguration();
    }

    private void resetResourceConfiguration() {
        initTitleBar("关于我们");
    }

    private void initViews() {
        qqTextView = (TextView) findViewById(R.id.qq);
        qqTextView.setOnClickListener(this);
        logoView = (ImageView) findViewById(R.id.about_logo);
        webTextView = (TextView) findViewById(R.id.about_web);
        versionTextView = (TextView) findViewById(R.id.about_versionName);
        versionTextView.setText("版本" + "   " + MyApplication.versionName);
        webTextView.setOnClickListener(this);
        telephoneTextView = (TextView) findViewById(R.id.about_telephone_tv);
        telephoneTextView.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq:
                //QQ号
                String qqNum = "100000001";
                // Opens the chat only when the QQ package is found, since the mqqwpa URI needs
                // that app to handle it; otherwise only a toast appears.
                if (checkApkExist(this, "com.tencent.mobileqq")) {
                    this.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="
                                    + qqNum + "&version=1")));
                } else {
                    Toast.makeText(this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.about_telephone_tv:
                // ACTION_DIAL fills in the dialer without placing a call. Any exception from
                // starting it is swallowed, so the tap then does nothing.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + getString(R.string.GOV_PHONENUMBER));
                intent.setData(data);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case R.id.about_web:
                Uri uri = Uri.parse("http://www.school.example");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;
            default:
                break;
        }

    }

    /**
     * 判断应用是否已安装
     */
    public boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false without any lookup. Otherwise NameNotFoundException
        // means not installed. GET_UNINSTALLED_PACKAGES also counts packages removed with their
        // data kept.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
