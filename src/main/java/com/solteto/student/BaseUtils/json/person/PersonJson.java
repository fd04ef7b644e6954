/*
 * Extends BaseJson and adds one Student under results, which is null until setResults is called.
 */
package com.solteto.student.BaseUtils.json.person;

import com.solteto.student.BaseUtils.json.BaseJson;

public class PersonJson extends BaseJson {
	private Student results;

	public Student getResults() {
		return results;
	}

	public void setResults(Student results) {
		this.results = results;
	}

}
