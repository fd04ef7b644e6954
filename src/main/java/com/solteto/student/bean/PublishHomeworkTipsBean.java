/*
 * JSON holder nested as results.tip.
 */
package com.solteto.student.bean;

/**
 * The notice shown above the publish-homework form (HTML).
 */
public class PublishHomeworkTipsBean {
	private ResultsEntity results;

	public ResultsEntity getResults() {
		return results;
	}

	public void setResults(ResultsEntity results) {
		this.results = results;
	}

	public static class ResultsEntity {
		/**
		 * Kept as the raw HTML string.
		 */
		private String tip;

		public String getTip() {
			return tip;
		}

		public void setTip(String tip) {
			this.tip = tip;
		}
	}
}
