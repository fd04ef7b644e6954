/*
 * Holds class_way, class_way_id and class_price as Strings with plain accessors. The price stays
 * text, so arithmetic needs parsing first, and each field is null until set.
 */
package com.solteto.student.BaseUtils.json.teacherInfo;

public class Compare {
	private String class_way;
	private String class_price;
	private String class_way_id;
	
	public String getClass_way_id() {
		return class_way_id;
	}
	public void setClass_way_id(String class_way_id) {
		this.class_way_id = class_way_id;
	}
	public String getClass_way() {
		return class_way;
	}
	public void setClass_way(String class_way) {
		this.class_way = class_way;
	}
	public String getClass_price() {
		return class_price;
	}
	public void setClass_price(String class_price) {
		this.class_price = class_price;
	}
	
	
}
