/*
 * One entry holding a single text field, null when absent.
 */
package com.solteto.student.BaseUtils.json.about;

public class Content {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
