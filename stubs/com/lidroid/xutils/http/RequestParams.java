/* Stand-in for the xUtils library (com.lidroid.xutils, not served by any registry): query-string and body parameters of one request. */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	final List<String[]> query = new ArrayList<String[]>();
	/** {name, String or File}, in the order added */
	final List<Object[]> body = new ArrayList<Object[]>();

	public void addQueryStringParameter(String name, String value) {
		query.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		body.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		body.add(new Object[] { name, file });
	}
}
