/*
 * One url string, null when the reply has none.
 */
package com.solteto.student.BaseUtils.json.file;

/**
 * An uploaded file: where the server keeps it.
 */
public class File {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
