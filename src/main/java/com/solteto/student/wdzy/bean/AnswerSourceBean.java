/*
 * Carries one answer image URL plus a list of source image entries; the snake_case accessors
 * expose the field under the answer_img_url property name.
 */
package com.solteto.student.wdzy.bean;

import java.util.ArrayList;
import java.util.List;

public class AnswerSourceBean {

	private String answerImgUrl;
	
	private List<ImgUrlBean> source;

	public List<ImgUrlBean> getSource() {
		return source;
	}

	public void setSource(List<ImgUrlBean> source) {
		this.source = source;
	}

	public void setAnswer_img_url(String answer_img_url) {
		this.answerImgUrl = answer_img_url;
	}

	public String getAnswer_img_url() {
		return answerImgUrl;
	}
	
	
	/**
	 * Requires source to be set, since a null list throws NullPointerException here.
	 */
	public List<String> getImgList(){
		List<String> list = new ArrayList<>();
		for(ImgUrlBean img : source){
			list.add(img.getImg_url());
		}
		return list;
	}
}
