/*
 * Holds one image's url and id as strings behind snake_case accessors.
 */
package com.solteto.student.wdzy.bean;

public class ImageItem {
	
	private String imgUrl;
	private String imgId;

	public void setImg_url(String img_url) {
		this.imgUrl = img_url;
	}

	public void setImg_id(String img_id) {
		this.imgId = img_id;
	}

	public String getImg_url() {
		return imgUrl;
	}

	public String getImg_id() {
		return imgId;
	}
}
