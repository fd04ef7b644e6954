/*
 * Holds the server's reply after a question is posted: the new question's id and an effective
 * time, both kept as strings and returned unchanged.
 */
package com.solteto.student.liveonline.livebean;

/**
 * Reply to a posted tutoring question.
 */
public class QuestionResponseBean {
	private ResultsEntity results;

	public ResultsEntity getResults() {
		return results;
	}

	public void setResults(ResultsEntity results) {
		this.results = results;
	}

	public static class ResultsEntity {
		private String question_id;
		/**
		 * Kept as received; nothing here parses it into a time.
		 */
		private String effective_time;

		public String getQuestion_id() {
			return question_id;
		}

		public void setQuestion_id(String question_id) {
			this.question_id = question_id;
		}

		public String getEffective_time() {
			return effective_time;
		}

		public void setEffective_time(String effective_time) {
			this.effective_time = effective_time;
		}
	}
}
