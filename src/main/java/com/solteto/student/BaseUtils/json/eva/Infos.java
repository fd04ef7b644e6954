/*
 * Wraps a list of Eva under results, without BaseJson's error fields.
 */
package com.solteto.student.BaseUtils.json.eva;

import java.util.List;

public class Infos {
	private List<Eva> results;

	public List<Eva> getResults() {
		return results;
	}

	public void setResults(List<Eva> results) {
		this.results = results;
	}
}
