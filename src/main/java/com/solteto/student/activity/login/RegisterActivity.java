/*
 * Drives phone-number registration in three steps. First a captcha image is fetched and shown. The
 * typed captcha is then checked by verifyCaptcha, which starts the SMS countdown and stores the
 * verify token and the server-returned mobile. Finally the complete button submits that mobile,
 * the SMS code, both passwords and the token to the register call. The steps share state only
 * through fields, so the send step must succeed before a register request carries a token. On
 * success the screen returns result code 123 with phone and pwd extras, which UserLoginActivity
 * uses to log in at once.
 */
package com.solteto.student.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.VerificationCountDown;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.RegisterJsonUser;
import com.solteto.student.R;
import com.solteto.student.bean.ImgVerifyVodeBeanJson;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.common.ImgCodeCallback;
import com.solteto.student.easemob.hxchat.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener and the agreement checkbox listener. The checkbox decides
 * whether the complete button is clickable at all.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView agreementLink;
    private ImageView backButton;
    private Button completeButton;
    private CheckBox agreeCheckBox;
    private EditText usernameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private Button sendButton;

    // --------------------- 验证成功后将要提交给注册接口的数据 ---------------------
    private String verifyToken = "";
    /**
     * Filled from the captcha-check response, not from the phone field. The register call sends
     * this value, so it stays null until verifyCaptcha has succeeded at least once.
     */
    private String mobile;
    private EditText verifyCodeInput;
    /**
     * Set when a captcha image arrives and sent with captchaCode in verifyCaptcha. Each new image
     * replaces it, so only the latest image's token is ever checked.
     */
    private String captchaToken;
    private String captchaCode;

    private String createTime;
    private String phone;
    private String pendingText;
    /**
     * Holds the dialog for the register request so that both of its callbacks can dismiss it. Each
     * complete click creates a new one.
     */
    private ProgressDialog progressDialog;

    /**
     * Built around sendButton so the countdown runs on that button. It is started only after a
     * captcha check succeeds.
     */
    private VerificationCountDown smsTimer; //发短信验证码工具


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initTimer and bindListeners, because both read the view fields
        // and would get null otherwise.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
        initTimer();
        bindListeners();
    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        smsTimer = new VerificationCountDown(sendButton);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(this);
        sendButton.setOnClickListener(this);
    }

    private void initViews() {
        agreementLink = (TextView) findViewById(R.id.register_text_control);
        backButton = (ImageView) findViewById(R.id.back);
        completeButton = (Button) findViewById(R.id.register_btn_complete);
        agreeCheckBox = (CheckBox) findViewById(R.id.register_cb);
        usernameInput = (EditText) findViewById(R.id.activity_register_et_username);
        verifyCodeInput = (EditText) findViewById(R.id.activity_register_et_verification);
        passwordInput = (EditText) findViewById(R.id.activity_register_et_pwd);
        confirmPasswordInput = (EditText) findViewById(R.id.activity_register_et_repwd);
        sendButton = (Button) findViewById(R.id.activity_register_send);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view, and the case is chosen by the view id.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.activity_register_send:
                // Kept in a field rather than a local because verifyCaptcha reads it later, after
                // the asynchronous captcha dialog has returned.
                phone = usernameInput.getText().toString().trim();
                if (phone.isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (ContactSyncHelper.isPhoneNO(phone)) {
                    //请求图形验证码
                    final ProgressDialog imgcodeProgressdialog = DialogUtils.showLoading(RegisterActivity.this, getResources().getString(R.string.img_code_get_progressdialog));
                    // The loading dialog cannot be closed with back. It goes away only through
                    // no_sucess or onSuccess below.
                    imgcodeProgressdialog.setCancelable(false);
                    MobclickAgent.onEvent(RegisterActivity.this, "get_verification");
                    SoltetoApi.getImgVerifyCode(new JsonResponseCallback(RegisterActivity.this) {
                        @Override
                        public void no_sucess() {
                            dismissProgressDialog(imgcodeProgressdialog);
                        }

                        @Override
                        public void onSuccess(String resultString) {
                            dismissProgressDialog(imgcodeProgressdialog);
                            ImgVerifyVodeBeanJson imgVerifyVodeBeanJson = JSON.parseObject(resultString, ImgVerifyVodeBeanJson.class);
                            // The token is stored before the captcha dialog opens so that onOk can
                            // pair it with the typed code.
                            captchaToken = imgVerifyVodeBeanJson.getResults().getCaptcha_token();
                            DialogUtils.showImgCode(RegisterActivity.this, imgVerifyVodeBeanJson.getResults().getImg_url(), new ImgCodeCallback() {
                                @Override
                                public void onOk(String okstr) {
                                    // The typed captcha goes into a field because verifyCaptcha
                                    // takes no arguments and reads captchaToken and captchaCode
                                    // together.
                                    captchaCode = okstr;
                                    verifyCaptcha();//进行图形验证码验证
                                }

                                // Cancelling leaves no request running, so the send button can be
                                // pressed again for a fresh image.
                                @Override
                                public void onCancel() {

                                }
                            });

                        }
                    });
                } else {
                    Toast.makeText(RegisterActivity.this, "手机号输入有误", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.register_btn_complete: //点击注册
                // The checks run in order: phone format, SMS code of exactly 6 characters,
                // password of 6 to 20 characters, confirm password of 6 to 20 characters. The
                // first check that fails shows its own toast. For example, the 5-character
                // password "abcde" fails length > 5, and a 21-character one fails length < 21;
                // both show the same "at least 6 characters" message.
                if (ContactSyncHelper.isPhoneNO(usernameInput.getText().toString().trim())) {
                    if (verifyCodeInput.getText().toString().length() == 6) {
                        if (passwordInput.getText().toString().length() > 5 && passwordInput.getText().toString().length() < 21) {
                            if (confirmPasswordInput.getText().toString().length() > 5 && confirmPasswordInput.getText().toString().length() < 21) {
                                // This is the utils DialogUtils, a different class from the common
                                // DialogUtils imported above that serves the captcha dialogs.
                                progressDialog = com.solteto.student.utils.DialogUtils.showProgressDialog(RegisterActivity.this);
                                progressDialog.setMessage("数据请求中，请稍等。。。");
                                progressDialog.show();
                                // Declared final because the success callback puts it into the
                                // result intent for the login screen.
                                final String pwd = passwordInput.getText().toString().trim();
                                String confirm_pwd = confirmPasswordInput.getText().toString().trim();
                                final String verify_code = verifyCodeInput.getText().toString().trim();
                                // The two passwords are only length-checked here and are sent as
                                // typed. A mismatch comes back from the server as an error code
                                // and is handled in onFailure.
                                SoltetoApi.register(mobile, verify_code, pwd, confirm_pwd,
                                        verifyToken, new JsonResponseCallback(RegisterActivity.this) {
                                            @Override
                                            public void onSuccess(String resultString) {
                                                // 注册成功
                                                com.chandashi.cdsdkstatistics.sdk.StatisticsTracker.getInstance().regist(mobile);
                                                // The phone number reported by the captcha check
                                                // serves as the user id for the registration
                                                // analytics event.
                                                Map<String, String> regMap = new HashMap<>();
                                                regMap.put("userid", mobile);
                                                MobclickAgent.onEvent(RegisterActivity.this, "__register", regMap);
                                                MobclickAgent.onEvent(RegisterActivity.this, "register_success");
                                                progressDialog.dismiss();
                                                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                                // Result code 123 equals
                                                // UserLoginActivity.REQUEST_REGISTER, which that
                                                // screen compares against the result code. It then
                                                // logs in with these phone and pwd extras.
                                                setResult(123, new Intent().putExtra("phone", mobile).putExtra("pwd", pwd));
                                                finish();

                                            }
                                            @Override
                                            public void onFailure(int errNo) {
                                                // Only the three listed codes get a message here.
                                                // Any other code shows nothing from this method
                                                // beyond what JsonResponseCallback itself does.
                                                switch (errNo) {
                                                    case 3002:
                                                        Toast.makeText(RegisterActivity.this, "您输入的密码不一致，请确认后再输入", Toast.LENGTH_SHORT).show();
                                                        break;
                                                    case 3001:
                                                        Toast.makeText(RegisterActivity.this, "验证码输入错误或验证码过期，请重新获取验证码", Toast.LENGTH_SHORT).show();
                                                        break;
                                                    case 4520:
                                                        Toast.makeText(RegisterActivity.this, "该手机号已经注册，请直接登录", Toast.LENGTH_SHORT).show();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                // The dialog is dismissed for every failure code,
                                                // whether or not a message was shown.
                                                progressDialog.dismiss();
                                            }
                                        });
                            } else {
                                Toast.makeText(RegisterActivity.this, "请确认密码", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(RegisterActivity.this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RegisterActivity.this, "验证码输入错误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RegisterActivity.this, "手机号输入有误", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.register_text_control:
                Intent intent = new Intent(RegisterActivity.this, UserAgreementActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Clickability and background change together, so an unchecked box leaves the complete
        // button visibly disabled and unresponsive.
        if (isChecked) {
            completeButton.setClickable(true);
            completeButton.setBackgroundResource(R.drawable.btn_selector_click);
        } else {
            completeButton.setClickable(false);
            completeButton.setBackgroundResource(R.drawable.bg_register_btn_no_click);
        }
    }

    //图形验证码验证接口
    private void verifyCaptcha() {
        // Sends the phone typed at send time along with the captcha pair. On success it replaces
        // verifyToken, createTime and mobile from the response; these are the values the register
        // step later uses.
        MobclickAgent.onEvent(RegisterActivity.this, "get_verification_sms");
        final ProgressDialog imgcodeProgressdialog = DialogUtils.showLoading(RegisterActivity.this,
                getResources().getString(R.string.img_code_check_progressdialog));
        imgcodeProgressdialog.setCancelable(false);
        SoltetoApi.verifySent(phone, captchaToken, captchaCode, new JsonResponseCallback(RegisterActivity.this) {

            @Override
            public void soltetoToast(String str) {
                // Messages reported through soltetoToast are shown as a centered toast instead of
                // the default.
                DialogUtils.showToastAtCenter(RegisterActivity.this, str);
            }

            @Override
            public void no_sucess() {
                dismissProgressDialog(imgcodeProgressdialog);
            }

            @Override
            public void onSuccess(String resultString) {
                dismissProgressDialog(imgcodeProgressdialog);
                // The countdown starts only after a successful check, so a wrong captcha leaves
                // the send button usable.
                smsTimer.start();
                RegisterJsonUser jsonUser = JsonUtils.getObject(resultString, RegisterJsonUser.class);
                verifyToken = jsonUser.getResults().getVerify_token().trim();
                createTime = jsonUser.getResults().getCreate_time().trim();
                mobile = jsonUser.getResults().getMobile().trim();
                Log.d("----------resultString>", resultString + pendingText);
            }

            @Override
            public void onFailure(int errNo) {
                // Only code 4520, already registered, is turned into a toast here.
                switch (errNo) {
                    case 4520://该账号已被注册
                        Toast.makeText(RegisterActivity.this, "该账号已被注册", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
