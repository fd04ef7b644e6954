/*
 * Response whose results field is a nested Results object carrying one tn string, beside the
 * fields inherited from BaseJson.
 */
package com.solteto.student.BaseUtils.json.unionpay;

import com.solteto.student.BaseUtils.json.BaseJson;

public class UnionpayJson extends BaseJson {
	private Results results;

	public Results getResults() {
		return results;
	}

	public void setResults(Results results) {
		this.results = results;
	}

	public static class Results {
		private String tn;

		public String getTn() {
			return tn;
		}

		public void setTn(String tn) {
			this.tn = tn;
		}
	}
}
