/*
 * Launch screen that, on each resume, fetches subject version data, updates local subject data,
 * then tries to log in again with a saved token before moving on. Every branch of autoLogin ends
 * in navigateToNext, which opens either the guide pages or the home screen and finishes the
 * splash. On a successful re-login the returned user fields go into the application object and
 * preferences, navigation starts, and then the chat server login runs. A launch that only brings
 * an existing task to the front closes the splash at once.
 */
package com.solteto.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import net2.AppPrefs;
import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.StringUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONException;
import com.solteto.student.BaseUtils.json.BaseJson;
import com.solteto.student.BaseUtils.json.JsonUser;
import com.solteto.student.BaseUtils.json.version.VersionJson;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.login.ContactSyncHelper;
import com.solteto.student.commom.CommonEnum;
import com.solteto.student.utils.LogUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import app.chat.helper.HxHelper;

import app.practice.subject.SubjectDataManager;

import callback.RequestCallback;

public class SplashActivity extends BaseActivity {
    private static final int SPLASH_DELAY = 3;
    private static final String TAG = "SplashActivity";
    /**
     * Compared with the stored "VersionGuideView" value; any mismatch shows the guide pages again,
     * so changing this value re-shows the guide to existing users.
     */
    public static String guideVersion = "2";
    private boolean hasNavigated = false;
    private RelativeLayout rootLayout;
    private long resumeTime;
    /**
     * Set when the stored "FirstStart" value is empty; with needGuide it decides in navigateToNext
     * whether home or the guide opens.
     */
    private boolean firstStart;
    private boolean needGuide = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MyApplication.addActivity(this);

        MobclickAgent.setDebugMode(true);
        // When the launcher only brings an existing task forward, this extra splash instance
        // finishes before any setup, so startup is not replayed over the running app.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        MobclickAgent.openActivityDurationTrack(false);
        resetResourceConfiguration();

        firstStart = AppPrefs.getData(this, "FirstStart").isEmpty();

