/*
 * Response wrapper that carries one QuestionDetail under results on top of BaseJson.
 */
package com.solteto.student.wdzy.bean;

import com.solteto.student.json.BaseJson;

public class QuestionDetailJson extends BaseJson {
	
	private QuestionDetail results;
	
	public QuestionDetail getResults() {
		return results;
	}
	public void setResults(QuestionDetail results) {
		this.results = results;
	}

}
