/*
 * JSON holder nested as results.to, each level a plain getter and setter pair for the parser to
 * fill.
 */
package com.solteto.student.bean;

/**
 * Chat partner info: the user on the other side (to).
 */
public class ChatUserBean {
	private ResultsEntity results;

	public ResultsEntity getResults() {
		return results;
	}

	public void setResults(ResultsEntity results) {
		this.results = results;
	}

	/**
	 * The reply's results object, which holds only the to entry.
	 */
	public static class ResultsEntity {
		private ToEntity to;

		public ToEntity getTo() {
			return to;
		}

		public void setTo(ToEntity to) {
			this.to = to;
		}

		/**
		 * The other user's to_id, display name and pic, all kept as strings.
		 */
		public static class ToEntity {
			private String to_id;
			private String name;
			private String pic;

			public String getTo_id() {
				return to_id;
			}

			public void setTo_id(String to_id) {
				this.to_id = to_id;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getPic() {
				return pic;
			}

			public void setPic(String pic) {
				this.pic = pic;
			}
		}
	}
}
