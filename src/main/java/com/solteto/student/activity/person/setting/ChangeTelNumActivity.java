/*
 * Lets a signed-in user replace their account phone number or email in three steps, all using one
 * EditText and one confirm button. The first confirm turns the field into a password input. A
 * successful SoltetoApi.checkPassword then turns it into new-account entry and reveals the code
 * button and the code field. Requesting a code stores the typed account in accountInput. Phone
 * numbers first pass an image captcha whose token and answer feed sendVerifyCode, while emails get
 * a mailed code. The final confirm submits the change only for that same account, and on success
 * sets result 5 and finishes.
 */
package com.solteto.student.activity.person.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import net2.AppPrefs;
import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.StringUtils;
import net2.VerificationCountDown;

import com.alibaba.fastjson.JSON;
import com.solteto.student.BaseUtils.json.RegisterJsonUser;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.activity.login.ContactSyncHelper;
import com.solteto.student.bean.ImgVerifyVodeBeanJson;
import com.solteto.student.common.ImgCodeCallback;
import com.solteto.student.utils.ColorUtils;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.LogUtils;

public class ChangeTelNumActivity extends BaseActivity implements
		View.OnClickListener {
	private Button but_esure_tel, but_get_verify_code_tel_num_change;
	private EditText edit_tel_num_change, et_verify_code_tel_num_change;
	private LinearLayout ll_tel_num_change;

	/**
	 * Account the last verification code was requested for; the final submit refuses any new
	 * account that differs from it.
	 */
	private String accountInput;
	/**
	 * Shown as the field's hint; taken from the logged-in user if there is one, else from the
	 * saved "phone" preference.
	 */
	private String currentPhone;
	/**
	 * Wraps the get-code button; started only after verifySent succeeds for a phone number.
	 */
	private VerificationCountDown countDownButton;
	/** 验证码token */
	private String verifyToken;
	/** 图片验证码token */
	private String captchaToken;
	/** 图片验证码result */
	private String imgCode;

	/**
	 * One dialog shared by the code request, the password check and the change requests; its
	 * message is set anew for some steps.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_tel_num);
		initTitleBar("更换账号");

		// Runs before initViews, which reads currentPhone for the field hint.
		resetResourceConfiguration();

		initViews();
	}

	private void resetResourceConfiguration() {
		if (MyApplication.getInstance().getCurrentUser() != null) {
			currentPhone = MyApplication.getInstance().getCurrentUser().getMobile();
		} else {
			currentPhone = AppPrefs.getData(this, "phone");
		}
	}

	private void initViews() {
		but_esure_tel = (Button) findViewById(R.id.but_esure_tel);
		edit_tel_num_change = (EditText) findViewById(R.id.edit_tel_num_change);
		but_get_verify_code_tel_num_change = (Button) findViewById(R.id.but_get_verify_code_tel_num_change);
		but_get_verify_code_tel_num_change.setOnClickListener(this);
		countDownButton = new VerificationCountDown(
				but_get_verify_code_tel_num_change);
		et_verify_code_tel_num_change = (EditText) findViewById(R.id.et_verify_code_tel_num_change);
		ll_tel_num_change = (LinearLayout) findViewById(R.id.ll_tel_num_change);

		edit_tel_num_change.setHint(currentPhone);

		// Created once here and reused by every network step below instead of being built per
		// request.
		progressDialog = DialogUtils.showProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progressDialog_updateData));
		but_esure_tel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取验证码
		case R.id.but_get_verify_code_tel_num_change:
			// Saved so the final submit can check that the account was not edited after the code
			// was requested.
			accountInput = edit_tel_num_change.getText().toString().trim();
			// Input that is neither a phone number nor an email is cleared and answered with an
			// alert, and no request is sent.
			if (!ContactSyncHelper.isPhoneNO(accountInput)
					&& !ColorUtils.regExpEmail(accountInput)) {
				edit_tel_num_change.setText("");
				AlertDialog.Builder builder = DialogUtils
						.showAlertDialog(this);
				final AlertDialog dialog1 = builder.create();
				dialog1.setCanceledOnTouchOutside(true);
				builder.setMessage("请输入正确的账号")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog1.dismiss();
									}
								}).show();
				return;
			}

			progressDialog.show();
			// Phone numbers need an image captcha first: the captcha token is kept, the image is
			// shown, and the user's answer is passed on to sendVerifyCode.
			if (ContactSyncHelper.isPhoneNO(accountInput)) {
				progressDialog.setMessage(getResources().getString(
						R.string.img_code_get_progressdialog));
				SoltetoApi.getImgVerifyCode(new JsonResponseCallback(this) {
					@Override
					public void onSuccess(String resultString) {
						dismissProgressDialog(progressDialog);
						ImgVerifyVodeBeanJson imgVerifyVodeBeanJson = JSON
								.parseObject(resultString,
										ImgVerifyVodeBeanJson.class);
						captchaToken = imgVerifyVodeBeanJson.getResults()
								.getCaptcha_token();
						com.solteto.student.common.DialogUtils.showImgCode(ChangeTelNumActivity.this,
								imgVerifyVodeBeanJson.getResults().getImg_url(),
								new ImgCodeCallback() {
									@Override
									public void onOk(String okstr) {
										imgCode = okstr;
										sendVerifyCode();
									}

									@Override
									public void onCancel() {

									}
								});
					}

					@Override
					public void no_sucess() {
						dismissProgressDialog(progressDialog);
					}
				});
			} else if (ColorUtils.regExpEmail(accountInput)) {
				// Emails get the code by mail directly, with no captcha, no verifyToken and no
				// countdown.
				SoltetoApi.sendVerifyEmailCodeV1(accountInput,
						new JsonResponseCallback(this) {
							@Override
							public void onSuccess(String resultString) {
								LogUtils.showToastForever(
										ChangeTelNumActivity.this, "验证码已发送，请前往邮箱获取");
								progressDialog.dismiss();
							}

							@Override
							public void onFailure(int errNo) {
								super.onFailure(errNo);
								// 9991, 9992 and 4520 each show their own message; any other code
								// gets only the base handling before the dialog closes.
								if (errNo == 9991) {
									LogUtils.showToastForever(
											ChangeTelNumActivity.this,
											"验证码获取太频繁");
									progressDialog.dismiss();
								} else if (errNo == 9992) {
									LogUtils.showToastForever(
											ChangeTelNumActivity.this,
											"添加邮箱入库失败");
									progressDialog.dismiss();
								} else if (errNo == 4520) {
									LogUtils.showToastForever(
											ChangeTelNumActivity.this,
											"该账号已被注册");
									progressDialog.dismiss();
								}
								progressDialog.dismiss();
							}
						});
			}
			break;
		// 确定
		case R.id.but_esure_tel:
			// 确认当前账号后切换为输入密码
			if (but_esure_tel.getText().toString().trim().equals("确认当前账号")) {
				// Step one: clear the field and make it a password input of at most 20 characters;
				// the button text changes so the next click takes the else branch.
				edit_tel_num_change.setText("");
				edit_tel_num_change.setHint("请输入密码");
				edit_tel_num_change.setEnabled(true);
				// 128 + 1 is TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD; the branch below
				// tests for this exact value to know the field currently holds a password.
				edit_tel_num_change.setInputType(128 + 1);
				InputFilter[] filters = { new InputFilter.LengthFilter(20) };
				edit_tel_num_change.setFilters(filters);
				but_esure_tel.setText("确定");
			} else {
				// 调用验证密码接口
				if (edit_tel_num_change.getInputType() == (128 + 1)) {
					// An empty password is refused before any request is sent.
					if (TextUtils.isEmpty(edit_tel_num_change.getText()
							.toString().trim())) {
						LogUtils.showToastForever(this,
								"密码不能为空");
						return;
					}
					progressDialog.show();
					SoltetoApi.checkPassword(edit_tel_num_change.getText()
							.toString().trim(), new JsonResponseCallback(this) {
						@Override
						public void onFailure(int errNo) {
							if (errNo == 4750) {
								LogUtils.showToastForever(
										ChangeTelNumActivity.this,
										"密码不正确");
							}
							progressDialog.dismiss();
						}

						@SuppressWarnings("deprecation")
						@Override
						public void onSuccess(String resultString) {
							// Input type becomes 128 + 16 + 1 (text with the visible-password
							// variation). That no longer equals 129, so the next confirm click
							// goes to the submit branch.
							edit_tel_num_change.setText("");
							edit_tel_num_change.setHint("请输入新的手机号码");
							edit_tel_num_change.setSingleLine();
							edit_tel_num_change.setInputType(128 + 16 + 1);
							but_get_verify_code_tel_num_change
									.setVisibility(View.VISIBLE);
							et_verify_code_tel_num_change
									.setVisibility(View.VISIBLE);
							progressDialog.dismiss();
						}
					});
				} else {
					// Submit step: the new account must look like a phone number or an email
					// before it is compared with accountInput.
					if ((!ContactSyncHelper.isPhoneNO(edit_tel_num_change.getText()
							.toString().trim()))&&(!ColorUtils.regExpEmail(edit_tel_num_change.getText()
									.toString().trim()))) {
						LogUtils.showToastForever(this,
								"请输入正确的账号。。。");
						return;
					}
					String newNum = edit_tel_num_change.getText().toString()
							.trim();
					if (StringUtils.isEmpty(newNum)) {
						LogUtils.showToastForever(this, "账号不能为空");
						return;
					}
					// The code was sent to accountInput, so any other value is rejected. For
					// example, if a code was requested for one number and a digit was changed
					// afterwards, the user is told to request the code again.
					if (!StringUtils.isEquals(accountInput, newNum)) {
						LogUtils.showToastForever(this, "账号已更改，请重新获取验证码");
						return;
					}
					// 调用修改手机号接口
					progressDialog.show();
					// Phones send the verifyToken stored by sendVerifyCode; emails send only the
					// account and the typed code.
					if (ContactSyncHelper.isPhoneNO(newNum)) {
						SoltetoApi.sendChangeMobile(newNum,et_verify_code_tel_num_change.getText().toString().trim(),verifyToken,
								new JsonResponseCallback(this) {
							@Override
							public void onSuccess(String resultString) {
								LogUtils.showToast(ChangeTelNumActivity.this,
										"账号修改成功，请重新登录");
								// Saves the new account both in the app and under the "phone"
								// preference, then returns result 5, which SettingActivity answers
								// by logging out.
								MyApplication.getInstance().setUserName(
										newNum);
								AppPrefs.setData(
										ChangeTelNumActivity.this, "phone", newNum);
								setResult(5);
								finish();
								progressDialog.dismiss();
							}

							@Override
							public void onFailure(int errNo) {
								// 4751 and 3001 map to messages; other codes only close the
								// dialog.
								if (errNo == 4751) {
									LogUtils.showToastForever(
											ChangeTelNumActivity.this,
											"该手机已注册");
								}else if(errNo == 3001){
									LogUtils.showToastForever(
											ChangeTelNumActivity.this,
											"验证码输入错误或验证码过期，请重新获取验证码");
								}
								progressDialog.dismiss();
							}
						});
					} else {
						if (ColorUtils.regExpEmail(newNum)) {
							SoltetoApi
									.sendChangeEmail(
											newNum,et_verify_code_tel_num_change.getText().toString().trim(),
											new JsonResponseCallback(this) {
										@Override
										public void onSuccess(
												String resultString) {
											LogUtils.showToast(
													ChangeTelNumActivity.this,
													"账号修改成功，请重新登录");
											MyApplication
													.getInstance()
													.setUserName(newNum);
											AppPrefs
													.setData(
															ChangeTelNumActivity.this,
															"phone", newNum);
											setResult(5);
											finish();
											progressDialog.dismiss();
										}

										@Override
										public void onFailure(int errNo) {
											if (errNo == 4751) {
												LogUtils.showToastForever(
														ChangeTelNumActivity.this,
														"账号已注册");
											}else if(errNo == 3001){
												LogUtils.showToastForever(
														ChangeTelNumActivity.this,
														"验证码输入错误或验证码过期，请重新获取验证码");
											}
											progressDialog.dismiss();
										}
									});
						}
					}
				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs from the captcha dialog's OK. It sends accountInput with captchaToken and the typed
	 * imgCode, and on success starts the countdown and stores verifyToken for sendChangeMobile. A
	 * non-cancelable loading dialog stays up until success or no_sucess.
	 */
	private void sendVerifyCode() {
		final ProgressDialog imgcodeProgressdialog = com.solteto.student.common.DialogUtils.showLoading(
				this, getResources()
						.getString(R.string.img_code_check_progressdialog));
		imgcodeProgressdialog.setCancelable(false);

		SoltetoApi.verifySent(accountInput, captchaToken, imgCode,
				new JsonResponseCallback(this) {
					@Override
					public void onSuccess(String resultString) {
						countDownButton.start();
						RegisterJsonUser verify = JsonUtils.getObject(
								resultString, RegisterJsonUser.class);
						verifyToken = verify.getResults().getVerify_token();
						dismissProgressDialog(imgcodeProgressdialog);
					}

					@Override
					public void soltetoToast(String str) {
						com.solteto.student.common.DialogUtils.showToastAtCenter(ChangeTelNumActivity.this
								, str);
					}

					@Override
					public void no_sucess() {
						dismissProgressDialog(imgcodeProgressdialog);
					}
				});
	}
}