        String versionGuideView = AppPrefs.getData(this, "VersionGuideView");
        // A missing or different stored guide version turns the guide on, e.g. a stored "1"
        // against guideVersion "2".
        if (versionGuideView == null || !versionGuideView.equals(guideVersion)) {
            needGuide = true;
        }
    }

    private void resetResourceConfiguration() {
        rootLayout = (RelativeLayout) findViewById(R.id.splash_root);
    }

    /**
     * 自动登录方法
     */
    private void autoLogin() {
        // The saved token, possibly empty, goes to the application object before any request, and
        // the log only shows whether it was empty.
        final String token = AppPrefs.getData(this, "token");
        MyApplication.getInstance().setToken(token);
        Log.d("--------token-------", "".equals(token) ? "empty" : "***");
        // With a token, re-login is sent together with the push registration id; without one, the
        // app moves on at once.
        if (!"".equals(token)) {
            //存在保存的token时进行自动登录
            SoltetoApi.re_login(JPushInterface.getRegistrationID(getApplicationContext()),
                    token,new RequestCallback<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("----success----", "re_login response received");
                            BaseJson baseJson=null;
                            // A reply that cannot be parsed shows a format-error toast and still
                            // moves on.
                            try {
                                baseJson = JsonUtils.getObject(responseInfo.result, BaseJson.class);
                            }catch (JSONException e){
                                Toast.makeText(SplashActivity.this, "数据格式错误", Toast.LENGTH_SHORT).show();
                                navigateToNext();
                                return;
                            }
                            // Only the success code stores user data and starts chat login; any
                            // other code just moves on.
                            switch (CommonEnum.EnumResponseType.getEnum(baseJson.getErr_no())) {
                                case 成功:
                                    JsonUser jsonUser = JsonUtils.getObject(responseInfo.result, JsonUser.class);
                                    // The reply carries a token that replaces the saved one in
                                    // both preferences and the application object.
                                    String token = jsonUser.getResults().getToken();
                                    // School and payment password are copied only when non-empty,
                                    // so values already in the application object are otherwise
                                    // kept.
                                    if (jsonUser.getResults().getSchool_s() != null && !jsonUser.getResults().getSchool_s().isEmpty()){
                                        MyApplication.getInstance().setSchool(jsonUser.getResults().getSchool_s());
                                    }
                                    if (jsonUser.getResults().getPay_pass() != null && !jsonUser.getResults().getPay_pass().isEmpty()){
                                        MyApplication.getInstance().setPay_pass(jsonUser.getResults().getPay_pass());
                                    }
                                    int sign_status = jsonUser.getResults().getSign_status();
                                    MyApplication.getInstance().setSign_status(sign_status);
                                    AppPrefs.setData(SplashActivity.this, "token", token);
                                    MyApplication.getInstance().setToken(token);
                                    MyApplication.getInstance().setLoad(true);
                                    String username = jsonUser.getResults().getUsername();
                                    final String pwd = jsonUser.getResults().getPwd();
                                    // Navigation is started before the chat login, so the next
                                    // screen does not wait for the chat server.
                                    navigateToNext();

                                    if (MyApplication.getInstance().getCurrentUser()!=null) {
                                    }
                                    loginChat(username, pwd);
                                    break;
                                default:
                                    navigateToNext();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A failed request still moves on. If a current user is known, a line
                            // with the masked token, user id, mobile, error code and message is
                            // written to disk, and a toast warns that some features may be
                            // affected.
                            navigateToNext();
                            if (MyApplication.getInstance().getCurrentUser()!=null) {
                                LogUtils.logToDisk("重新登录失败:" +
                                        "\ntoken:"+ (StringUtils.nullStrToEmpty(MyApplication.getInstance().getToken()).isEmpty() ? "" : "***") +
                                                "\nuserId:" + StringUtils.nullStrToEmpty(MyApplication.getInstance().getCurrentUser().getId()) +
                                                "\nuserName:" + StringUtils.nullStrToEmpty(MyApplication.getInstance().getCurrentUser().getMobile()) +
                                                "\nerrorCode:"+ error.getExceptionCode() +
                                                "\nerrorMsg:"+ msg

                                );
                            }
                            Log.e(TAG, "re_login: ");
                            SplashActivity.this.showToast("登录超时,某些功能可能会受影响");

                        }
                    });
        } else {
            navigateToNext();
        };
    }

    /**
     * Does nothing when the chat helper already reports a session. On success it stores the
     * credentials, loads groups and conversations and syncs contacts and groups; an exception
     * there ends the callback before the nickname update. Progress and error callbacks do nothing.
     */
    private void loginChat(final String userName,final String pwd) {
        // 调用sdk登陆方法登陆聊天服务器
        if (!HxHelper.getInstance().isLogined()) {
            EMChatManager.getInstance().login(userName, pwd, new EMCallBack() {
                @Override
                public void onSuccess() {
                    MyApplication.getInstance().setUserName(userName);
                    MyApplication.getInstance().setPassword(pwd);
                    MyApplication.getInstance().setLoad(true);
                    try {
                        // 加载群组和会话
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();

                        // 处理好友和群组

                        ContactSyncHelper.processContactsAndGroups(SplashActivity.this);

                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                            }
                        });
                        return;
                    }
                    // 更新当前用户的nickname
                    boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(MyApplication.emptyText.trim());
                    if (!updatenick) {
                        Log.e("LoginActivity", "update current user nick fail");
                    }

                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {

                }

            });
        }


    }

    /**
     * 导航到主页面
     */
    private void navigateToNext() {

        // Uses the application context rather than this activity, which finishes a few lines
        // later.
        SubjectDataManager.init(getApplicationContext());

        // 首次启动或引导页版本变化时进入引导页
        if (!firstStart && ! needGuide) {
            startActivity(new Intent(this, HomePagerActivity.class));
        } else {
            startActivity(new Intent(this, GuidePageActivity.class));
        }

        // Finishing removes the splash from the back stack, so Back on the next screen does not
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both paths return false, so this override itself consumes no key, Back included.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return false;
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);		//极光推送
        super.onPause();
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        resumeTime = System.currentTimeMillis();


        // Runs on every resume, not only the first: each result entry is passed to
        // SubjectDataManager.update before autoLogin, and a failed fetch goes straight to
        // autoLogin.
        SoltetoApi.getVersion(new JsonResponseCallback(this) {
            @Override
            public void onSuccess(String resultString) {
                VersionJson versionJson = JsonUtils.getObject(resultString, VersionJson.class);
                for(int i=0;i<versionJson.getResults().size();i++) {
                    SubjectDataManager.update(SplashActivity.this,versionJson.getResults().get(i));
                }
                autoLogin();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e(TAG, "getVersion: ");
                SplashActivity.this.autoLogin();
            }
        });



        super.onResume();
    }
}
