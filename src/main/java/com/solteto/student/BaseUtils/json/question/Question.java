/*
 * Holds one url string; a separate class from the myquestion Question.
 */
package com.solteto.student.BaseUtils.json.question;

/**
 * An uploaded question picture.
 */
public class Question {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
