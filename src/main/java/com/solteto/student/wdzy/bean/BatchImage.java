/*
 * Holds one batch: a batch number, a comma-joined image url string, a list of image items and a
 * resource string. getImgList turns the url string into separate entries.
 */
package com.solteto.student.wdzy.bean;

import java.util.ArrayList;
import java.util.List;

public class BatchImage {

	private int batchNum;
	private String imgUrl;
	private List<ImageItem> imgSet;
	private String resource;

	public int getBatch_num() {
		return batchNum;
	}

	public void setBatch_num(int batch_num) {
		this.batchNum = batch_num;
	}

	public String getImg_url() {
		return imgUrl;
	}

	public void setImg_url(String img_url) {
		this.imgUrl = img_url;
	}

	public List<ImageItem> getImg_set() {
		return imgSet;
	}

	public void setImg_set(List<ImageItem> img_set) {
		this.imgSet = img_set;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}
	
	public ArrayList<String> getImgList(){
		ArrayList<String> all_imgs = new ArrayList<String>();
		// Splitting follows String.split: "a,b" gives two entries, "a,,b" keeps an empty middle
		// entry, and trailing commas add nothing. A string with no comma, "" included, gives a
		// one-entry list.
		if(imgUrl!=null && imgUrl.contains(",")){
			String[] splits=imgUrl.split(",");
			for(String s:splits){
				all_imgs.add(s);
			}
		}else{
			if(imgUrl==null){
				// A null url is written back as "", so the field itself changes and later calls
				// see "".
				imgUrl="";
			}
			all_imgs.add(imgUrl);
		}
		return all_imgs;
	}
}
