/*
 * Builds a white popup in code (a title, a row of dots and a three-column keypad) and shows it at
 * once at the bottom of parent's window. Every key press edits the shared password buffer and
 * redraws one dot per digit. When six digits are held, the buffer is passed to the listener. Only
 * the 取消 key or dismiss closes the popup.
 */
package com.solteto.student.view.paypasswordkeyboard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 支付密码键盘：从屏幕底部弹出（挂在 parent 所在的窗口上），标题、6 位密码（以圆点显示）和数字键盘；
 * 输满 6 位即回调 inputFinish。
 */
public class PayPasswordDialog {

	private static final int LENGTH = 6;
	private final PopupWindow popup;
	/**
	 * Digits typed so far, never more than LENGTH; the buffer is not reset after inputFinish.
	 */
	private final StringBuilder password = new StringBuilder();

	public PayPasswordDialog(Activity activity, View parent, String title, final PasswordInputListener listener) {
		float density = activity.getResources().getDisplayMetrics().density;
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		TextView titleView = new TextView(activity);
		titleView.setText(title);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
		layout.addView(titleView);
		final TextView dots = new TextView(activity);
		dots.setGravity(Gravity.CENTER);
		dots.setTextSize(24);
		layout.addView(dots);
		GridLayout keys = new GridLayout(activity);
		keys.setColumnCount(3);
		// Twelve labels in three columns give four rows, with 取消 and 删除 on either side of 0 in the
		// last row.
		String[] labels = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "取消", "0", "删除" };
		for (final String label : labels) {
			Button key = new Button(activity);
			key.setText(label);
			key.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("取消".equals(label)) {
						dismiss();
						return;
					}
					if ("删除".equals(label)) {
						if (password.length() > 0) {
							password.deleteCharAt(password.length() - 1);
						}
					} else if (password.length() < LENGTH) {
						password.append(label);
					}
					// The dots are rebuilt from the buffer's length, one ● per digit, so the
					// digits themselves never reach the screen.
					StringBuilder shown = new StringBuilder();
					for (int i = 0; i < password.length(); i++) {
						shown.append('●');
					}
					dots.setText(shown);
					// This check runs after every key other than 取消, so any press that leaves six
					// digits, including a further digit, calls inputFinish again.
					if (password.length() == LENGTH) {
						listener.inputFinish(password.toString());
					}
				}
			});
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			// A third of the screen width per key fills the MATCH_PARENT popup with exactly three
			// columns.
			params.width = activity.getResources().getDisplayMetrics().widthPixels / 3;
			keys.addView(key, params);
		}
		layout.addView(keys);
		// The true argument makes the popup focusable, so it takes key input ahead of the window
		// behind it.
		popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// The popup is shown from the constructor, so creating the object is what opens the
		// keypad; parent only supplies the window to attach to.
		popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	public void dismiss() {
		popup.dismiss();
	}
}
