/*
 * Holds a list of MyClassRoom entries in res, null until set.
 */
package com.solteto.student.wdzy.bean;

import java.util.List;

public class ClassRoomListBean {
	private List<MyClassRoom> res;

	public List<MyClassRoom> getRes() {
		return res;
	}

	public void setRes(List<MyClassRoom> res) {
		this.res = res;
	}
}
