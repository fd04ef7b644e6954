/*
 * Returns the view of the dialog that DialogFactory.getInstance builds for a given pay type,
 * context and listener.
 */
package com.solteto.student.pay.payui;

import android.content.Context;
import android.view.View;

public class DialogHelper {

	public static View getDecorViewDialog(String payType,Context context,DialogFactory.DialogListener listener) {
		return DialogFactory.getInstance(payType,context,listener).getView();
	}
}
