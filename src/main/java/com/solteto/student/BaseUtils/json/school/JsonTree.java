/*
 * Extends the BaseJson in com.solteto.student.json, not the one in BaseUtils.json. It holds
 * results as a map from String keys to Region lists.
 */
package com.solteto.student.BaseUtils.json.school;

import com.solteto.student.json.BaseJson;

import java.util.List;
import java.util.Map;

/**
 * 省市区json
 */
public class JsonTree extends BaseJson {

	private Map<String, List<Region>> results;
	
	

	public Map<String, List<Region>> getResults() {
		return results;
	}

	public void setResults(Map<String, List<Region>> results) {
		this.results = results;
	}

	

}
