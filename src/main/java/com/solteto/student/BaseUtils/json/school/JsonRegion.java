/*
 * Response body whose results list holds Region entries, on top of the fields it inherits from
 * BaseJson.
 */
package com.solteto.student.BaseUtils.json.school;

import com.solteto.student.json.BaseJson;
import java.util.List;

public class JsonRegion extends BaseJson {
	private List<Region> results;

	public List<Region> getResults() {
		return results;
	}

	public void setResults(List<Region> results) {
		this.results = results;
	}
}
