/*
 * Changes the account password in two steps, using the button's text as the step state. "下一步"
 * checks the current password with the server; on success the old-password section is swapped for
 * the new-password section and the button text becomes "完成". "完成" validates the two new entries
 * and sends them with changePersonPass. On success the activity sets result 5 and finishes, with a
 * toast asking the user to log in again.
 */
package com.solteto.student.activity.person.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.StringUtils;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.LogUtils;

public class ChangePasswordActivity extends BaseActivity {

	private EditText et_tel_callPassword;
	private EditText et_passWord;
	private EditText et_passWords_s;
	private Button but_op;
	private LinearLayout ll_cp, ll_op;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		initTitleBar("修改密码");
		this.resetResourceConfiguration();
	}

	private void resetResourceConfiguration() {
		et_tel_callPassword = (EditText) findViewById(R.id.ed_tel_num_password_change);
		et_passWord = (EditText) findViewById(R.id.ed_password__password_change);
		et_passWords_s = (EditText) findViewById(R.id.ed_esure_p_password_password_change);
		but_op = (Button) findViewById(R.id.but_next_password_change);
		ll_cp = (LinearLayout) findViewById(R.id.ll_password_change);
		ll_op = (LinearLayout) findViewById(R.id.ll_old_password_password_change);
		progressDialog = DialogUtils.showProgressDialog(this);
	}

	/**
	 * All three fields are read on every click; which of them matter depends on the button's
	 * current text.
	 */
	public void onClick(View view) {
		String tel_password = et_tel_callPassword.getText().toString().trim();
		String password = et_passWord.getText().toString().trim();
		String passwords_s = et_passWords_s.getText().toString().trim();
		switch (view.getId()) {
		case R.id.but_next_password_change:// 下一步
			String op = but_op.getText().toString().trim();
			// Any other button text leaves the click without effect.
			if (op.equals("下一步")) {
				if (StringUtils.isEmpty(tel_password)) {
					LogUtils.showToastForever(this, "密码不能为空");
				} else {
					progressDialog.show();
					SoltetoApi.checkPassword(tel_password,
							new JsonResponseCallback(this) {
								@Override
								public void onSuccess(String resultString) {
									// Only a successful check reveals the new-password fields, so
									// the second step can't be reached without it.
									ll_op.setVisibility(View.GONE);
									ll_cp.setVisibility(View.VISIBLE);
									but_op.setText("完成");
									progressDialog.dismiss();
								}

								@Override
								public void onFailure(int errNo) {
									super.onFailure(errNo);
									progressDialog.dismiss();
									// Error 4750 gets a specific toast; every failure dismisses
									// the dialog and stays on the first step.
									if (errNo == 4750) {
										LogUtils.showToastForever(
												ChangePasswordActivity.this,
												"密码错误");
									}
									progressDialog.dismiss();
								}
							});
				}
			} else if (op.equals("完成")) {
				// Checks run in order: both fields non-empty, then equal, then length.
				if (StringUtils.isEmpty(password)
						|| StringUtils.isEmpty(passwords_s)) {
					LogUtils.showToastForever(this, "密码不能为空");
				} else if (!password.equals(passwords_s)) {
					LogUtils.showToastForever(this, "请输入相同密码");
				} else {
					// Lengths from 6 to 20 characters pass. Example: "abc12" has length 5 and
					// fails, and a 21-character entry fails too; both show the same toast.
					if (password.length() > 5 && password.length() < 21) {
						if (passwords_s.length() > 5 && passwords_s.length() < 21) {
							progressDialog.show();
							SoltetoApi.changePersonPass(password, passwords_s,
									new JsonResponseCallback(this) {
										@Override
										public void onSuccess(String resultString) {
											LogUtils.showToastForever(
													ChangePasswordActivity.this,
													"密码修改成功，请重新登录");
											// Result code 5 tells the caller the password changed.
											setResult(5);
											finish();
											progressDialog.dismiss();
										}

										@Override
										public void onFailure(int errNo) {
											super.onFailure(errNo);
											progressDialog.dismiss();
											// Only codes 3052, 3058 and 3002 get their own toasts;
											// any other code only dismisses the dialog after the
											// base handler runs.
											if (errNo == 3052) {
												LogUtils.showToastForever(
														ChangePasswordActivity.this,
														"密码修改失败，请稍后再试");
											} else if (errNo == 3058) {
												LogUtils.showToastForever(
														ChangePasswordActivity.this,
														"手机号码已经存在");
											} else if (errNo == 3002) {
												LogUtils.showToastForever(
														ChangePasswordActivity.this,
														"两次密码不一致");
											}
										}
									});
						} else {
							LogUtils.showToastForever(this, "密码不能少于6位");
						}
					} else {
						LogUtils.showToastForever(this, "密码不能少于6位");
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
