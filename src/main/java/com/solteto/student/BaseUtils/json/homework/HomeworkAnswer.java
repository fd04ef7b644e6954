/*
 * Holds one answered question: the QuestionItem, the student's answer text and picture source, the
 * answer picture and voice, the teacher's judging picture, voice and text, a score and a list of
 * nested answers of the same type. getQuestions1 presents the stored QuestionItem as a
 * QuseionResultsEntity by writing it to JSON with fastjson and parsing that text back, so only
 * fields whose JSON names match carry over.
 */
package com.solteto.student.BaseUtils.json.homework;

import com.alibaba.fastjson.JSON;
import com.solteto.student.activity.practices.bean.QuseionResultsEntity;

import app.question.QuestionItem;

import java.util.List;

public class HomeworkAnswer {
	//圈 子题
		private String sub_testid;//圈题,子题用
		private QuestionItem questions;
		private String myAnswer;//我的答案

	    public String getMyAnswerPicFrom() {
			return myAnswerPicFrom;
		}

		public void setMyAnswerPicFrom(String myAnswerPicFrom) {
			this.myAnswerPicFrom = myAnswerPicFrom;
		}

		private String myAnswerPicFrom;

		public String getMyAnswer() {
			return myAnswer;
		}

		public void setMyAnswer(String myAnswer) {
			this.myAnswer = myAnswer;
		}

		public QuestionItem getQuestions() {
			return questions;
		}

		/**
		 * Returns null when questions is null; otherwise builds a new QuseionResultsEntity on each
		 * call, so changes to the returned object never reach the stored QuestionItem.
		 */
		public QuseionResultsEntity getQuestions1() {

			return questions == null ? null:JSON.parseObject(JSON.toJSONString(questions), QuseionResultsEntity.class);
		}

		public void setQuestions(QuestionItem questions) {
			this.questions = questions;
		}

		public String getCh_score() {
			return ch_score;
		}

		/**
		 * The score is a String, so a caller that adds scores up has to parse it first.
		 */
		private String ch_score;//子题分数


		public String getAnswer_pic() {
			return answer_pic;
		}

		public void setAnswer_pic(String answer_pic) {
			this.answer_pic = answer_pic;
		}

		public void setCh_score(String ch_score) {
			this.ch_score = ch_score;
		}

		public String getAnswer_voi() {
			return answer_voi;
		}

		public void setAnswer_voi(String answer_voi) {
			this.answer_voi = answer_voi;
		}

		public String getJudging_pic() {
			return judging_pic;
		}

		public void setJudging_pic(String judging_pic) {
			this.judging_pic = judging_pic;
		}

		public String getJudging_voi() {
			return judging_voi;
		}

		public void setJudging_voi(String judging_voi) {
			this.judging_voi = judging_voi;
		}

		public String getJudging_text() {
			return judging_text;
		}

		public void setJudging_text(String judging_text) {
			this.judging_text = judging_text;
		}

		//老师的评阅
		private String answer_pic;//图片
		private String answer_voi;//语音
		private String judging_pic;//图片
		private String judging_voi;//语音
		private String judging_text;//文本

		public List<HomeworkAnswer> getSubArray() {
			return subArray;
		}

		public void setSubArray(List<HomeworkAnswer> subArray) {
			this.subArray = subArray;
		}

		/**
		 * Each element is itself a HomeworkAnswer, so sub-answers can nest to any depth; the list
		 * stays null until set.
		 */
		private List<HomeworkAnswer> subArray;

	public String getSub_testid() {
		return sub_testid;
	}

	public void setSub_testid(String sub_testid) {
		this.sub_testid = sub_testid;
	}


}
