/*
 * Holds one paper: a name, a subject id, a score setting and a PaperStract structure, each stored
 * unchanged. The score is a String, so callers parse it themselves before doing any arithmetic.
 */
package com.solteto.student.wdzy.bean;

import com.solteto.student.BaseUtils.json.homework.PaperStract;

/**
 * 每一张试卷信息
 */
public class PaperInfo {
	/**
	 * 试卷名称 
	 */
	
	private String paperName;
	
	/**
	 * This id is a String, unlike the int class id in MyClassRoom, so it reads null rather than 0
	 * when unset.
	 */
	private String subjectId;
	/**
	 * 试卷分数
	 */
	
	private String scoreSet;
	/**
	 * 试卷整体结构
	 */
	
	private PaperStract paperStract;
	public String getPaper_name() {
		return paperName;
	}
	public void setPaper_name(String paperName) {
		this.paperName = paperName;
	}
	public String getSubject_id() {
		return subjectId;
	}
	public void setSubject_id(String subjectId) {
		this.subjectId = subjectId;
	}
	public String getScore_set() {
		return scoreSet;
	}
	public void setScore_set(String scoreSet) {
		this.scoreSet = scoreSet;
	}
	public PaperStract getPaper_stract() {
		return paperStract;
	}
	public void setPaper_stract(PaperStract paperStract) {
		this.paperStract = paperStract;
	}
	
}
