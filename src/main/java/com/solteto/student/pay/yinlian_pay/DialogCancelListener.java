/*
 * A dialog button listener whose click only dismisses the dialog it came from.
 */
package com.solteto.student.pay.yinlian_pay;

import android.content.DialogInterface;

/**
 * "确定" on the pay result dialog: closes it.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {

	private YinlianPayActivity activity;

	DialogCancelListener(YinlianPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
