/*
 * Resets the wallet payment password for the phone number saved in AppPrefs. Three requests must
 * happen in order. The first fetches an image captcha and yields captchaToken. The second submits
 * the typed image code to have an SMS code sent; it yields verifyToken and starts the resend
 * countdown. The last sends the phone, the new password twice, the SMS code and verifyToken. The
 * next button will not continue until verifyToken is set; it then collects the password and its
 * confirmation through two dialogs that share the payPasswordDialog field.
 */
package com.solteto.student.activity.person.wallet;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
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
import com.solteto.student.common.DialogUtils;
import com.solteto.student.pay.payui.DialogFactory;
import com.solteto.student.pay.payui.DialogHelper;
import com.solteto.student.pay.payui.ViewDialog;

public class ForgetPayPassWordActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {

	private EditText verifyCodeEdit;
	private Button sendCodeButton;
	private Button nextButton;
	private TextView phoneView;
	/**
	 * confirmPassword and payPassword hold the two entries from the password dialogs and are
	 * compared before anything is sent.
	 */
	private String confirmPassword;
	private String imgCode;
	/**
	 * Holds whichever password dialog is currently showing; each listener dismisses and clears it
	 * before the next dialog is stored here.
	 */
	private ViewDialog payPasswordDialog;
	private String payPassword;
	private String phone;
	private VerificationCountDown countDown;
	/**
	 * captchaToken comes from the image-captcha response and is sent with the image code;
	 * verifyToken comes from the SMS-send response and is required by the final reset request.
	 */
	private String captchaToken;
	private String verifyToken;
	private String unusedText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pay_pass_word);
		initViews();
		initData();
		resetResourceConfiguration();

	}

	private void resetResourceConfiguration() {
		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		verifyCodeEdit.addTextChangedListener(this);

	}

	private void initData() {
		initTitleBar("验证账号");
		phone = AppPrefs.getData(this, "phone");
		phoneView.setText(phone);
		
		// The countdown is bound to the send button and is started only after the SMS-send request
		// succeeds.
		countDown = new VerificationCountDown(sendCodeButton);
	}

	private void initViews() {
		sendCodeButton = (Button) findViewById(R.id.forget_pay_password_verification_btn);
		verifyCodeEdit = (EditText) findViewById(R.id.forget_pay_password_verify_code);
		nextButton = (Button) findViewById(R.id.forget_pay_password_next);
		phoneView = (TextView) findViewById(R.id.forget_pay_password_phone);

	}

	@Override
	public void onClick(View v) {
		final ProgressDialog imgcodeProgressdialog;
		switch (v.getId()) {
		case R.id.forget_pay_password_verification_btn:
			imgcodeProgressdialog = DialogUtils
					.showLoading(
							this,
							getResources().getString(
									R.string.img_code_get_progressdialog));
			// Not cancelable, so the success and no_sucess callbacks must both dismiss it, or it
			// stays on screen.
			imgcodeProgressdialog.setCancelable(false);
			SoltetoApi.getImgVerifyCode(new JsonResponseCallback(this) {
				@Override
				public void onSuccess(String resultString) {
					ForgetPayPassWordActivity.this.dismissProgressDialog(imgcodeProgressdialog);
					ImgVerifyVodeBeanJson imgVerifyVodeBeanJson = JSON
							.parseObject(resultString,
									ImgVerifyVodeBeanJson.class);
					// Kept for submitImgCode, which runs only when the user confirms an image code
					// in the dialog.
					captchaToken = imgVerifyVodeBeanJson.getResults()
							.getCaptcha_token();
					DialogUtils.showImgCode(ForgetPayPassWordActivity.this,
							imgVerifyVodeBeanJson.getResults().getImg_url(),
							new ImgCodeCallback() {
								@Override
								public void onOk(String okstr) {
									imgCode = okstr;
									submitImgCode();
								}

								@Override
								public void onCancel() {
								}
							});
				}

				@Override
				public void no_sucess() {
					ForgetPayPassWordActivity.this.dismissProgressDialog(imgcodeProgressdialog);
				}
			});
			break;
		case R.id.forget_pay_password_next:
			// Checked only for emptiness here; the reset request later rereads the field's current
			// text.
			String trim = verifyCodeEdit.getText().toString().trim();
			if (trim.isEmpty()) {
				showToast("验证码不能为空");
				return;
			}
			// verifyToken is set only when submitImgCode succeeds, so the user must finish the
			// send-code step first.
			if (verifyToken == null || verifyToken.isEmpty()) {
				showToast("请获取验证码");
				return;
			}
			payPasswordDialog = new ViewDialog(
					this,
					DialogHelper.getDecorViewDialog("请输入点知钱包支付密码",
							this, new DialogFactory.DialogListener() {
								@Override
								public void onSurePay(String password) {
									// The first dialog is dismissed and the field cleared before
									// the confirmation dialog is stored in the same field, so the
									// second listener's references reach the second dialog.
									payPasswordDialog.dismiss();
									payPasswordDialog = null;
									payPassword = password;

									payPasswordDialog = new ViewDialog(
											ForgetPayPassWordActivity.this,
											DialogHelper
													.getDecorViewDialog(
															"请确认点知钱包支付密码",
															ForgetPayPassWordActivity.this,
															new DialogFactory.DialogListener() {
																@Override
																public void onSurePay(
																		String password) {
																	payPasswordDialog
																			.dismiss();
																	payPasswordDialog = null;
																	confirmPassword = password;
																	//提交密码
																	final AlertDialog.Builder adb = new AlertDialog.Builder(ForgetPayPassWordActivity.this);
																	// Consumes the first Back press (repeat count 0), so
																	// the result dialog cannot be closed with Back;
																	// other keys are not handled here.
																	adb.setOnKeyListener(new DialogInterface.OnKeyListener() {
																		@Override
																		public boolean onKey(DialogInterface dialog, int keyCode,
																				KeyEvent event) {
																			switch (keyCode) {
																			case KeyEvent.KEYCODE_BACK:
																				if (event.getRepeatCount() == 0) {
																					return true;
																				}
																			}
																			return false;
																		}
																	});
																	adb.setTitle("温馨提示");
																	// The two entries must match exactly; on a mismatch
																	// only a message is shown, and the user has to start
																	// again from the next button.
																	if(payPassword.equals(confirmPassword)){
																		// confirmPassword equals payPassword at this point,
																		// so the same value fills both password slots of the
																		// request.
																		SoltetoApi.Forget_Pay_Pass(phone, payPassword, confirmPassword, verifyCodeEdit.getText().toString().trim(),verifyToken,new JsonResponseCallback(ForgetPayPassWordActivity.this){

																			@Override
																			public void onSuccess(
																					String resultString) {
																				adb.setMessage("设置成功");
																				adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
																					
																					@Override
																					public void onClick(DialogInterface dialog, int which) {
																						dialog.dismiss();
																						// The screen closes only when the user acknowledges
																						// the success message.
																						finish();
																					}
																				});
																				adb.show();
																			}
																			@Override
																			public void onFailure(int errNo) {
																				super.onFailure(errNo);
																				// After the base handling, error 3001 adds a toast
																				// asking for a new code; 0 is the value of
																				// Toast.LENGTH_SHORT.
																				if(errNo==3001){
																					Toast.makeText(ForgetPayPassWordActivity.this, "验证码错误或已过期，请重新获取验证码!", 0).show();
																				}
																			}
																		});
																	}else{
																		adb.setMessage("两次密码不一致，请重新设置");
																		adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {

																			@Override
																			public void onClick(
																					DialogInterface dialog,
																					int which) {
																				dialog.dismiss();
																			}
																		});
																		adb.show();
																	}
																}

																@Override
																public void onCancelPay() {
																	payPasswordDialog
																			.dismiss();
																	payPasswordDialog = null;
																	Toast.makeText(
																			getApplicationContext(),
																			"取消设置",
																			Toast.LENGTH_SHORT)
																			.show();

																}
															}));
									payPasswordDialog.show();

								}

								@Override
								public void onCancelPay() {
									payPasswordDialog.dismiss();
									payPasswordDialog = null;
									Toast.makeText(getApplicationContext(),
											"取消设置", Toast.LENGTH_SHORT).show();
								}
							}));
			payPasswordDialog.show();

			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The next button is enabled and styled as active only while the code field holds at least
		// one character, spaces included.
		if (s.length() > 0) {
			nextButton.setBackgroundResource(R.drawable.bg_login_btn);
			nextButton.setClickable(true);
			nextButton.setEnabled(true);
		} else {
			nextButton.setBackgroundResource(R.drawable.bg_register_btn_no_click);
			nextButton.setClickable(false);
			nextButton.setEnabled(false);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	/**
	 * Called from the image-code dialog's onOk, after imgCode and captchaToken have both been set.
	 */
	private void submitImgCode() {
		final ProgressDialog imgcodeProgressdialog = DialogUtils
				.showLoading(
						this,
						getResources().getString(
								R.string.img_code_check_progressdialog));
		imgcodeProgressdialog.setCancelable(false);
		SoltetoApi.verifySentNew(phone, captchaToken, imgCode,
				new JsonResponseCallback(this) {
					@Override
					public void onSuccess(String resultString) {
						ForgetPayPassWordActivity.this.dismissProgressDialog(imgcodeProgressdialog);
						// The countdown starts only on success, so a failed send leaves the button
						// free for another try.
						countDown.start();
						RegisterJsonUser jsonVerify = JsonUtils.getObject(resultString, RegisterJsonUser.class);
						verifyToken = jsonVerify.getResults().getVerify_token();
					}

					@Override
					public void soltetoToast(String str) {
						DialogUtils.showToastAtCenter(
								ForgetPayPassWordActivity.this, str);
					}

					@Override
					public void no_sucess() {
						ForgetPayPassWordActivity.this.dismissProgressDialog(imgcodeProgressdialog);
					}
				});
	}
}
