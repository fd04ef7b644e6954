/*
 * Response wrapper that extends BaseJson and carries a single ClassJoinStatus under results.
 */
package com.solteto.student.wdzy.bean;

import com.solteto.student.json.BaseJson;

public class ClassJoinJson extends BaseJson {
	
	private ClassJoinStatus results;
	
	public ClassJoinStatus getResults() {
		return results;
	}
	public void setResults(ClassJoinStatus results) {
		this.results = results;
	}
}
