/*
 * Pairs a list of image url strings with the boolean canShowOpreation, which stays false until it
 * is set.
 */
package com.solteto.student.wdzy.bean;

import java.util.List;

public class ImageGroup {
	
	private List<String> imgs;
	private boolean canShowOpreation;
	
	public List<String> getImgs() {
		return imgs;
	}
	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}
	
	public boolean isCanShowOpreation() {
		return canShowOpreation;
	}
	public void setCanShowOpreation(boolean canShowOpreation) {
		this.canShowOpreation = canShowOpreation;
	}
}
