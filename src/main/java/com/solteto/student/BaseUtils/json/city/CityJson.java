/*
 * Adds the province list to BaseJson; the same field name s is reused at both lower levels, with a
 * different element type at each.
 */
package com.solteto.student.BaseUtils.json.city;

import com.solteto.student.BaseUtils.json.BaseJson;
import java.util.List;

/**
 * Area tree: provinces, each with its cities (s), each with its counties (s).
 */
public class CityJson extends BaseJson {
	private List<Province> results;

	public List<Province> getResults() {
		return results;
	}

	public void setResults(List<Province> results) {
		this.results = results;
	}
}
