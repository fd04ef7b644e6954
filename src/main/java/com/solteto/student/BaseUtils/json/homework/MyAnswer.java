/*
 * Holds a student's answer to one question, keyed by question_id, with text, picture and voice
 * forms plus a picture source, and a list of MyAnswer entries so answers to sub-questions can
 * nest.
 */
package com.solteto.student.BaseUtils.json.homework;

import java.util.List;

public class MyAnswer {
	private String question_id;//题目ID

	public String getMyAnswerPicFrom() {
		return myAnswerPicFrom;
	}

	public void setMyAnswerPicFrom(String myAnswerPicFrom) {
		this.myAnswerPicFrom = myAnswerPicFrom;
	}

	private String myAnswerPicFrom;
	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id=question_id;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer=answer;
	}

	private String answer;//答案

	public String getAnswer_pic() {
		return answer_pic;
	}

	public void setAnswer_pic(String answer_pic) {
		this.answer_pic=answer_pic;
	}

	public String getAnswer_voi() {
		return answer_voi;
	}

	public void setAnswer_voi(String answer_voi) {
		this.answer_voi=answer_voi;
	}

	private String answer_pic;//图片答案
	private String answer_voi;//语音答案
	/**
	 * Sub-answers use this same type, so each can carry its own question_id and its own
	 * subquestion list; the list is null until set.
	 */
	private List<MyAnswer> subquestion;


	public List<MyAnswer> getSubquestion() {
		return subquestion;
	}

	public void setSubquestion(List<MyAnswer> subquestion) {
		this.subquestion=subquestion;
	}
}
