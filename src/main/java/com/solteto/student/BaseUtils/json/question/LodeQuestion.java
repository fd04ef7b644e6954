package com.solteto.student.BaseUtils.json.question;

import com.solteto.student.json.BaseJson;

/***
 * 加载问题
 * 
 * 
 */
public class LodeQuestion extends BaseJson {
	/**
	 * Holds one Question; this wrapper extends the BaseJson in com.solteto.student.json.
	 */
	private Question results;

	public Question getResults() {
		return results;
	}

	public void setResults(Question results) {
		this.results = results;
	}
}
