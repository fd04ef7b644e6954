/*
 * Carries a HomeWorkDetail as results on top of BaseJson, the same payload HomeWorkDetailJson
 * holds under success_response.
 */
package com.solteto.student.BaseUtils.json.homework;

import com.solteto.student.BaseUtils.json.BaseJson;

public class TempHomeworkDetailJson extends BaseJson{
	private HomeWorkDetail results;

	public HomeWorkDetail getResults() {
		return results;
	}

	public void setResults(HomeWorkDetail results) {
		this.results = results;
	}
	
}
