/*
 * Holds one comma-joined url string, which getImgList splits: "a,b" gives two entries. A null
 * string is stored back as "" and returned as a one-entry list.
 */
package com.solteto.student.wdzy.bean;

import java.util.ArrayList;
import java.util.List;

public class ImgUrlList {

	private String imgUrl;

	public void setImg_url(String img_url) {
		this.imgUrl = img_url;
	}

	public String getImg_url() {
		return imgUrl;
	}

	public List<String> getImgList() {
		List<String> all_imgs = new ArrayList<String>();
		if(imgUrl!=null && imgUrl.contains(",")){
			String[] splits=imgUrl.split(",");
			for(String s:splits){
				all_imgs.add(s);
			}
		}else{
			if(imgUrl==null){
				imgUrl="";
			}
			all_imgs.add(imgUrl);
		}
		return all_imgs;
	}
}
