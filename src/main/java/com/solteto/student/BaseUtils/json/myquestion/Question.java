/*
 * Ten string fields of one asked question, stored as received and never parsed: read_num,
 * answer_num, time and integration are all text. A caller that compares or adds these has to
 * convert them first. It must also allow for null when the reply leaves a field out.
 */
package com.solteto.student.BaseUtils.json.myquestion;

/**
 * One question the student asked.
 */
public class Question {
	private String id;
	private String pic;
	private String grade_name;
	private String subject_name;
	private String content;
	private String read_num;
	private String answer_num;
	private String time;
	/**
	 * Kept as a raw string; its values are not checked here.
	 */
	private String type;
	/**
	 * Text like the counts; nothing here checks that it is numeric.
	 */
	private String integration;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRead_num() {
		return read_num;
	}

	public void setRead_num(String read_num) {
		this.read_num = read_num;
	}

	public String getAnswer_num() {
		return answer_num;
	}

	public void setAnswer_num(String answer_num) {
		this.answer_num = answer_num;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIntegration() {
		return integration;
	}

	public void setIntegration(String integration) {
		this.integration = integration;
	}
}
