/*
 * Holds the results object that wraps an answer's image URLs.
 */
package com.solteto.student.wdzy.bean;

public class AnswerResultBean {

	private AnswerSourceBean results;

	public AnswerSourceBean getResults() {
		return results;
	}

	public void setResults(AnswerSourceBean results) {
		this.results = results;
	}
}
