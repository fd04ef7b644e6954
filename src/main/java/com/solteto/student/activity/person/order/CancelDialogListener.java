/*
 * Dialog button handler that only dismisses the dialog, leaving the order and the detail screen as
 * they are.
 */
package com.solteto.student.activity.person.order;

import android.content.DialogInterface;

/**
 * "取消" in the cancel-order dialog: keeps the order and closes the dialog.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

	private OrderPayDetailActivity activity;

	CancelDialogListener(OrderPayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
