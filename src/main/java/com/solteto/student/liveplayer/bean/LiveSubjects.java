/*
 * A list of live-lesson subjects, each an id with a param_value string; every value is held as
 * set, and the list is null until set.
 */
package com.solteto.student.liveplayer.bean;

import java.util.List;

/**
 * Subjects of the live lessons.
 */
public class LiveSubjects {
	private List<ResultsEntity> results;

	public List<ResultsEntity> getResults() {
		return results;
	}

	public void setResults(List<ResultsEntity> results) {
		this.results = results;
	}

	public static class ResultsEntity {
		private String id;
		private String param_value;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getParam_value() {
			return param_value;
		}

		public void setParam_value(String param_value) {
			this.param_value = param_value;
		}
	}
}
