/*
 * Binds or changes the account email in two steps, using the submit button's text as the step
 * state. First the current password is checked; on success the password section is hidden, the
 * email section is shown and the button text becomes "提交". The user then requests a code for the
 * new address, which is remembered in pendingEmail, and submits the code. A verified code returns
 * result 1 with the new address and stores that address on the current user and in AppPrefs.
 */
package com.solteto.student.activity.person.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import net2.AppPrefs;
import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.StringUtils;
import net2.VerificationCountDown;

import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.utils.ColorUtils;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.LogUtils;

public class BindEmailActivity extends BaseActivity implements View.OnClickListener{

	private EditText new_email, verify_code;
	private EditText password_edit;
	private Button get_verify_code, next;
	private LinearLayout ll_email, ll_password;
	private VerificationCountDown verifyCodeTimer;
	private ProgressDialog progressDialog;
	/**
	 * The address the last code was requested for; it stays null until a request is made, and
	 * submitting requires the email field to still equal it.
	 */
	private String pendingEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_email);
		// The "isBindEmail" extra only chooses between the modify and bind titles; the flow is the
		// same.
		boolean isModifyEmail = this.getIntent().getBooleanExtra(
				"isBindEmail", false);
		if (isModifyEmail) {
			initTitleBar("修改邮箱");
		} else {
			initTitleBar("绑定邮箱");
		}
		this.resetResourceConfiguration();
	}

	private void resetResourceConfiguration() {
		password_edit = (EditText) findViewById(R.id.edit_password_bind_email);
		new_email = (EditText) findViewById(R.id.edit_new_email_bind_email);
		get_verify_code = (Button) findViewById(R.id.but_get_verify_code_bind_email);
		get_verify_code.setOnClickListener(this);
		verifyCodeTimer = new VerificationCountDown(get_verify_code);
		verify_code = (EditText) findViewById(R.id.edit_verify_code_bind_email);
		next = (Button) findViewById(R.id.but_submit_bind_email_activity);
		next.setOnClickListener(this);
		ll_email = (LinearLayout) findViewById(R.id.ll_bind_email);
		ll_password = (LinearLayout) findViewById(R.id.ll_password_bind_email);
		// One dialog is created here and shown or dismissed by all the request callbacks below.
		progressDialog = DialogUtils.showProgressDialog(this);
	}

	@Override
	public void onClick(View v) {
		// Every field is read on each click, whichever button fired.
		String midPassword = password_edit.getText().toString().trim();
		String newE = new_email.getText().toString().trim();
		String verifyCode = verify_code.getText().toString().trim();
		String nextStepText = next.getText().toString().trim();
		switch (v.getId()) {
		case R.id.but_get_verify_code_bind_email:// 获取验证码
			if (StringUtils.isEmpty(newE)) {
				LogUtils.showToastForever(BindEmailActivity.this, "邮箱不能为空");
			} else if (!ColorUtils.regExpEmail(newE)) {
				LogUtils.showToastForever(BindEmailActivity.this, "邮箱格式不正确");
			} else {
				// The new address is compared with the logged-in user's email, or with the stored
				// "email" preference when there is no current user. A match breaks out of the
				// switch without sending a code.
				if (MyApplication.getInstance().getCurrentUser() != null) {
					if (StringUtils.isEquals(newE, MyApplication.getInstance()
							.getCurrentUser().getEmail())) {
						LogUtils.showToastForever(BindEmailActivity.this,
								"邮箱和现在邮箱相同");
						break;
					}
				} else {
					if (StringUtils.isEquals(newE,
							AppPrefs.getData(this, "email"))) {
						LogUtils.showToastForever(BindEmailActivity.this,
								"邮箱和现在邮箱相同");
						break;
					}
				}
				// The address is recorded and the countdown started before the request returns, so
				// the button's countdown runs even if sending fails.
				this.pendingEmail = newE;
				verifyCodeTimer.start();
				SoltetoApi.sendVerifyEmailCode(newE, new JsonResponseCallback(
						BindEmailActivity.this) {
					@Override
					public void onSuccess(String resultString) {
						LogUtils.showToastForever(BindEmailActivity.this,
								"验证码已发送，请前往邮箱获取");
						progressDialog.dismiss();
					}

					@Override
					public void onFailure(int errNo) {
						super.onFailure(errNo);
						if (errNo == 9991) {
							LogUtils.showToastForever(BindEmailActivity.this,
									"验证码获取太频繁");
							progressDialog.dismiss();
						} else if (errNo == 9992) {
							LogUtils.showToastForever(BindEmailActivity.this,
									"添加邮箱入库失败");
							progressDialog.dismiss();
						}
					}
				});
			}
			break;
		case R.id.but_submit_bind_email_activity:// 确定下一步
			// The button's text decides the step: "确定" checks the password, "提交" verifies the
			// code.
			if (nextStepText.equals("确定")) {
				if (StringUtils.isEmpty(midPassword)) {
					LogUtils.showToastForever(BindEmailActivity.this, "密码不能为空");
				} else {
					progressDialog.show();
					SoltetoApi.checkPassword(midPassword,
							new JsonResponseCallback(BindEmailActivity.this) {
								@Override
								public void onSuccess(String resultString) {
									// Moving to the email step rests only on this success
									// callback; the failure path leaves the password section
									// visible.
									ll_password.setVisibility(View.GONE);
									next.setText("提交");
									ll_email.setVisibility(View.VISIBLE);
									progressDialog.dismiss();
								}

								@Override
								public void onFailure(int errNo) {
									super.onFailure(errNo);
									if (errNo == 4750) {
										LogUtils.showToastForever(
												BindEmailActivity.this, "密码不正确");
									}
									progressDialog.dismiss();
								}
							});
				}
			} else if (StringUtils.isEquals(nextStepText, "提交")) {
				if (StringUtils.isEquals(pendingEmail, newE)) {
					if (!ColorUtils.regExpEmail(newE)
							|| (!ColorUtils.regExpEmail(pendingEmail))) {
						LogUtils.showToastForever(this, "邮箱格式不正确");
					} else if (StringUtils.isEmpty(verifyCode)) {
						LogUtils.showToastForever(this, "请输入验证码");
					} else {
						progressDialog.show();
						SoltetoApi.verifyEmailCode(pendingEmail, verifyCode,
								new JsonResponseCallback(BindEmailActivity.this) {
									@Override
									public void onSuccess(String resultString) {
										// The caller receives result code 1 with a "newEmail"
										// extra. Updating both the in-memory user and AppPrefs
										// makes later same-address checks compare against the new
										// address.
										Intent intent = new Intent();
										intent.putExtra("newEmail",
												pendingEmail);
										setResult(1, intent);
										finish();
										LogUtils.showToastForever(
												BindEmailActivity.this,
												"绑定邮箱成功");
										if (MyApplication.getInstance()
												.getCurrentUser() != null) {
											MyApplication.getInstance()
													.getCurrentUser()
													.setEmail(pendingEmail);
										}
										AppPrefs.setData(BindEmailActivity.this, "email", pendingEmail);
										progressDialog.dismiss();
									}

									@Override
									public void onFailure(int errNo) {
										// The base handler runs first for every error code; codes
										// without a branch here only dismiss the dialog.
										super.onFailure(errNo);
										if (errNo == 9991) {
											LogUtils.showToastForever(
													BindEmailActivity.this,
													"请输入验证码");
											progressDialog.dismiss();
										} else if (errNo == 9991) {
											LogUtils.showToastForever(
													BindEmailActivity.this,
													"请输入验证码");
										} else {
											progressDialog.dismiss();
										}
									}
								});
					}
				} else {
					LogUtils.showToastForever(this, "邮箱不能为空");
				}
			}
			break;
		default:
			break;
		}
	}
}
