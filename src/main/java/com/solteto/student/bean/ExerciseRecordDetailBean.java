/*
 * Extends ExerciseRecordAnswer, so one object carries its own answer fields plus the question and
 * its sub-answers; both added fields stay null until set.
 */
package com.solteto.student.bean;

import com.solteto.student.activity.practices.bean.QuseionResultsEntity;

import java.util.List;

/**
 * One question of an exercise record: the answer record of the question itself, the question, and
 * the answer records of its sub-questions.
 */
public class ExerciseRecordDetailBean extends ExerciseRecordAnswer {
	private QuseionResultsEntity questions;
	private List<ExerciseRecordAnswer> subArray;

	public QuseionResultsEntity getQuestions() {
		return questions;
	}

	public void setQuestions(QuseionResultsEntity questions) {
		this.questions = questions;
	}

	/**
	 * Each entry is the same ExerciseRecordAnswer type as this object's own record, with no
	 * question attached.
	 */
	public List<ExerciseRecordAnswer> getSubArray() {
		return subArray;
	}

	public void setSubArray(List<ExerciseRecordAnswer> subArray) {
		this.subArray = subArray;
	}
}
