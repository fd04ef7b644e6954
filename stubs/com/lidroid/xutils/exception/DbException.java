/* Stand-in for the xUtils library (com.lidroid.xutils, not served by any registry): a failed DbUtils operation. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	public DbException(String detailMessage) {
		super(detailMessage);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
