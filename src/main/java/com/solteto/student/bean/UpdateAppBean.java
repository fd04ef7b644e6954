/*
 * JSON holder for the update check reply; every field sits under results.
 */
package com.solteto.student.bean;

/**
 * Update check reply: state "0" means version_code is out at url; is_coercion 1 forces the update.
 */
public class UpdateAppBean {
	private ResultsEntity results;

	public ResultsEntity getResults() {
		return results;
	}

	public void setResults(ResultsEntity results) {
		this.results = results;
	}

	public static class ResultsEntity {
		/**
		 * state is a string, so it is matched as the text "0", not as a number.
		 */
		private String state;
		/**
		 * version_code is also a string, as received.
		 */
		private String version_code;
		private String des;
		/**
		 * An int, unlike the other fields, so a missing value reads as 0, which differs from the
		 * forcing value 1.
		 */
		private int is_coercion;
		private String url;

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getVersion_code() {
			return version_code;
		}

		public void setVersion_code(String version_code) {
			this.version_code = version_code;
		}

		public String getDes() {
			return des;
		}

		public void setDes(String des) {
			this.des = des;
		}

		public int getIs_coercion() {
			return is_coercion;
		}

		public void setIs_coercion(int is_coercion) {
			this.is_coercion = is_coercion;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
