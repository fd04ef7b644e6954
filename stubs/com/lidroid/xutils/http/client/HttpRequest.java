/* Stand-in for the xUtils library (com.lidroid.xutils, not served by any registry): holds the request methods. */
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}
}
