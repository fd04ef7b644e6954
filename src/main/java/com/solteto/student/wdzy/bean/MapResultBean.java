/*
 * A base JSON response whose results payload is a flat string-to-string map.
 */
package com.solteto.student.wdzy.bean;

import com.solteto.student.json.BaseJson;

import java.util.Map;

public class MapResultBean extends BaseJson{

	private Map<String, String> results;

	public Map<String, String> getResults() {
		return results;
	}

	public void setResults(Map<String, String> results) {
		this.results = results;
	}
}
