/*
 * Holds a test paper's name, subject id, score setting and its questions as a list of
 * QuestionItem.
 */
package com.solteto.student.BaseUtils.json.homework;

import com.alibaba.fastjson.JSON;
import com.solteto.student.activity.practices.bean.QuseionResultsEntity;

import app.question.QuestionItem;

import java.util.ArrayList;
import java.util.List;

public class PaperDetail {

	private String paper_name;

	public String getPaper_name() {
		return paper_name;
	}

	public void setPaper_name(String paper_name) {
		this.paper_name = paper_name;
	}

	public String getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public ArrayList<QuestionItem> getPaper_stract() {
		return paper_stract;
	}

	/**
	 * Converts the questions to QuseionResultsEntity through a fastjson write-then-parse round
	 * trip and returns a new list on each call, so edits to it leave paper_stract unchanged; on
	 * null it gives an empty list, where HomeworkAnswer.getQuestions1 gives null.
	 */
	public List<QuseionResultsEntity> getPaper_stract1() {
		return paper_stract==null?new ArrayList<QuseionResultsEntity>():JSON.parseArray(JSON.toJSONString(paper_stract), QuseionResultsEntity.class);
	}

	public void setPaper_stract(ArrayList<QuestionItem> paper_stract) {
		this.paper_stract = paper_stract;
	}

	private String subject_id;

	public String getScore_set() {
		return score_set;
	}

	public void setScore_set(String score_set) {
		this.score_set = score_set;
	}

	private String score_set;//记录分数；

	private ArrayList<QuestionItem> paper_stract;
}
