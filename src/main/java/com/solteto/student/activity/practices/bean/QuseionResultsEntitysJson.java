/*
 * A BaseJson response whose payload is the list of QuseionResultsEntity records held in results.
 */
package com.solteto.student.activity.practices.bean;

import com.solteto.student.json.BaseJson;

import java.util.List;

public class QuseionResultsEntitysJson extends BaseJson {
	private List<QuseionResultsEntity> results;

	public List<QuseionResultsEntity> getResults() {
		return results;
	}

	public void setResults(List<QuseionResultsEntity> results) {
		this.results = results;
	}

}
