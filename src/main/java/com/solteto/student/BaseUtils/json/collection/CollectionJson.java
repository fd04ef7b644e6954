/*
 * Only the key actually present in the reply gets filled and the other list stays null, so a
 * reader checks success_response and results both before treating the list as empty.
 */
package com.solteto.student.BaseUtils.json.collection;

import com.solteto.student.BaseUtils.json.BaseJson;
import java.util.List;

/**
 * Collected or wrong questions; the list comes under success_response or under results.
 */
public class CollectionJson extends BaseJson {
	private List<Test> success_response;
	private List<Test> results;

	public List<Test> getSuccess_response() {
		return success_response;
	}

	public void setSuccess_response(List<Test> success_response) {
		this.success_response = success_response;
	}

	public List<Test> getResults() {
		return results;
	}

	public void setResults(List<Test> results) {
		this.results = results;
	}
}
