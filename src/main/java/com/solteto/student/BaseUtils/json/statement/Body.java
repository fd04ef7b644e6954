/*
 * Wraps the results list of Results entries; the list is null until it is set.
 */
package com.solteto.student.BaseUtils.json.statement;

import java.util.List;

public class Body {
	private List<Results> results;

	public List<Results> getResults() {
		return results;
	}

	public void setResults(List<Results> results) {
		this.results = results;
	}
}
