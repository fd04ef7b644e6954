/*
 * Builds a pay-password view in code and reports through DialogListener: onSurePay gets the digits
 * whenever the field holds six, and the cancel button calls onCancelPay. Each getInstance call
 * builds a new view, which the caller places in its own dialog or layout through getView().
 */
package com.solteto.student.pay.payui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码输入框：标题、6 位数字密码、取消按钮。输满 6 位即回调 onSurePay。
 */
public class DialogFactory {

	private static final int PASSWORD_LENGTH = 6;
	/**
	 * The root layout, set once at the end of the constructor and never replaced.
	 */
	private View view;

	private DialogFactory(String title, Context context, final DialogListener listener) {
		float density = context.getResources().getDisplayMetrics().density;
		// 16 dp turned into pixels, e.g. 16 × 2.0 density = 32 px on every side.
		int padding = (int) (16 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(padding, padding, padding, padding);

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);
		layout.addView(titleView);

		final EditText passwordEdit = new EditText(context);
		// A numeric keypad with the typed digits masked.
		passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The length filter caps input at six characters, so the watcher below never sees more
		// than six.
		passwordEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
		passwordEdit.setGravity(Gravity.CENTER);
		layout.addView(passwordEdit);
		passwordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires each time the text becomes exactly six long, so deleting a digit and
				// typing it again calls onSurePay again; the field is not cleared here.
				if (s.length() == PASSWORD_LENGTH) {
					listener.onSurePay(s.toString());
				}
			}
		});

		Button cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancelPay();
			}
		});
		layout.addView(cancelButton);
		view = layout;
	}

	public static DialogFactory getInstance(String title, Context context, DialogListener listener) {
		return new DialogFactory(title, context, listener);
	}

	public View getView() {
		return view;
	}

	public interface DialogListener {
		void onSurePay(String password);

		void onCancelPay();
	}
}
