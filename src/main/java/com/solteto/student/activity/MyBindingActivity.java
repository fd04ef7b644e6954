/*
 * Shows whether the user's QQ, WeChat and Weibo accounts are bound, and lets the user unbind a
 * bound one. onCreate looks up the views, asks the server for the binding list, and attaches click
 * listeners to the three rows. When the list arrives, its callback sets each row's label pair and
 * boolean flag and keeps the response in thirdBinding. A click on a row whose flag is true opens a
 * confirmation dialog. Confirming sends an unbind request with that account's type and data from
 * thirdBinding, and success flips the row back to unbound. onActivityResult can also mark a row
 * bound, based on the result code.
 */
package com.solteto.student.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.SoltetoApi;

import com.solteto.student.BaseUtils.json.thirdbind.Third;
import com.solteto.student.BaseUtils.json.thirdbind.ThirdJson;
import com.solteto.student.R;
import com.solteto.student.activity.login.ContactSyncHelper;

public class MyBindingActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Each account has a pair of labels: the "bind" label is shown while unbound and the "ok"
     * label while bound. Every update in this class shows one label of the pair and hides the
     * other.
     */
    private TextView qqBindText,qqBoundText,weixinBindText,weixinBoundText,weiboBindText,weiboBoundText;
    private RelativeLayout qqLayout,weixinLayout,sinaLayout;
    /**
     * Set only by the list callback; the three unbind requests read their type and data from it.
     */
    private Third thirdBinding;
    /**
     * All flags start false, so row clicks do nothing until the list response or onActivityResult
     * sets one to true.
     */
    private boolean qqBound,weixinBound,sinaBound; /* 是否已绑定 */
    private Context context = this;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must come first, because the list callback and the click listeners both use
        // the view fields it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_binding);
        initViews();
        resetResourceConfiguration();
        setClickListeners();
    }
    
    private void resetResourceConfiguration(){
        initTitleBar("第三方账号绑定");
        ContactSyncHelper.Login_init(this);
        // The request runs with a callback; only onSuccess is overridden, so the labels keep their
        // layout defaults if the request does not succeed.
        SoltetoApi.Third_account_list(new JsonResponseCallback(this) {

            @Override
            public void onSuccess(String resultString) {
                // The parsed results hold one entry per platform, reached by getQq, getWechat and
                // getSina.
                ThirdJson thirdJson = JsonUtils.getObject(resultString, ThirdJson.class);
                thirdBinding = thirdJson.getResults();
                // Any nonzero bund value counts as bound; for example, 1 shows the "ok" label and
                // sets qqBound, while 0 shows the "bind" label and clears it.
                if (thirdBinding.getQq().getBund()!=0) {
                    qqBoundText.setVisibility(View.VISIBLE);
                    qqBindText.setVisibility(View.GONE);
                    qqBound = true;
                }else {
                    qqBindText.setVisibility(View.VISIBLE);
                    qqBoundText.setVisibility(View.GONE);
                    qqBound = false;
                }
                // Same rule as the QQ entry, applied to the WeChat entry and its labels.
                if (thirdBinding.getWechat().getBund()!=0) {
                    weixinBoundText.setVisibility(View.VISIBLE);
                    weixinBindText.setVisibility(View.GONE);
                    weixinBound = true;
                }else {
                    weixinBindText.setVisibility(View.VISIBLE);
                    weixinBoundText.setVisibility(View.GONE);
                    weixinBound = false;
                }
                // Same rule again, for the Weibo entry, which the server data calls sina.
                if (thirdBinding.getSina().getBund()!=0) {
                    weiboBoundText.setVisibility(View.VISIBLE);
                    weiboBindText.setVisibility(View.GONE);
                    sinaBound = true;
                }else {
                    weiboBindText.setVisibility(View.VISIBLE);
                    weiboBoundText.setVisibility(View.GONE);
                    sinaBound = false;
                }
            }
            
        });
    }
    
    /**
     * All three rows route to this activity's onClick, which tells them apart by view id.
     */
    private void setClickListeners() {
        qqLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
    }
    
    private void initViews() {
        qqBindText = (TextView)findViewById(R.id.my_binding_qq_bind);
        qqBoundText = (TextView)findViewById(R.id.my_binding_qq_ok);
        weixinBindText = (TextView)findViewById(R.id.my_binding_weixin_bind);
        weixinBoundText = (TextView)findViewById(R.id.my_binding_weixin_ok);
        weiboBindText = (TextView)findViewById(R.id.my_binding_weibo_bind);
        weiboBoundText = (TextView)findViewById(R.id.my_binding_weibo_ok);
        qqLayout = (RelativeLayout)findViewById(R.id.my_binding_qq);
        weixinLayout = (RelativeLayout)findViewById(R.id.my_binding_weixin);
        sinaLayout = (RelativeLayout)findViewById(R.id.my_binding_sina);
    }
    
    /**
     * The switch reads resultCode, not requestCode: 2 marks QQ bound, 3 WeChat and 4 Weibo, and
     * any other code changes nothing. It only sets labels and flags; thirdBinding is not reloaded
     * here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
        case 2:/* qq登录成功 */
            qqBoundText.setVisibility(View.VISIBLE);
            qqBindText.setVisibility(View.GONE);
            qqBound = true;
            break;
        case 3:/* 微信 */
            weixinBoundText.setVisibility(View.VISIBLE);
            weixinBindText.setVisibility(View.GONE);
            weixinBound = true;
            break;
        case 4:/* 微博 */
            weiboBoundText.setVisibility(View.VISIBLE);
            weiboBindText.setVisibility(View.GONE);
            sinaBound = true;
            break;

        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.my_binding_qq:
            // A click on an unbound row falls through to break with no action.
            if (qqBound) {
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                adb.setTitle("温馨提示");
                adb.setMessage("是否解除绑定");
                // Cancel only closes the dialog and leaves the binding as it is.
                adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the request goes out; the request sends
                        // the QQ entry's type and data from the last list response.
                        dialog.dismiss();
                        SoltetoApi.Third_un_Bund(
                                thirdBinding.getQq().getThird_type(), 
                                thirdBinding.getQq().getThird_data(), 
                                new JsonResponseCallback(MyBindingActivity.this) {

                                    @Override
                                    public void onSuccess(String resultString) {
                                        // Only on success do the labels switch back to "bind" and
                                        // the flag clear, so a later click no longer opens the
                                        // dialog.
                                        MyBindingActivity.this.showToast("解绑成功");
                                        qqBindText.setVisibility(View.VISIBLE);
                                        qqBoundText.setVisibility(View.GONE);
                                        qqBound = false;
                                    }
                        });
                    }
                });
                adb.show();
            }
            break;
        case R.id.my_binding_weixin:
            // The WeChat row repeats the QQ flow, using the WeChat entry and labels.
            if (weixinBound) {
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                adb.setTitle("温馨提示");
                adb.setMessage("是否解除绑定");
                adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Sends the WeChat entry's type and data from the last list response.
                        SoltetoApi.Third_un_Bund(
                                thirdBinding.getWechat().getThird_type(), 
                                thirdBinding.getWechat().getThird_data(), 
                                new JsonResponseCallback(MyBindingActivity.this) {

                                    @Override
                                    public void onSuccess(String resultString) {
                                        MyBindingActivity.this.showToast("解绑成功");
                                        weixinBindText.setVisibility(View.VISIBLE);
                                        weixinBoundText.setVisibility(View.GONE);
                                        weixinBound = false;
                                    }
                        });
                    }
                });
                adb.show();
            }
            break;
        case R.id.my_binding_sina:
            // The Weibo row repeats the same flow, using the sina entry and the weibo labels.
            if (sinaBound) {
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                adb.setTitle("温馨提示");
                adb.setMessage("是否解除绑定");
                adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Sends the sina entry's type and data from the last list response.
                        SoltetoApi.Third_un_Bund(
                                thirdBinding.getSina().getThird_type(), 
                                thirdBinding.getSina().getThird_data(), 
                                new JsonResponseCallback(MyBindingActivity.this) {

                                    @Override
                                    public void onSuccess(String resultString) {
                                        MyBindingActivity.this.showToast("解绑成功");
                                        weiboBindText.setVisibility(View.VISIBLE);
                                        weiboBoundText.setVisibility(View.GONE);
                                        sinaBound = false;
                                    }
                        });
                    }
                });
                adb.show();
            }
            break;
        default:
            break;
        }
    }

}
