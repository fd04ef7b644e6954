/*
 * Detail of one question: eight string fields as received, none parsed, and its answers as a list
 * of Answer. The counts and time stay text, so arithmetic or comparison needs conversion by the
 * caller.
 */
package com.solteto.student.BaseUtils.json.myquestion.questionInfo;

import java.util.List;

/**
 * A question with its answers.
 */
public class QuestionInfo {
	private String pic;
	private String type;
	private String content;
	private String grade_name;
	private String subject_name;
	/**
	 * Text like the others, so any numeric use must parse it first.
	 */
	private String integration;
	private String read_num;
	private String time;
	/**
	 * Null when the reply omits the key, so check before iterating; no order is imposed on the
	 * answers here.
	 */
	private List<Answer> answer;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGrade_name() {
		return grade_name;
	}

	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public String getIntegration() {
		return integration;
	}

	public void setIntegration(String integration) {
		this.integration = integration;
	}

	public String getRead_num() {
		return read_num;
	}

	public void setRead_num(String read_num) {
		this.read_num = read_num;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public List<Answer> getAnswer() {
		return answer;
	}

	public void setAnswer(List<Answer> answer) {
		this.answer = answer;
	}
}
