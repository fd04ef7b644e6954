/*
 * Response wrapper that adds a list of BatchImage batches under results on top of BaseJson.
 */
package com.solteto.student.wdzy.bean;

import com.solteto.student.json.BaseJson;

import java.util.List;

public class BatchImageJson extends BaseJson {
	
	private List<BatchImage> results;
	public List<BatchImage> getResults() {
		return results;
	}
	public void setResults(List<BatchImage> results) {
		this.results = results;
	}
	
}
