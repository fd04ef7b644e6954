/*
 * Adds to BaseJson a list of Content entries under results, each a single text; null when the
 * reply has none.
 */
package com.solteto.student.BaseUtils.json.about;

import com.solteto.student.BaseUtils.json.BaseJson;
import java.util.List;

public class AboutJson extends BaseJson {
	private List<Content> results;

	public List<Content> getResults() {
		return results;
	}

	public void setResults(List<Content> results) {
		this.results = results;
	}
}
