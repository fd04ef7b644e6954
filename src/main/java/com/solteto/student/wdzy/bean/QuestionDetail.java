/*
 * Holds a question's name, class name, submit time, full name, paper name and a comma-joined image
 * url string, which getImgUrl splits into a list.
 */
package com.solteto.student.wdzy.bean;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetail {
	
	private String name;
	private String className;
	private String submitTime;
	private String fullName;
	private String questionImgUrl;
	private String paperName;

	public String getPaper_name() {
		return paperName;
	}

	public void setPaper_name(String paperName) {
		this.paperName = paperName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setClass_name(String className) {
		this.className = className;
	}

	public void setSubmit_time(String submitTime) {
		this.submitTime = submitTime;
	}

	public void setFull_name(String fullName) {
		this.fullName = fullName;
	}

	public void setQuestion_img_url(String questionImgUrl) {
		this.questionImgUrl = questionImgUrl;
	}

	public String getName() {
		return name;
	}

	public String getClass_name() {
		return className;
	}

	public String getSubmit_time() {
		return submitTime;
	}

	public String getFull_name() {
		return fullName;
	}

	public String getQuestion_img_url() {
		return questionImgUrl;
	}

	public List<String> getImgUrl() {
		List<String> all_imgs = new ArrayList<String>();
		// "a,b" gives two entries, and a string with no comma gives one. A null string adds a
		// single null entry and, unlike BatchImage.getImgList, leaves the field null.
		if(questionImgUrl!=null && questionImgUrl.contains(",")){
			String[] splits=questionImgUrl.split(",");
			for(String s:splits){
				all_imgs.add(s);
			}
		}else{
			all_imgs.add(questionImgUrl);
		}
		return all_imgs;
	}
}
