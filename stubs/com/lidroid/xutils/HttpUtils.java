/* Stand-in for the xUtils library (com.lidroid.xutils, not served by any registry): the app's HTTP client. Real requests through
 * HttpURLConnection on a background thread, callbacks on the main thread. setServerOverride (or the system property
 * http.server.override, e.g. http://127.0.0.1:8765) points every request's scheme, host and port at that server, keeping path and
 * query, and sends the original host (host or host:port, as the url names it) in the header X-Original-Host. */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

public class HttpUtils {
	private static volatile String serverOverride;

	public static void setServerOverride(String baseUrl) {
		serverOverride = baseUrl;
	}

	private static String server() {
		String s = serverOverride;
		if (s == null) {
			s = System.getProperty("http.server.override");
		}
		return s == null || s.isEmpty() ? null : s;
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		return new HttpHandler<T>(method, url, server(), params, callBack, null, false, false);
	}

	public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
		return download(HttpMethod.GET, url, target, null, callBack);
	}

	public HttpHandler<File> download(HttpMethod method, String url, String target, RequestParams params,
			RequestCallBack<File> callBack) {
		return new HttpHandler<File>(method, url, server(), params, callBack, new File(target), false, false);
	}

	/** autoResume: go on from the bytes already in target; autoRename: take the name the server gives in Content-Disposition */
	public HttpHandler<File> download(String url, String target, RequestParams params, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		return new HttpHandler<File>(HttpMethod.GET, url, server(), params, callBack, new File(target), autoResume, autoRename);
	}
}
