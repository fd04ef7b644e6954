/*
 * Response whose results field holds a single Results object from this package, on top of
 * BaseJson's fields.
 */
package com.solteto.student.BaseUtils.json.wallet;

import com.solteto.student.BaseUtils.json.BaseJson;

public class JsonWallet extends BaseJson {
	private Results results;

	public Results getResults() {
		return results;
	}

	public void setResults(Results results) {
		this.results = results;
	}
}
