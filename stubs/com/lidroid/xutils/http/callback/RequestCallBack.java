/* Stand-in for the xUtils library (com.lidroid.xutils, not served by any registry): request callback; HttpUtils calls every method on the main thread. */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
	/** whatever the caller hands in to tell its requests apart */
	protected final Object userTag;

	public RequestCallBack() {
		this(null);
	}

	public RequestCallBack(Object userTag) {
		this.userTag = userTag;
	}

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public void onCancelled() {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
