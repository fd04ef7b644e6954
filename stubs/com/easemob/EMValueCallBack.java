/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): result of a chat call that yields a value. */
package com.easemob;

public interface EMValueCallBack<T> {
	void onSuccess(T value);

	void onError(int error, String errorMsg);
}
