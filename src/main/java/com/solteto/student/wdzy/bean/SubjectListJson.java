/*
 * Response wrapper carrying the list of SubjectItem entries under results, null until set.
 */
package com.solteto.student.wdzy.bean;

import com.solteto.student.json.BaseJson;

import java.util.List;

public class SubjectListJson extends BaseJson {
	
	private List<SubjectItem> results;

	public List<SubjectItem> getResults() {
		return results;
	}

	public void setResults(List<SubjectItem> results) {
		this.results = results;
	}
}
