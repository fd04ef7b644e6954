/*
 * Carries a PaperDetail as results on top of the shared BaseJson fields; the getter returns null
 * until it is set.
 */
package com.solteto.student.BaseUtils.json.homework;

import com.solteto.student.BaseUtils.json.BaseJson;

public class PaperDetailJson extends BaseJson{
	private PaperDetail results;

	public PaperDetail getResults() {
		return results;
	}

	public void setResults(PaperDetail results) {
		this.results = results;
	}
	
	
}
