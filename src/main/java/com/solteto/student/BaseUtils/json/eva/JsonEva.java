/*
 * Adds to BaseJson this package's Results type under results, null when absent.
 */
package com.solteto.student.BaseUtils.json.eva;

import com.solteto.student.BaseUtils.json.BaseJson;

public class JsonEva extends BaseJson {
	private Results results;

	public Results getResults() {
		return results;
	}

	public void setResults(Results results) {
		this.results = results;
	}
}
