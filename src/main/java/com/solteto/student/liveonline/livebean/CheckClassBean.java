/*
 * Holds the parsed reply for an open tutoring class as one results object with a room id, a
 * question id and a url, all strings; results stays null until set.
 */
package com.solteto.student.liveonline.livebean;

/**
 * A tutoring class still open for this user: its room, question and domain.
 */
public class CheckClassBean {
	private ResultsEntity results;

	public ResultsEntity getResults() {
		return results;
	}

	public void setResults(ResultsEntity results) {
		this.results = results;
	}

	public static class ResultsEntity {
		private String roomId;
		private String questionId;
		/**
		 * url is a plain string and is neither checked nor parsed here.
		 */
		private String url;

		public String getRoomId() {
			return roomId;
		}

		public void setRoomId(String roomId) {
			this.roomId = roomId;
		}

		public String getQuestionId() {
			return questionId;
		}

		public void setQuestionId(String questionId) {
			this.questionId = questionId;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
