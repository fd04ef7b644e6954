/*
 * Adds to BaseJson a list of this package's Subject type under results, null when the reply has
 * none.
 */
package com.solteto.student.BaseUtils.json.practiceHistory;

import com.solteto.student.BaseUtils.json.BaseJson;
import java.util.List;

/**
 * Subjects by school section.
 */
public class SubjectID extends BaseJson {
	private List<Subject> results;

	public List<Subject> getResults() {
		return results;
	}

	public void setResults(List<Subject> results) {
		this.results = results;
	}
}
