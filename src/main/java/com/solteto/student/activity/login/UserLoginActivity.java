/*
 * Logs a user in by phone and password. The credentials and the device's JPush registration ID go
 * to the login API. saveLoginResult then stores the returned token, user, school, pay password and
 * profile fields in the application object, preferences and cache, and calls loginIm to sign in to
 * the chat SDK. The chat SDK's success callback loads groups and conversations on a worker thread,
 * then returns to the UI thread to hide the shared dialog and finish with startPosition as the
 * result code. A result code of 123 from RegisterActivity triggers an automatic login with the new
 * phone and password.
 */
package com.solteto.student.activity.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.StringUtils;

import cn.jpush.android.api.JPushInterface;

import com.solteto.student.BaseUtils.json.JsonUser;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.easemob.hxchat.activity.BaseActivity;
import com.solteto.student.json.db.User;
import com.solteto.student.utils.DataCache;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.SharedPrefs;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import app.chat.helper.HxHelper;

public class UserLoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Serves two roles: the request code used when starting RegisterActivity, and the result code
     * that RegisterActivity sets on success, which onActivityResult checks.
     */
    public static final int REQUEST_REGISTER = 123;
    /**
     * When a started activity returns this result code, this screen also finishes and passes
     * startPosition on as its own result.
     */
    public static final int RESULT_RETURN = 2;

    private Button loginButton;
    private EditText usernameInput;
    private EditText passwordInput;
    private TextView forgetLink;
    private TextView titleView;
    private ImageView backButton;
    private String username;
    private String password;
    /**
     * One dialog is created in initViews and reused for manual login, the login after registration
     * and the chat login. Most paths call hide() rather than dismiss() so it can be shown again;
     * onDestroy dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Defaults to 5 when the intent has no "position" extra. Every chat-login outcome finishes
     * with it as the result code, so a caller that passed position 3 gets resultCode 3 back.
     */
    private int startPosition; // 上一个页面的 position

    private String fromSource;

    private boolean resumeFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before setContentView because it only reads the intent and calls
        // ContactSyncHelper, and neither needs views.
        initData();
        setContentView(R.layout.activity_user_login);
        initViews();
        bindListeners();


        titleView.setText(getResources().getString(R.string.login_title));

        // This local shadows the username field. The "phone" preference is written by
        // saveLoginResult, so the last logged-in phone is filled in.
        String username = AppPrefs.getData(this, "phone");
        if (!"".equals(username)) {
            Log.d("-----默认用户名-----", username);
            usernameInput.setText(username);
        }


    }


    private void initData() {
        startPosition = getIntent().getIntExtra("position", 5);
        // 数据处理
        ContactSyncHelper.Login_init(this);
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        // Any edit to the username, including setText from code, clears the password through
        // beforeTextChanged.
        usernameInput.addTextChangedListener(this);
        forgetLink.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    private void initViews() {
        loginButton = (Button) findViewById(R.id.user_login_complete);
        usernameInput = (EditText) findViewById(R.id.activity_login_et_username);
        passwordInput = (EditText) findViewById(R.id.activity_login_et_pwd);
        forgetLink = (TextView) findViewById(R.id.user_login_forget);
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);

        progressDialog = DialogUtils.showProgressDialog(UserLoginActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Result code 5 is the same code the hardware back key sends in onKeyDown.
                setResult(5);
                finish();
                break;
            case R.id.user_login_forget:
                Intent intent = new Intent(UserLoginActivity.this, ForgetActivity.class);
                startActivity(intent);
                break;
            case R.id.user_login_complete:

                username = usernameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();

                // Only an empty password is rejected here. The username goes to the API without a
                // local check.
                if (password.isEmpty()) {
                    Toast.makeText(UserLoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The cancel listener does nothing, so cancelling the dialog does not stop the
                // login request.
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                progressDialog.setMessage(getString(R.string.Is_landing));
                progressDialog.show();


                // Sent with the credentials so the server can tie the session to this device's
                // push registration.
                String rid = JPushInterface.getRegistrationID(getApplicationContext());

                // JPush 的注册 ID 用来标识设备
                SoltetoApi.login(rid, username, password, new JsonResponseCallback(UserLoginActivity.this) {
                    @Override
                    public void onSuccess(String resultString) {
                        Log.d("UserLoginActivity", "login success");
                        // The raw response is saved under "user_info" before parsing. The parsed
                        // User is cached separately in saveLoginResult.
                        SharedPrefs.putStringBySharedP("user_info", resultString);
                        JsonUser jsonUser = JsonUtils.getObject(resultString, JsonUser.class);
                        saveLoginResult(jsonUser);

                        if (MyApplication.getInstance().getCurrentUser() != null) {

                        }
                    }

                    @Override
                    public void onFailure(int error, String msg) {
                        super.onFailure(error, msg);
                        // hide() keeps the dialog instance usable for the next attempt.
                        progressDialog.hide();
                        // Only error codes of 1000 or more show the server message. For example,
                        // 999 shows nothing from this method, while 1000 shows msg and writes a
                        // disk log if a current user exists.
                        if (error >= 1000) {
                            Toast.makeText(UserLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // 记录登录失败信息
                            if (MyApplication.getInstance().getCurrentUser() != null) {
                                String token = StringUtils.nullStrToEmpty(MyApplication.getInstance().getToken());
                                // A non-empty token is written as "***", so the disk log never
                                // holds the token itself.
                                LogUtils.logToDisk("登录失败:\n" + "token:"
                                        + (token.isEmpty() ? "" : "***")
                                        + "\nuserId:" + StringUtils.nullStrToEmpty(MyApplication.getInstance().
                                        getCurrentUser().getId())
                                        + "\nuserName:"
                                        + StringUtils.nullStrToEmpty(MyApplication.getInstance().
                                        getCurrentUser().getMobile()) + "\nerrorCode:" + error + "\nerrorMsg:" + msg);
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }


    }

    // 登陆成功后的处理
    private void saveLoginResult(JsonUser jsonUser) {
        // Shared by manual login and the login after registration. It ends in loginIm, and every
        // path of that method finishes this activity.
        String token = jsonUser.getResults().getToken();
        int sign_status = jsonUser.getResults().getSign_status();//判断是否完成签到操作
        MyApplication.getInstance().setSign_status(sign_status);
        // 保存用户数据
        AppPrefs.setData(UserLoginActivity.this, "token", token);
        MyApplication.getInstance().setToken(token);
        MyApplication.getInstance().setLoad(true);

        String userName = jsonUser.getResults().getUsername(); // 用户名
        String pwd = jsonUser.getResults().getPwd(); // 密码
        AppPrefs.setData(UserLoginActivity.this, "user", userName);
        AppPrefs.setData(UserLoginActivity.this, "pwd", pwd);

        User results = jsonUser.getResults();

        // A null picture becomes "" before the user is stored, so the cache and the "pic"
        // preference below get a non-null value.
        if (results.getPic() == null) results.setPic("");
        MyApplication.getInstance().setUser(results);
        // 保存用户信息
        DataCache.get(this).put("user_info", results);

        // 保存院校信息
        MyApplication.getInstance().setSchool(null);
        // School is reset to null first, so a previous user's school does not survive when the new
        // result has none or an empty one.
        if (results.getSchool_s() != null && !jsonUser.getResults().getSchool_s().isEmpty())
            MyApplication.getInstance().setSchool(results.getSchool_s());

        // payPass
        MyApplication.getInstance().setPay_pass(null);
        // Handled the same way as school: cleared first, then set only when non-null and
        // non-empty.
        if (results.getPay_pass() != null && !jsonUser.getResults().getPay_pass().isEmpty())
            MyApplication.getInstance().setPay_pass(results.getPay_pass());

        AppPrefs.setData(UserLoginActivity.this, "nick", results.getNick());
        AppPrefs.setData(UserLoginActivity.this, "pic", results.getPic());
        // This preference is what onCreate reads to pre-fill the username on the next launch.
        AppPrefs.setData(UserLoginActivity.this, "phone", jsonUser.getResults().getMobile());
        AppPrefs.setData(UserLoginActivity.this, "email", jsonUser.getResults().getEmail());

        // 登陆环信
        loginIm(userName, pwd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, not requestCode, so any child activity returning 2 or 123
        // reaches these branches.
        switch (resultCode) {
            case RESULT_RETURN:
                setResult(startPosition);
                finish();
                break;

            case REQUEST_REGISTER:// 注册成功后的步骤
                // Setting the text fires beforeTextChanged and clears the password field. The
                // auto-login below still works because it takes pwd from the extras.
                usernameInput.setText(data.getStringExtra("phone"));
                Log.d("--------->>RESULT_OK", data.getStringExtra("phone"));
                if (progressDialog != null) {
                    progressDialog.setMessage(getString(R.string.Is_landing));
                    progressDialog.show();
                }
                // 注册成功后马上登录
                SoltetoApi.login(JPushInterface.getRegistrationID(getApplicationContext()),
                        data.getStringExtra("phone"), data.getStringExtra("pwd"), new JsonResponseCallback(UserLoginActivity.this) {
                            @Override
                            public void onSuccess(String resultString) {
                                // Unlike the manual path, the raw response is not written to
                                // "user_info" here; only the parsed result is saved.
                                JsonUser jsonUser = JsonUtils.getObject(resultString, JsonUser.class);
                                saveLoginResult(jsonUser);
                            }

                            @Override
                            public void onFailure(int errNo, String errMsg) {
                                super.onFailure(errNo, errMsg);
                                // Exceptions from dismissing are swallowed, so a failure while the
                                // window is going away does not crash the callback.
                                try {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });


                break;


        }
    }

    /*
     * 登陆环信
	 */
    private void loginIm(final String userName, final String pwd) {
        // 把以前的用户登出，清空数据
        // 判断用户是否已登录
        if (HxHelper.getInstance().isLogined()) {
            // 清空数据，更也已登录过的用户
            if (!userName.equals(MyApplication.getInstance().getUserName()))
                MyApplication.getInstance().logout(true, null);
        }
        // Whether the chat login runs is decided by a second isLogined check, made after any
        // logout above. The same user already logged in skips straight to finishing.
        MyApplication.getInstance().setLoad(true);

        if (!HxHelper.getInstance().isLogined()) {
            // The SDK callbacks can touch views only through runOnUiThread, which is why every
            // dialog change below is posted that way.
            EMChatManager.getInstance().login(userName, pwd, new EMCallBack() {

                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.setMessage(getString(R.string.list_is_for));
                        }
                    });

                    // 步骤1:加载所有会话到内存
                    // 步骤2:加载所有群组到内存,如果使用了群组的话
                    // 步骤3：一个非常重要的问题,连接服务器成功之后，更新环信IM工程的内存数据

                    new Thread() {
                        // Loading local groups and conversations and processing contacts runs on a
                        // new thread, off the callback thread.
                        public void run() {
                            super.run();
                            // 存储用户信息
                            MyApplication.getInstance().setUserName(userName);
                            MyApplication.getInstance().setPassword(pwd);
                            MyApplication.getInstance().setLoad(true);
                            // If any loading step throws, the activity still finishes with
                            // startPosition and skips the nickname update.
                            try {
                                // ** 第一次登录或者之前logout后，加载所有本地群和会话
                                EMGroupManager.getInstance().loadAllGroups();
                                EMChatManager.getInstance().loadAllConversations();
                                // 处理好友和群组
                                ContactSyncHelper.processContactsAndGroups(UserLoginActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // 取好友或者群聊失败
                                runOnUiThread(new Runnable() {
                                    public void run() {

                                        progressDialog.hide();
                                        setResult(startPosition);
                                        finish();
                                    }
                                });
                                return;
                            }
                            // 更新当前用户的nickname
                            boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
                                    MyApplication.emptyText.trim());
                            // A failed nickname update is only logged and does not stop the login.
                            if (!updatenick) {
                                Log.e("LoginActivity", "update current user nick fail");
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog is hidden only while the activity is not
                                    // finishing and the dialog is showing.
                                    if (!UserLoginActivity.this.isFinishing() && progressDialog.isShowing()) {
                                        progressDialog.hide();
                                    }
                                    setResult(startPosition);
                                    finish();
                                }
                            });
                        }
                    }.start();
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    // A chat login error still finishes with startPosition, even though the app
                    // login data has already been saved.
                    runOnUiThread(new Runnable() {
                        public void run() {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.hide();
                            }
                            setResult(startPosition);
                            finish();
                        }
                    });
                }
            });
        } else {
            // This branch is reached when the chat SDK is already logged in, meaning the same
            // username was already logged in, or still logged in after logout.
            if (!isFinishing() && progressDialog.isShowing()) {
                progressDialog.hide();
            }
            setResult(startPosition);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here releases the reused dialog, which most paths only hid.
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * 注册按钮
     *
     * @param view
     */
    public void register(View view) {
        // 增加上一页的位置，如果注册成功后会自动登录
        fromSource = getIntent().getStringExtra("From");
        // The request code equals the result code RegisterActivity sets on success, and
        // onActivityResult matches on that result code.
        startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking repeat count 0 means a held key finishes only once, and returning true consumes
        // the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(5);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    // 用户名变化时清空密码
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every username change, including setText during pre-fill in onCreate and
        // after registration.
        passwordInput.setText(null);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeFlag) {
        }
    }
}
