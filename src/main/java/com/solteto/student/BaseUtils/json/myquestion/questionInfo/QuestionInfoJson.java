package com.solteto.student.BaseUtils.json.myquestion.questionInfo;

import com.solteto.student.json.BaseJson;

import java.util.List;

/**
 * Wrapper whose results hold a list of question records; it extends the BaseJson in
 * com.solteto.student.json.
 */
public class QuestionInfoJson extends BaseJson {
	private List<QuestionInfo> results;

	public List<QuestionInfo> getResults() {
		return results;
	}

	public void setResults(List<QuestionInfo> results) {
		this.results = results;
	}

}
