/*
 * A BaseJson response whose payload is the list of SubJectAndCount entries held in results.
 */
package com.solteto.student.activity.practices.bean;

import com.solteto.student.json.BaseJson;

import java.util.List;

public class JsonSubjectAndCount extends BaseJson {
	private List<SubJectAndCount> results;

	public List<SubJectAndCount> getResults() {
		return results;
	}

	public void setResults(List<SubJectAndCount> results) {
		this.results = results;
	}

}
