/*
 * Turns a button into a 60-second resend countdown: each one-second tick disables it, shows the
 * remaining seconds padded to two digits and sets the disabled background. onFinish restores the
 * text, clickability and normal background.
 */
package net2;

import android.os.CountDownTimer;
import android.widget.Button;

import com.solteto.student.R;

/**
 * 验证码获取倒计时
 * 
 */

public class VerificationCountDown extends CountDownTimer {

	private Button verificationButton;

	public VerificationCountDown(Button verificationBtn) {
		super(60 * 1000, 1000);
		verificationButton = verificationBtn;
	}

	@Override
	public void onFinish() {
		verificationButton.setText("重新获取");
		verificationButton.setClickable(true);
		verificationButton.setBackgroundResource(R.drawable.bg_btn);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		String second;
		// Integer division: 9400 ms gives 9, shown as 09.
		if (millisUntilFinished / 1000 < 10) {
			second = "0" + millisUntilFinished / 1000;
		} else {
			second = "" + millisUntilFinished / 1000;
		}
		verificationButton.setClickable(false);
		verificationButton.setText("重新获取(" + second + ")");
		verificationButton
				.setBackgroundResource(R.drawable.bg_btn_oval_disable);
	}

}
