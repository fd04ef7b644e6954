/*
 * Response wrapper that holds a list of Version entries in results. The field has package access,
 * so same-package code can reach it without the accessors.
 */
package com.solteto.student.BaseUtils.json.version;

import com.solteto.student.BaseUtils.json.BaseJson;

import java.util.List;

/**
 * 版本
 */
public class VersionJson extends BaseJson{

	List<Version> results;

	public List<Version> getResults() {
		return results;
	}

	public void setResults(List<Version> results) {
		this.results = results;
	}
}
