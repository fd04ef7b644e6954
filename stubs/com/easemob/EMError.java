/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): error codes of the chat calls. */
package com.easemob;

public class EMError {
	public static final int GENERAL_ERROR = -1;
	public static final int INVALID_PASSWORD_USERNAME = -1005;
	public static final int CONNECTION_CONFLICT = -1014;
	public static final int USER_REMOVED = -1023;
}
