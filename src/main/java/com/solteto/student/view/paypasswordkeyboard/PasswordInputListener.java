/*
 * Callback through which PayPasswordDialog hands over the six typed digits.
 */
package com.solteto.student.view.paypasswordkeyboard;

/** Told the whole pay password once it is typed in. */
public interface PasswordInputListener {
	void inputFinish(String password);
}
