/*
 * Extends the BaseJson of com.solteto.student.json, not the one in BaseUtils.json, and nests the
 * question list one level down, under results.results.
 */
package com.solteto.student.BaseUtils.json.myquestion;

import com.solteto.student.json.BaseJson;
import java.util.List;

public class MyQuestionJson extends BaseJson {
	private Results results;

	public Results getResults() {
		return results;
	}

	public void setResults(Results results) {
		this.results = results;
	}

	public static class Results {
		private List<Question> results;

		public List<Question> getResults() {
			return results;
		}

		public void setResults(List<Question> results) {
			this.results = results;
		}
	}
}
