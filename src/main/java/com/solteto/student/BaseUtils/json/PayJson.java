/*
 * Adds a single results string to BaseJson's error fields, kept as one opaque value.
 */
package com.solteto.student.BaseUtils.json;

/**
 * Pay-order reply: results is the signed order string handed to the pay SDK.
 */
public class PayJson extends BaseJson {
	private String results;

	public String getResults() {
		return results;
	}

	public void setResults(String results) {
		this.results = results;
	}
}
