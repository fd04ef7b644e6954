/*
 * Holds one Body under results; unlike the sibling wrappers, it extends nothing.
 */
package com.solteto.student.BaseUtils.json.statement;

public class JsonStatement {

	private Body results;

	public Body getResults() {
		return results;
	}

	public void setResults(Body results) {
		this.results = results;
	}
}
