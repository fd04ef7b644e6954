/*
 * Callback taking the two text values a dialog confirmed; the second may be null.
 */
package com.solteto.student.common.view;

/** Told the input a dialog confirmed (e.g. a chosen date as two texts, or a name and null). */
public interface InputConfirmListener {
	void onOk(String first, String second);
}
