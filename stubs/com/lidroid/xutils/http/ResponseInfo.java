/* Stand-in for the xUtils library (com.lidroid.xutils, not served by any registry): a successful response; result is the body as a String, or the downloaded File. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
