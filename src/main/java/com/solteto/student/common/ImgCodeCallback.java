/*
 * Callback for the picture-code dialog: the typed code on confirm, or a cancel.
 */
package com.solteto.student.common;

/** Told the picture code the user typed, or that the code dialog was cancelled. */
public interface ImgCodeCallback {
	void onOk(String code);

	void onCancel();
}
