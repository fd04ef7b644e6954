/*
 * Adds no behaviour to xUtils' RequestCallBack; subclasses still implement its success and failure
 * methods.
 */
package callback;

import com.lidroid.xutils.http.callback.RequestCallBack;

/** The project's base for every HTTP callback; the optional argument is kept as the request's user tag. */
public abstract class RequestCallback<T> extends RequestCallBack<T> {
	public RequestCallback() {
	}

	public RequestCallback(Object userTag) {
		super(userTag);
	}
}
