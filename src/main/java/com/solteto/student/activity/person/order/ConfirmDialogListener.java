/*
 * Dialog button handler that shows the shared progress dialog, sends Order_cancel with the order
 * id from OrderPayDetailActivity, and handles the reply in an anonymous callback.
 */
package com.solteto.student.activity.person.order;

import android.content.DialogInterface;
import android.widget.Toast;

import net2.JsonResponseCallback;
import net2.SoltetoApi;

/**
 * "确定" in the cancel-order dialog: cancels the unpaid order on the server, then closes the
 * detail screen (the order list reloads when it comes back).
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {

	private OrderPayDetailActivity activity;

	ConfirmDialogListener(OrderPayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The confirm dialog is dismissed before the progress dialog appears, so only one dialog
		// is on screen.
		dialog.dismiss();
		activity.progressDialog.setMessage("数据提交中，请稍等。。。");
		activity.progressDialog.show();
		SoltetoApi.Order_cancel(activity.order.getOrders_id(), new JsonResponseCallback(activity) {
			@Override
			public void onSuccess(String result) {
				activity.progressDialog.dismiss();
				Toast.makeText(activity, "订单已取消", Toast.LENGTH_SHORT).show();
				activity.finish();
			}

			@Override
			public void no_sucess() {
				// On failure only the progress dialog closes; the detail screen stays open and the
				// order is left unchanged on this side.
				activity.progressDialog.dismiss();
			}

			@Override
			public void soltetoToast(String resultString) {
				Toast.makeText(activity, resultString, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
