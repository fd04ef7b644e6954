/*
 * Callback with one method for each button of a two-button confirm dialog.
 */
package com.solteto.student.common;

/** Told which button of a confirm dialog was tapped. */
public interface ConfirmListener {
	void onOk();

	void onCancel();
}
