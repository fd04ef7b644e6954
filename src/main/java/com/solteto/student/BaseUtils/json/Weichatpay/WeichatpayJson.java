/*
 * Pairs BaseJson's error fields with the pay order parameters, which stay null when the reply has
 * none.
 */
package com.solteto.student.BaseUtils.json.Weichatpay;

import com.solteto.student.BaseUtils.json.BaseJson;

public class WeichatpayJson extends BaseJson {
	private Results results;

	public Results getResults() {
		return results;
	}

	public void setResults(Results results) {
		this.results = results;
	}
}
