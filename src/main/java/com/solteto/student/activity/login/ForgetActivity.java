/*
 * Recovers a password for an account identified by a phone number or an email. For a phone, send
 * first fetches an image captcha, shows it in a dialog, and once the user answers it calls
 * requestVerifyCode; that request asks for the SMS code and stores verifyToken and mobileNumber.
 * For an email, send asks for a mail code directly. Complete checks the account format, a
 * 6-character code and 6–20 character passwords, shows a progress dialog, then calls retrieve for
 * a phone or retrieve_email for an email. Both calls close the screen on success and turn known
 * error numbers into toasts.
 */
package com.solteto.student.activity.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.VerificationCountDown;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.RegisterJsonUser;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.bean.ImgVerifyVodeBeanJson;
import com.solteto.student.common.ImgCodeCallback;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.utils.ColorUtils;

public class ForgetActivity extends BaseActivity implements OnClickListener {

	private Button sendButton;
	private EditText verificationEdit;
	private String pendingInput;

	private VerificationCountDown verifyTimer;
	/**
	 * verifyToken and mobileNumber are set only by a successful SMS request, and only the phone
	 * recovery path sends them; mobileNumber is the server's value, not the typed one.
	 */
	private String verifyToken;
	private String mobileNumber;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private Button completeButton;
	private EditText repasswordEdit;
	/**
	 * A field so that both retrieve callbacks can dismiss the same dialog.
	 */
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		findViews();
		resetResourceConfiguration();
		bindListeners();
	}

	private void resetResourceConfiguration() {
		initTitleBar(getResources().getString(R.string.forget_title));
		// Built around sendButton, so findViews must have run first.
		verifyTimer = new VerificationCountDown(sendButton);
	}


	private void bindListeners() {

		sendButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
	}

	private void findViews() {
		sendButton = (Button) findViewById(R.id.activity_forget_send);
		verificationEdit = (EditText) findViewById(R.id.activity_forget_et_verification);
		usernameEdit = (EditText) findViewById(R.id.activity_forget_et_username);
		completeButton = (Button) findViewById(R.id.forget_btn_complete);
		passwordEdit=(EditText) findViewById(R.id.activity_forget_et_pwd);
		repasswordEdit=(EditText) findViewById(R.id.activity_forget_et_repwd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_forget_send:
			final String UserName = usernameEdit.getText().toString()
					.trim();
			// In the phone branch the countdown is not started here; requestVerifyCode starts it
			// only after an SMS code is sent.
			if (ContactSyncHelper.isPhoneNO(UserName)) {

			final ProgressDialog progressDialog_imgcode = com.solteto.student.common.DialogUtils
					.showLoading(
							ForgetActivity.this,
							getResources()
									.getString(
											R.string.img_code_get_progressdialog));
			// Made non-cancelable so the user waits for the captcha; both onSuccess and no_sucess
			// dismiss it.
			progressDialog_imgcode.setCancelable(false);
			SoltetoApi.getImgVerifyCode(new JsonResponseCallback(
					ForgetActivity.this) {

				@Override
				public void onSuccess(String resultString) {

					// get imgcode originalUrl and captchaToken

					dismissProgressDialog(progressDialog_imgcode);
					ImgVerifyVodeBeanJson imgVerifyVodeBeanJson = JSON
							.parseObject(resultString,
									ImgVerifyVodeBeanJson.class);

					// Kept so that the answer typed for this captcha image is sent with the
					// matching token.
					captchaToken = imgVerifyVodeBeanJson.getResults()
							.getCaptcha_token();

					com.solteto.student.common.DialogUtils.showImgCode(ForgetActivity.this,
							imgVerifyVodeBeanJson.getResults()
									.getImg_url(),
									new ImgCodeCallback() {

								@Override
								public void onOk(
										String okstr) {

									// Assigned before requestVerifyCode, which reads this field.
									imgCode = okstr;

									requestVerifyCode();

								}

								// Cancelling the captcha requests no code and starts no countdown.
								@Override
								public void onCancel() {

								}
							});

				}

				/**
				 * 获取图灵失败
				 */

				@Override
				public void no_sucess() {

					dismissProgressDialog(progressDialog_imgcode);
				}

			});
		} else if (ColorUtils.regExpEmail(UserName)) {
			// Unlike the phone branch, the countdown starts at once, before the server answers.
			verifyTimer.start();
			// 邮箱验证码获取
			SoltetoApi.sendVerifyEmailCode(UserName,
					new JsonResponseCallback(
							ForgetActivity.this) {

						@Override
						public void onSuccess(String resultString) {
							LogUtils.showToastForever(
									ForgetActivity.this,
									"验证码已发送，请前往邮箱获取");
						}

						@Override
						public void onFailure(int errNo) {
							// After the base handling, 9991, 9992 and 4520 each get their own
							// persistent toast; any other code gets only the base handling.
							super.onFailure(errNo);
							if (errNo == 9991)
								LogUtils.showToastForever(
										ForgetActivity.this,
										"验证码获取太频繁");
							else if (errNo == 9992)
								LogUtils.showToastForever(
										ForgetActivity.this,
										"添加邮箱入库失败");
                            else if (errNo==4520)
								LogUtils.showToastForever(
										ForgetActivity.this,
										"账号错误，请重新输入！");
						}
					});

		} else {
			// Reached when the input is neither a phone number nor an email; duration 0 is
			// LENGTH_SHORT.
			Toast.makeText(this, "请输入邮箱或者手机号", 0).show();
		}
			break;
		case R.id.forget_btn_complete:

			//判断账号
			if (ContactSyncHelper.isPhoneNO(usernameEdit.getText().toString().trim())
					|| ColorUtils.regExpEmail(usernameEdit.getText().toString().trim()) ) {

			} else {
				Toast.makeText(this, "账号格式输入有误", 0).show();
				return;
			}
			//判断验证码
			if ((verificationEdit.getText().toString().length() == 6)) {

			} else {
				Toast.makeText(this, "验证码输入错误或验证码过期，请重新获取验证码", 0).show();
				return;

			}
			//判断密码
			if (passwordEdit.getText().toString().length() > 5
					&& passwordEdit.getText().toString().length() <21) {

			} else {
				Toast.makeText(this, "密码不能少于6位", 0).show();
				return;
			}
			//判断确认密码
			if (repasswordEdit.getText().toString().length() > 5
					&& repasswordEdit.getText().toString().length() < 21) {

			} else {
				Toast.makeText(this, "请确认密码", 0).show();
				return;

			}
			// 蒙版
			progressDialog = DialogUtils
					.showProgressDialog(this);
			progressDialog.setMessage("数据请求中，请稍等。。。");
			progressDialog.show();
			String password = passwordEdit.getText()
					.toString().trim();
			String rePassword = repasswordEdit.getText()
					.toString().trim();
			// 请求
			if (ContactSyncHelper.isPhoneNO(usernameEdit.getText().toString()
					.trim())) {
				// Sends the token and mobileNumber from requestVerifyCode rather than the typed
				// account, so a phone recovery needs a successful send first.
				SoltetoApi.retrieve(
						verifyToken,mobileNumber, password,rePassword,
						verificationEdit.getText().toString().trim(),
						new JsonResponseCallback(

								ForgetActivity.this) {
							@Override
							public void onSuccess(String resultString) {

								Toast.makeText(
										ForgetActivity.this,
										"找回成功", Toast.LENGTH_SHORT)
										.show();
								finish();
								progressDialog.dismiss();

							}

							@Override
							public void onFailure(int errNo) {
								super.onFailure(errNo);
								// 3001, 3002 and 3008 each get a specific toast; other codes show
								// nothing beyond what super.onFailure does.
								switch (errNo) {
								case 3001:
									Toast.makeText(
											ForgetActivity.this,
											"验证码输入错误或验证码过期，请重新获取验证码",
											Toast.LENGTH_SHORT)
											.show();
									break;
								case 3002:
									Toast.makeText(
											ForgetActivity.this,
											"您输入的密码不一致，请确认后再输入",
											Toast.LENGTH_SHORT)
											.show();
									
									break;
								case 3008:
									Toast.makeText(
											ForgetActivity.this,
											"该账号不存在，请注册",
											Toast.LENGTH_SHORT)
											.show();

									break;

								default:
									break;
								}
								progressDialog.dismiss();
							}
						});
			} else if (ColorUtils.regExpEmail(usernameEdit
					.getText().toString().trim())) {
				// The email path sends the typed address itself and no token.
				SoltetoApi.retrieve_email(
						usernameEdit.getText().toString()
								.trim(), password,rePassword,
								verificationEdit.getText().toString()
								.trim(),
						new JsonResponseCallback(
								ForgetActivity.this) {

							@Override
							public void onSuccess(
									String resultString) {
								Toast.makeText(ForgetActivity.this, "找回成功", Toast.LENGTH_SHORT).show();
								finish();
								progressDialog.dismiss();
							}

							@Override
							public void onFailure(int errNo) {
								// Unlike the phone path this does not call super.onFailure, so
								// only the three listed codes give feedback.
								switch (errNo) {
								case 3001:
									Toast.makeText(
											ForgetActivity.this,
											"验证码输入错误或验证码过期，请重新获取验证码",
											Toast.LENGTH_SHORT)
											.show();
									break;
								case 3002:
									Toast.makeText(
											ForgetActivity.this,
											"您输入的密码不一致，请确认后再输入",
											Toast.LENGTH_SHORT)
											.show();
									
									break;
								case 3008:
									Toast.makeText(
											ForgetActivity.this,
											"该账号不存在，请注册",
											Toast.LENGTH_SHORT)
											.show();

									break;

								default:
									break;
								}
								progressDialog.dismiss();
							}
						});
			}
			
			break;
		}

	}
	private  String captchaToken;

	private String imgCode;
	/**
	 * Sends the current account text with the captcha token and answer. On success it starts the
	 * countdown and stores the verify token and mobile number that the phone recovery will send.
	 */
	private void requestVerifyCode() {
		SoltetoApi.verifySentNew(usernameEdit.getText().toString().trim(),
				captchaToken, imgCode, new JsonResponseCallback(
						ForgetActivity.this) {

					@Override
					public void onSuccess(String resultString) {
						verifyTimer.start();
						RegisterJsonUser jsonUser = JsonUtils.getObject(
								resultString, RegisterJsonUser.class);
						
						verifyToken = jsonUser.getResults().getVerify_token()
								.trim();
						mobileNumber = jsonUser.getResults().getMobile().trim();

					}

					@Override
					public void soltetoToast(String str) {
						com.solteto.student.common.DialogUtils.showToastAtCenter(ForgetActivity.this, str);

					}

				});
	}

}
