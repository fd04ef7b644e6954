/*
 * Shows a contact screen with the app version and entries for a QQ chat and a phone call. When the
 * target app cannot be opened, it falls back to dialogs that show the QQ number or phone number.
 * The activity is its own click listener and dispatches on the view id.
 */
package com.solteto.student.activity.person;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
 * 联系我们
 */
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {


    private ImageView logoView;

    private TextView  telephoneTextView, qqTextView;

    private TextView versionTextView;
    public final static String VERSION_TAG = "5";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first so that initViews can find its views.
        setContentView(R.layout.activity_customer_service);
        initViews();
        resetResourceConfiguration();
    }

    private void resetResourceConfiguration() {
        initTitleBar("欢迎联系我们");
    }

    private void initViews() {
        qqTextView = (TextView) findViewById(R.id.qq);
        qqTextView.setOnClickListener(this);
        logoView = (ImageView) findViewById(R.id.about_logo);
        versionTextView = (TextView) findViewById(R.id.about_versionName);
        versionTextView.setText("版本" + "   " + MyApplication.versionName);
        telephoneTextView = (TextView) findViewById(R.id.about_telephone_tv);
        telephoneTextView.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq:
                //QQ号
                String qqNum = "100000002";
                // If QQ is installed, the chat opens through the mqqwpa URI. Otherwise both a
                // toast and a dialog appear, and the dialog shows the number so the user can add
                // it by hand.
                if (checkApkExist(this, "com.tencent.mobileqq")) {
                    this.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="
                                    + qqNum + "&version=1")));
                } else {
                    Toast.makeText(this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setMessage("客服QQ" + qqNum);
                    // Each fallback dialog's only button just dismisses it; no further action
                    // follows.
                    alert.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
                break;
            case R.id.about_telephone_tv:
                // ACTION_DIAL only prefills the number. If starting it throws, the exception is
                // caught and the same number is shown in a dialog instead.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + getString(R.string.GOV_PHONENUMBER));
                intent.setData(data);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setMessage("客服电话：" + getString(R.string.GOV_PHONENUMBER));
                    alert.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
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
        // A null or empty name returns false at once. Otherwise NameNotFoundException from the
        // lookup means not installed. GET_UNINSTALLED_PACKAGES also counts packages removed with
        // their data kept.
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
