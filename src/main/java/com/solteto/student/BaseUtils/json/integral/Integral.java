/*
 * Adds to BaseJson one object of this package's Results type under results, null when absent.
 */
package com.solteto.student.BaseUtils.json.integral;

import com.solteto.student.BaseUtils.json.BaseJson;

public class Integral extends BaseJson {
	private Results results;

	public Results getResults() {
		return results;
	}

	public void setResults(Results results) {
		this.results = results;
	}
}
