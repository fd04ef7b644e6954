/*
 * Holds one int; when the reply leaves it out it reads as 0, meaning none unread.
 */
package com.solteto.student.BaseUtils.json.jpush;

/**
 * Paging info of the push list: how many messages are unread.
 */
public class Pager {
	private int notRead;

	public int getNotRead() {
		return notRead;
	}

	public void setNotRead(int notRead) {
		this.notRead = notRead;
	}
}
