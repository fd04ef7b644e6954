/*
 * Extends the BaseJson of com.solteto.student.json and carries model.GradeInfo entries under
 * results, null when absent.
 */
package com.solteto.student.BaseUtils.json.question;

import com.solteto.student.json.BaseJson;
import java.util.List;
import model.GradeInfo;

/**
 * Grades, each with its subjects.
 */
public class GradeSubject extends BaseJson {
	private List<GradeInfo> results;

	public List<GradeInfo> getResults() {
		return results;
	}

	public void setResults(List<GradeInfo> results) {
		this.results = results;
	}
}
